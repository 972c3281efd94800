/*
 * Provides a debug screen for editing the base URL used for requests. The field shows the URL
 * stored under "debug_requseturl" in "settings", or RouteConfig.BASE_URL with "/services/ws"
 * removed when nothing is stored. Commit saves the text as typed, then clears and signs off the
 * current user and clears the common app info.
 */
package com.solvanor.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.solvanor.android.utils.AppManager;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;

public class SettingRequest extends AppBaseActivity implements View.OnClickListener {

    private EditText et_requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestset);
        initView();
    }

    private void initView() {
        et_requestUrl=(EditText) findViewById(R.id.et_requsetUrl);
        String url= PreferencesUtils.getString("settings",this,"debug_requseturl");
        if(TextUtils.isEmpty(url)){
            et_requestUrl.setText(RouteConfig.BASE_URL.replace("/services/ws",""));
        }else{
            et_requestUrl.setText(url);
        }
        findViewById(com.quararex.tools.R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.quararex.tools.R.id.btn_commit:
                // The text is saved without any checks; if an empty string is saved, the next
                // visit shows the default URL again because of the isEmpty test.
                PreferencesUtils.putString("settings",this,"debug_requseturl",et_requestUrl.getText().toString());
                ToastUtil.showShortToast(this,"设置完成");
                //退出
                User.getInstance().clear();
                User.getInstance().signOff();
                AppManager.getAppManager().clearCommInfo(this);
                break;
        }
    }
}
