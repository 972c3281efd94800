/*
 * Receives the payment result that the WeChat SDK delivers to this activity and passes it on to
 * HealthPayFinishActivity. Both onCreate and onNewIntent hand the incoming intent to the IWXAPI,
 * which calls back onResp. onResp opens the result page and finishes this one, and the static
 * instance field points at the live activity until it is destroyed.
 */
package com.drarazo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quararex.health.activity.HealthPayFinishActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：把微信返回的 errCode 交给支付结果页（0 成功，其他为失败或取消）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 当前的支付结果页,商城页面支付完成后关闭它 */
    public static WXPayEntryActivity instance;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps later getIntent calls in step with the result being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points at this activity, so destroying an older
        // instance cannot drop a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(this, HealthPayFinishActivity.class);
        intent.putExtra("payType", resp.errCode);
        startActivity(intent);
        // Finishing here keeps this empty callback page out of the back stack behind the result
        // page.
        finish();
    }
}
