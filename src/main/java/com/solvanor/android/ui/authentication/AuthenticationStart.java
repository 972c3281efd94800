/*
 * Drives the activation-then-authentication flow for the current social-security user and opens
 * the screen that matches each server status or error code. getActiveState and lookSocialInfo
 * record the calling page in stateFlag. lookSocialInfo may first fetch the area URL, and both of
 * its callbacks then go on to the activation-state request, or straight to the
 * authentication-state request once a per-user preference marks activation finished. Inner
 * callback classes built in the constructors receive the responses, fill the Authentication
 * singleton and call back into the outer methods that navigate, toast or show dialogs. Several
 * steps cast the Context to Activity, so it must be one.
 */
package com.solvanor.android.ui.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.dialog.CustomAlertDialog;
import com.solvanor.android.dialog.PromptDialog;
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.entity.HistoryDetail;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.publicMethods.AuthAreaUtils;
import com.solvanor.android.publicMethods.AuthFuctionUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.NetErrorActivity;
import com.solvanor.android.ui.SocialSecurityMaintainActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.activation.ActivationHaveModelActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.activation.ActivationNoModelActivity;
import com.solvanor.android.ui.activation.ActivationStartCaptureActivity;
import com.solvanor.android.ui.activation.AreaNetErrorActivity;
import com.solvanor.android.ui.activation.AreaNetErrorWithDateActivity;
import com.solvanor.android.ui.activation.SocialNetErrorActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.utils.AppManager;
import com.solvanor.android.utils.AuthenticationStatusFactory;
import com.solvanor.android.utils.StatusFactory;
import com.solvanor.android.view.familyPicker.FamilyPicker;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.dialog.DoubleButtonDialog;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;
import com.youzan.sdk.YouzanSDK;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Implements the area-URL callback so that MethodsUtils.getAreadUrl, started in lookSocialInfo,
 * can resume the flow through successGetAreaUrlCall or falseGetAreaUrlCall.
 */
public class AuthenticationStart implements AuthAreaUtils.GetAreaUrlCallBack {

    public static final int FLAG_TURN_TO_PAGE = -2;//从各个页面调取的激活
    public static final int FLAG_TURN_TO_SOCINFO = -3;//从首页社保卡跳转过来的激活

    /**
     * Static, so every instance shares it. lookSocialInfo overwrites it from the IsAdmin_shequ
     * preference on each call, and a true value skips the area-URL step.
     */
    public static boolean isManger = false;//是否为物业
    /**
     * Starts at 0, which matches neither FLAG constant, so doSthByFlagForActiveSuccess and
     * doSthByFlagForActiveFaild do nothing until getActiveState or lookSocialInfo stores -2 or -3
     * here.
     */
    private int stateFlag = 0;//判断那个页面传过来的状态

    private AuthStatusDetatilCallBack authStatusDetatilCallBack;
    private QuiteCallBack quiteCallBack;
    private List<Integer> activeList;
    private Boolean isNeedShowSuccess = false;//是否要展示认证成功的弹框
    private ActiveStateCallBack activeStateCallBack;
    private AuthenStateCallBack authenStateCallBack;
    private HistoryDetail detail;
    private MultiActiveCallBack multiActiveCallBack;
    private Context mContext;
    /**
     * Tag supplied by the caller and used for the log lines of this object and its inner
     * callbacks.
     */
    private String TAG;

    /**
     * The action bar's load view is shared only by the activation-state and authentication-state
     * callbacks; the multi-activation callback is built without a load view.
     */
    public AuthenticationStart(Context context, CustomActionBar customactionbar, String tag, Boolean isNeedShowSuccess) {
        super();
        activeStateCallBack = new ActiveStateCallBack(context, true, true, customactionbar.getLoadView());
        authenStateCallBack = new AuthenStateCallBack(context, true, true, customactionbar.getLoadView());
        multiActiveCallBack = new MultiActiveCallBack(context, true, true);
        this.mContext = context;
        this.TAG = tag;
        this.isNeedShowSuccess = isNeedShowSuccess;
    }

