/*
 * Runs a login request, either by account and password or through a third-party login way and open
 * ID, and applies the server's answer. Each constructor fills a different subset of the fields,
 * which the inner LoginCallBack later reads. On success it stores the returned account number and
 * token on the User singleton, saves credentials to the "sp_user_info" preferences, and picks the
 * next screen from fromWhere and isAutoLogin. On failure, auto login goes back to LoginActivity
 * and manual login shows a toast. Private helpers build a welcome-back screen with the user's
 * avatar and short name, and a wrong-password dialog.
 */
package com.solvanor.android.ui.account;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.StyleUtils;
import com.solvanor.android.utils.getUserImage;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.dialog.DoubleButtonWithCloseDialog;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.GlobalVariable;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 登陆后的共同操作
 */
public class LoginCallBackBase {
    private static final String TAG = LoginCallBackBase.class.getSimpleName();
    private Context context;
    private String account;                    // 账号
    private String password;                    // 密码
    private boolean isRememberPassword = false;            // 是否记住密码
    private LoginCallBack loginCallback;
    /**
     * Screen that started the login; success handling checks it for HEALTHCHECK, MALL, SETTING and
     * REGISTER, and any other value, including null, takes the full user-initialisation path.
     */
    private String fromWhere;
    private EditText et_account;
    private SimpleDateFormat df;
    private boolean isAutoLogin = false;
    private FromOtherAppEntity otherApp;
    private String text;
    /**
     * Supplies the load view shown during a manual account login; only the first constructor sets
     * it.
     */
    private CustomLoadButton login_button;

    // 获取 并且保存登陆后的数据
    public LoginCallBackBase(Context context, CustomLoadButton login_button, EditText et_account, Boolean isRememberPassword, String account, String password, boolean isAutoLogin, String fromWhere) {
        // Sets every field the account flow and the wrong-password dialog need, including
        // login_button and et_account.
        super();
        this.context = context;
        this.login_button = login_button;
        this.et_account = et_account;
        this.isRememberPassword = isRememberPassword;
        this.account = account;
        this.password = password;
        this.isAutoLogin = isAutoLogin;
        this.fromWhere = fromWhere;
    }

    // 获取 并且保存登陆后的数据
    public LoginCallBackBase(Context context, Boolean isRememberPassword, String account, String password, boolean isAutoLogin) {
        // Leaves login_button and et_account null, so with isAutoLogin false, initeCallBack would
        // reach login_button.getLoadView() on a null field; callers must pair this constructor
        // with auto login.
        super();
        this.context = context;
        this.isRememberPassword = isRememberPassword;
        this.account = account;
        this.password = password;
        this.isAutoLogin = isAutoLogin;
    }

    // 获取登陆后的数据
    public LoginCallBackBase(Context context, boolean isAutoLogin) {
        // Leaves account and password null, which suits thirdPartLogin, since that sends null
        // credentials anyway.
        super();
        this.context = context;
        this.isAutoLogin = isAutoLogin;
    }

    /**
     * Starts an account-and-password login; the response arrives later in LoginCallBack, which
     * reads this object's fields, so they must not change before it returns.
     */
    public void initeCallBack() {

        // Auto login passes false for both isShowDialog and isShowToast, so it shows no dialog and
        // no toast; manual login shows the dialog inside the button's load view.
        if (isAutoLogin) {
            LogUtils.e(TAG, "自动登录========");
            loginCallback = new LoginCallBack(context, false, false);
        } else {
            loginCallback = new LoginCallBack(context, true, false, login_button.getLoadView());
        }
        HttpRequestUtils.login(context, account, password, "2", isRememberPassword, "1", DateUtils.FormatDate(), null, null, loginCallback);
    }

