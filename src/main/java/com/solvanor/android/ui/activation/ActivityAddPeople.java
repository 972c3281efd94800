/*
 * Collects an insured location, a name and an identity number to bind a family member, then
 * submits them after a confirmation dialog. The location comes only from
 * ActivationChooseLocationActivity through onActivityResult. The number field switches between
 * ID-card mode, which is validated, and other-document mode, which is not. commit validates the
 * inputs in a fixed order, copies them into the User singleton and shows the confirmation dialog.
 * Continuing in that dialog calls requestData, which sends userActive and then routes by result.
 * Success finishes the screen or jumps to the inquiry screen. Codes 1001 and 1002 open
 * ActivationNoModelActivity, 1003 opens the maintenance screen, and any other code shows the
 * server message. Unchecking the agreement box disables the submit button.
 */
package com.solvanor.android.ui.activation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.SocialSecurityInquiryActivity;
import com.solvanor.android.ui.SocialSecurityMaintainActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.mine.AddFamilyDialog;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.StyleUtils;
import com.solvanor.android.view.LLWProtocolActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.IDCardUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.User;

import java.util.Map;

public class ActivityAddPeople extends BaseActivity implements View.OnClickListener {

    private EditText name, idNo;
    private TextView cbd;

    AddFamilyDialog dialog;

    /**
     * locationId is set only by the location picker result, and commit refuses to continue while
     * it is empty.
     */
    private String mobile, locationId;
    /**
     * When true, the number must be non-empty and pass IDCardUtils.validateCard; when false, both
     * checks are skipped, so an empty number is accepted.
     */
    private boolean isIdNo = true;
    private Context context;

    /**
     * The value "social" sends a successful activation on to SocialSecurityInquiryActivity instead
     * of just closing.
     */
    private String fromWhere;

    private RelativeLayout nextRl;
    private CheckBox checkBox;

    private TextView idnoDesc;
    private TextView tv_agreement;
    public final static int SELECT_ADDRESS = 151;
    private String provId;//所属省份ID
    /**
     * Sent to the picker as the preselected province and city, and replaced by each picker result;
     * both are empty the first time.
     */
    private String defaultPro = "";
    private String defaultCity = "";

