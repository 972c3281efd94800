/*
 * Edits the emergency contact mobile: the incoming mobile extra prefills the field, and the save
 * action checks that it is non-empty and passes CommonUtils.isMobileNO. It then sends the number
 * to the server together with the user's stored address, so the address stays as it is. On success
 * the cached user gets the new number and the caller receives it in the 'mobile' extra.
 */
package com.solvanor.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.drarazo.R;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;

public class SettingMobileActivity extends BaseActivity {
	private String mobile;
	private CustomActionBar title;
	private EditText et_mobile;
	private static int ADRESS_REQUSETCODE = 101;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_setting);
		mobile = getIntent().getStringExtra("mobile");
		initView();
	}
	private void initView() {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_mobile.setText(mobile);
		title = (CustomActionBar) findViewById(R.id.title);
		title.setRightText("保存");
		title.setOnRightTextClick(new CustomActionBar.OnRightTextClickListeber() {
			@Override
			public void onRightTextClick() {
				mobile = et_mobile.getText().toString();
				// An empty field is reported before the format check, with its own message, so the
				// user can tell a missing number from a malformed one.
				if(TextUtils.isEmpty(et_mobile.getText())){
					showShortToast("请完善联系方式！");
					return;
				}
				if(!CommonUtils.isMobileNO(mobile)){
					showShortToast("请输入正确的联系方式！");
					return;
				}
				HttpRequestUtils.saveMbrUserInfo(SettingMobileActivity.this, mobile, User.getInstance().getCurrentSocUser().getAddr(), new DefaultRequestCallBack(SettingMobileActivity.this, true, true){
					@Override
					protected void responseTrue() {
						super.responseTrue();
						// The local copy changes only after the server accepts the value.
						User.getInstance().getCurrentSocUser().setEmergencyMob(mobile);
						Intent intent = getIntent();
						intent.putExtra("mobile", mobile);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
