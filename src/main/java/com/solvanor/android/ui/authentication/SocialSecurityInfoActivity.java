/*
 * Loads and shows the current user's social security details. onCreate injects the views and
 * starts the request with a callback that uses a dialog, toasts and the title's load view. The
 * reply fills the name, identity, security id, area and organisation fields, and puts the name in
 * front of the welcome text. Resume and pause are reported to AllMethods under the class tag.
 */
package com.solvanor.android.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.StyleI;
import com.quararex.health.R;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

public class SocialSecurityInfoActivity extends BaseActivity implements StyleI {

    private static final String TAG = SocialSecurityInfoActivity.class
            .getSimpleName();
    /**
     * The title id comes from com.quararex.health.R; the other views and the layout use
     * com.drarazo.R.
     */
    @ViewInject(R.id.title)
    private CustomActionBar title;
    @ViewInject(com.drarazo.R.id.tv_name)
    private TextView tv_name;
    @ViewInject(com.drarazo.R.id.tv_ident)
    private TextView tv_ident;
    @ViewInject(com.drarazo.R.id.tv_sose_id)
    private TextView tv_sose_id;
    @ViewInject(com.drarazo.R.id.tv_sose_area)
    private TextView tv_sose_area;
    @ViewInject(com.drarazo.R.id.tv_welcome)
    private TextView tv_welcome;
    @ViewInject(com.drarazo.R.id.tv_user_orgn)
    private TextView tv_user_orgn;
    private MyCallBack callBack;
    /**
     * Set from the reply's user_ident and kept as a field once the reply has arrived.
     */
    private String ident;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.drarazo.R.layout.activity_social_security_info);
        ViewUtils.inject(this);
        // The callback needs the title's load view, so it can only be built after
        // ViewUtils.inject.
        callBack = new MyCallBack(this, true, true, title.getLoadView());
        HttpRequestUtils.getSocialSecurity(this, callBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @Override
    public void updateStyle() {
        udpateTitle();
    }

    private class MyCallBack extends DefaultRequestCallBack {
        public MyCallBack(Context context, boolean isShowDialog,
                          boolean isShowToast, CustomLoadView view) {
            super(context, isShowDialog, isShowToast, view);
        }

        @Override
        protected void
        responseDataMap(Map<String, Object> data) {
            super.responseDataMap(data);
            // All reply values are converted to strings first; a missing or empty key shows as
            // empty text.
            Map<String, String> temp = StringUtils.obj2Str(data);
            String user_name = temp.get("user_name");
            ident = temp.get("user_ident");
            String sose_id = temp.get("sose_id");
            String sose_area = temp.get("sose_area");
            String user_orgn = temp.get("user_orgn");
            tv_name.setText(StringUtils.isEmpty(user_name) ? "" : user_name);
            tv_ident.setText(StringUtils.isEmpty(ident) ? "" : ident);
            tv_sose_id.setText(StringUtils.isEmpty(sose_id) ? "" : sose_id);
            tv_sose_area
                    .setText(StringUtils.isEmpty(sose_area) ? "" : sose_area);
            tv_user_orgn.setText(StringUtils.isEmpty(user_orgn) ? "" : user_orgn);
            // The name and a full-width comma are put in front of the current welcome text, so a
            // name A and the text W give A，W. With no name, the text is unchanged.
            tv_welcome
                    .setText((StringUtils.isEmpty(user_name) ? "" : user_name + "，")
                            + tv_welcome.getText().toString());
        }
    }
}