    /**
     * All three callbacks share the load button's load view.
     */
    public AuthenticationStart(Context context, CustomLoadButton customloadbutton, String tag, Boolean isNeedShowSuccess) {
        super();
        activeStateCallBack = new ActiveStateCallBack(context, true, true, customloadbutton.getLoadView());
        authenStateCallBack = new AuthenStateCallBack(context, true, true, customloadbutton.getLoadView());
        multiActiveCallBack = new MultiActiveCallBack(context, true, true, customloadbutton.getLoadView());
        this.mContext = context;
        this.TAG = tag;
        this.isNeedShowSuccess = isNeedShowSuccess;
    }

    /**
     * All three callbacks are built without a load view.
     */
    public AuthenticationStart(Context context, String tag, Boolean isNeedShowSuccess) {
        super();
        activeStateCallBack = new ActiveStateCallBack(context, true, true);
        authenStateCallBack = new AuthenStateCallBack(context, true, true);
        multiActiveCallBack = new MultiActiveCallBack(context, true, true);
        this.mContext = context;
        this.TAG = tag;
        this.isNeedShowSuccess = isNeedShowSuccess;
    }

    /**
     * Colours two ranges of fullString with t_fd7202, and partString1 is read only for its length.
     * The first range runs from index 7 to partString1.length() - 6, the second from
     * partString1.length() + 3 to fullString.length() - 5. For example, with a 40-character
     * fullString and a 20-character partString1, indexes 7 to 14 and 23 to 35 are coloured. No end
     * may fall before its start or past the text, or setSpan throws.
     */
    @SuppressLint("ResourceAsColor")
    public static CharSequence setColor(Context context, String fullString, String partString1,
                                        String partString2) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullString);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.t_fd7202)), 7, // 开始位置
                partString1.length() - 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.t_fd7202)), partString1.length() + 3, // 开始位置
                fullString.length() - 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;

    }

    /**
     * 检查当前社保用户后请求认证状态
     **/
    public void getActiveState(int flag) {
        // Unlike lookSocialInfo, this path skips the area-URL step and the activation-state check
        // and goes straight to the authentication-state request once a user and an area are known.
        stateFlag = flag;
        if (NetUtils.checkNetState(mContext)) {
            new MethodsUtils();
            SocUser socUser = User.getInstance().getCurrentSocUser();
            // Without a current social-security user, or with an empty area id below, every
            // activity except MainActivity is finished and no request is made.
            if (socUser == null) {
                ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getName());
                return;
            }
            String areaId = socUser.getAreaId();
            if (StringUtils.isEmpty(areaId)) {
                ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getName());
                return;
            }
            // The response is handled by authenStateCallBack, which opens either the history page
            // or the capture page.
            getAuthenState();
            LogUtils.e(TAG, "areaId=============" + areaId);

        } else {
            // When offline, only a short toast is shown; getAuthenState, by contrast, opens
            // NetErrorActivity.
            ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.internet_error));
        }
    }

    /**
     * 首页社保卡跳转来的激活
     **/
    public void lookSocialInfo(int flag) {
        // The flag stored here decides what doSthByFlagForActiveSuccess and
        // doSthByFlagForActiveFaild do when activeStateCallBack answers.
        stateFlag = flag;
        if (NetUtils.checkNetState(mContext)) {
            new MethodsUtils();
            User.getInstance().getCurrentSocUser();
            String areaId = User.getInstance().getCurrentSocUser().getAreaId();
            LogUtils.e(TAG, "areaId=============" + areaId);
            // Refreshes the shared static isManger from preferences before it is tested below.
            isManger = PreferencesUtils.getBoolean("sp_user_info", mContext, "IsAdmin_shequ");
            // An empty area id or a manager account skips both the area URL and the
            // finished-activation preference. The activation state is then requested only when a
            // social-security user id exists, and the method returns either way.
            if (StringUtils.isEmpty(areaId) || isManger) {
                if (!StringUtils.isEmpty(User.getInstance().getSocUserIdNotNull())) {//激活
                    HttpRequestUtils.getActiveState(mContext, User.getInstance().getIs_shequAdmin(), activeStateCallBack);
                }
                return;
            }
            // The callback target is this object, so the flow resumes in successGetAreaUrlCall or
            // falseGetAreaUrlCall.
            if (StringUtils.isEmpty(LLWHttpUtils.areaUrlIP)) {//统筹区URL为空时先获取
                MethodsUtils.getAreadUrl(mContext, areaId, this);
            } else {
                // The per-user preference defaults to false, so on this path a user not yet marked
                // finished gets the activation-state request. Once it is true, activation is
                // skipped and the authentication state is requested directly.
                Boolean activityFinished = PreferencesUtils.getActiviteFinished(mContext, User.getInstance().getSocUserIdNotNull(), false);
                if (!activityFinished) {
                    HttpRequestUtils.getActiveState(mContext, User.getInstance().getIs_shequAdmin(), activeStateCallBack);
                } else {
                    getAuthenState();
                }
            }
        } else {
            ToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.internet_error));
        }
    }

    /**
     * 激活成功以后，对不同的页面来源做不同的操作
     **/
    public void doSthByFlagForActiveSuccess() {

        // Only the two FLAG constants are handled; any other stateFlag, including the initial 0,
        // leaves this method without effect.
        switch (stateFlag) {
            case FLAG_TURN_TO_PAGE:
                // The status is read from the Authentication singleton, which
                // ActiveStateCallBack.responseDataMap loads through createInstance.
                String sts = Authentication.getInstance().getUserSts();

                // Status 2: ordinary users go to the identity activation page, while
                // property-manager accounts are activated directly. multiActiveCallBack then
                // requests the authentication state on success.
                if ("2".equals(sts)) {
                    if (!User.getInstance().isAdminSheQu(mContext)) {//不是物业
                        Intent it = null;
                        it = new Intent(mContext, ActivationIdentityActivity.class);
                        mContext.startActivity(it);
                    } else {
                        HttpRequestUtils.activeIdentifyUser(mContext, multiActiveCallBack);
                    }
                } else if ("9".equals(sts)) {
                    Intent it = null;
                    it = new Intent(mContext, ActivationHaveModelActivity.class);
                    mContext.startActivity(it);
                    if (ActivationIdentityActivity.instance != null) {
                        ActivationIdentityActivity.instance.finish();
                    }
                    PreferencesUtils.setActiviteFinished(mContext, User.getInstance().getSocUserIdNotNull(), true);
                } else if ("10".equals(sts)) {
                    PreferencesUtils.setActiviteFinished(mContext, User.getInstance().getSocUserIdNotNull(), true);
                    getAuthenState();
                }
                break;
            case FLAG_TURN_TO_SOCINFO:
                String userSts = Authentication.getInstance().getUserSts();
                // userSts must be a decimal integer string, since Integer.valueOf throws
                // NumberFormatException for null or other text. Statuses in the isShowSocialInfo
                // list open the verify page; all others open the no-record page.
                if (isShowSocialInfo(Integer.valueOf(userSts))) {
                    Intent it = new Intent(mContext, SocialSecurityVerifyActivity.class);
                    mContext.startActivity(it);
                } else {//激活但社保没数据跳转到激活提示页 SocNoRecordActivity
                    Intent it = new Intent(mContext, SocNoRecordActivity.class);
                    mContext.startActivity(it);
                }
                break;
        }
    }

    private void doSthByFlagForActiveFaild(String code) {

        switch (stateFlag) {
            case FLAG_TURN_TO_PAGE:
                // Only code 284 is acted on for page-started flows: the current user's session id
                // is set to an empty string, then the identity activation page opens.
                if ("284".equals(code)) {
                    User.getInstance().getCurrentSocUser().setSessionId("");
                    Intent it = new Intent(mContext, ActivationIdentityActivity.class);
                    mContext.startActivity(it);
                }
                break;
            case FLAG_TURN_TO_SOCINFO:
                //社保
                Log.i(TAG, "激活状态ERROR==>ErrorCode=====>" + code);
                // Only code 114 is acted on for flows started from the social-security card. Other
                // codes get nothing beyond the default handling already run in
                // ActiveStateCallBack.responseFalse.
                if ("114".equals(code)) {
                    Intent it = new Intent(mContext, SocNoRecordActivity.class);
                    mContext.startActivity(it);
                }
                break;
        }
    }

    /**
     * 判断用户是否显示社保数据
     */
    private boolean isShowSocialInfo(int userSts) {
        // A plain membership test that returns true only when userSts equals one of these eleven
        // values, so adding a status means enlarging the array. For example, 22 returns true and 2
        // returns false.
        int[] state = new int[11];
        state[0] = 10;
        state[1] = 9;
        state[2] = 0;
        state[3] = 22;
        state[4] = 23;
        state[5] = 41;
        state[6] = 13;
        state[7] = 14;
        state[8] = 1;
        state[9] = 24;
        state[10] = 25;

        for (int index = 0; index < state.length; index++) {
            if (userSts == state[index]) {
                return true;
            }
        }

        return false;
    }

    /**
     * 请求认证状态
     */
    public void getAuthenState() {
        if (NetUtils.checkNetState(mContext)) {
            // The area id is read again from the current user and an empty string is sent as the
            // third argument; the result goes to authenStateCallBack.
            HttpRequestUtils.getAuthenticationState(mContext, User.getInstance().getCurrentSocUser().getAreaId(), "", authenStateCallBack);
        } else {
            // When offline, NetErrorActivity opens instead of a toast.
            Intent it = new Intent();
            it.setClass(mContext, NetErrorActivity.class);
            mContext.startActivity(it);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void showRemindDialkog(String name) {

        // The user name is inserted into not_use_activate_desc. desc1 shows this text at size 8 in
        // black, and desc2 shows a fixed string at size 6 with a margin of 20.
        String desc_prefix = String.format(mContext.getResources().getString(R.string.not_use_activate_desc), name);
        CustomAlertDialog alertDialog = new CustomAlertDialog(mContext, null);
        // 设置可以通过返回键取消
        alertDialog.setCancelable(true);
        // 设置在窗体以外点击可以取消
        alertDialog.setCanceledOnTouchOutside(true);
        // 设置描述内容
        alertDialog.setDescText(desc_prefix, alertDialog.desc1);
        alertDialog.setDescText(R.string.not_use_activate_desc2, alertDialog.desc2);
        // 设置描述字体大小
        alertDialog.setDescTextSize(8, alertDialog.desc1);
        alertDialog.setDescTextSize(6, alertDialog.desc2);
        alertDialog.setDescTextColor(Color.BLACK, alertDialog.desc1);
        alertDialog.setDescTextMargin(20, alertDialog.desc2);
        // 设置按钮文字
        alertDialog.setBtnText(R.string.not_use_activate_btn);
        alertDialog.show();
    }

    /**
     * 选择本人与户主关系
     */
    private void showFamilyChoosePicker() {

        // The cast requires mContext to be an Activity and throws ClassCastException otherwise.
        FamilyPicker familyPicker = new FamilyPicker((Activity) mContext);
        familyPicker.setCallBack(new FamilyPicker.FamilyPickerCallBack() {
            @Override
            public void onSelect(String relation) {
                LogUtils.e(TAG, "--------家庭关系选择：---------" + relation);
                // The chosen relation is sent to the server. Only success is logged here; failures
                // go to DefaultRequestCallBack's own handling.
                HttpRequestUtils.userUserSsiRelation(mContext, relation, new DefaultRequestCallBack(mContext) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        LogUtils.e(AuthenticationStart.this.TAG, "--------修改家庭关系成功---------");

                    }
                });
            }

            @Override
            public void onCancel() {
                LogUtils.e(TAG, "--------放弃家庭关系选择：---------");

                // Cancelling still sends a relation, the fixed value 其他, so a request is made
                // however the picker closes.
                HttpRequestUtils.userUserSsiRelation(mContext, "其他", new DefaultRequestCallBack(mContext) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        LogUtils.e(AuthenticationStart.this.TAG, "--------修改家庭关系成功---------");
                    }
                });
            }
        });

        familyPicker.show();
    }

    /**
     * 根据认证状态跳转到相应认证页面
     */
    private void doSthByFlagForAuthenSuccess(Context context) {
        // AuthenticationStatusFactory builds the next screen's Intent from context. A null Intent
        // means no navigation, but the Authentication data is saved to preferences in both cases.
        StatusFactory factory = new AuthenticationStatusFactory();
        Intent intent = factory.creator(context);
        if (intent != null) {
            // context must be an Activity, both for the cast and for overridePendingTransition
            // with the window_in and window_out animations.
            Activity act = (Activity) context;
            context.startActivity(intent);
            act.overridePendingTransition(com.quararex.health.R.anim.window_in,
                    com.quararex.health.R.anim.window_out);
            // Only these two pages are finished behind the new screen; any other caller stays on
            // the back stack.
            if (act instanceof AuthenChoosePersonActivity
                    || act instanceof ActivationIdentityActivity) {
                act.finish();
            }
        }
        //数据本地化
        Authentication.getInstance().saveInfo2Sp(context);
    }

    public void doSthByFlagForAuthenFailed(String code) {

        // With no current social-security user the name stays empty, so the title is formatted
        // with an empty string.
        SocUser socUser = User.getInstance().getCurrentSocUser();
        String name = "";
        if (socUser != null) {
            name = socUser.getUserName();
        }
        WhyDialog why_dialog = new WhyDialog(mContext);
        // The title takes the name through String.format; text2 is coloured #4e95c2 and made
        // visible.
        why_dialog.tv_title.setText(String.format(mContext.getResources().getString(R.string.error_282_title), name));
        why_dialog.tv_text1.setText(R.string.error_282_text1);
        why_dialog.tv_text2.setText(R.string.error_282_text2);
        why_dialog.tv_text2.setTextColor(Color.parseColor("#4e95c2"));
        why_dialog.tv_text2.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出认证成功，是否要进行人证比对
     */

    private void showSuccessFulDialog() {
        // Uses the layout that has a close icon. Each of the three controls dismisses the dialog
        // and records its own certification event.
        final DoubleButtonDialog dialog = new DoubleButtonDialog(mContext);
        dialog.setLayout(R.layout.double_button_dialog_with_close);
        String text = mContext.getResources().getString(com.quararex.tools.R.string.auth_sccucess_text);
        String text1 = mContext.getResources().getString(com.quararex.tools.R.string.auth_sccucess_text1);
        String text12 = mContext.getResources().getString(com.quararex.tools.R.string.auth_sccucess_text12);

        String button_left = mContext.getResources().getString(com.quararex.tools.R.string.auth_sccucess_dialog_button_left);

        SocUser socUser = User.getInstance().getCurrentSocUser();
        // An empty user name gets plain text formatted with an empty name. Otherwise the three
        // strings are formatted with the name, and setColor colours two ranges whose bounds come
        // from the lengths of text_ and text1_.
        if (StringUtils.isEmpty(socUser.getUserName())) {

            dialog.setText(String.format(text, ""));

        } else {

            String text_ = String.format(text, socUser.getUserName());
            String text1_ = String.format(text1,socUser.getUserName());
            String text12_=String.format(text12,socUser.getUserName());
            dialog.setText(setColor(mContext, text_, text1_, text12_));
        }
        // On both branches the left button label is formatted with the user name.
        dialog.setButtonLeft(String.format(button_left, socUser.getUserName()));
        // Closing only dismisses the dialog and records an event; no request is made.
        ImageView iv_close = (ImageView) dialog.findViewById(com.quararex.health.R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AllMethods.stcsEvents(mContext, "sucessDiolog_close", "certification", User.getInstance().getSocUserIdNotNull());
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Confirming dismisses the dialog, starts authentication through AuthFuctionUtils
                // with false, then records the event.
                AuthFuctionUtils authUtils = new AuthFuctionUtils(mContext);
                authUtils.requestAuthentication(false);
                AllMethods.stcsEvents(mContext, "sucessDiolog_auth", "certification", User.getInstance().getSocUserIdNotNull());
            }
        });

        dialog.setCacelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The cancel button logs the user out through exit(), which also finishes the
                // activities, and then records the event.
                exit();
                AllMethods.stcsEvents(mContext, "sucessDiolog_regist", "certification", User.getInstance().getSocUserIdNotNull());
            }
        });
        dialog.show();
    }

    //退出当前账户
    private void exit() {

        // The server logout is sent only when online; the local sign-out below runs either way.
        if (NetUtils.checkNetState(mContext)) {
            quiteCallBack = new QuiteCallBack(mContext, true, true);
            HttpRequestUtils.quit(mContext, quiteCallBack);
        }
        // The saved-password key includes the account, so it is cleared while User still holds the
        // account, before clear() and signOff() run.
        PreferencesUtils.putString("sp_user_info", mContext, "password" + User.getInstance().getAccount(), "");
        PreferencesUtils.setOpenIdThirdPart(mContext, null);
        CipherUtils.resetKeyString();
        User.getInstance().clear();
        User.getInstance().signOff();

        // 跳转到登陆页
        Intent it = new Intent();
        it.setClass(mContext, LoginActivity.class);
        mContext.startActivity(it);
        // mContext must be an Activity. It is finished here, and then every activity tracked by
        // ActivityUtils is finished.
        Activity act = (Activity) mContext;
        act.finish();
        // 移除所有activity
        ActivityUtils.getInstance().finishAllActivity();

        // 清理数据
        AppManager.getAppManager().clearCommInfo(mContext);
        YouzanSDK.userLogout(mContext);

        // 登出有赞商城
        User.getInstance().setSuccessLoginYz(false);
    }

    /**
     * Called after the area URL is fetched. The next step depends on the per-user
     * finished-activation preference, and nothing happens without a social-security user id.
     */
    @Override
    public void successGetAreaUrlCall() {
        LogUtils.e(TAG, "获取统筹区的URL回调成功！");
        //埋点
        AllMethods.stcsEvents(mContext, "auth_040", "certification", User.getInstance().getSocUserIdNotNull());
        if (!StringUtils.isEmpty(User.getInstance().getSocUserIdNotNull())) {
            Boolean activityFinished = PreferencesUtils.getActiviteFinished(mContext, User.getInstance().getSocUserIdNotNull(), false);
            if (!activityFinished) {
                HttpRequestUtils.getActiveState(mContext, User.getInstance().getIs_shequAdmin(), activeStateCallBack);
            } else {
                getAuthenState();
            }
        }
    }

    /**
     * Failure takes the same path as success, differing only in the event id, so a missing area
     * URL does not stop the activation or authentication request.
     */
    @Override
    public void falseGetAreaUrlCall() {
        LogUtils.e(TAG, "获取统筹区的URL回调失败！");
        //埋点
        AllMethods.stcsEvents(mContext, "auth_041", "certification", User.getInstance().getSocUserIdNotNull());
        if (!StringUtils.isEmpty(User.getInstance().getSocUserIdNotNull())) {
            Boolean activityFinished = PreferencesUtils.getActiviteFinished(mContext, User.getInstance().getSocUserIdNotNull(), false);
            if (!activityFinished) {
                HttpRequestUtils.getActiveState(mContext, User.getInstance().getIs_shequAdmin(), activeStateCallBack);
            } else {
                getAuthenState();
            }
        }
    }

    /**
     * Handles the logout request sent by exit(). Failures are only logged, and responseError is
     * left empty, so neither runs the default handling.
     */
    private class QuiteCallBack extends com.solvanor.android.https.DefaultRequestCallBack {

        public QuiteCallBack(Context context, boolean isShowDialog,
                             boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseFalse(String failResultCode) {
            LogUtils.e(AuthenticationStart.this.TAG, "退出当前账户出错！");
        }

        @Override
        protected void responseError() {

        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            LogUtils.e(AuthenticationStart.this.TAG, "退出当前账户成功！");
        }

    }

    /**
     * On a failed response it still runs doSthByFlagForAuthenSuccess; data and errors use the
     * default handling.
     */
    private class AuthStatusDetatilCallBack extends com.solvanor.android.https.DefaultRequestCallBack {

        public AuthStatusDetatilCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseDataMap(Map<String, Object> responseDataMap) {
            super.responseDataMap(responseDataMap);
        }

        @Override
        protected void responseFalse(String failResultCode) {
            doSthByFlagForAuthenSuccess(AuthenticationStart.this.mContext);
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

    }

    /**
     * Handles the direct activation of property-manager accounts requested in
     * doSthByFlagForActiveSuccess. Success shows a toast and requests the authentication state.
     */
    private class MultiActiveCallBack extends com.solvanor.android.https.DefaultRequestCallBack {
        public MultiActiveCallBack(Context context, boolean isShowDialog,
                                   boolean isShowToast, CustomLoadView customLoadView) {
            super(context, isShowDialog, isShowToast, customLoadView);
        }

        public MultiActiveCallBack(Context context, boolean isShowDialog,
                                   boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        public MultiActiveCallBack(Context context) {
            super(context);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            ToastUtil.showShortToast(mContext, "激活成功");
            getAuthenState();
        }

        @Override
        protected void responseFalse(String failResultCode) {
            // Codes 272, 279, 285 and 289 open ActivationNoModelActivity with userCurrentUser set
            // to false and the current user's name. 283, 222 and 273 only show toasts, and any
            // other non-empty code gets the default handling. An empty code produces nothing here.
            if (!StringUtils
                    .isEmpty(failResultCode)) {
                if (!StringUtils
                        .isEmpty(failResultCode)) {
                    if ("272".equals(failResultCode) ||
                            "279".equals(failResultCode) ||
                            "285".equals(failResultCode) ||
                            "289".equals(failResultCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("userCurrentUser", false);
                        bundle.putString("userName", User.getInstance().getCurrentSocUser().getUserName());
                        Intent intent = new Intent(mContext, ActivationNoModelActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if ("283".equals(failResultCode)) {
                        ToastUtil.showShortToast(mContext, R.string.add_repeat);
                    } else if ("222".equals(failResultCode)) {
                        ToastUtil.showShortToast(mContext, "社保连接失败,请联系客服解决");
                    } else if ("273".equals(failResultCode)) {
                        ToastUtil.showShortToast(mContext, com.quararex.health.R.string.t_error_273);
                    } else {
                        super.responseFalse(failResultCode);
                    }
                } else {
                    ToastUtil.showShortToast(mContext, R.string.relation_failed);
                }
            }
        }

        @Override
        protected void responseError() {
            super.responseError();
        }
    }

    /**
     * Receives the authentication-state response requested by getAuthenState and chooses between
     * the history page and the capture page.
     */
    private class AuthenStateCallBack extends com.solvanor.android.https.DefaultRequestCallBack {
        public AuthenStateCallBack(Context context, boolean isShowDialog,
                                   boolean isShowToast, CustomLoadView customLoadView) {
            super(context, isShowDialog, isShowToast, customLoadView);
        }

        public AuthenStateCallBack(Context context, boolean isShowDialog,
                                   boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseDataMap(Map<String, Object> responseDataMap) {
            super.responseDataMap(responseDataMap);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // Expects the result to hold a data map that contains respData.
            Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
            Map<String, String> respData = (Map<String, String>) data.get("respData");
            String idf_id = respData.get("idf_id");
            String idf_status = String.valueOf(respData.get("idf_status"));
            String idf_detail_id = respData.get("idf_detail_id");

            String policyTime = String.valueOf(respData.get("policyTime"));
            String policySwitch = String.valueOf(respData.get("policySwitch"));
            String policy = respData.get("policy");
            String policyTitle = respData.get("policyTitle");
            String action = respData.get("action");
            // The whole respData is loaded into the Authentication singleton and idf_id is set on
            // it before any navigation.
            Authentication.getInstance().createInstance(respData);
            Authentication.getInstance().setIdf_id(idf_id);


            // idf_status must be an integer string. A value above 2 opens the history detail page
            // with idf_detail_id; 2 or less opens the capture page with type 1 and the action and
            // policy extras. For example, 3 goes to history and 0 goes to capture. Both branches
            // finish the current Activity.
            if (Integer.parseInt(idf_status) > 2) {
                Intent intent = new Intent(mContext, AuthenticationHistoryDesActivity.class);
                intent.putExtra("idfId", idf_detail_id);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            } else {// 采集信息
                Intent intent = new Intent(mContext, ActivationStartCaptureActivity.class);
                intent.putExtra("action", action);
                intent.putExtra("type", 1);
                intent.putExtra("policyTime", policyTime);
                intent.putExtra("policySwitch", policySwitch);
                intent.putExtra("policy", policy);
                intent.putExtra("policyTitle", policyTitle);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        }

        /**
         * Left empty, so a failed authentication-state response shows nothing and skips the base
         * handling.
         */
        @Override
        protected void responseFalse(String failResultCode) {

        }

        /**
         * Errors open NetErrorActivity instead of using the default handling.
         */
        @Override
        protected void responseError() {
            Intent it = new Intent();
            it.setClass(mContext, NetErrorActivity.class);
            mContext.startActivity(it);
        }

        @Override
        protected void responseCode(int code, String json) {
            super.responseCode(code, json);
            // The JSON body is parsed with Gson only to read respMsg. Code 0 does nothing, 1003
            // opens the maintenance page with respMsg as DESC and finishes the current Activity,
            // 1102 shows respMsg in a PromptDialog, and any other code toasts respMsg.
            Gson gson = new Gson();
            Map<String, Object> map;
            String respMsg = "";
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            map = gson.fromJson(json, type);
            respMsg = (String) map.get("respMsg");

            switch (code) {
                case 0:

                    break;
                case 1003:
                    Intent intent = new Intent(mContext, SocialSecurityMaintainActivity.class);
                    intent.putExtra("DESC", respMsg);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                    break;
                case 1102:
                    final PromptDialog promptDialog = new PromptDialog((Activity)
                            mContext, "", respMsg, true, false);
                    promptDialog.popSelectDialog();
                    break;
                default:
                    ToastUtil.showShortToast(mContext, respMsg);
            }

        }
    }

    /**
     * Receives the activation-state responses requested from lookSocialInfo and from both area-URL
     * callbacks.
     */
    private class ActiveStateCallBack extends com.solvanor.android.https.DefaultRequestCallBack {

        public ActiveStateCallBack(Context context, boolean isShowDialog,
                                   boolean isShowToast, CustomLoadView customLoadView) {
            super(context, isShowDialog, isShowToast, customLoadView);
        }

        public ActiveStateCallBack(Context context, boolean isShowDialog,
                                   boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseDataMap(Map<String, Object> responseDataMap) {
            super.responseDataMap(responseDataMap);
            // errorCode 701 opens the social network error page. 705 opens the dated area error
            // page when recovery_time is non-empty, passing it in the bundle, or the plain area
            // error page when it is empty. Both return before the Authentication singleton is
            // filled.
            String errorCode = StringUtils.obj2Str(responseDataMap).get("errorCode");
            String recovery_time = StringUtils.obj2Str(responseDataMap).get("recovery_time");
            if (!StringUtils.isEmpty(errorCode)) {
                if ("701".equalsIgnoreCase(errorCode)) {
                    ActivityUtils.switchActivity(mContext, SocialNetErrorActivity.class);
                    return;
                } else if ("705".equalsIgnoreCase(errorCode)) {
                    Bundle b = new Bundle();
                    b.putString("recovery_time", recovery_time);
                    if (!StringUtils.isEmpty(recovery_time)) {
                        ActivityUtils.switchActivity(mContext, AreaNetErrorWithDateActivity.class, b);
                        return;
                    } else {
                        ActivityUtils.switchActivity(mContext, AreaNetErrorActivity.class);
                        return;
                    }
                }
            }
            // Any other response, including one without errorCode, is loaded into the
            // Authentication singleton, which doSthByFlagForActiveSuccess reads the user status
            // from.
            Authentication instance = Authentication.getInstance();
            instance.createInstance(StringUtils.obj2Str(responseDataMap));
        }

        @Override
        protected void responseTrue() {
            // Success goes on by the page the check came from (doSthByFlagForActiveSuccess).
            super.responseTrue();
            doSthByFlagForActiveSuccess();

        }

        @Override
        protected void responseFalse(String failResultCode) {
            // The default failure handling runs first. Code 298 also opens the family-relation
            // picker, and every code then goes through doSthByFlagForActiveFaild, which acts only
            // on 284 or 114.
            super.responseFalse(failResultCode);
            if ("298".equals(failResultCode)) {//选择家庭关系
                showFamilyChoosePicker();
            }
            doSthByFlagForActiveFaild(failResultCode);
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

    }

}
