/*
 * Collects sex, retirement date, hk address, current address and phone number, writes them into
 * the user info held by CreateModelParam, then moves to ModelStep3Activity. Sex comes from a
 * SexDialog callback and the date from a CustomDatePicker built once in onCreate. Each address
 * comes from SettingAddressActivity, started for a result with request code 101 or 102.
 * onActivityResult copies the returned main and detail address into fields and labels. The "next"
 * handler checks the inputs in a fixed order and toasts only the first one missing.
 */
package com.solvanor.android.ui.remotemodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.solvanor.android.dialog.SexDialog;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.ui.setting.SettingAddressActivity;
import com.quararex.health.view.CustomDatePicker;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 远程建模获取基本信息界面
 */
public class ModelBaseInfoActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Raw code reported by SexDialog; only "1" is treated as male.
     */
    private String sexType;
    /**
     * strSex holds the label "男" or "女", which is also the value saved. It stays null until a
     * choice is made, and that blocks "next".
     */
    private String strSex, phone;
    /**
     * Passed to SexDialog as the preselected option each time it opens.
     */
    private String currentSex = "2";
    private TextView tv_sex, tv_time, tv_hkAddress, tv_hkDetailsAddress, tv_nowAddress, tv_nowDetailsAddress;
    private Context context;
    private EditText et_phone;
    /**
     * Null until the date picker reports a date; TextUtils.isEmpty treats null as empty, so "next"
     * is refused until then.
     */
    private String retireTime;
    /**
     * Start empty so that, before any pick, the address sent to SettingAddressActivity is just
     * "@".
     */
    private String nowAddress = "", nowDetailsAddress = "";
    private String hkAddress = "", hkDetailsAddress = "";
    private CustomDatePicker customDatePicker;

    /**
     * Request codes that tell onActivityResult which address picker is returning.
     */
    private static int HKADRESS_REQUSETCODE = 101;
    private static int NOWADRESS_REQUSETCODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotemodeling_identityinfo);
        context = this;
        initView();
        // Builds the picker once; onClick only calls show on it.
        initDatePicker();
        initData();
    }

    private void initView() {
        tv_hkAddress = (TextView) findViewById(R.id.tv_hkAddress);
        tv_hkDetailsAddress = (TextView) findViewById(R.id.tv_hkdetailAddress);

        tv_nowAddress = (TextView) findViewById(R.id.tv_nowAddress);
        tv_nowDetailsAddress = (TextView) findViewById(R.id.now_detailsAddress);

        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(com.quararex.tools.R.id.next).setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_sex.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_hkAddress.setOnClickListener(this);
        tv_nowAddress.setOnClickListener(this);

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 退休时间
            case R.id.tv_time:
                // Opens the picker at the current moment, formatted the same way as the range
                // given at construction.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                customDatePicker.show(now);
                break;
            // 下一步
            case com.quararex.tools.R.id.next:
                // Re-reads the labels so the check uses what is on screen; after a picker result
                // these match the stored fields.
                nowAddress = tv_nowAddress.getText().toString();
                hkAddress = tv_hkAddress.getText().toString();
                phone = et_phone.getText().toString();

                // Checks run sex, date, current address, hk address, phone, and stop at the first
                // empty one.
                if (TextUtils.isEmpty(strSex)) {
                    ToastUtil.showShortToast(context, "请选择性别");
                } else if (TextUtils.isEmpty(retireTime)) {
                    ToastUtil.showShortToast(context, "请选择退休时间");
                } else if (TextUtils.isEmpty(nowAddress)) {
                    ToastUtil.showShortToast(context, "现居地址不能为空");
                } else if (TextUtils.isEmpty(hkAddress)) {
                    ToastUtil.showShortToast(context, "户口所在地不能为空");
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(context, "联系电话不能为空");
                } else {
                    CreateModelParam.getInstance().getMbrUserInfo().setSex(strSex);
                    CreateModelParam.getInstance().getMbrUserInfo().setRetireTime(retireTime);
                    // Main and detail parts are joined with "@". For example "A" and "B" give
                    // "A@B", and with no detail set the result is "A@".
                    CreateModelParam.getInstance().getMbrUserInfo().setHkPlace(hkAddress + "@" + hkDetailsAddress);
                    CreateModelParam.getInstance().getMbrUserInfo().setLivePlace(nowAddress + "@" + nowDetailsAddress);
                    CreateModelParam.getInstance().getMbrUserInfo().setMob(phone);
                    switchActivity(ModelStep3Activity.class);
                }
                break;
            //性别
            case R.id.tv_sex:
                // The callback maps "1" to 男 and any other code, including the initial "2", to 女,
                // updating the label and strSex together.
                SexDialog mDialog = new SexDialog(this, currentSex, new SexDialog.Callback() {

                    @Override
                    public void setSex(String sex) {
                        sexType = sex;
                        if (sexType.equals("1")) {
                            tv_sex.setText("男");
                            strSex = "男";
                        } else {
                            tv_sex.setText("女");
                            strSex = "女";
                        }
                    }
                });
                mDialog.popSelectDialog();
                break;
            // 户口所在地
            case R.id.tv_hkAddress:
                // The "type" extra tells the address screen which flow this is, and "addr"
                // pre-fills it with the current "@"-joined value.
                Intent intent = new Intent(this, SettingAddressActivity.class);
                intent.putExtra("type", "createModelhk");
                intent.putExtra("addr", hkAddress + "@" + hkDetailsAddress);
                startActivityForResult(intent, HKADRESS_REQUSETCODE);
                break;
            // 现居地址
            case R.id.tv_nowAddress:
                // Same as the hk case, but with the current-address type and request code 102.
                Intent intent2 = new Intent(this, SettingAddressActivity.class);
                intent2.putExtra("type", "createModelnow");
                intent2.putExtra("addr", nowAddress + "@" + nowDetailsAddress);
                startActivityForResult(intent2, NOWADRESS_REQUSETCODE);
                break;

            default:
                break;
        }
    }


    /**
     * 时间选择器
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // Selectable range runs from "1957-01-01 00:00" to the current moment, so future dates
        // cannot be picked.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Strips the zero time from the label. For example "1990-05-01 00:00" shows as
                // "1990-05-01 " with a trailing space.
                tv_time.setText(time.replace("00:00", ""));
                // The second assignment wins, so retireTime keeps the picker string as given, such
                // as "1990-05-01 00:00".
                retireTime = time + ":00";
                retireTime = time;
            }
        }, "1957-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are taken; a cancelled picker leaves the earlier address and
        // labels unchanged.
        if (requestCode == HKADRESS_REQUSETCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Reads the extras "address" and "detailsaddress", which match the parts joined by
                // "@" on save.
                hkAddress = data.getStringExtra("address");
                hkDetailsAddress = data.getStringExtra("detailsaddress");
                tv_hkAddress.setText(hkAddress);
                tv_hkDetailsAddress.setText(hkDetailsAddress);
            }
        } else if (requestCode == NOWADRESS_REQUSETCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                nowAddress = data.getStringExtra("address");
                nowDetailsAddress = data.getStringExtra("detailsaddress");
                tv_nowAddress.setText(nowAddress);
                tv_nowDetailsAddress.setText(nowDetailsAddress);

            }
        }
    }


}
