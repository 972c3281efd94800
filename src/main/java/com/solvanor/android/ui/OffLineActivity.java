/*
 * Shows a dialog-style screen when the account has been signed out by a login on another device.
 * The screen cannot be closed by touching outside it or by pressing back, so the button is the
 * only way out. The button sends a quit request; only when the server answers true does the
 * callback clear the user, finish every activity and open the login screen.
 */
package com.solvanor.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * 异地登录被下线显示界面
 */
public class OffLineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_alert_dialog);
        // Touching outside the dialog does not close it, so the user has to press the button.
        setFinishOnTouchOutside(false);
        TextView title = (TextView) findViewById(com.quararex.health.R.id.tv_dialog_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.info_offline);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView desc1 = (TextView) findViewById(com.quararex.health.R.id.tv_desc_text1);
        desc1.setVisibility(View.VISIBLE);
        desc1.setText(R.string.tv_off_line);
        final CustomLoadButton btn = (CustomLoadButton) findViewById(com.quararex.health.R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback shows a dialog and toasts, and drives the button's own load view
                // while the quit request runs.
                MyRequestCallBack myCallBack = new MyRequestCallBack(OffLineActivity.this, true,true, btn.getLoadView());
                HttpRequestUtils.quit(OffLineActivity.this,myCallBack);
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
    private class MyRequestCallBack extends DefaultRequestCallBack {

        public MyRequestCallBack(Context context, boolean showDialog, boolean showToast, CustomLoadView loadView) {
            super(context, showDialog, showToast, loadView);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The local user is cleared and signed off before all activities are finished, so the
            // login screen starts with no leftover session.
            User.getInstance().clear();
            User.getInstance().signOff();
            ActivityUtils.getInstance().finishAllActivity();
            switchActivityFinish(LoginActivity.class);
        }

        @Override
        protected void responseFalse(String message) {
            // On a false or failed response only the default handling runs, and the dialog stays
            // open so the user can retry.
            super.responseFalse(message);
        }

        @Override
        protected void responseError() {
            super.responseError();
        }
    }
}
