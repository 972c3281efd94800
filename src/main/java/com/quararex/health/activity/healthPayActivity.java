/*
 * Shows what is being paid for and, when the pay button is tapped, asks the server for payment
 * parameters for orderId. The response's respData is mapped into PayInfo, copied field by field
 * into a PayReq, and handed to msgApi on the UI thread.
 */
package com.quararex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quararex.health.R;
import com.quararex.health.entity.PayInfo;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class healthPayActivity extends AppBaseActivity {
    private TextView titile;
    long orderId;
    private TextView tv_desc;
    private String serviceName;
    private String price;
    private IWXAPI api;
    /**
     * Created in a field initializer during construction, before onCreate, with the activity as
     * context; pay registers the app on it before each request.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_pay);
        // Falls back to 0 when the extra is absent; the booking screen puts it as a long.
        orderId = getIntent().getLongExtra("orderId", 0);
        serviceName = getIntent().getStringExtra("serviceName");
        price = getIntent().getStringExtra("price");

        initView();

    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("订单支付");
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // serviceName must be present because trim is called on it; price is shown as received.
        tv_desc.setText("您正预约" + serviceName.trim() + "，需要支付" + price + "元,请及时支付");
        findViewById(R.id.wxpai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPay();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api.unregisterApp();
        }
    }

    private void orderPay() {
        HttpRequestUtils.orderPay(healthPayActivity.this, orderId, new DefaultRequestCallBack(healthPayActivity.this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                PayInfo payInfo;
                Gson gson = new Gson();
                // respData is turned back into JSON so Gson can fill PayInfo's fields.
                payInfo = gson.fromJson(gson.toJson(data.get("respData")), PayInfo.class);

                // Each PayReq field is copied from the matching PayInfo getter, with packageValue
                // coming from getPackageX.
                PayReq req = new PayReq();
                req.appId = payInfo.getAppid();
                req.partnerId = payInfo.getPartnerid(); //partnerid
                req.prepayId = payInfo.getPrepayid();
                req.packageValue = payInfo.getPackageX();
                req.nonceStr = payInfo.getNoncestr();
                req.timeStamp = payInfo.getTimestamp();
                req.sign = payInfo.getSign();
                pay(req);

            }

        });
    }

    public void pay(final PayReq req) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                msgApi.sendReq(req);
            }
        });
    }
}
