/*
 * Shows the result of a payment and where to go next. The payType extra chooses between a success
 * layout and a failure layout, each with one image, two text lines and up to two buttons. The
 * title bar's back control is hidden, so these buttons are the way out, and each one starts its
 * target screen and finishes this one.
 */
package com.quararex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.tools.base.AppBaseActivity;

/**
 * 支付结果
 */
public class HealthPayFinishActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView titile;

    private ImageView img;
    private RelativeLayout back;
    private TextView tv_desc, tv_desc2;
    private TextView tv_btn1, tv_btn2;
    private LinearLayout ll_btn2;
    /**
     * 0:成功
     * 其他:失败
     */
    private int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_payfinish);
        // getInt falls back to 0 when the key is missing, so a launch without a result counts as
        // success; getExtras() itself must not be null.
        payType = getIntent().getExtras().getInt("payType", 0);
        initView();
        initData();
    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("支付结果");
        back = (RelativeLayout) findViewById(R.id.title_back);
        back.setVisibility(View.GONE);

        tv_desc2 = (TextView) findViewById(R.id.payfinish_desc2);
        img = (ImageView) findViewById(R.id.payfinish_img);
        tv_desc = (TextView) findViewById(R.id.payfinish_desc);
        tv_btn1 = (TextView) findViewById(R.id.payfinish_btn1);
        tv_btn2 = (TextView) findViewById(R.id.payfinish_btn2);

        tv_btn1.setOnClickListener(this);
        tv_btn2.setOnClickListener(this);
    }

    private void initData() {

        if (payType == 0) {
            img.setImageResource(R.drawable.pay_finish);
            tv_desc.setText("恭喜!您的订单支付成功!");
            tv_btn1.setText("返回首页");
            tv_btn2.setText("查看订单");
            tv_desc2.setText("谢谢您的支持");


        } else {
            img.setImageResource(R.drawable.pay_error);
            tv_desc.setText("不好!您的订单支付出现异常!");
            tv_btn1.setText("返回首页");
            // On failure the order-list button is removed, leaving only the return to the home
            // screen.
            tv_btn2.setVisibility(View.GONE);
            tv_desc2.setText("抱歉，让您失望了");

        }

    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.payfinish_btn1) {
            startActivity(new Intent(this, HealthHomeActivity.class));
            // Finishing here keeps this result screen out of the back stack once the user moves
            // on.
            finish();
        } else if (resId == R.id.payfinish_btn2) {
            startActivity(new Intent(this, HealthOrderActivity.class));
            finish();
        }
    }
}
