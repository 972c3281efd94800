/*
 * Collects a person's name, an identity or other number, an insured area and a family relation for
 * special-area card authentication, then submits them. A shared text watcher keeps the done button
 * enabled only while all four values are non-empty. socialDone validates the values and opens a
 * confirmation dialog whose OK button sends specialAreaUserActive. A true response stores the
 * returned user as the current SocUser and starts a second request for the active state. That
 * second callback opens an error page, the payment page or the zero-fee flow; the area comes from
 * stored special-area settings, which lock it, or from an address picker task.
 */
package com.solvanor.android.ui.authentication.specialarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.CustomAlertDialog;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.activation.ActivationNoModelActivity;
import com.solvanor.android.ui.activation.AreaNetErrorActivity;
import com.solvanor.android.ui.activation.AreaNetErrorWithDateActivity;
import com.solvanor.android.ui.activation.SocialNetErrorActivity;
import com.solvanor.android.ui.authentication.AuthenticationStart;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.StyleI;
import com.solvanor.android.utils.StyleUtils;
import com.solvanor.android.view.LLWProtocolActivity;
import com.solvanor.android.view.addressPicker.AddressInitTask;
import com.solvanor.android.view.familyPicker.FamilyPicker;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.FeeSettings;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.IDCardUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.SocUser;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

/**
 * 特殊地区插卡认证 添加身份信息页面
 */
public class AuthenSpecialAreaIdentityActivity extends BaseActivity implements StyleI {

    private static final String TAG = AuthenSpecialAreaIdentityActivity.class.getSimpleName();

    /**
     * Passed to AuthenticationStart.getActiveState on the zero-fee path of MyActivatethCallBack.
     */
    public static final int FLAG_TURN_TO_PAGE = -2;

    /**
     * Both limits become LengthFilters in setFilter; the 18-character cap also applies while the
     * number field is in other-number mode.
     */
    private static final int MAX_NAME_LENGTH = 15;      //姓名长度限制
    private static final int MAX_IDCARD_LENGTH = 18;    //身份证号长度

    @ViewInject(R.id.btn_done)
    private CustomLoadButton btnDone;
    @ViewInject(R.id.cb_checkBox)
    private CheckBox cb_checkBox;

    //地址
    private String areaName;

    /**
     * Toggled by changeNumberType; socialDone rejects an invalid card number only while this is
     * true.
     */
    private boolean isIdentNumber = true;

    @ViewInject(R.id.iv_back)
    private ImageView ivBack;

    @ViewInject(R.id.et_number)
    private EditText etNumber;
    @ViewInject(R.id.et_name)
    private EditText etName;
    @ViewInject(R.id.tv_au_address)
    private TextView tv_au_address;
    @ViewInject(R.id.tv_au_connection)
    private TextView tv_au_connection;
    @ViewInject(R.id.tv_number_title)
    private TextView tvIdentIdTitle;
    @ViewInject(R.id.tv_use_other_number)
    private TextView tvUseOtherNumber;

    @ViewInject(R.id.tv_agreement)
    private TextView tv_agreement;
    //用户协议整体布局
    @ViewInject(R.id.ll_agreement)
    private LinearLayout ll_agreement;

    /**
     * Holds this activity; the request callbacks and AuthenticationStart receive it as their
     * context.
     */
    private Context context;
    /**
     * Built in init, so it exists before the confirm dialog can pass it to specialAreaUserActive.
     */
    private ActiveCallBack activeCallBack;

    private String realName;
    /**
     * Set by showSelectAddress from stored settings or from the picker callback; both requests
     * send it and onResponseSuccess saves it in the SocUser.
     */
    private String locationId;
    private String idCard;
    /**
     * Stays empty until a relation is picked; changeBtnState recomputes it from the label text on
     * every change.
     */
    private String familyConnection = "";
    private FamilyPicker familyPicker;

