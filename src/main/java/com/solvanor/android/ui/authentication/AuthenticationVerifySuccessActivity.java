/*
 * Shows the verification success screen and refreshes the stored authentication state. onCreate
 * marks authentication as finished and keeps the current idf id for the record button. It then
 * clears that id in the Authentication singleton, saves the change, and requests the state with
 * whatever id getIdfId returns afterwards. The reply callback rebuilds and saves Authentication
 * without navigating, and code 282 opens a dialog instead. The record button opens the history
 * detail for the kept id, or, for a community admin, closes the screen.
 */
package com.solvanor.android.ui.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.utils.StyleUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;

import java.util.Map;

/**
 * 实名认证成功页面
 * <p/>
 */
public class AuthenticationVerifySuccessActivity extends BaseActivity
        implements
        StyleI {
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;
    @ViewInject(R.id.btn_view_au_record)
    private CustomLoadButton btn_view_au_record;
    @ViewInject(com.quararex.health.R.id.tv_info)
    private TextView tv_info;
    /**
     * Copy of the idf id taken before it is cleared in onCreate; viewAuRecord passes this copy on.
     */
    private String idfid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_verify_success);
        ViewUtils.inject(this);
        // Only users who are not community admins get the detail label; admins keep the layout's
        // label, because for them the button just closes the screen.
        if (!User.getInstance().isAdminSheQu(this)) {
            btn_view_au_record.setText("查看认证详情");
        }
        // Must be read before setIdf_id("") below, or the history screen would receive an empty
        // id.
        idfid = Authentication.getInstance().getIdf_id();
        PreferencesUtils.isAutenticationFinished(this, true);
        // This callback shows neither dialog nor toast, and on success it only refreshes stored
        // state without changing screens.
        DefaultRequestCallBack authenticationCallBack = new DefaultRequestCallBack(
                this, false, false) {
            @Override
            protected void responseDataMap(Map<String, Object> data) {
                super.responseDataMap(data);
                Authentication.getInstance().createInstance(
                        StringUtils.obj2Str(data));
                Authentication.getInstance().saveInfo2Sp(mContext);
                String action = StringUtils.obj2Str(data).get("action");
                if (!StringUtils.isEmpty(action)) {
                    Authentication.getInstance().setActiveList(
                            StringUtils.getListFromString(action));
                }
            }

            @Override
            protected void responseFalse(String code) {
                if ("282".equals(code)) {
                    doSthByFlagForAuthenFailed(code);
                } else {
                    super.responseFalse(code);
                }

            }
        };
        // For community admins, the idf id is saved into the multi-id store before the single id
        // is cleared.
        if (User.getInstance().isAdminSheQu(this)) {
            Authentication.getInstance().saveMultiIdfid2Sp(this);
        }
        // The clear is saved before the request, so the request uses what getIdfId(this) returns
        // after the clear.
        Authentication.getInstance().setIdf_id("");
        Authentication.getInstance().saveInfo2Sp(this);
        HttpRequestUtils.getAuthenticationState(
                this, Authentication.getInstance().getIdfId(this), "1",
                authenticationCallBack);
        // init runs right after the request is issued and does not use its reply.
        init();
    }

    /*****
     * 处理282情况下的弹窗
     */
    public void doSthByFlagForAuthenFailed(String code) {
        // Fills the dialog title with the current user's name, or an empty string when there is
        // none, and shows the second line in blue.
        SocUser socUser = User.getInstance().getCurrentSocUser();
        String name = "";
        if (socUser != null) {
            name = socUser.getUserName();
        }
        WhyDialog why_dialog = new WhyDialog(this);
        why_dialog.tv_title.setText(String.format(getResources().getString(R.string.error_282_title), name));
        why_dialog.tv_text1.setText(R.string.error_282_text1);
        why_dialog.tv_text2.setText(R.string.error_282_text2);
        why_dialog.tv_text2.setTextColor(Color.parseColor("#4e95c2"));
        why_dialog.tv_text2.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStyle() {
        udpateTitle();
    }

    private void init() {
        Authentication st = Authentication.getInstance();
        String time = st.getAuditTime();
        if (StringUtils.isEmpty(time)) {
            time = "";
        }
        String name = "";
        SocUser socUser = User.getInstance().getCurrentSocUser();
        if (socUser != null) {
            name = socUser.getUserName();
        }
        // The layout text of tv_desc is the template for name and audit time. The underline covers
        // 2 to 2 plus the name length, e.g. 2 to 6 for a 4-character name.
        String text = String.format(tv_desc.getText().toString(), name,
                time);
        StyleUtils.setTextWithUnderLine(text, tv_desc, 2, 2 + name.length());
        // The first five characters of tv_info are coloured red_ee7d54; its text must have at
        // least five characters, or substring throws.
        CharSequence presentText = StringUtils.getColorString(tv_info.getText().toString(),tv_info.getText().toString().substring(0,5),this,R.color.red_ee7d54);
        tv_info.setText(presentText);
    }

    @OnClick(R.id.btn_view_au_record)
    public void viewAuRecord(View v) {
        // Users who are not admins go to the history detail with the kept id and the fromAuth and
        // newest flags set; admins just close this screen.
        if (!User.getInstance().isAdminSheQu(this)) {
            final Intent intent = new Intent(this, AuthenticationHistoryDesActivity.class);
            intent.putExtra("idfId", idfid);
            intent.putExtra("fromAuth", true);
            intent.putExtra("newest", true);
            startActivity(intent);
        } else {
            User.getInstance().getCurrentSocUser();
            this.finish();
        }
    }
}
