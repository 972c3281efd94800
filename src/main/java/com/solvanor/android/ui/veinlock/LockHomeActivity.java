/*
 * Sets no layout. On create it requests the bound-lock list, stores the first device's id and
 * online flag in LockEntity, and moves on to LockDetailsActivity. If the list is missing or empty,
 * it shows a toast and stays.
 */
package com.solvanor.android.ui.veinlock;

import android.os.Bundle;
import android.view.View;

import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class LockHomeActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取已绑定的门锁,保存设备号与在线状态后进入门锁详情
        HttpRequestUtils.getLockBindList(this, new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                Map<String, Object> data = (Map) getResultByKey("data");
                List<Map<String, Object>> devices = (List<Map<String, Object>>) data.get("respData");
                if (devices == null || devices.isEmpty()) {
                    ToastUtil.showShortToast(LockHomeActivity.this, "暂无绑定的门锁");
                    return;
                }
                // Only the first device is used, and its id is turned into text with
                // String.valueOf.
                LockEntity.getInstance().setDeviceId(String.valueOf(devices.get(0).get("deviceId")));
                // Online is true only for a Boolean true value; a missing entry or a string gives
                // false. This must be set before the switch, because LockDetailsActivity reads it
                // while building its views.
                LockEntity.getInstance().setOnLine(Boolean.TRUE.equals(devices.get(0).get("online")));
                switchActivityFinish(LockDetailsActivity.class);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }
}
