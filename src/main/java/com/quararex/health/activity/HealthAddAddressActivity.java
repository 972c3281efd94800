/*
 * Lets the user create or edit a contact address and send it to the server. onCreate picks the
 * mode from whether an AddressListEntity came in the "address" extra: none means add (type 1), and
 * one means edit (type 2). initView and initData then set the title and prefill the fields to
 * match. The district dialog fills both the label and districtId. The commit button checks name
 * and phone, then calls addAddress or updateAddress and closes the screen on success.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.entity.AddressListEntity;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.DistrictDialog;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ToastUtil;

public class HealthAddAddressActivity extends AppBaseActivity implements View.OnClickListener {
    private EditText et_name, et_phone, et_address;
    private TextView title, tv_disctict;
    private Context context;
    /**
     * In edit mode it starts as the address's stored district; otherwise it stays 0 unless the
     * district dialog reports a location.
     */
    private int districtId;
    private AddressListEntity entity;
    private int type = 1; // 1 新增，2 修改
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_addaddress);
        context = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            entity = (AddressListEntity) bundle.getSerializable("address");
        }
        // The mode is set here, before initView, because both the title text and initData's
        // prefill branch on it.
        if (entity == null) {
            type = 1;
        } else {
            type = 2;
        }
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_name);
        if (type == 1) {
            title.setText("新增联系人");
        } else {
            title.setText("修改联系人");
        }
        et_name = (EditText) findViewById(R.id.add_name);
        et_phone = (EditText) findViewById(R.id.add_phone);
        tv_disctict = (TextView) findViewById(R.id.add_district);
        tv_disctict.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.add_commit).setOnClickListener(this);
    }

    private void initData() {
        // Copies name, phone and districtId from the entity; tv_disctict keeps its layout text
        // until the dialog is used.
        if (type == 2) {
            et_name.setText(entity.getUserName());
            et_phone.setText(entity.getPhone());
            districtId = entity.getDistrictId();
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.title_back) {
            finish();
        } else if (resId == R.id.add_district) {
            // The dialog reports the display text and the numeric id through separate callbacks,
            // so the label and districtId are updated independently.
            final DistrictDialog districtDialog = new DistrictDialog(this, new DistrictDialog.Callback() {
                @Override
                public void setStr(String str) {
                    tv_disctict.setText(str);
                }

                @Override
                public void setLocationId(int locationId) {
                    districtId = locationId;
                }
            });
            districtDialog.popSelectDialog();
        } else if (resId == R.id.add_commit) {
            final String name = et_name.getText().toString();
            final String phone = et_phone.getText().toString();
            // The checks run in order and return at the first failure, so each tap shows at most
            // one toast.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShortToast(context, "联系人姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast(context, "联系人电话不能为空");
                return;
            }
            if (!isMobile(phone)) {
                ToastUtil.showShortToast(context, "请输入正确的电话号码");
                return;
            }
            if (type == 1) {
                HttpRequestUtils.addAddress(context,name,phone,districtId,"",new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        ToastUtil.showShortToast(context, "添加地址成功");
                        finish();
                    }
                });
            }else {
                // Edit sends the entity's address id, and its stored district unless the dialog
                // was used on this screen.
                HttpRequestUtils.updateAddress(context,entity.getAddressId(),name,phone,districtId,"",new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        ToastUtil.showShortToast(context, "更新地址成功");
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Returns true only for 11-digit strings that begin with 1 followed by 3, 5 or 8. For example,
     * 13812345678 matches, 12812345678 fails on its second digit, and 1381234567 fails with only
     * ten digits. String.matches needs the whole input to match, so surrounding spaces or a +86
     * prefix also fail.
     */
    public static boolean isMobile(String number) {
        String num = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            return number.matches(num);
        }
    }
}
