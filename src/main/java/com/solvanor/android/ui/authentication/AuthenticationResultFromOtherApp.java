/*
 * Shows the outcome of an authentication started from another app. The layout's initial text and
 * logo stay as they are unless the extras carry result true; in that case init switches them to
 * the success text and logo and shows the button that leads into this app's main screen. The back
 * link, the title-bar back and the system back key all return to the calling app.
 */
package com.solvanor.android.ui.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.view.CustomLoadButton;

/**
 * 从其他app跳转过来的认证结果页面
 */

public class AuthenticationResultFromOtherApp extends BaseActivity {

    private static final String TAG = AuthenticationResultFromOtherApp.class.getSimpleName();
    /**
     * Public and static, so other classes can read the last result. It changes only when extras
     * are present; otherwise it keeps the value from an earlier instance.
     */
    public static boolean isSuccessful;

    @ViewInject(R.id.iv_logo)
    private ImageView image;
    @ViewInject(R.id.swift_to_llw)
    private CustomLoadButton swift_to_llw;

    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_authentication_failed_from_other_app);
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        init();

    }

    private void init() {

        Bundle b = getIntent().getExtras();

        if (b != null) {
            // A missing "result" key reads as false and leaves the layout unchanged.
            isSuccessful = b.getBoolean("result");
            if (isSuccessful) {
                tv_desc.setText(getResources().getString(R.string.authentication_successful));
                image.setImageResource(R.drawable.logo_auth_success);
                swift_to_llw.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.goback)
    public void goBack(View view) {
        goBackToOtherApp();

    }

    @OnClick(R.id.swift_to_llw)
    public void swiftToLlw(View view) {
        goBackToMain();

    }


    @Override
    protected void goBackClick() {
        goBackToOtherApp();
    }

    @Override
    public void onBackPressed() {
        goBackToOtherApp();
    }
}
