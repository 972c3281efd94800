/*
 * Lets the user rate a finished service order with stars and a remark, then submits the rating.
 * The order comes in through the launching intent as an OrderInfo. The rating listener turns
 * whole-star values into a "starN" code. Commit sends that code, the remark and the order's ids,
 * then closes the screen on success.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.OrderInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ToastUtil;

public class HealthServiceAssessActivity extends AppBaseActivity {

    private Context context;
    private TextView titile;
    /**
     * Null until the rating first changes; TextUtils.isEmpty treats null and "" the same, so
     * commit rejects both.
     */
    private String commentStar;

    private EditText et_remark;
    private RatingBar ratingBar;
    private OrderInfo orderInfo;
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_serviceassess);
        context = this;
        // The launching intent must carry extras with an OrderInfo under "orderInfo".
        orderInfo = (OrderInfo)getIntent().getExtras().getSerializable("orderInfo");

        initView();
    }

    private void initView() {

        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("服务评价");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_remark = (EditText) findViewById(R.id.remark);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        LayerDrawable drawable = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layer 2 of the rating bar's layer list is the filled-star progress layer, so only the
        // chosen stars turn yellow.
        drawable.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only whole values 1 to 5 map to a code; any other value, such as 2.5 or 0, sets
                // "" and commit then asks for a rating.
                if (rating == 1) {
                    commentStar = "star1";
                } else if (rating == 2) {
                    commentStar = "star2";
                } else if (rating == 3) {
                    commentStar = "star3";
                } else if (rating == 4) {
                    commentStar = "star4";
                } else if (rating == 5) {
                    commentStar = "star5";
                } else {
                    commentStar = "";
                }
            }
        });


        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                remark = et_remark.getText().toString();
                // The remark is checked before the rating, so with both missing only the remark
                // toast shows.
                if (TextUtils.isEmpty(remark)) {
                    ToastUtil.showShortToast(context, "评价信息不能为空");
                    return;
                }

                if (TextUtils.isEmpty(commentStar)) {
                    ToastUtil.showShortToast(context, "请选择评价星级");
                    return;
                }

                // Sends the order, organisation, worker and goods ids from the passed OrderInfo
                // with the remark and star code.
                HttpRequestUtils.addAssess(context, orderInfo.getOrderId(), orderInfo.getOrgId(), orderInfo.getWorkerId(), orderInfo.getGoodsId(), remark, commentStar, new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        ToastUtil.showShortToast(context, "评价完成");
                        // The screen closes only after the server accepts the rating; on failure
                        // it stays open so the user can retry.
                        finish();

                    }
                });
            }
        });

    }
}
