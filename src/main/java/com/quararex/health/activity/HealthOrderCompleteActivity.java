/*
 * Shows the detail of one order. Fields taken from the OrderInfo in the launching intent are
 * filled right away, while fields that only the server's order-detail reply carries are filled in
 * that request's success callback. initView must look up every view first, because both fills
 * write to them. The reply's state code chooses the status text, and the worker section is hidden
 * when the reply has no worker name.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.quararex.health.R;
import com.quararex.health.entity.OrderDetails;
import com.quararex.health.entity.OrderInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.GlideCircleTransform;
import com.quararex.tools.utils.GlideRoundTransform;

import java.util.Map;

/**
 * 已完成订单
 */
public class HealthOrderCompleteActivity extends AppBaseActivity {


    private TextView titile;

    private ImageView iv_img;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tv_content;
    private TextView tv_price;
    private TextView tv_remark;
    private TextView tv_baoxiao;
    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_plan;
    private TextView tv_pay;
    private TextView tv_contactName;
    private TextView tv_orderStatus;
    private TextView tv_workerLevel, tv_workerName, tv_workerorganization;
    private ImageView iv_head;
    /**
     * It is read from the intent extras under "orderInfo"; initData and getNetData dereference it
     * without a check, so the caller must supply it.
     */
    private OrderInfo orderInfo;
    private Context context;
    private Gson gson = new Gson();
    private LinearLayout ll_worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_ordercomplete);
        // getExtras() returns null when the intent has no extras, so launching without a bundle
        // fails here.
        orderInfo = (OrderInfo) getIntent().getExtras().getSerializable("orderInfo");
        context = this;
        initView();
        getNetData();
        initData();
    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("订单详情");

        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_img = (ImageView) findViewById(R.id.service_img);
        tv_title = (TextView) findViewById(R.id.service_title);
        tv_type = (TextView) findViewById(R.id.service_type);
        tv_content = (TextView) findViewById(R.id.service_content);
        tv_price = (TextView) findViewById(R.id.service_pay);
        tv_remark = (TextView) findViewById(R.id.service_remark);
        tv_baoxiao = (TextView) findViewById(R.id.service_bx);
        tv_time = (TextView) findViewById(R.id.service_time);
        tv_address = (TextView) findViewById(R.id.service_address);
        tv_plan = (TextView) findViewById(R.id.service_plan);
        tv_pay = (TextView) findViewById(R.id.total_pay);
        tv_contactName = (TextView) findViewById(R.id.servce_contact_people);
        tv_orderStatus = (TextView) findViewById(R.id.order_status);
        tv_workerLevel = (TextView) findViewById(R.id.service_level);
        tv_workerName = (TextView) findViewById(R.id.service_name);
        tv_workerorganization = (TextView) findViewById(R.id.service_organization);
        iv_head = (ImageView) findViewById(R.id.service_head);
        ll_worker = (LinearLayout) findViewById(R.id.ll_worlker);
    }

    private void initData() {
        // The price is wrapped as currency text, e.g. a goods price of 120 gives "¥120元".
        tv_price.setText("¥" + orderInfo.getGoodsInfo().getGoodsPrice() + "元");
        tv_title.setText(orderInfo.getGoodsInfo().getGoodsName());
        tv_content.setText(orderInfo.getGoodsInfo().getGoodsIntro());
        tv_time.setText(DateUtils.getDateYHDHM(orderInfo.getAppointmentServiceTime()));


        // One drawable serves as both the loading placeholder and the error fallback;
        // DiskCacheStrategy.ALL caches both the source image and the transformed image.
        RequestOptions myOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.fwrymz_111)
                .error(R.drawable.fwrymz_111)
                .transform(new GlideRoundTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(orderInfo.getGoodsInfo().getGoodsCover()).apply(myOptions).into(iv_img);
    }

    private void getNetData() {
        // Only the success callback is overridden here, so on a failed reply the views keep
        // whatever initView and initData set.
        HttpRequestUtils.getOrderDetail(this, orderInfo.getOrderId(), new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                // The reply is nested as data, then respData; respData comes back as a generic
                // map, so it is turned back into JSON and parsed again to get a typed
                // OrderDetails.
                Map<String, Object> map = (Map<String, Object>) getResultByKey("data");
                OrderDetails orderDetails = gson.fromJson(gson.toJson(map.get("respData")), OrderDetails.class);
                // TextUtils.isEmpty is true for both null and "", so either one hides the worker
                // block; the worker fields below are still filled, just not visible.
                if (TextUtils.isEmpty(orderDetails.getWorkerName())) {
                    ll_worker.setVisibility(View.GONE);
                }

                tv_workerLevel.setText(orderDetails.getWorkerTypeDesc());
                tv_workerName.setText(orderDetails.getWorkerName());
                tv_workerorganization.setText(orderDetails.getOrgName());


                RequestOptions myOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.fwrymz_111)
                        .error(R.drawable.fwrymz_111)
                        .transform(new GlideCircleTransform(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // It uses the same placeholder and caching as the cover image, but with
                // GlideCircleTransform instead of GlideRoundTransform.
                Glide.with(context).load(orderDetails.getWorkerPhoto()).apply(myOptions).into(iv_head);

                // The total shows the settlement amount from the reply, which can differ from the
                // goods price shown above.
                tv_pay.setText("¥" + orderDetails.getSettlementMoney() + "元");
                tv_remark.setText(orderDetails.getOrderRemark());
                tv_address.setText(orderDetails.getServiceObjectName());

                tv_contactName.setText(orderDetails.getContactName());
                // The count and the charge description are joined with no separator, e.g. 3 and a
                // description D give "3D".
                tv_plan.setText(orderDetails.getServiceCount() +orderDetails.getChargeTypeDesc());


                // The state code maps to one of seven texts. Comparing from the literal side means
                // a null state matches nothing, and any unlisted code leaves the status view
                // unchanged.
                if ("ordered".equals(orderDetails.getOrderState())) {
                    tv_orderStatus.setText("订单已下单");

                } else if ("not_send_order".equals(orderDetails.getOrderState())) {
                    tv_orderStatus.setText("订单未派单");
                } else if ("send_order".equals(orderDetails.getOrderState())) {
                    tv_orderStatus.setText("订单已派单");
                } else if ("order_receiving".equals(orderDetails.getOrderState())) {
                    tv_orderStatus.setText("订单已接单");
                } else if ("in_service".equals(orderDetails.getOrderState())) {
                    tv_orderStatus.setText("订单正在服务中");
                } else if ("wait_settlement".equals(orderDetails.getOrderState())) {
                    tv_orderStatus.setText("订单待结算");

                }else if ("finished".equals(orderDetails.getOrderState())) {
                        tv_orderStatus.setText("订单已完成");

                }


            }
        });
    }

}
