/*
 * Drives account exit and the face-recognition authentication flow for the current user.
 * requestAuthentication asks the server for the authentication state; MyAuthenticationCallBack
 * stores the returned liveness action and idf_id in the Authentication singleton, starts
 * AEFacePack recognition through startRecog, and finishes the hosting screen, after which onFinish
 * routes the result onward. The area-URL callbacks reissue the same state request with
 * authenticationCallBack, so requestAuthentication must have run first to create it. Several paths
 * cast context to Activity, so the context must be an Activity there. exit clears stored
 * credentials and session state and returns to the login screen, and quickAuthentication branches
 * on account type, payment status and how many users are bound.
 */
package com.solvanor.android.publicMethods;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.google.gson.Gson;
import com.drarazo.R;
import com.solvanor.android.dialog.MultiCheckDialog;
import com.solvanor.android.dialog.WhyDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.activation.ActivationIdentityActivity;
import com.solvanor.android.ui.activation.ActivationLoadingActivity;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.solvanor.android.ui.authentication.specialarea.AuthenChoosePersonActivity;
import com.solvanor.android.utils.AppManager;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.FeeSettings;
import com.quararex.tools.entity.SpecialAreaOnlyOne;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomUploadView;
import com.youzan.sdk.YouzanSDK;

import java.util.Date;
import java.util.Map;

/**
 * 获取认证状态是否可以认证
 */
public class AuthFuctionUtils implements MultiCheckDialog.CheckUserCallBack, AuthAreaUtils.GetAreaUrlCallBack, AEFaceInterface {
    private Dialog successFulDialog = null;

    private Context context;
    private MyAuthenticationCallBack authenticationCallBack;

    private QuiteCallBack quiteCallBack;
    private static final String TAG = AuthFuctionUtils.class.getSimpleName();
    private Boolean closeActivity = true;
    /**
     * Set by the success handler and read again by the code-1003 handler, so a retry reuses the
     * last action the server returned.
     */
    private String action;
    private CustomUploadView waitDialog;

    public AuthFuctionUtils(Context context){
        this.context = context;
    }

    public void requestAuthentication(Boolean close) {

        closeActivity = close;

        // Created here and reused by successGetAreaUrlCall and falseGetAreaUrlCall; before this
        // method runs the field is null.
        authenticationCallBack = new MyAuthenticationCallBack(context, true, true);

        MethodsUtils methodsUtils = new MethodsUtils();


        // getCurrentSocUser must return a user here, since getAreaId is called on it directly.
        String areaId = User.getInstance().getCurrentSocUser().getAreaId();

        // With an empty area id no request is sent and no callback ever fires, so the call
        // silently does nothing.
        if (!StringUtils.isEmpty(areaId)){
            HttpRequestUtils.getAuthenticationState(context, User.getInstance().getCurrentSocUser().getAreaId(), "1", authenticationCallBack);
        }
    }

    private Gson gson;
    /** 跳转到认证页面结束 */
    private final static int FLAG_TURN_TO_PAGE = -2;
    /** 用户上次认证间隔时间 */
    private static final int check_time = 30;



    /**
     * Builds a WhyDialog whose title is formatted with the current user name, or with an empty
     * name when there is no current user.
     */
    public void doSthByFlagForAuthenFailed(String code) {
        String name = "";
        SocUser socUser = User.getInstance().getCurrentSocUser();
        if (socUser!=null) {
            name = socUser.getUserName();
        }

        WhyDialog why_dialog = new WhyDialog(context);
        why_dialog.tv_title.setText(String.format(context.getResources().getString(R.string.error_282_title), name));
        why_dialog.tv_text1.setText(R.string.error_282_text1);
        why_dialog.tv_text2.setText(R.string.error_282_text2);
        why_dialog.tv_text2.setTextColor(Color.parseColor("#4e95c2"));
        why_dialog.tv_text2.setVisibility(View.VISIBLE);
    }

    public void exit() {
        // The quit request is sent only when the network is up, but the local sign-out below runs
        // either way and does not wait for the server reply, so exit always logs out locally, even
        // offline.
        if (NetUtils.checkNetState(context)) {

            quiteCallBack = new QuiteCallBack(context, true, true);
            HttpRequestUtils.quit(context, quiteCallBack);
        }

        // Blanks the saved password stored under "password" plus the account; this must run before
        // User.clear, since the account name is read from User.
        PreferencesUtils.putString("sp_user_info", context, "password" + User.getInstance().getAccount(), "");
        PreferencesUtils.setOpenIdThirdPart(context, null);
        CipherUtils.resetKeyString();
        User.getInstance().clear();
        User.getInstance().signOff();
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // LoginActivity is started before finishAllActivity runs, so the app is not left with no
        // screen while the existing activities are finished.
        context.startActivity(intent);
        ActivityUtils.getInstance().finishAllActivity();
        AppManager.getAppManager().clearCommInfo(context);

        // 在用户退出登录的时候,退出有赞登录
        YouzanSDK.userLogout(context) ;

        User.getInstance().setSuccessLoginYz(false) ;
    }

