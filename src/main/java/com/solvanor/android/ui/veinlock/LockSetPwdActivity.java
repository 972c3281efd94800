/*
 * Collects a new lock password and submits it through HttpRequestUtils.setLockPwd when confirm is
 * tapped. Blank input is rejected with a toast before any request. A successful response shows a
 * toast and closes the activity.
 */
package com.solvanor.android.ui.veinlock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.ToastUtil;

public class LockSetPwdActivity extends AppBaseActivity implements View.OnClickListener {
	private EditText et_password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_setpwd);
		initView();
	}

	private void initView() {
		et_password=(EditText)findViewById(R.id.et_pwd);
		// The button id comes from com.quararex.health.R, and the case in onClick must use that
		// same class for the click to match.
		findViewById(com.quararex.health.R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.quararex.health.R.id.btn_confirm:
			if(TextUtils.isEmpty(et_password.getText())){
				ToastUtil.showShortToast(this,"密码不能为空");
			}else{
				// The password is sent as typed; the only check is that it is not empty.
				String pwd=et_password.getText().toString();
				HttpRequestUtils.setLockPwd(this, pwd, new DefaultRequestCallBack(LockSetPwdActivity.this,true,true){
					@Override
					protected void responseTrue() {
						super.responseTrue();
						ToastUtil.showShortToast(LockSetPwdActivity.this,"密码设置成功");
						finish();
					}
				});
			}
			break;
		default:
			break;
		}
	}
}
