/*
 * Shows the details of one identity-authentication record fetched from the server and lets the
 * user act on it. onCreate reads a record id, a user id and a format flag from the launching
 * intent and requests the record. RecogDetailCallBack turns the response into an IdentityResult
 * held in detail, and showSucess fills the views from it. Click handlers then read detail and
 * identifyResult, so they have little effect until that first response arrives. Submitting an
 * appeal goes through CheckingCallBack, which on success requests the record again with the same
 * detail callback so the page redraws in its new state.
 */
package com.solvanor.android.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirex.face.AEFacePack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.AuthSucessDialog;
import com.solvanor.android.dialog.PromptDialog;
import com.solvanor.android.entity.IdentityResult;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.publicMethods.AuthFuctionUtils;
import com.solvanor.android.ui.ConstantImActivity;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.SocialSecurityMaintainActivity;
import com.solvanor.android.ui.authentication.specialarea.AuthenSpecialAreaMainActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.utils.StyleUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;
import java.util.Map;

/**
 * 认证历史记录详情页
 */
public class AuthenticationHistoryDesActivity extends BaseActivity {
    private final static String TAG = AuthenticationHistoryDesActivity.class.getSimpleName();
    @ViewInject(R.id.btn_reauthen)
    private CustomLoadButton btnReAuthen;
    @ViewInject(R.id.btn_check)
    private CustomLoadButton btn_check;
    @ViewInject(R.id.linn)
    private LinearLayout linn;
    @ViewInject(R.id.tv_type)
    private TextView tv_mbrSysType;
    /**
     * Record id from the intent; with no id, onCreate sends no request and detail stays null.
     */
    private String idfId;
    private String userSssId;
    /**
     * Format extra; the value "history" hides the bottom buttons, queries with userSssId, and
     * suppresses both the appeal prompt and the info-completion dialog.
     */
    private String format;
    /**
     * Parsed server record, set only in RecogDetailCallBack.responseTrue; null until then.
     */
    private IdentityResult detail;
    /**
     * Copied from detail in showSucess so that checkDemoVideo can tell the appeal-review state (3)
     * from the others.
     */
    private int identifyResult;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    // 审核状态
    @ViewInject(R.id.tv_state_desc)
    private TextView statusDesc;
    @ViewInject(R.id.tv_location)
    private TextView tv_area;
    @ViewInject(R.id.tv_idno)
    private TextView tv_idNo;
    /**
     * serializeNulls keeps null fields in the logged JSON and in the map-to-object round trip done
     * in RecogDetailCallBack.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();
    @ViewInject(R.id.result_img2)
    private ImageView iv_modelphoto;
    @ViewInject(R.id.result_detail)
    private TextView result_detail;
    @ViewInject(R.id.tv_time)
    private TextView tv_identifyTime;
    @ViewInject(R.id.result_detail_time)
    private TextView result_detail_time;
    @ViewInject(R.id.tv_hint)
    private TextView tv_hint;
    @ViewInject(R.id.tv_hint_text)
    private TextView tv_hint_text;
    @ViewInject(com.quararex.health.R.id.title)
    private CustomActionBar title;
    @ViewInject(R.id.ll_waiting)
    private RelativeLayout ll_waiting;
    @ViewInject(R.id.in_empty)
    private RelativeLayout in_empty;
    @ViewInject(R.id.bottom_ll)
    private LinearLayout ll_bottomBtn;
    @ViewInject(R.id.ll_result_other)
    private LinearLayout ll_result_other;
    private Boolean newest = false;
    private int count = 5;
    @ViewInject(R.id.tv_state)
    private TextView tv_state;
    @ViewInject(R.id.tv_sucess_state)
    private TextView tv_sucess_state;

    @ViewInject(R.id.tv_sucess_state_desc)
    private TextView tv_sucess_state_desc;
    /**
     * Bound to the same view id as tv_identifyTime.
     */
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.tv_checkdemo)
    private TextView demo_hint;

    @ViewInject(R.id.tv_time_success)
    private TextView tv_time_success;

    @ViewInject(R.id.tv_auth_other_text)
    private TextView tv_auth_other_text;

    @ViewInject(R.id.iv_photo_success)
    private ImageView iv_photo_success;

    @ViewInject(R.id.ll_auth_onther_suceess)
    private LinearLayout ll_auth_onther_suceess;

    @ViewInject(R.id.ll_auth_onther_ispay)
    private RelativeLayout ll_auth_onther_ispay;

    @ViewInject(R.id.ll_sucessView)
    private LinearLayout ll_sucessView;

    @ViewInject(R.id.ll_faileview)
    private LinearLayout ll_faileview;

    @ViewInject(R.id.ll_hint)
    private LinearLayout ll_hint;

    @ViewInject(R.id.tv_howtosolve)
    private TextView tv_howtosolve;

    @ViewInject(R.id.icon_service)
    private ImageView iconService;

    @ViewInject(R.id.tv_cheakauthdails)
    private TextView tv_cheakauthdails;

    private boolean fromAuth = false;

    private static final int FLAG_TURN_TO_PAGE = -2;

    private Context context;

    private DisplayImageOptions options;// 用于加载图片

    private CheckingCallBack checkingCallBack;

    private boolean isNeedReflesh = true;// 表明页面是否需要重新开始刷新

    /**
     * Read by both back paths; when true, going back opens the history list with a slide animation
     * instead of just finishing.
     */
    private boolean needBackToHistoryList = false;

    /**
     * Kept in a field and reused by CheckingCallBack so a refresh after an appeal redraws through
     * the same showSucess path.
     */
    private RecogDetailCallBack recogDetailCallBack;

    private int searchNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recog_history_des); // 加载布局文件
        // Must run after setContentView, because the injected fields are looked up in that layout.
        ViewUtils.inject(this);
        context = this;
        recogDetailCallBack = new RecogDetailCallBack(this, true, true);

        idfId = getIntent().getStringExtra("idfId");
        userSssId = getIntent().getStringExtra("userSssId");
        format = getIntent().getStringExtra("format");

        if (!StringUtils.isEmpty(idfId)) {
            // History mode asks for the record under the user id that came with the intent;
            // otherwise the current logged-in user's id is used.
            if (!TextUtils.isEmpty(format) && format.equals("history")) {
                ll_bottomBtn.setVisibility(View.GONE);
                HttpRequestUtils.getRecogDetail(this, idfId, userSssId, recogDetailCallBack);
            } else {
                HttpRequestUtils.getRecogDetail(this, idfId, User.getInstance().getSocUserIdNotNull(),
                        recogDetailCallBack);
            }
        }

        // Underlines the full existing text of the hint; case 3 in showSucess later replaces that
        // text with the review-rules label.
        StyleUtils.setTextWithUnderLine(demo_hint.getText().toString(), demo_hint, 0, demo_hint.length(),
                getResources().getColor(com.quararex.tools.R.color.acc_green_08bba5));

        StyleUtils.setTextWithUnderLine(tv_howtosolve.getText().toString(), tv_howtosolve, 0, tv_howtosolve.length(),
                getResources().getColor(com.quararex.tools.R.color.orange));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPauseView under the same TAG so the page's visible time is reported as one
        // span.
        AllMethods.onResumeView(TAG, this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG, this, false);
    }

    @OnClick(R.id.tv_phone_kf)
    public void turnToIMCustomerService(View v) {
        ActivityUtils.switchActivity(this, ConstantImActivity.class);
    }

    /**
     * Precondition: detail is non-null, which holds because only RecogDetailCallBack.responseTrue
     * calls this, right after assigning it.
     */
    private void showSucess() {
        result_detail.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        ll_hint.setVisibility(View.VISIBLE);

        // The appeal prompt shows at most once per calendar day: the day string stored under
        // "shensu" is compared with today. Example: if the stored value equals today's string, the
        // prompt is skipped but the check button still shows.
        if(detail.getNeedAppeal() == 1){ //判断是否需要申诉
            String strDay = DateUtils.getDateYHD(new Date().getTime());
            if(!"history".equals(format) && !strDay.equals(PreferencesUtils.getString("settings", context, "shensu"))){
                showPrompt();
            }
            btn_check.setVisibility(View.VISIBLE);
            iconService.setVisibility(View.VISIBLE);
        }else{
            btn_check.setVisibility(View.GONE);
            iconService.setVisibility(View.GONE);
        }




        result_detail_time.setVisibility(View.GONE);
        // The details link is only hidden here and never shown again, so a later refresh that
        // brings a URL will not restore it.
        if (TextUtils.isEmpty(detail.getIdentifyDetailUrl())) {
            tv_cheakauthdails.setVisibility(View.GONE);
        }
        tv_name.setText(detail.getUserName());
        statusDesc.setText(detail.getIdentifyTitle());
        identifyResult = detail.getIdentifyResult();
        tv_sucess_state.setText("认证成功!");
        tv_sucess_state_desc.setText(detail.getIdentifyTitle());
        // The fail code is compared as a string, so a missing code (null) simply leaves the help
        // link hidden.
        if ("102".equals(detail.getIdentifyFailCode())) {
            tv_howtosolve.setVisibility(View.VISIBLE);
        }
        switch (identifyResult) {
        case 0:// 未审核
            tv_state.setText("未认证!");
            break;
        // Only a successful result switches to the success panel and turns the button into
        // return-home, which reAuthen handles by keeping only MainActivity.
        case 1:// 审核成功

            tv_state.setText("认证成功!");
            demo_hint.setVisibility(View.GONE);
            ll_sucessView.setVisibility(View.VISIBLE);
            ll_faileview.setVisibility(View.GONE);
            btnReAuthen.setText("返回首页");

            // The shared user object is updated before the check, so other screens see the new
            // completion status even in history mode, where the dialog itself is skipped.
            User.getInstance().setInfoCompleteStatus(detail.getInfoCompleteStatus());
            if(detail.getInfoCompleteStatus() != 0 && !"history".equals(format)){
                showSetInfoDialog();
            }

            break;
        case 2:// 审核失败
            tv_state.setText("认证失败!");
            break;
        case 3:// 申诉审核中
            // 申诉审核规则，仅在这种情况下，提供
            tv_state.setText("申诉审核中!");
            // The end index 6 is the length of the six-character label passed in, so the whole
            // label is underlined.
            StyleUtils.setTextWithUnderLine("申诉审核规则", demo_hint, 0, 6,
                    getResources().getColor(com.quararex.tools.R.color.acc_green_08bba5));
            break;
        case 4:// 社保审核中
            tv_state.setText("社保审核中!");
            break;
        default:
            break;
        }
        tv_hint.setText(detail.getIdentifyDesc());
        tv_area.setText(detail.getArea());
        tv_mbrSysType.setText(detail.getMbrSysType());
        tv_idNo.setText(com.quararex.tools.utils.StringUtils.paseIdNo(detail.getIdcard()));
        tv_identifyTime.setText(DateUtils.getDateHDHM(detail.getIdentifyTime()));
        // The photo comes as a Base64 string; if decoding gives no bitmap, the image view keeps
        // its layout default.
        if (!TextUtils.isEmpty(detail.getPicData())) {

            Bitmap b = BitmapUtils.getImageByStream(Base64.decode(detail.getPicData(), Base64.DEFAULT));
            if (b != null) {
                iv_modelphoto.setImageBitmap(b);
            }

        }
    }

    /**
     * 如果结果失败，重新认证功能
     *
     * @param view
     */
    @OnClick(R.id.btn_reauthen)
    public void reAuthen(View view) {
        // A successful record finishes every activity except MainActivity; any other state, or
        // detail still null, starts a new authentication.
        if (detail != null && 1 == detail.getIdentifyResult()) {
            ActivityUtils.getInstance().finishActivityExpet(MainActivity.class.getName());
        } else {
            // Face SDK initialisation and the analytics event come before MethodsUtils.authGo;
            // with no current social-security user the page just closes.
            if (User.getInstance().getCurrentSocUser() != null) {
                AEFacePack.getInstance().AEYE_Init(context);
                AllMethods.stcsEvents(this, "sbrz", "v3.4", User.getInstance().getSocUserIdNotNull());
                MethodsUtils.authGo(this, true);
            } else {
                finish();
            }
        }

    }

    @OnClick(R.id.btn_check)
    public void Check(View view) {
        // A new callback is created per click; it submits an appeal for this record id and
        // refreshes the page when the server accepts it.
        checkingCallBack = new CheckingCallBack(this, true, true);
        HttpRequestUtils.checkAuthentication(this, idfId, checkingCallBack);
        AllMethods.stcsEvents(this, "goCheck", "certification", User.getInstance().getSocUserIdNotNull());
    }

    @OnClick(R.id.tv_state_desc)
    public void showPormptDialog(View view) {
        // Explains a low match between the captured photo and the template photo on file,
        // suggesting a retry or a new template photo at the local office.
        PromptDialog promptDialog =
                new PromptDialog(this, "什么是照片差异过大",
                        "照片差异过大是指您当前认证的拍摄的照片与在社保局预留的模版照片相似度较低，您可以尝试重新认证或前往参保地（待遇发放地）社保局重新拍照，更新您的预留模版照片，然后进行认证。",
                        true, false);
        promptDialog.popSelectDialog();
    }

    //重新认证
    @OnClick(R.id.ll_chongxing_rzxg)
    public void authOtherSuceess(View view) {
        // Delegates to AuthFuctionUtils, which receives this activity as its context.
        AuthFuctionUtils auth = new AuthFuctionUtils(this);
        auth.exit();
    }

    @OnClick(R.id.ll_ispay)
    public void authOtherisPay(View view) {
        // Opens the special-area entry page and finishes this one, so back will not return here.
        ActivityUtils.switchActivityFinish(context, AuthenSpecialAreaMainActivity.class);
    }

    @OnClick(R.id.tv_cheakauthdails)
    public void checkDetails(View v) {
        if (detail != null) {
            goToInfoDetails(detail.getIdentifyDetailUrl(), "认证时间详情", "", "");
        }
    }

    @OnClick(R.id.tv_checkdemo)
    public void checkDemoVideo(View v) {
        // In appeal review (3) the demo link shows the review rules instead of a video; otherwise
        // it opens the video URL if detail has loaded.
        if (identifyResult == 3) {
            showReviewedDialog();
        } else if (detail != null) {
            goToInfoDetails(detail.getIdentifyVideoUrl(), "认证时间详情", "", "");
        }
    }

    @Override
    public void onBackPressed() {
        // Same branch as goBackClick, so the hardware back key and the action-bar back arrow
        // behave alike.
        if (needBackToHistoryList) {
            switchActivityFinish(AuthenticationHistoryActivity.class);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            finish();
        }
    }

    @Override
    protected void goBackClick() {
        if (needBackToHistoryList) {
            switchActivityFinish(AuthenticationHistoryActivity.class);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class RecogDetailCallBack extends DefaultRequestCallBack {

        public RecogDetailCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The response arrives as generic maps; respData is written back to JSON and parsed
            // again to get a typed IdentityResult.
            Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
            LogUtils.i(AuthenticationHistoryDesActivity.TAG, "JOSN  str:" + gson.toJson(data.get("respData")));
            detail = gson.fromJson(gson.toJson(data.get("respData")), IdentityResult.class);
            showSucess();
            // Hides the empty view, which responseError or responseFalse may have shown after an
            // earlier failed request.
            in_empty.setVisibility(View.GONE);
        }

        @Override
        protected void responseError() {
            // Neither failure path calls super; both show the empty view and hide the check button
            // so no appeal can be sent for a record that did not load.
            in_empty.setVisibility(View.VISIBLE);
            btn_check.setVisibility(View.GONE);
        }

        @Override
        protected void responseFalse(String code) {
            in_empty.setVisibility(View.VISIBLE);
            btn_check.setVisibility(View.GONE);
        }
    }

    private class CheckingCallBack extends DefaultRequestCallBack {

        public CheckingCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // 成功
            ToastUtil.showShortToast(context, "已提交申诉");
            // The refresh always uses the current user's id, even when the page was opened in
            // history mode with another user id.
            HttpRequestUtils.getRecogDetail(AuthenticationHistoryDesActivity.this, idfId,
                    User.getInstance().getSocUserIdNotNull(), recogDetailCallBack);
        }

        @Override
        protected void responseCode(int code, String respMsg) {
            super.responseCode(code, respMsg);

            Gson gson = new Gson();
            // respMsg is parsed as a JSON object and its own "respMsg" field is taken as the text
            // to show.
            Map<String, Object> map = gson.fromJson(respMsg, new TypeToken<Map<String, Object>>() {
            }.getType());

            String msg = (String) map.get("respMsg");
            switch (code) {
            // Code 1003 leaves this page for the maintenance screen, passing the server text as
            // DESC; any other code just shows that text as a toast.
            case 1003:
                Intent intent = new Intent(context, SocialSecurityMaintainActivity.class);
                intent.putExtra("DESC", msg);
                context.startActivity(intent);
                ((Activity) context).finish();

                break;

            default:
                ToastUtil.showShortToast(context, msg);
                break;
            }
        }

        @Override
        protected void responseError() {
            super.responseError();
        }

    }

    private void showSetInfoDialog(){
        AuthSucessDialog promptDialog =
                new AuthSucessDialog(this);
        promptDialog.popSelectDialog();
    }

    private void showReviewedDialog(){
        String reviewed = "认证失败达到一定次数时，会达成申诉条件，参保老人可以提交认证申诉，交由老来网工作人员进行初审，老来网初审通过后，会提交至参保地（待遇发放地）社保局社保工作人员复审，社保复审通过后，则申诉成功，参保老人相应的认证记录则会提示认证成功，认证结果会在社保局留存，并生效。参保老人的本次社保认证就完成啦～";
        PromptDialog promptDialog =
                new PromptDialog(this, "申诉审核规则",
                        reviewed,
                        true, false);
        promptDialog.popSelectDialog();
    }



    /**
     * 进入认证帮助跳转界面
     * @param url
     * @param title
     * @param summary
     */
    public void goToInfoDetails(String url, String title, String summary, String inforImgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("inforImgUrl", inforImgUrl);
        // With an empty or null URL nothing opens; the bundle built above is then discarded.
        if (!TextUtils.isEmpty(url)) {
            ActivityUtils.switchActivity(context, InformationDetailsActivity.class, bundle);
        }
    }


    private void showPrompt(){
        PromptDialog promptDialog =
                new PromptDialog(this, "",
                        "认证失败次数过多，您可以进行认证申诉操作，提交当前认证记录至社保系统，进行人工处理",
                        false, true);
        promptDialog.popSelectDialog();
        // Button text and handler are set after popSelectDialog; the day is saved only when that
        // button is pressed, so closing the dialog another way lets it appear again on the next
        // load.
        promptDialog.setBtnText("我知道了");
        promptDialog.setBtnClick(new PromptDialog.BtnClick() {
            @Override
            public void onClick() {
                String strDay = DateUtils.getDateYHD(new Date().getTime());
                PreferencesUtils.putString("settings", context, "shensu", strDay);
            }
        });
    }
}
