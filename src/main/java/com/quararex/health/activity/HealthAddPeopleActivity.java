/*
 * Adds or edits a service object: a person with a name, identity card number, district and
 * detailed address. onCreate reads an optional Serializable "address" extra, and whether one is
 * there picks edit mode or add mode. initView then sets the title and listeners, and initData
 * prefills the fields. The district dialog writes both the shown district name and districtId. The
 * commit button validates the inputs, calls either addServiceObject or updateServiceObject, and
 * closes the screen on success.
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
import com.quararex.health.entity.Serviceobject;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.health.view.DistrictDialog;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.IDCardUtils;
import com.quararex.tools.utils.ToastUtil;

public class HealthAddPeopleActivity extends AppBaseActivity implements View.OnClickListener {


    private TextView title;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private Context context;
    private TextView tv_disctict;
    /**
     * Set by the district dialog or, in edit mode, copied from the entity. In add mode it stays 0
     * until the user picks a district, and that 0 is what gets sent.
     */
    private int districtId;
    private int type = 1;                 //判定生成服务对象，还是修改服务对象
    private Serviceobject entity;        //页面跳转时，需要填充的地址信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_addpeople);
        context=this;
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
            entity=(Serviceobject) bundle.getSerializable("address");
        }
        // A missing bundle and a missing "address" key both leave entity null, which means add
        // mode (1). A Serviceobject found under that key means edit mode (2).
        if(entity==null){
           type=1;
        }else {
            type=2;
        }

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        title=(TextView)findViewById(R.id.title_name);
        if(type==1){
            title.setText("新增服务对象");
        }else {
            title.setText("修改服务对象");
        }

        et_name=(EditText) findViewById(R.id.add_name);
        et_phone=(EditText) findViewById(R.id.add_phone);
        et_address=(EditText) findViewById(R.id.add_address);
        tv_disctict=(TextView) findViewById(R.id.add_district);

        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.add_commit).setOnClickListener(this);
        findViewById(R.id.add_district).setOnClickListener(this);
        tv_disctict.setOnClickListener(this);
    }

    private void initData() {
        if(type==2){
            // Runs in edit mode only; entity cannot be null here, because type 2 is set only when
            // it was found.
            et_name.setText(entity.getServiceObject());
            // Despite its name, the second field holds the identity card number, so it is filled
            // from getIdentityCard.
            et_phone.setText(entity.getIdentityCard());
            tv_disctict.setText(entity.getDistrictName());
            et_address.setText(entity.getDetailAddress());
            districtId=entity.getDistrictId();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id == R.id.title_back) {
                finish();
        } else if (id == R.id.add_district) {
                final DistrictDialog districtDialog=new DistrictDialog(this, new DistrictDialog.Callback() {
                    @Override
                    public void setStr(String str) {
                        tv_disctict.setText(str);
                    }

                    @Override
                    public void setLocationId(int locationId) {
                        districtId=locationId;
                    }
                });
                districtDialog.popSelectDialog();
        } else if (id == R.id.add_commit) {
                // phone here is the identity card number typed into the second field.
                String name=et_name.getText().toString();
                String phone=et_phone.getText().toString();
                String address=et_address.getText().toString();
                // The checks run in the order name, ID number, address, then ID format. The first
                // failure shows a toast and returns, so nothing is sent. For example, an empty
                // name together with a bad ID number reports only the name.
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showShortToast(context,"联系人姓名不能为空");
                    return;
                }
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showShortToast(context,"身份证号码不能为空");
                    return;
                }
                if(TextUtils.isEmpty(address)){
                    ToastUtil.showShortToast(context,"联系人地址不能为空");
                    return;
                }
                // The format check comes after the emptiness checks, so an empty value gets the
                // "cannot be empty" message rather than the "enter a correct ID" one.
                if(!IDCardUtils.validateCard(phone)) {
                    ToastUtil.showShortToast(context,"请输入正确的身份证号码");
                    return;
                }
                // Add mode sends no id. Edit mode passes the existing service object id, so the
                // server changes that record instead of creating a new one.
                if(type==1){
                    HttpRequestUtils.addServiceObject(context, name, phone, districtId, address, new DefaultRequestCallBack(context, true, true) {
                        @Override
                        protected void responseTrue() {
                            super.responseTrue();
                            ToastUtil.showShortToast(context,"添加服务对象成功");
                            finish();
                        }

                        @Override
                        protected void responseError() {
                            super.responseError();
                        }
                    });
                }else {
                    HttpRequestUtils.updateServiceObject(context,name,phone,districtId,address,entity.getServiceObjectId(),new DefaultRequestCallBack(context,true,true){
                        @Override
                        protected void responseTrue() {
                            super.responseTrue();
                            ToastUtil.showShortToast(context,"修改服务对象成功");
                            finish();
                        }

                        @Override
                        protected void responseError() {
                            super.responseError();
                        }
                    });
                }
        }
    }
}
