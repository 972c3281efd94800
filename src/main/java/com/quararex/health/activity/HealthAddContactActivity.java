/*
 * Collects a contact's name, relation, phone and address and sends them to the server with
 * addContact. initView binds the four fields and sets up the add button. On each tap the button
 * copies the current field text into the matching String fields. It stops at the first empty value
 * with a toast; otherwise it starts the request.
 */
package com.quararex.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quararex.health.R;
import com.quararex.health.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ToastUtil;

public class HealthAddContactActivity extends AppBaseActivity {
    private TextView titile;
    private EditText et_contactName;
    private EditText et_contactRelation;
    private EditText et_contactPhone;
    private EditText et_contactAddress;
    /**
     * Snapshots of the edit fields, overwritten on every tap of the add button.
     */
    private String contactName;
    private String contactRelation;
    private String contactPhone;
    private String contactAddress;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthactivity_addcontact);
        context = this;
        initView();
    }

    private void initView() {
        titile = (TextView) findViewById(R.id.title_name);
        titile.setText("添加联系人");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_contactName = (EditText) findViewById(R.id.et_contactName);
        et_contactRelation = (EditText) findViewById(R.id.et_contactRelation);
        et_contactPhone = (EditText) findViewById(R.id.et_contactPhone);
        et_contactAddress = (EditText) findViewById(R.id.et_contactAddress);

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactName = et_contactName.getText().toString();
                contactRelation = et_contactRelation.getText().toString();
                contactPhone = et_contactPhone.getText().toString();
                contactAddress = et_contactAddress.getText().toString();
                // Only emptiness is checked. Unlike the address screen, there is no phone-format
                // check, so any non-empty text is sent.
                if (TextUtils.isEmpty(contactName)) {
                    ToastUtil.showShortToast(context, "联系人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(contactRelation)) {
                    ToastUtil.showShortToast(context, "请输入与联系人的关系");
                    return;
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    ToastUtil.showShortToast(context, "联系人电话不能为空");
                    return;
                }
                if (TextUtils.isEmpty(contactAddress)) {
                    ToastUtil.showShortToast(context, "联系人地址不能为空");
                    return;
                }
                // The arguments go in the order name, relation, address, phone, which differs from
                // the field order above; keep them matched to addContact's parameter list.
                HttpRequestUtils.addContact(context, contactName, contactRelation, contactAddress, contactPhone, new DefaultRequestCallBack(context, true, true) {
                    @Override
                    protected void responseTrue() {
                        // The success handler does only the base callback's work, so the screen
                        // stays open after a successful add.
                        super.responseTrue();
                    }
                });
            }
        });
    }
}
