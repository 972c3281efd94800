/*
 * Shows the community-manager login form and, when the stored IsAdmin_shequ flag is set, prefills
 * the saved account, a placeholder password and a cached avatar. Two TextWatchers and two focus
 * listeners keep accountPass, passwordPass and the clear icons current, and updateLoginButtonState
 * enables login only when both flags pass. isRememberPassword marks fields filled by initUser;
 * while it holds, login sends the stored password string instead of the field text, and any
 * deletion wipes the fields. onCreate and onNewIntent both end in initUser, a "290" code in the
 * extras opens showErrorCode, and the keyboard callbacks scroll login_layout up and back by the
 * shared scroll_dx.
 */
package com.solvanor.android.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.SimpleDialog;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.register.RegisterActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.MD5Utils;
import com.solvanor.android.utils.SoftKeyBoardSatusView;
import com.quararex.tools.Cache.BitmapCacheUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.GlobalVariable;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;

import java.io.File;

/**
 * ================================================
 * 功能描述：社区管理员登录界面---
 * ================================================
 */
public class LoginCommunityManagerActivity extends BaseActivity implements SoftKeyBoardSatusView.SoftkeyBoardListener{
    @ViewInject(R.id.iv_login_head)
    private ImageView iv_head;//头像组件
    @ViewInject(R.id.et_account)
    private EditText et_account;//账号输入组件
    @ViewInject(R.id.et_password)
    private EditText et_password;//密码输入组件
    @ViewInject(R.id.account_clean)
    private ImageView account_clean;//清空输入账号的组件
    @ViewInject(R.id.password_clean)
    private ImageView password_clean;//清空输入密码的组件
    @ViewInject(R.id.sv_root)
    private RelativeLayout sv_root;
    /**
     * True only while the fields hold values put there by initUser; login then keeps the password
     * loaded from preferences, and the text watchers drop the flag on the first real edit.
     */
    private boolean isRememberPassword = false;//是否记住密码
    /**
     * Read from the IsAdmin_shequ preference in onCreate; when false, no saved account, saved
     * password or avatar is loaded.
     */
    public static boolean isManger;
    /**
     * Account last used for prefill or login, and also the name shown in showErrorCode's message.
     */
    private String account;
    /**
     * Either the stored value loaded by initUser or the typed text, depending on
     * isRememberPassword when login runs.
     */
    private String password;
    /**
     * Set by the account watcher whenever the text is non-empty.
     */
    private boolean accountPass = false;
    /**
     * Set by the password watcher from CommonUtils.isPassword on the trimmed text.
     */
    private boolean passwordPass = false;
    private Boolean etAccountFocused = false;//输入账号的界面布局是否获取焦点
    private Boolean etPasswordFocused = false;//输入密码的界面布局是否获取焦点
    private BitmapCacheUtils bitmapCacheUtils;
    @ViewInject(R.id.fg_pwd)
    private TextView fg_pwd;//忘记密码布局组件
    /**
     * 登录按钮的布局
     */
    @ViewInject(R.id.login)
    public CustomLoadButton login_button;
    @ViewInject(R.id.tv_regist)
    private TextView tv_regist;//没有账号 注册要用的布局组件
    @ViewInject(R.id.login_soft_status_view)
    private SoftKeyBoardSatusView satusView;
    //界面的高度
    private int screenHeight;
    /**
     * Distance keyBoardVisable scrolled up; keyBoardInvisable scrolls back by the same amount, so
     * the two calls must alternate.
     */
    private int scroll_dx;//滑动的距离
    @ViewInject(R.id.login_layout)
    private LinearLayout login_layout;
    private static final String TAG = LoginCommunityManagerActivity.class.getSimpleName();

    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manager_login);
        ViewUtils.inject(this);
        //软键盘监听类
        satusView.setSoftKeyBoardListener(this);
        //读取是否是社区管理员
        isManger = PreferencesUtils.getBoolean("sp_user_info", this, "IsAdmin_shequ");
        //获取屏幕高度
        WindowManager wm = getWindowManager();
        screenHeight = wm.getDefaultDisplay().getHeight();

        //初始化状态设置
        if (!StringUtils.isEmpty(et_account.getText().toString()) && !StringUtils.isEmpty(et_password.getText().toString())) {
            login_button.setEnabled(true);
        } else {
            login_button.setEnabled(false);
        }
        //账号输入监听
        et_account.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A deletion (before > 0) while the fields hold remembered values wipes both
                // fields instead of editing the placeholder; the clearing setText calls re-enter
                // this watcher, and the flag stays set until a change that removes nothing reaches
                // the else branch.
                if (isRememberPassword && before > 0) {
                    et_account.setText("");
                    et_password.setText("");
                } else {
                    // Any other change counts as fresh input, so from now on login reads the text
                    // typed in the field.
                    isRememberPassword = false;
                    if (s.length() > 0) {
                        accountPass = true;
                        // The clear icon appears only while the field has focus; the focus
                        // listener below shows or hides it when focus moves.
                        if (etAccountFocused) {
                            account_clean.setVisibility(View.VISIBLE);
                        }
                    } else {
                        accountPass = false;
                        account_clean.setVisibility(View.GONE);
                    }
                    updateLoginButtonState();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAccountFocused = true;
                    if (et_account.getText().length() > 0) {
                        account_clean.setVisibility(View.VISIBLE);
                    }
                } else {
                    account_clean.setVisibility(View.GONE);
                    etAccountFocused = false;
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Same rule as the account field, except that only the password is wiped and the
                // account is kept.
                if (isRememberPassword && before > 0) {
                    et_password.setText("");
                } else {
                    isRememberPassword = false;
                    if (s.length() > 0 && etPasswordFocused) {
                        password_clean.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        password_clean.setVisibility(View.GONE);
                    }
                    // Unlike the account, the password must satisfy CommonUtils.isPassword, not
                    // just be non-empty.
                    if (CommonUtils.isPassword(s.toString().trim())) {
                        passwordPass = true;
                    } else {
                        passwordPass = false;
                    }
                    updateLoginButtonState();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etPasswordFocused = true;
                    if (et_password.getText().length() > 0) {
                        password_clean.setVisibility(View.VISIBLE);
                    }
                } else {
                    password_clean.setVisibility(View.GONE);
                    etPasswordFocused = false;
                }
            }
        });
        //记住密码
        if (isManger) {
            // Only managers get the saved account back; initUser then fills the fields from it.
            account = PreferencesUtils.getString("sp_user_info", this, "account", "");
        }
        // Runs after the watchers are attached, so the prefilled text passes through them and
        // updates the pass flags before initUser sets isRememberPassword.
        initUser();
        Bundle b = this.getIntent().getExtras();
        //判断是否被登出,是则弹出提示
        if (b != null && "290".equalsIgnoreCase(b.getString("code"))) {
            showErrorCode();
        }
    }

    /*
     * 软键盘监听类的方法实现
     */
    @Override
    public void keyBoardStatus(int l, int t, int oldl, int oldt) {
    }

    /**
     * Adds the keyboard offset to the layout height and scrolls the layout up by whatever exceeds
     * the screen height, hiding the forgot-password link while the keyboard is shown.
     */
    @Override
    public void keyBoardVisable(int move) {
        int loginBottomj = login_button.getHeight();
        int loginTopH = login_layout.getHeight();
        int loginHight = login_button.getBottom();
        loginTopH = loginTopH + move;
        // Example: with a layout height of 1400, move 700 and a screen of 1920, 2100 − 1920 = 180
        // px is scrolled; with a layout height of 1000 and the same move, nothing is scrolled.
        scroll_dx = loginTopH < screenHeight ? 0 : loginTopH - screenHeight;
        login_layout.scrollBy(0, scroll_dx);
        fg_pwd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void keyBoardInvisable(int move) {
        fg_pwd.setVisibility(View.VISIBLE);
        // Undoes exactly the scroll_dx of the last keyBoardVisable call.
        login_layout.scrollBy(0, -scroll_dx);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle sBundle = intent.getExtras();
            if (sBundle != null) {
                // A "290" code only shows the dialog and keeps the current account; any other
                // extras replace account with their "mobile" value, which may be null, and drop
                // the remembered flag.
                if ("290".equalsIgnoreCase(sBundle.getString("code"))) {
                    showErrorCode();
                } else {
                    account = sBundle.getString("mobile");
                    isRememberPassword = false;

                }
            }
        }
        // Runs even when the intent carried no extras, refreshing the avatar and the fields from
        // preferences and the current account.
        initUser();
        super.onNewIntent(intent);
    }

    /**
     * 快速登录及获取用户头像信息
     */
    private void initUser() {
        // The llh preference keys the avatar lookup; if it is empty or the user is not a manager,
        // no avatar is loaded and only the field prefill below runs.
        String llh = PreferencesUtils.getString("sp_user_info", this, "llh", "");
        if (isManger) {
            if (!StringUtils.isEmpty(llh)) {
                // Prefers the file at the MD5-named path and falls back to the plain path; only if
                // neither file exists does the code turn to the image cache.
                String headPath = GlobalVariable.getInstance()
                        .getMd5UserHeadPath(this, llh);//获取MD5加密的头像地址
                File file = new File(headPath);
                if (!file.exists()) {
                    headPath = GlobalVariable
                            .getInstance().getUserHeadPath(this, llh);
                }
                if (new File(headPath).exists()) {
                    // The decoded image is rotated by the degree BitmapUtils.getBitmapDegree reads
                    // for the same file; a null at either step leaves the current image in place.
                    Bitmap b = BitmapUtils.getimage(headPath);
                    if (b != null) {
                        b = BitmapUtils.rotateBitmapByDegree(b,
                                BitmapUtils.getBitmapDegree(headPath));
                        if (b != null) {

                            iv_head.setImageBitmap(b);
                        }
                    }
                } else {
                    // For login way "12" the cache key is llh + "_qq", and for "13" it is llh +
                    // "_wechat"; an empty way or "1" skips the cache entirely.
                    String loginWay = PreferencesUtils
                            .getLoginWayThirPart(this, null);
                    bitmapCacheUtils = new BitmapCacheUtils(this, iv_head);
                    String key = null;
                    if (!StringUtils.isEmpty(loginWay) && !loginWay.equals("1")) {
                        if (loginWay.equals("12")) {
                            key = "_qq";
                        } else if (loginWay.equals("13")) {
                            key = "_wechat";
                        }
                        // Lookup order is memory cache, then disk cache, then getView with the
                        // matching third-party image URL; the cache object was given iv_head in
                        // its constructor.
                        Bitmap bitmapFromMemory = bitmapCacheUtils
                                .getBitmapFromMemoryCache(llh + key);
                        if (bitmapFromMemory == null) {
                            Bitmap bitmapFromDisk = bitmapCacheUtils.getBimBitmap(llh + key);
                            if (bitmapFromDisk != null) {
                                iv_head.setImageBitmap(bitmapFromDisk);
                            } else {
                                if (!StringUtils.isEmpty(loginWay) && loginWay.equals("12")) {
                                    bitmapCacheUtils.getView(User.getInstance().getThirdImageUrlQQ(), llh + key);
                                } else if (!StringUtils.isEmpty(loginWay) && loginWay.equals("13")) {
                                    bitmapCacheUtils.getView(User.getInstance().getThirdImageUrlWechat(), llh
                                            + key);
                                }
                            }
                        } else {
                            iv_head.setImageBitmap(bitmapFromMemory);
                        }
                    }
                }
            }
        }
        // With no account, the password field is cleared and nothing is prefilled.
        if (!StringUtils.isEmpty(account)) {
            et_account.setText(account);
            et_account.setSelection(et_account.getText().toString().length());
            if (isManger) {
                // Managers get the value saved under "password"+account, which saveLogin2Sp writes
                // as the MD5 digest of the real password.
                password = PreferencesUtils.getString("sp_user_info", this, "password" + account, "");
            } else {
                password = "";
            }
            // password_len defaults to 8 when it was never saved.
            int passwordLen = PreferencesUtils.getInt("sp_user_info", this, "password_len", 8);
            if (!StringUtils.isEmpty(password)) {
                // Only the first passwordLen characters of the stored string are shown, so the
                // masked field matches the real password's length; for example, a saved length of
                // 6 shows six dots whatever the stored string's length is.
                String pw = password.subSequence(0, passwordLen).toString();
                et_password.setText(pw);
                et_password.setSelection(et_password.getText().toString().length());
                // Set after the setText calls, so those prefill changes went through the watchers'
                // normal branch first.
                isRememberPassword = true;
            } else {
                et_password.setText("");
            }
        } else {
            et_password.setText("");
        }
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
    public void onDestroy() {
        // Drops the avatar bitmap reference before the activity is torn down.
        iv_head.setImageBitmap(null);
        super.onDestroy();
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    @OnClick(R.id.fg_pwd)
    public void fa_pwd(View view) {
        // Passes the trimmed account as "mobile" only when CommonUtils.isMobileNO accepts it, so
        // the next screen starts prefilled; otherwise that screen opens without extras.
        if (CommonUtils.isMobileNO(et_account.getText().toString().trim())) {
            Bundle b = new Bundle();
            b.putString("mobile", et_account.getText().toString().trim());
            switchActivity(ForgetPasswordVerifyActivity.class, b);
        } else {
            switchActivity(ForgetPasswordVerifyActivity.class);
        }
    }

    /**
     * 没有账号 跳转注册页面
     *
     * @param view
     */
    @OnClick(R.id.tv_regist)
    public void regist(View view) {

        switchActivity(RegisterActivity.class);
    }

    /**
     * 退出当前界面
     *
     * @param view
     */
    @OnClick(R.id.iv_close)
    public void close(View view) {
        finish();
    }

    /**
     * 点击登录执行的方法
     *
     * @param view
     */
    @OnClick(R.id.login)
    public void login(View view) {
        // The network state is checked first; with no connection nothing else runs.
        if (!NetUtils.checkNetState(getApplicationContext())) {
            ToastUtil.showShortCustomToast(this, R.string.internet_error);
        } else {
            account = et_account.getText().toString().trim();

            // While the remembered flag holds, password keeps the stored value that initUser
            // loaded, and the placeholder text in the field is ignored.
            if (!isRememberPassword) {
                password = et_password.getText().toString();
            }
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showShortCustomToast(this, R.string.please_input_account);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showShortCustomToast(this, R.string.please_input_password);
            } else {
                // The static flag is set before the flow starts; LoginCallBackBase receives the
                // button, the account field, the remember flag, the account and the password, and
                // initeCallBack is called right after construction.
                HttpRequestUtils.isLogwayManager = true;
                LoginCallBackBase loginCallBack = new LoginCallBackBase(this, login_button, et_account, isRememberPassword, account, password, false, "");
                loginCallBack.initeCallBack();
                AllMethods.stcsEvents(this, "login",
                        "unCertification", User
                                .getInstance().getSocUserIdNotNull());
            }
        }
    }

    @OnClick(R.id.account_clean)
    public void account_clean(View view) {
        // Clearing the account also clears the password; both setText calls run through the
        // watchers, which reset the pass flags and disable the login button.
        et_account.setText(null);
        account_clean.setVisibility(View.GONE);
        et_password.setText(null);
        password_clean.setVisibility(View.GONE);
    }

    /**
     * 清除密码输入框的数据
     *
     * @param view
     */
    @OnClick(R.id.password_clean)
    public void password_clean(View view) {
        // Going through setText lets the password watcher disable the login button.
        et_password.setText(null);
        password_clean.setVisibility(View.GONE);

    }

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButtonState() {
        // Both flags come from the watchers, so neither field alone can enable login.
        if (accountPass && passwordPass) {
            login_button.setEnabled(true);
        } else {
            login_button.setEnabled(false);
        }
    }

    /**
     * 存储密码至SharePreference
     */
    private void saveLogin2Sp() {
        // The account is always stored, but the MD5 digest and the real length are stored only for
        // freshly typed passwords, so a remembered login never replaces the saved digest with a
        // digest of that digest.
        PreferencesUtils.putString("sp_user_info", this, "account", account);
        if (!isRememberPassword) {
            PreferencesUtils.putString("sp_user_info", this, "password" + account, MD5Utils.get32MD5(password));
            PreferencesUtils.putInt("sp_user_info", this, "password_len", password.length());
        }
    }

    public void showErrorCode() {
        final SimpleDialog errorCodeDialog = new SimpleDialog(this);
        errorCodeDialog.setTitleDisplay(View.GONE);
        // The message is formatted with the current account, so it names whatever account was last
        // set; the OK button only dismisses the dialog.
        errorCodeDialog.setText(String.format(this.getResources().getString(R.string.user_usered), account));
        errorCodeDialog.setButtonText(this.getResources().getString(R.string.text_btn_know));
        errorCodeDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorCodeDialog != null && errorCodeDialog.isShowing()) {
                    errorCodeDialog.dismiss();
                }
            }
        });
        errorCodeDialog.show();
    }

}
