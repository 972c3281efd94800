/*
 * Shows the unlock password held in the shared LockEntity in an editable text field. The value is
 * read once, when the view is built, and is whatever LockDetailsActivity last stored from the
 * device info.
 */
package com.solvanor.android.ui.veinlock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.quararex.tools.base.AppBaseActivity;

/**
 * 授权信息
 */
public class LockAuthorizationActicity extends AppBaseActivity implements View.OnClickListener{

    // 授权码
    private EditText authCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_authorization);
        initView();
    }

    private void initView() {
        authCode = (EditText) findViewById(R.id.authCode);
        authCode.setText(LockEntity.getInstance().getLockPwd());
    }

    @Override
    public void onClick(View v) {
    }
}