    private Gson gson;
    /**
     * Created anew in onResponseSuccess and set back to null in onDestroy.
     */
    private Bundle sendBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_area_activation_identify);
        // Injection must come before init, which reads btnDone, the text fields and the agreement
        // views.
        ViewUtils.inject(this);
        context = this;
        init();

        // Fills the area at start, either locked from settings or through the picker task.
        showSelectAddress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent return the new intent; only the label changes
        // here, and locationId keeps its earlier value.
        setIntent(intent);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String location = bundle.getString("user_local");
            tv_au_address.setText(StringUtils.isEmpty(location) ? "" : location);
        }
    }


    private void init() {
        // serializeNulls keeps null fields through the toJson/fromJson round trip in responseTrue,
        // so they come back as null map entries instead of being dropped.
        gson = new GsonBuilder().serializeNulls().create();
        // Passing the button's load view lets the request show its progress inside the done
        // button.
        activeCallBack = new ActiveCallBack(this, true, true, btnDone.getLoadView());
        setFilter();
        setTextWatcher();
        User.getInstance();
        //设置默认为已阅读并同意协议
        cb_checkBox.setChecked(true);
        // Underlines the agreement label from character 7 to its end.
        StyleUtils.setTextWithUnderLine(tv_agreement.getText().toString(), tv_agreement, 7, tv_agreement.length());
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("url", "http://agreement.example/Agreement/renZhengXieYi.html");
                b.putString("title", "认证协议");
                switchActivity(LLWProtocolActivity.class, b);
            }
        });
        // The agreement row is shown and its box starts checked, so socialDone passes the
        // agreement check unless the user unchecks it.
        ll_agreement.setVisibility(View.VISIBLE);
    }

    private void setFilter() {
        InputFilter nameLengthFilter = new InputFilter.LengthFilter(MAX_NAME_LENGTH);
        InputFilter idCardLengthFilter = new InputFilter.LengthFilter(MAX_IDCARD_LENGTH);
        etName.setFilters(new InputFilter[]{nameLengthFilter});
        etNumber.setFilters(new InputFilter[]{idCardLengthFilter});
    }

    /**
     * One watcher serves all four views, so typing and the pickers' setText calls both re-run
     * changeBtnState.
     */
    private void setTextWatcher() {
        etName.addTextChangedListener(textWatcher);
        etNumber.addTextChangedListener(textWatcher);
        tv_au_address.addTextChangedListener(textWatcher);
        tv_au_connection.addTextChangedListener(textWatcher);
    }

    /**
     * 使用其他号码
     */
    @OnClick(R.id.tv_use_other_number)
    public void changeNumberType(View view) {
        if (isIdentNumber) {
            isIdentNumber = false;
            tvUseOtherNumber.setText(R.string.user_ident_number);
            tvIdentIdTitle.setText(R.string.other_number);
        } else {
            isIdentNumber = true;
            tvUseOtherNumber.setText(R.string.user_other_number);
            tvIdentIdTitle.setText(R.string.ident);
        }
        // Clearing the field fires the watcher, which disables the button until a number is
        // entered again.
        etNumber.setText(null);
    }

    /**
     * Set to false once the area comes from stored settings, after which tapping the address row
     * does nothing.
     */
    boolean isOnUse = true;

    /**
     * 选择地址
     */
    @OnClick(R.id.ll_au_address)
    public void ll_au_address(View view) {
        //地址已认证不能在进行选择地址
        if (isOnUse) {
            showSelectAddress();
        }
    }

    /**
     * 你要给谁认证
     */
    @OnClick(R.id.ll_au_connection)
    public void llAuConnection(View view) {
        showFamilyPicker();
    }

    /**
     * 显示家庭关系的Picker
     */
    private void showFamilyPicker() {
        // The picker is built once and reused; its callback writes familyConnection and the label,
        // then refreshes the button.
        if (familyPicker == null) {
            familyPicker = new FamilyPicker(AuthenSpecialAreaIdentityActivity.this);
            familyPicker.setCallBack(new FamilyPicker.FamilyPickerCallBack() {
                @Override
                public void onSelect(String str) {
                    LogUtils.e(TAG, "选中的家庭关系------------" + str);
                    familyConnection = str;
                    tv_au_connection.setText(familyConnection);
                    tv_au_connection.setTextColor(Color.BLACK);
                    changeBtnState();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // Passes the current relation, which is empty before the first selection.
        familyPicker.show(familyConnection);
    }

    /**
     * 显示地址选择
     */
    private void showSelectAddress() {
        FeeSettings feeSetting = User.getInstance().getSpecialAreas();
        // Stored settings win only when both the area id and the area name are non-empty;
        // otherwise the picker task runs.
        if (StringUtils.isEmpty(feeSetting.getAreaId()) || StringUtils.isEmpty(feeSetting.getAreaName())) {
            AddressInitTask task = new AddressInitTask(this, true, new AddressInitTask.Callback() {
                @Override
                public void onAddressOk(String address, String id, boolean isOpen) {
                    // When isOpen is false, the label is cleared so the button stays disabled, yet
                    // locationId still takes the returned id before the notice dialog opens.
                    if (isOpen) {
                        tv_au_address.setText(address);
                        locationId = id;
                    } else {
                        tv_au_address.setText("");
                        locationId = id;
                        showRemindDialog();
                    }
                }

                @Override
                public void onAddressCancle() {

                }
            });
            // Starts the task with two fixed region strings.
            task.execute("四川", "成都");
        } else {
            locationId = feeSetting.getAreaId();
            tv_au_address.setText(feeSetting.getAreaName());
            // areaName is only assigned here, so on the picker path it stays null when
            // responseFalse puts it in the bundle.
            areaName = feeSetting.getAreaName();
            // Removes every compound drawable from the address label once the area is fixed.
            tv_au_address.setCompoundDrawables(null, null, null, null);
            isOnUse = false;
        }
    }

    private void showRemindDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this, null);
        dialog.setBtnText("我知道了");
        dialog.setDescText("您所在的参保地尚未开通认证服务，请耐心等待", dialog.desc1);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only afterTextChanged acts; it re-checks the button after each edit of any watched view.
     */
    public class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeBtnState();
        }
    }

    /**
     * Nothing in this class reassigns it, so socialDone always applies the agreement check.
     */
    private boolean isAuthSC = true;
    /**
     * Field initializers run before onCreate, so the watcher already exists when setTextWatcher
     * registers it.
     */
    private MyTextWatcher textWatcher = new MyTextWatcher();


    /**
     * Besides the button state, this refreshes realName, idCard and familyConnection, which
     * socialDone and the confirm dialog read. For example, a typed name of "  Li " is stored as
     * "Li".
     */
    public void changeBtnState() {
        realName = etName.getText().toString().trim();
        idCard = etNumber.getText().toString().trim();
        String address = tv_au_address.getText().toString().trim();
        // While the label still shows its placeholder prompt, the relation counts as empty and the
        // button stays disabled.
        if (tv_au_connection.getText().toString().trim().equals("你要给谁认证")) {
            familyConnection = "";
        } else {
            familyConnection = tv_au_connection.getText().toString().trim();
        }
        if (realName.length() == 0 || idCard.length() == 0 || address.length() == 0 || familyConnection.length() == 0) {
            btnDone.setEnabled(false);
        } else {
            btnDone.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_done)
    public void socialDone(View view) {
        // Checks run in a fixed order: network, empty name, name format, empty number, card
        // format, agreement, relation. The first failure shows a toast and returns.
        if (!NetUtils.checkNetState(getApplicationContext())) {
            showShortToast(R.string.internet_error);
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            showShortToast(R.string.please_entry_realname);
            etName.requestFocus();
            return;
        }
        if (!CommonUtils.isName(realName)) {
            showShortToast(R.string.name_error);
            etName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            showShortToast(R.string.please_entry_idnumber);
            etNumber.requestFocus();
            return;
        }
        // validateCard runs in both modes, but in other-number mode its result is ignored, so any
        // non-empty number passes.
        if (!IDCardUtils.validateCard(idCard) && isIdentNumber) {
            showShortToast(R.string.idnumber_error);
            etNumber.requestFocus();
            return;
        }
        if (!cb_checkBox.isChecked() && isAuthSC) {
            ToastUtil.showShortToast(this, "您还未阅读并同意服务协议。");
            return;
        }
        if (TextUtils.isEmpty(familyConnection)) {
            showShortToast(R.string.please_family_connection);
            return;
        }
        successDialog();
    }

    /**
     * 基于以上关系不能使用本业务提示框
     *
     * @param username 用户名
     */
    private void showRemindDialkog(String username) {
        // The caller appends a comma to the name before it is formatted into the description.
        String desc = String.format(getResources().getString(R.string.not_use_activate_desc), username);
        CustomAlertDialog dialog = new CustomAlertDialog(this, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setDescText(desc, dialog.desc1);
        dialog.setDescText(R.string.not_use_activate_desc2, dialog.desc2);
        dialog.setBtnText(R.string.not_use_activate_btn);
        dialog.setDescTextSize(8, dialog.desc1);
        dialog.setDescTextSize(6, dialog.desc2);
        dialog.setDescTextColor(Color.BLACK, dialog.desc1);
        dialog.setDescTextMargin(20, dialog.desc2);
        dialog.show();

    }

    /**
     * Converts the data map to strings, saves a SocUser built from locationId and two returned
     * fields as the current user, then asks for the active state.
     */
    private void onResponseSuccess(String special, Map<String, Object> dataMap) {
        Map<String, String> map = StringUtils.obj2Str(dataMap);
        //激活成功后，保存相关信息
        SocUser socUser = new SocUser();
        socUser.setAreaId(locationId);
        socUser.setUserSsiId(map.get("userSsiId"));
        socUser.setUserName(map.get("user_name"));
        User user = User.getInstance();
        user.setCurrentSocUser(socUser);
        sendBundle = new Bundle();
        HttpRequestUtils.getActiveState(context, locationId, new MyActivatethCallBack(context, true, true, btnDone.getLoadView()));
    }

    /**
     * Handles the result of specialAreaUserActive, which is started from the confirm dialog.
     */
    private class ActiveCallBack extends DefaultRequestCallBack {
        public ActiveCallBack(Context context) {
            super(context);
        }

        public ActiveCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        public ActiveCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
            super(context, isShowDialog, isShowToast, loadView);
        }

        /**
         * 响应网络请求结果为真
         */
        @Override
        protected void responseTrue() {
            super.responseTrue();
            Object dataObject = getResultByKey("data");
            Object special = getResultByKey("special");

            if (dataObject != null) {
                // The round trip turns whatever Gson parsed for "data" into a Map<String, Object>.
                Map<String, Object> dataMap = gson.fromJson(gson.toJson(dataObject),
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                onResponseSuccess(special != null ? special.toString() : null, dataMap);
                StyleUtils.updateStyle(mContext);
            } else {
                showShortToast(R.string.internet_timeout);
                LogUtils.e(TAG, "返回的data为null====>" + dataObject);
            }
        }

        @Override
        protected void responseFalse(String errorCode) {
            // Four codes open ActivationNoModelActivity with the entered name, area and number.
            // Code 283 shows a toast and returns to main, and 291 opens the reminder dialog. Codes
            // 293, 294, 295 and 273 each show their own message, any other code goes to the
            // default handling, and an empty code shows relation_failed.
            if (!StringUtils.isEmpty(errorCode)) {
                if ("272".equals(errorCode) ||
                        "279".equals(errorCode) ||
                        "285".equals(errorCode) ||
                        "289".equals(errorCode)
                        ) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("userCurrentUser", false);
                    bundle.putString("userName", realName);
                    bundle.putString("cbd", areaName);
                    bundle.putString("idNo", idCard);//用户身份证
                    switchActivity(ActivationNoModelActivity.class, bundle);
                } else if ("283".equals(errorCode)) {
                    showShortToast(R.string.add_repeat);
                    goBackToMain();
                } else if ("291".equals(errorCode)) {
                    showRemindDialkog(realName + "，");
                } else if ("293".equals(errorCode)) {
                    showShortToast(context.getString(com.quararex.tools.R.string.t_error_293));
                } else if ("294".equals(errorCode)) {
                    showShortToast(context.getString(com.quararex.tools.R.string.t_error_294));
                } else if ("295".equals(errorCode)) {
                    showShortToast(context.getString(com.quararex.tools.R.string.t_error_295));
                } else if ("273".equals(errorCode)) {
                    ToastUtil.showShortToast(context, com.quararex.health.R.string.t_error_273);
                } else {
                    super.responseFalse(errorCode);
                }
            } else {
                showShortToast(R.string.relation_failed);
            }
        }

        @Override
        protected void responseError() {
            super.responseError();
            LogUtils.e(TAG, "===>激活请求出错");
        }
    }

    /**
     * Handles the active-state response that onResponseSuccess requests.
     */
    private class MyActivatethCallBack extends DefaultRequestCallBack {
        public MyActivatethCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView) {
            super(context, isShowDialog, isShowToast, loadView);
        }

        @Override
        protected void responseDataMap(Map<String, Object> dataMap) {
            super.responseDataMap(dataMap);
            Map<String, String> map = StringUtils.obj2Str(dataMap);
            String errorCode = map.get("errorCode");
            String recovery_time = map.get("recovery_time");
            // Only 701 and 705 are handled here, compared case-insensitively. Any other code, or
            // none, falls through to the fee check.
            if (!StringUtils.isEmpty(errorCode)) {
                if ("701".equalsIgnoreCase(errorCode)) {
                    ActivityUtils.switchActivity(AuthenSpecialAreaIdentityActivity.this, SocialNetErrorActivity.class);
                    return;
                } else if ("705".equalsIgnoreCase(errorCode)) {
                    Bundle b = new Bundle();
                    b.putString("recovery_time", recovery_time);
                    // A non-empty recovery_time chooses the page with a date; otherwise the page
                    // without one opens.
                    if (!StringUtils.isEmpty(recovery_time)) {
                        //有恢复时间
                        ActivityUtils.switchActivity(AuthenSpecialAreaIdentityActivity.this, AreaNetErrorWithDateActivity.class, b);
                        return;
                    } else {
                        //没有恢复时间
                        ActivityUtils.switchActivity(AuthenSpecialAreaIdentityActivity.this, AreaNetErrorActivity.class);
                        return;
                    }

                }
            }
            // Fills the Authentication singleton from the response before either fee path reads
            // it.
            Authentication.getInstance().createInstance(StringUtils.obj2Str(dataMap));
            double money = User.getInstance().getSpecialAreas().getFeeMoney();
            // The fee is read from the stored special-area settings: 12.5 opens the payment page
            // and finishes this one, while 0.0 starts the zero-fee flow.
            if (money > 0) {
                switchActivityFinish(AuthenPayActivity.class);
            } else {
                //收费等于0的时候 走收费成功的流程
                AuthenticationStart authenticationStart = new AuthenticationStart(context, TAG, true);
                authenticationStart.getActiveState(FLAG_TURN_TO_PAGE);
            }
        }
    }

    @Override
    public void updateStyle() {
        // Called through StyleI; responseTrue triggers a style update after a successful
        // activation.
        udpateTitle();
    }


    /**
     * 显示双按钮的对话框，确认提交实名认证。
     */
    @SuppressLint("StringFormatMatches")
    private void successDialog() {
        final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
        dialog.setLayout(R.layout.dialog_with_double_button);
        dialog.setButtonLeft(getResources().getString(R.string.confirm));
        String format = getResources().getString(R.string.activationIdentity_dialog_text);
        // realName is non-empty here, because socialDone returns before this call when it is
        // empty.
        // The text also names the bind count, as the activation screen fills it.
        String countNum = ConfigEntity.getInstance().getParamValue("mob.bind.count");
        // The bind count comes from the config value "mob.bind.count" and falls back to "4" when
        // that value is empty.
        dialog.setTextWithUnderLine(String.format(format, realName, TextUtils.isEmpty(countNum) ? "4" : countNum), realName.length());
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Sends the values stored by the last changeBtnState; the request is made only
                // here, after the user confirms.
                HttpRequestUtils.specialAreaUserActive(context, locationId, realName, idCard, familyConnection, activeCallBack);
            }
        });
        dialog.setCacelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        sendBundle = null;
        super.onDestroy();
    }


}
