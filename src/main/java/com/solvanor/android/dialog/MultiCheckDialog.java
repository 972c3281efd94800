/*
 * Asks the user of the stored account to re-enter their password in a full-screen dialog and
 * reports success through CheckUserCallBack. The constructor builds and at once shows the dialog,
 * fills in the stored account and avatar, and wires the check button. The typed password is first
 * compared, as an MD5 digest, with the value saved locally; if they differ, a server login is
 * tried through HttpRequestUtils. On either success the current time is saved with
 * PreferencesUtils.setAdminTime, the dialog is dismissed, and desCall runs when mFlag is 0 or
 * switchCall otherwise.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.utils.getUserImage;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.MD5Utils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;
import com.quararex.tools.view.RoundImageView;

import java.util.Date;

public class MultiCheckDialog {

    private Dialog mDialog;
    private Activity activity;
    /**
     * Must be set through setListener before a check succeeds, because both success paths call it
     * directly.
     */
    public CheckUserCallBack checkUserCallBack;
    /**
     * Selects the success callback: 0 selects desCall and any other value selects switchCall.
     */
    private int mFlag;
    private CustomActionBar backKey;
    private CustomLoadButton cb_check;




    public void setListener(CheckUserCallBack checkUserCallBack) {
        this.checkUserCallBack = checkUserCallBack;

    }




    private RoundImageView iv_header;
    private TextView tv_number;
    private EditText tv_password;
    private String account;


    /**
     * context must be an Activity, since it is cast to one and made the dialog's owner. The dialog
     * is shown at the end of this constructor, so callers do not call show.
     */
    public MultiCheckDialog(final Context context,int flag) {
        mDialog = new Dialog(context, android.R.style.Theme);
        activity = (Activity) context;
        mFlag = flag;
        mDialog.setOwnerActivity(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.activity_check_beyouself);
        cb_check = (CustomLoadButton) mDialog.findViewById(R.id.cb_check);
        iv_header = (RoundImageView) mDialog.findViewById(R.id.iv_header);
        tv_number = (TextView) mDialog.findViewById(R.id.tv_number);
        tv_password = (EditText) mDialog.findViewById(R.id.tv_password);
        backKey= (CustomActionBar) mDialog.findViewById(com.quararex.health.R.id.title);
        backKey.setOnBackClick(new CustomActionBar.OnBackClickListener() {
			
			@Override
			public void onBackClick() {
				// Hides the soft keyboard opened for the password field before the dialog closes.
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(tv_password.getWindowToken(), 0);
				mDialog.dismiss();				
			}
		});
        getUserImage userImage = new getUserImage(context, iv_header);
        userImage.getCurrentUserDefaultImage();
        // The account is read from the "sp_user_info" preferences under "account", with an empty
        // string as default.
        account = PreferencesUtils.getString("sp_user_info",
                context, "account", "");
        tv_number.setText(account);
        cb_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The saved password is kept under "password" plus the account name; e.g. account
                // "user1" reads the key "passworduser1".
                String password = PreferencesUtils
                        .getString("sp_user_info",
                                context,
                                "password"
                                        + account, "");
                String currentpassword = tv_password
                        .getText()
                        .toString()
                        .trim();
                // Compares the stored value with the 32-character MD5 of the trimmed input, so the
                // preference must already hold that digest rather than the plain password.
                if (currentpassword != null && password.equals(MD5Utils.get32MD5(currentpassword))) { 
                    // 用system.currentTimeMillis 存入进去
                    Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                    Long curTime = curDate.getTime(); // console当前时间用户验证
                    // Stores the current time in milliseconds as a decimal string.
                    PreferencesUtils.setAdminTime(context, curTime + "");
                    mDialog.dismiss();
                    if (mFlag == 0) {
                    	checkUserCallBack.desCall();
					}else {
						checkUserCallBack.switchCall();
					}
                    
                } else {
                    // On a mismatch the server decides instead: CipherUtils.resetKeyString runs,
                    // then login is sent the typed password as entered, not its digest.
                    CipherUtils.resetKeyString();
                    loginCallback = new LoginCallBack(context, true,
                            true);
                    HttpRequestUtils.login(
                            context,
                            account,
                            currentpassword,
                            "1",
                            false,
                            "1",
                            DateUtils.FormatDate(), null, null,
                            loginCallback);

                }

            }
        });
        mDialog.show();
    }

    private LoginCallBack loginCallback;

    /**
     * Handles the fallback login. Success repeats the steps of a local match, false responses are
     * left to the base class, and errors show a timeout toast.
     */
    private class LoginCallBack extends DefaultRequestCallBack {

        public LoginCallBack(Context context, boolean isShowDialog,
                boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        public LoginCallBack(Context context, boolean isShowDialog,
                boolean isShowToast, CustomLoadView loadView) {
            super(context, isShowDialog, isShowToast, loadView);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();

            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            Long curTime = curDate.getTime(); // console当前时间用户验证
            // Uses the outer activity because this callback keeps no context of its own.
            PreferencesUtils.setAdminTime(activity, curTime + "");
            mDialog.dismiss();
            if (mFlag == 0) {
            	checkUserCallBack.desCall();
			}else {
				checkUserCallBack.switchCall();
			}
        }

        @Override
        protected void responseFalse(String code) {
            super.responseFalse(code);
        }

        @Override
        protected void responseError() {
            ToastUtil.showLongCustomToast(activity,
                    R.string.internet_timeout);
        }
    }

    public interface CheckUserCallBack {
        public void desCall();

        public void switchCall();

    }

}