    // 第三方登录
    public void thirdPartLogin(String loginWay, String openID) {
        // Resets the cipher key before the request, then stores the login way and open ID on User
        // and in preferences so later code, such as getUserName, can read the login way.
        CipherUtils.resetKeyString();
        User.getInstance().setLoginWay(loginWay);
        User.getInstance().setOpenID(openID);
        PreferencesUtils.setOpenIdThirdPart(context, openID);//临时保存openId
        PreferencesUtils.setLoginWayThirdPart(context, loginWay);//临时保存loginWay
        // Third-party login always passes true for isShowToast, and never uses the button's load
        // view.
        if (isAutoLogin) {
            loginCallback = new LoginCallBack(context, false, true);
        } else {
            loginCallback = new LoginCallBack(context, true, true);
        }
        HttpRequestUtils.login(context, null, null, "1", isRememberPassword, loginWay, DateUtils.FormatDate(), openID, null, loginCallback);
    }

    /**
     * 保存用户信息
     */
    private class LoginCallBack extends DefaultRequestCallBack {

        public LoginCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        public LoginCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView view) {
            super(context, isShowDialog, isShowToast, view);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();

            // Expects the "data" result to be a map holding a "respData" map of strings; if either
            // is missing or has another type, this line throws instead of logging in.
            Map<String, String> respdata = (Map<String, String>) ((Map<String, Object>) getResultByKey("data")).get("respData");
            String userAccount = respdata.get("llh");
            String token = respdata.get("token");
            User.getInstance().setCurrentllh(userAccount);
            User.getInstance().setAccount(account);
            User.getInstance().setCurrentToken(token);
            // Cleared on every successful login, before the user is marked as signed in.
            LLWHttpUtils.areaUrlIP = "";
            User.getInstance().setTouristmode(false);
            // Runs after account and token are set on User, so the saved preferences and the
            // signed-in state agree with the new session.
            saveLogin2Sp();
            User.getInstance().signIn();//记录当前为登录状态
            // HEALTHCHECK and MALL only close the login screen; SETTING and REGISTER open
            // MainActivity first. All four skip User.initUser, so only the fields set above are
            // refreshed for them.
            if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("HEALTHCHECK")) {
                ((Activity) context).finish();
                LogUtils.e(TAG, "健康体检登录成功");
            } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("MALL")) {
                ((Activity) context).finish();
                LogUtils.e(TAG, "健康体检登录成功");
            } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("SETTING")) {
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            } else if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("REGISTER")) {
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            } else {
                Gson gson = new Gson();
                // Loads the full user from the "data" and "userSsi" parts of the response, then
                // saves it to preferences with the application context.
                User.getInstance().initUser(mContext, getResultByKey("data"), getResultByKey("userSsi"));
                User.getInstance().saveUserinfo2Sp(context.getApplicationContext());
                User.getInstance().signIn();//记录当前为登录状态
                if (account != null) {
                    User.getInstance().setAccount(account);
                    // Writes 1 under a key equal to the account itself, e.g. key "abc" for account
                    // "abc"; null accounts from third-party login are skipped.
                    PreferencesUtils.putInt("sp_user_info", context, account, 1);
                }
                List<SocUser> socUsers = User.getInstance().getSocUsers();
                // Updates the style only when the user has at least one SocUser.
                if (socUsers != null && socUsers.size() != 0) {
                    StyleUtils.updateStyle(mContext);
                }
                // Auto login goes on to MainActivity; manual login just finishes the current
                // activity, returning to the screen below it.
                if (isAutoLogin) {
                    ActivityUtils.switchActivity(context, MainActivity.class);
                } else {
                    ((Activity) context).finish();
                }
                AllMethods.stcsEvents(context, "loginSucess", "unCertification", User.getInstance().getSocUserIdNotNull());

            }
        }

        @Override
        protected void responseFalse(String code) {
            LogUtils.e(TAG, "LoginFalse");
            // A rejected auto login reopens LoginActivity tagged "SETTING" and finishes this
            // screen; a manual one shows the server's code text as a long toast.
            if (isAutoLogin) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("fromWhere", "SETTING");
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                ToastUtil.showLongCustomToast(context, code);
            }
        }

        /**
         * 服务器请求失败
         */
        @Override
        protected void responseError() {
            LogUtils.e(TAG, "responseError========");
            // Like responseFalse, auto login is redirected to LoginActivity, but here the timeout
            // toast appears in both modes.
            if (isAutoLogin) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("fromWhere", "SETTING");
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
            }
            ToastUtil.showLongCustomToast(context, R.string.internet_timeout);
        }

    }

    //保存登录状态
    private void saveLogin2Sp() {
        // Always stores the account, even null, under the fixed key "account".
        LogUtils.e(TAG, "account====" + account);
        PreferencesUtils.putString("sp_user_info", context, "account", account);
        // Writes the password only when isRememberPassword is false and the password is not empty,
        // under "password" plus the account (account "abc" gives key "passwordabc"), along with
        // its length.
        if (!isRememberPassword && !StringUtils.isEmpty(password)) {//不记住密码
            PreferencesUtils.putString("sp_user_info", context, "password" + account, password);
            PreferencesUtils.putInt("sp_user_info", context, "password_len", password.length());
        }
        // Reads back both values for the log; the log shows only whether a password was stored,
        // not its text.
        String account1 = PreferencesUtils.getString("sp_user_info", context, "account", "");
        String password2 = PreferencesUtils.getString("sp_user_info", context, "password" + account, "");
        LogUtils.e(TAG, "account1====" + account1 + "======password2 saved: " + !StringUtils.isEmpty(password2));
    }

    /**
     * Adds the bundle only when it is non-null and does not finish the current screen.
     */
    private void switchActivity(Class<?> class1, Bundle bundle) {
        Intent intent = new Intent(context, class1);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Same as switchActivity but then finishes the current screen, so context must be an Activity.
     */
    private void switchActivityFinish(Class<?> class1, Bundle bundle) {
        Intent intent = new Intent(context, class1);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.finish();
    }


    /**
     * 初始化头像
     *
     * @param image
     */
    private void initUser(ImageView image) {
        //登陆的用户
        String userAccount = PreferencesUtils.getString("sp_user_info", context, "llh", "");
        // Prefers the MD5-named avatar path and falls back to the plain path; if neither file
        // exists or decoding fails, the image view keeps its current picture.
        if (!StringUtils.isEmpty(userAccount)) {
            String headPath = GlobalVariable.getInstance().getMd5UserHeadPath(context, userAccount);// 显示头像
            File headFile = new File(headPath);
            if (!headFile.exists()) {
                headPath = GlobalVariable.getInstance().getUserHeadPath(context, userAccount);// 显示头像
            }
            if (new File(headPath).exists()) {
                Bitmap bitmap = BitmapUtils.getimage(headPath);
                if (bitmap != null) {
                    // Rotates by the angle getBitmapDegree reports for the same file before
                    // displaying it.
                    Bitmap rotateBitmap = BitmapUtils.rotateBitmapByDegree(bitmap, BitmapUtils.getBitmapDegree(headPath));
                    if (rotateBitmap != null) {
                        image.setImageBitmap(rotateBitmap);
                    }
                }
            }
        }
    }

    /**
     * Replaces the current screen's layout with the welcome-back view, so context must be an
     * Activity.
     */
    @SuppressLint("NewApi")
    private void autoSwitch(final Class<?> class1) {
        ((Activity) context).setContentView(R.layout.activity_welcome_back);
        ImageView image = (ImageView) ((Activity) context).findViewById(R.id.login_head);
        final TextView user_name = (TextView) ((Activity) context).findViewById(R.id.user_name);
        final TextView welcomeText = (TextView) ((Activity) context).findViewById(R.id.welcome_text);

        user_name.setVisibility(View.INVISIBLE);
        final FrameLayout fl_image = (FrameLayout) ((Activity) context).findViewById(R.id.fl_image);

        // fl_image slides up from an offset of 100 to 0 over 500 ms; the fade-in of the hidden
        // name waits for its end.
        final ObjectAnimator obj1 = ObjectAnimator.ofFloat(fl_image, "TranslationY", 100, 0);
        final ObjectAnimator obj2 = ObjectAnimator.ofFloat(user_name, "alpha", 0.0f, 1f);
        AnimatorSet set = new AnimatorSet();//动画集
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.play(obj1);
        set.start();
        // Added after start() but before the animation can end, so onAnimationEnd still fires and
        // starts the 500 ms alpha fade of user_name.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                user_name.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(500);
                set.setInterpolator(new LinearInterpolator());
                set.play(obj2);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        getUserImage userImage = new getUserImage(context, image);
        userImage.getCurrentUserImage();
        user_name.setText(getUserName());
        // new Handler() binds to the calling thread's looper, so this must run on a looper thread;
        // after 500 ms it opens class1 and finishes this screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                switchActivity(class1,null);
                ((Activity) context).finish();
            }
        }, 500);
    }

    /**
     * 获取用户名称
     *
     * @return
     */
    private String getUserName() {
        // Name order: the current SocUser's name, shortened; else the nickname; else the QQ name
        // for login way "12" or the WeChat name for "13"; otherwise an empty string.
        SocUser sU = User.getInstance().getCurrentSocUser();
        String name = "";
        if (sU != null) {
            name = getSubsName(sU.getUserName());
        } else {
            if (!StringUtils.isEmpty(User.getInstance().getUserNickname())) {
                name = User.getInstance().getUserNickname();
            } else {
                String thirdWay = User.getInstance().getLoginWay();
                if (!StringUtils.isEmpty(thirdWay) && thirdWay.equals("12")) {
                    name = User.getInstance().getThirdNameQQ();
                } else if (!StringUtils.isEmpty(thirdWay) && thirdWay.equals("13")) {
                    name = User.getInstance().getThirdNameWechat();
                }
            }
        }
        return name;
    }

    /**
     * 获取用户名
     *
     * @param name
     * @return
     */
    private String getSubsName(String name) {
        // Keeps the first three characters and appends "...", e.g. "Alexander" becomes "Ale...",
        // while "Tom" stays as is; name must be non-null.
        String temp = name;
        if (name.length() > 3) {
            temp = name.substring(0, 3) + "...";
        }
        return temp;
    }

    /**
     * 信息输入错误Dialog
     */

    private void showMessageLoginDialog() {
        // Needs et_account, which only the first constructor sets, since both action buttons read
        // it.
        final DoubleButtonWithCloseDialog dialog = new DoubleButtonWithCloseDialog(context);
        dialog.setLayout(R.layout.double_button_dialog_with);
        dialog.setTitleText("密码错误");
        dialog.setButtonLeft("找回密码");
        dialog.setButtonRight("短信验证码登录");
        dialog.setText("您可以找回密码或使用短信验证码登录");
        dialog.setTitle("密码错误");
        dialog.setTitleVisible(View.VISIBLE);
        // The close icon's id comes from com.quararex.health.R, not this app's R, and it only
        // dismisses the dialog.
        final ImageView iv_close = (ImageView)dialog.findViewById(com.quararex.health.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The OK listener opens ForgetPasswordVerifyActivity, passing the typed account under
        // "mobile" only when CommonUtils.isMobileNO accepts it.
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (CommonUtils.isMobileNO(et_account.getText().toString().trim())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", et_account.getText().toString().trim());
                    switchActivity(ForgetPasswordVerifyActivity.class,bundle);
                }else{
                    switchActivity(ForgetPasswordVerifyActivity.class,null);
                }
            }
        });
        // The cancel listener opens MessageLoginActivity, applying the same mobile-number check
        // and extra as the OK listener.
        dialog.setCacelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (CommonUtils.isMobileNO(et_account.getText().toString().trim())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", et_account.getText().toString().trim());
                    switchActivity(MessageLoginActivity.class,bundle);
                }else{
                    switchActivity(MessageLoginActivity.class,null);
                }
            }
        });
        dialog.show();
    }

}