    /**
     * This text is the one shown in the confirmation dialog that commit opens.
     */
    private String text1 = "您最多可以绑定4位家人，绑定成功后不能更改，请您谨慎并认真的填写家人的相关信息";
    private String text2 = "当前人员已绑定，您可以使用手机号" + mobile
            + "的账号登陆为当前人员进行社保认证和查询操作，当前手机号绑定上限为4人，绑定不可解绑，绑定已绑定人员不会解除之前的绑定关系，是否继续？";
    private String text3 = "未查询到当前人员的社保参保信息，请确认信息无误后，再次绑定";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpeople);
        fromWhere = this.getIntent().getStringExtra("fromWhere");
        context = this;
        initView();
    }

    private void initView() {
        cbd = (TextView) findViewById(R.id.addpeople_cbd);
        name = (EditText) findViewById(R.id.addpeople_name);
        idNo = (EditText) findViewById(R.id.addpeople_idNo);
        findViewById(R.id.addPeople_backimg).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        nextRl = (RelativeLayout) findViewById(R.id.addPeople_commit);
        checkBox = (CheckBox) findViewById(R.id.cb_checkBox);
        idnoDesc = (TextView) findViewById(R.id.addpeople_idNo_desc);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        findViewById(R.id.change_card).setOnClickListener(this);
        cbd.setOnClickListener(this);
        nextRl.setOnClickListener(this);
        // The box starts checked, so the submit button starts enabled.
        checkBox.setChecked(true);
        // Underlines the agreement text from character index 7 to its end.
        StyleUtils.setTextWithUnderLine(tv_agreement.getText().toString(), tv_agreement, 7, tv_agreement.length());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The submit button's enabled state follows the box, so commit cannot be reached
                // while it is unchecked.
                if (isChecked) {
                    nextRl.setEnabled(true);
                } else {
                    nextRl.setEnabled(false);
                }
            }


        });
    }

    private void showSelectAddress() {
        Intent selectAddress = new Intent(ActivityAddPeople.this, ActivationChooseLocationActivity.class);
        selectAddress.putExtra("province", defaultPro);
        selectAddress.putExtra("city", defaultCity);
        // The chosen location comes back in onActivityResult under SELECT_ADDRESS.
        startActivityForResult(selectAddress, SELECT_ADDRESS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_ADDRESS) {
            // A null result, such as leaving the picker without choosing, keeps the previous
            // selection; resultCode is not checked.
            if (null != data) {
                defaultPro = data.getExtras().getString("province");
                defaultCity = data.getExtras().getString("city");
                locationId = data.getExtras().getString("locationId");
                // The label shows the province and city joined with no separator.
                cbd.setText(defaultPro + defaultCity);
            }
        }
    }

    /**
     * 提交激活信息
     */
    private void commit() {
        // Only the first failing check shows its toast. Example: network up, location chosen, a
        // valid name, ID mode and an empty number stops at please_entry_idnumber.
        if (!NetUtils.checkNetState(getApplicationContext())) {
            showShortToast(R.string.internet_error);
        } else if (TextUtils.isEmpty(locationId)) {
            showShortToast("参保地不能为空");
        } else if (TextUtils.isEmpty(name.getText())) {
            showShortToast(R.string.please_entry_realname);
            name.requestFocus();
        } else if (!CommonUtils.isName(name.getText().toString())) {
            showShortToast(R.string.name_error);
            name.requestFocus();
        } else if (isIdNo && TextUtils.isEmpty(idNo.getText())) {
            showShortToast(R.string.please_entry_idnumber);
            idNo.requestFocus();
        } else if (isIdNo && !IDCardUtils.validateCard(idNo.getText().toString())) {
            showShortToast(R.string.idnumber_error);
            idNo.requestFocus();
        } else {
            // These values are stored before the dialog appears, so they stay set even if the user
            // cancels it.
            User.getInstance().setAddPeople_areaId(locationId);
            User.getInstance().setAddPeople_idNo(idNo.getText().toString());
            User.getInstance().setAddPeople_name(name.getText().toString());
            showDialog(text1);

        }
    }

    /**
     * 激活
     */
    private void requestData() {
        // The dialog's continue button calls this; the fourth argument is always an empty string
        // here.
        HttpRequestUtils.userActive(this, locationId, name.getText().toString(), idNo.getText().toString(), "", new DefaultRequestCallBack(this, true, true) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                showShortToast("激活成功");
                if ("social".equals(fromWhere)) {
                    ActivityUtils.switchActivityFinish(ActivityAddPeople.this, SocialSecurityInquiryActivity.class);
                } else {
                    finish();
                }
            }

            @Override
            protected void responseError() {
                super.responseError();
            }

            @Override
            protected void responseFalse(String code) {

            }

            @Override
            protected void responseCode(int code, String result) {
                super.responseCode(code, result);
                Gson gson = new Gson();
                // The raw response is parsed as a generic map, and respMsg is read for every code,
                // including the default toast.
                Map<String, Object> gsonMap = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                String msg = (String) gsonMap.get("respMsg");
                switch (code) {
                    case 1001:
                        // Defaults to "0". A missing respData or a needModel that is not a string
                        // throws and is caught, keeping "0"; a missing needModel key gives null.
                        String needMode = "0";
                        Map map = (Map) gsonMap.get("respData");
                        try {
                            needMode = (String) map.get("needModel");
                        } catch (Exception e) {
                        }
                        Bundle bundle = new Bundle();
                        // false marks that the person being bound is not the signed-in user.
                        bundle.putBoolean("userCurrentUser", false);
                        bundle.putString("userName", name.getText().toString());
                        bundle.putString("idNo", idNo.getText().toString());
                        bundle.putString("needMode", needMode);
                        bundle.putString("cbd", cbd.getText().toString());
                        bundle.putString("msg", msg);
                        bundle.putInt("code", 1001);
                        // The area is put into the CreateModelParam singleton before switching, so
                        // the next screen can read it.
                        CreateModelParam.getInstance().setAreaId(locationId);
                        switchActivity(ActivationNoModelActivity.class, bundle);

                        break;

                    // Opens the same screen as 1001 with the same extras, minus needMode.
                    case 1002://人员已绑定过
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("userCurrentUser", false);
                        bundle2.putString("userName", name.getText().toString());
                        bundle2.putString("idNo", idNo.getText().toString());
                        bundle2.putString("cbd", cbd.getText().toString());
                        bundle2.putString("msg", msg);
                        bundle2.putInt("code", 1002);
                        CreateModelParam.getInstance().setAreaId(locationId);
                        switchActivity(ActivationNoModelActivity.class, bundle2);
                        break;
                    case 1003:
                        Bundle bundle3 = new Bundle();
                        // The server message is passed under "DESC"; context is this activity, so
                        // the cast and finish close this screen.
                        bundle3.putString("DESC", msg);
                        switchActivity(SocialSecurityMaintainActivity.class, bundle3);
                        ((Activity) context).finish();
                        break;
                    default:
                        showShortToast(msg);
                        break;

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                Bundle b = new Bundle();
                b.putString("url", "http://www.provider.example/Agreement/renZhengXieYi.html");
                b.putString("title", "认证协议");
                switchActivity(LLWProtocolActivity.class, b);
                break;
            case R.id.addPeople_backimg:
                finish();
                break;
            case R.id.addpeople_cbd:
                showSelectAddress();
                break;
            case R.id.change_card:
                // Toggling changes only the label, the hint and the validation mode; any text
                // already typed is kept.
                if (isIdNo) {
                    isIdNo = false;
                    idnoDesc.setText("其他证件号");
                    idNo.setHint("请输入其他证件号码");
                } else {
                    isIdNo = true;
                    idnoDesc.setText("身份证");
                    idNo.setHint("请输入身份证号码");
                }
                break;
            case R.id.addPeople_commit:
                commit();
                break;
        }
    }


    private void showDialog(String text) {
        // Mode 1 dialog: continuing sends the request and then dismisses it, cancelling only
        // dismisses it, and confirm does nothing.
        dialog = new AddFamilyDialog(this, this, text, 1, new AddFamilyDialog.OnclickCallback() {
            @Override
            public void onContinue() {
                requestData();
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void showRepeatDialog(String text) {
        dialog = new AddFamilyDialog(this, this, text, 2, new AddFamilyDialog.OnclickCallback() {
            @Override
            public void onContinue() {

            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancle() {
                dialog.dismiss();
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }
}