    /**
     * 快速认证
     */
    public void quickAuthentication() {
        // gson and startAuthentication are created on each call because the anonymous reply
        // handler below reads both fields.
        gson =  new Gson();
        startAuthentication = new AuthenticationStart(context,TAG,true);

        // A false result from isAdminSheQu means a personal account; the else branch handles the
        // admin case.
        if (!User.getInstance().isAdminSheQu(context)) { // false为个人账户
            SocUser socUser = User.getInstance().getCurrentSocUser();
            // Offline, the user only gets a toast and nothing else happens.
            if (!NetUtils.checkNetState(context)) {
                ToastUtil.showShortToast(context, context.getResources().getString(R.string.internet_error));
            }else if (User.getInstance().isPay()){ // 已经包年
                HttpRequestUtils.getIsSpecialArea(context, new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        Object data = getResultByKey("isPay");
                        // isPay comes back as a string; only the value 1 refreshes fee settings,
                        // pay state and, when present, the current user from the data entity.
                        if (!StringUtils.isEmpty((String)data)) {
                            if (Integer.valueOf((String)data) == 1) {
                                SpecialAreaOnlyOne entity =  gson.fromJson(gson.toJson(getResultByKey("data")), SpecialAreaOnlyOne.class);
                                FeeSettings feeSettings = entity.getFeeSettings();
                                SocUser socuser = entity.getUserSsi();
                                User.getInstance().setSpecialAreas(feeSettings);
                                User.getInstance().setPay(Integer.valueOf((String)data) == 1);
                                if (socuser!=null) {
                                    User.getInstance().setCurrentSocUser(socuser);
                                }
                            }
                        }
                        // This runs whether or not isPay was 1, so getSpecialAreas must already be
                        // set; more than one binding opens the person chooser, otherwise
                        // activation starts directly.
                        if (User.getInstance().getSpecialAreas().getBindingCount() > 1) {
                            ActivityUtils.switchActivity(AuthFuctionUtils.this.context, AuthenChoosePersonActivity.class);
                        } else {
                            startAuthentication.getActiveState(FLAG_TURN_TO_PAGE);
                        }

                    }

                });
            }else{ // 未包年
                // An unpaid account with several social users goes to the chooser with
                // getNewSocUsers set, and the chooser is then expected to refresh that list.
                if (User.getInstance().getSocUsers()!=null&&User.getInstance().getSocUsers().size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("getNewSocUsers", true);
                    ActivityUtils.switchActivity(context, AuthenChoosePersonActivity.class,bundle);
                } else {
                    // The intention is recorded with flag "0" before branching; a user with an SSI
                    // id goes straight to activation, and any other user goes to identity
                    // activation.
                    com.quararex.tools.http.HttpRequestUtils.stcs_idf_intention(context, User.getInstance().getSocUserIdNotNull(), "0", new DefaultRequestCallBack(context));
                    if (socUser!=null&&socUser.getUserSsiId()!=null) {
                        startAuthentication.getActiveState(FLAG_TURN_TO_PAGE);
                    } else {

                        ActivityUtils.switchActivity(context, ActivationIdentityActivity.class);
                    }
                }
            }
        }else {
            // An admin inside the check_time window only has the current time saved as epoch
            // milliseconds in string form; otherwise MultiCheckDialog is shown, and its switchCall
            // and desCall handlers below are empty.
            if (!DateUtils.isDisplayCheckView(context,check_time,PreferencesUtils.getAdminTime(context, ""))) { // 不显示认证选择界面时记录当前时间
                Date curDate = new Date(System.currentTimeMillis());

                Long curTime = curDate.getTime();
                //记录该时间
                PreferencesUtils.setAdminTime(context, curTime + "");
            } else {
                MultiCheckDialog dialog = new MultiCheckDialog(context, 1);
                dialog.setListener(this);
            }
        }
    }
    /** 开始认证操作类 */
    private AuthenticationStart startAuthentication;
    /**
     * Dialog and face-engine progress callbacks other than onFinish are empty, so those events are
     * ignored here.
     */
    @Override
    public void switchCall() {

    }

    @Override
    public void desCall() {

    }

    @Override
    public void onStart(int value, String desc) {

    }

    @Override
    public void onPrompt(int value, String desc) {

    }

    @Override
    public void onProcess(int value, String desc) {

    }

    @Override
    public void onFinish(int value, String desc) {
        Intent intent = new Intent(context, ActivationLoadingActivity.class);
        intent.putExtra("value", value);

        // Only values 0 and -4 open ActivationLoadingActivity with value attached; for example, 0
        // opens the loading screen while 1 just finishes the current screen.
        if (value != 0 && value != -4) {
            ((Activity) context).finish();
        } else {
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    private void startRecog(String action) {
        // Recognition needs 200 * 1024 * 1024 = 209,715,200 bytes of memory; with less, a toast is
        // shown and nothing starts.
        boolean ifMemEnough = AEFacePack.getInstance().AEYE_EnvCheck(context, 200 * 1024 * 1024);
        if (!ifMemEnough) {
            Toast.makeText(context, "运存不够，请清理下手机内存再运行", Toast.LENGTH_LONG).show();
            return;
        }

        // The configured count is halved by integer division, e.g. "7" gives 3; a value that does
        // not parse falls back to 0.
        String countstr = ConfigEntity.getInstance().getParamValue("mob.identify.pic.caiji.count");
        int motionPicNum = 0;
        if (!TextUtils.isEmpty(countstr)) {
            try {
                motionPicNum = Integer.parseInt(countstr);
                motionPicNum = motionPicNum / 2;
            } catch (Exception e) {
                motionPicNum = 0;
            }
        }

        Bundle paras = new Bundle();
        // 单个动作配置参数，  1:点头    2:摇头
        if  (action.contains(",")) {
            paras.putInt("AliveMotionNum", 2);
            paras.putInt("AliveFixMotionSwitch", 1);
        } else {
            paras.putInt("AliveMotionPicNum", 2);
            paras.putInt("AliveMotionNum", 1);
            int num = StringUtils.isEmpty(action) ? 0 : Integer.parseInt(action);
            // action "1" selects first motion 5. Any other single value, or an empty one, selects 6.
            if (num == 1) {
                // 定义首次采集动作
                paras.putInt("AliveFirstMotion", 5);
            } else {
                paras.putInt("AliveFirstMotion", 6);
            }
        }
        // Timeout, detection thresholds and per-motion time are fixed here, while the camera comes
        // from preferences with 0 as the default.
        paras.putInt("ModelOverTime", 30);


        paras.putInt("AliveSwitch", 1);
        paras.putInt("VoiceSwitch", 1);
        paras.putInt("ContinueSuccessDetectNum", 5);
        paras.putInt("QualitySwitch", 1);
        paras.putInt("SingleAliveMotionTime", 10);
        paras.putInt("ContinueFailDetectNum", 2);
        // 设置前后摄像头
        paras.putInt("CameraId", PreferencesUtils.getCameraDirection(context, 0));
        paras.putInt("ShowBackButton",1);
        // toptitle 为顶部标题
        paras.putString("toptitle", User.getInstance().getCurrentSocUser().getUserName());

        // The listener is registered before the parameters are set and recognition begins, so
        // every event from this run reaches this object's callbacks.
        AEFacePack.getInstance().AEYE_SetListener(this);           // 注册事件监听
        AEFacePack.getInstance().AEYE_SetParameter(paras);  // 设置参数
        AEFacePack.getInstance().AEYE_BeginRecog(context);  // 开始采集识别
    }

    @Override
    public void successGetAreaUrlCall() {
        LogUtils.e(TAG, "获取统筹区的URL回调成功！");

        // Success and failure both reissue the state request with the stored idf id, so a failed
        // URL fetch only skips updating the area URL.
        HttpRequestUtils.getAuthenticationState(context, Authentication.getInstance().getIdfId(context), "", authenticationCallBack);
    }

    @Override
    public void falseGetAreaUrlCall() {
        LogUtils.e(TAG, "获取统筹区的URL回调失败！");
        HttpRequestUtils.getAuthenticationState(context, Authentication.getInstance().getIdfId(context), "", authenticationCallBack);

    }

    /**
     * 校验当前用户认证回调处理
     *
     */
    private class MyAuthenticationCallBack extends DefaultRequestCallBack {
        public MyAuthenticationCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseDataMap(Map<String, Object> data) {
            super.responseDataMap(data);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The reply must hold a data map containing a respData map of strings; the cast relies
            // on that shape.
            Map<String, String> data = (Map<String, String>) ((Map)getResultByKey("data")).get("respData");

            action = data.get("action");

            if (!StringUtils.isEmpty(action)){
                // 将活体检测的动作存入。
                Authentication.getInstance().setActiveList(StringUtils.getListFromString(action));
            }
            // 将idf传进去
            String idf_id = data.get("idf_id");
            Authentication.getInstance().createInstance(data);

            // setIdf_id runs after createInstance, so the idf_id from this reply is the value left
            // in place.
            Authentication.getInstance().setIdf_id(idf_id);

            // The hosting activity is finished right after startRecog, even when startRecog
            // returns early because memory is too low.
            startRecog(action);
            ((Activity) AuthFuctionUtils.this.context).finish();
        }


        @Override
        protected void responseCode(int code, String msgStr) {
            super.responseCode(code, msgStr);
            // Only code 1003 gets extra handling; every other code is left to the base class.
            switch (code) {
                case 1003: {
                    // action is null unless an earlier success set it, and startRecog needs it to
                    // be non-null, so recognition only starts again once an action is known.
                    if (action != null) {
                        startRecog(action);
                    }
                    break;
                }
            }

        }
    }


    /**
     * 用户退出请求回调
     */
    private class QuiteCallBack extends DefaultRequestCallBack {

        public QuiteCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        /**
         * Overridden without calling super, so the base class's error handling does not run for
         * the quit request.
         */
        @Override
        protected void responseError() {
        }

        @Override
        protected void responseFalse(String code) {
            // Failure is only logged; exit has already cleared the local session regardless.
            LogUtils.e(TAG, "退出当前账户出错！");
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            LogUtils.e(TAG, "退出当前账户成功！");
        }
    }

}
