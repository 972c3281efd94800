/*
 * Shows the screen reached when verification has failed the maximum number of times. init first
 * deletes a stored video for the current user and idf id, when one is found. It then builds the
 * description from one of two string templates, chosen by the user status, and underlines the user
 * name. Back paths return to the main screen, and the manual-authentication link opens an
 * explanation dialog.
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
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.utils.StyleUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

/**
 * 实名认证最大次数失败页面
 * <p/>
 */
public class AuthenticationVerifyLimitFailedActivity extends BaseActivity
        implements StyleI {

    private static final String TAG = AuthenticationVerifyLimitFailedActivity.class
            .getSimpleName();
    @ViewInject(R.id.icon_service)
    private ImageView iconService;
    @ViewInject(R.id.tv_desc)
    private TextView tv_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication_verify_limit_failed);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        init();
    }

    @Override
    public void updateStyle() {
        udpateTitle();
    }

    private void init() {
        // The video path is looked up with getIdfId(this), while deletion is keyed by getIdf_id().
        // Nothing is deleted when the lookup returns an empty path.
        String videoPath = FileUtils.getHaveVideoPath(this, User.getInstance()
                .getLlh(), Authentication.getInstance().getIdfId(this));
        if (!StringUtils.isEmpty(videoPath)) {
            FileUtils
                    .delFileInDir(Authentication.getInstance().getIdf_id(), videoPath);
        }
        String name =
                User.getInstance().getCurrentSocUser().getUserName();
        if (StringUtils.isEmpty(name)) {
            name = "";
        }
        // A present audit time gets the prefix 在 so it reads as a phrase inside the template; a
        // missing one becomes empty, so nothing is inserted.
        String time = Authentication.getInstance().getAuditTime();
        if (StringUtils.isEmpty(time)) {
            time = "";
        } else {
            time = "在" + time;
        }
        // Status "25" uses limit_fail2, which takes only the name; any other status uses
        // limit_fail with both name and time.
        if ("25".equals(Authentication.getInstance().getUserSts())) {
            String text = String.format(getResources().getString(R.string.limit_fail2),
                    name);
            if (!StringUtils.isEmpty(name)) {
                // Underlines from index 2 to 2 plus the name length, e.g. 2 to 5 for a 3-character
                // name. With an empty name there is nothing to underline, so the plain text is
                // set.
                StyleUtils.setTextWithUnderLine(text, tv_desc, 2, 2 + name.length());
            } else {
                tv_desc.setText(text);
            }
        } else {
            String text = String.format(getResources().getString(R.string.limit_fail), name, time);
            if (!StringUtils.isEmpty(name)) {
                StyleUtils.setTextWithUnderLine(text, tv_desc, 2, 2 + name.length());
            } else {
                tv_desc.setText(text);
            }
        }
    }

    @OnClick(R.id.iv_limit_back)
    public void back(View view) {
        goBackToMain();
    }

    @OnClick(R.id.icon_service)
    public void turnToIMService(View view) {
    }

    @OnClick(R.id.tv_manual_authentication)
    public void manualAuthentication(View view) {
        WhyDialog whydialog = new WhyDialog(this);
        whydialog.tv_title.setText(R.string.what_manual_authentication);
        whydialog.tv_text1.setText(R.string.what_manual_authentication_text1);
    }

    @Override
    protected void goBackClick() {
        goBackToMain();
    }

    @Override
    public void onBackPressed() {
        goBackToMain();
    }

}
