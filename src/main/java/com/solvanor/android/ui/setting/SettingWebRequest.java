/*
 * Debug screen for opening any URL in the in-app information detail page; the last URL used is
 * kept in the 'settings' preferences and shown again on the next visit.
 */
package com.solvanor.android.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.PreferencesUtils;

public class SettingWebRequest extends AppBaseActivity implements View.OnClickListener {
    private EditText et_requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestset);
        initView();
    }

    private void initView() {
        et_requestUrl = (EditText) findViewById(R.id.et_requsetUrl);
        String url = PreferencesUtils.getString("settings", this, "debug_requset_web_url");
        // With nothing saved yet, the field starts with a sample video URL so there is something
        // to submit.
        if (TextUtils.isEmpty(url)) {
            et_requestUrl.setText("https://media.example/video/test.mp4");
        } else {
            et_requestUrl.setText(url);
        }
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The URL is saved before navigating, so the field is prefilled with it next time
                // even if the detail page fails to load it.
                PreferencesUtils.putString("settings", this, "debug_requset_web_url", et_requestUrl.getText().toString());
                Bundle bundle = new Bundle();
                bundle.putString("url", et_requestUrl.getText().toString());
                // The detail page gets a fixed test title and empty summary and image values; this
                // screen then finishes, so Back skips it.
                bundle.putString("title", "测试webview");
                bundle.putString("summary", "");
                bundle.putString("inforImgUrl", "");
                ActivityUtils.switchActivity(this, InformationDetailsActivity.class, bundle);
                finish();
                break;
        }
    }
}
