/*
 * Lets a user reset a forgotten password by phone: the number, possibly prefilled from the
 * launching intent's "mobile" extra, and a four-character code together enable the next button.
 * The code button requests an SMS code and starts a countdown, and next submits the new password
 * with the number and code. On success MyCallBack blanks the saved password for that number in
 * sp_user_info and goes to LoginActivity with the number through switchActivityFinish. The
 * phonePass and codePass flags are set by text watchers and read by updateNextButtonState; next()
 * still rechecks emptiness and password format on its own.
 */
package com.solvanor.android.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.SendVerifyCodeUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

public class ForgetPasswordVerifyActivity extends BaseActivity {
	private final static String TAG = ForgetPasswordVerifyActivity.class.getSimpleName();

	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	@ViewInject(com.quararex.tools.R.id.next)
	private CustomLoadButton next;
	@ViewInject(R.id.sms_phoen_numbler)
	private EditText sms_phoen_numbler;
	
	@ViewInject(R.id.sms_btn_code)
	private TextView sms_btn_code;
	@ViewInject(R.id.sms_ed_code)
	private EditText sms_ed_code;
	/** 新密码 */
	@ViewInject(R.id.sms_ed_password)
	private EditText et_password;
	@ViewInject(R.id.iv_password_check)
	private ImageView iv_eye;
	/**
	 * Copied from the password field only after next() has validated it, then sent in the reset
	 * request.
	 */
	private String newPwd;
	private MyCallBack callBack;
	private TimeCountDown countDown;
	private SendVerifyCodeUtils sendVerifyCodeUtils;
	/**
	 * Captured when next() submits, so MyCallBack uses the submitted number even if the field is
	 * edited while the request is pending.
	 */
	private String mobile;
	private MyMobileCallback mobileCallback;
	private boolean isRegistered = false;
	/**
	 * Set only by the text watchers; both codePass and phonePass must be true for next to be
	 * enabled.
	 */
	private boolean codePass = false;
	private boolean phonePass = false;
	private boolean isshowPassword=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fg_pwd_sms);
		super.onCreate(savedInstanceState);
		
		callBack = new MyCallBack(this,true,true);
		// Injection fills the @ViewInject fields, so it must run before sms_ed_code, title and
		// sms_btn_code are used below; callBack is built first because it needs no views.
		ViewUtils.inject(this);
		sms_ed_code.setFocusable(true);
		sms_ed_code.requestFocus();
		mobileCallback = new MyMobileCallback(this,true,false,title.getLoadView());	
		// The countdown is given the code button and is started with the phone number in
		// sms_btn_code().
		countDown = new TimeCountDown(new MyRequesCallBack(this,false,true), this, sms_btn_code, "0");
		
		sms_phoen_numbler
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							if (sms_phoen_numbler.getText().length() > 0) {

							}
						}
					}
				});
		sms_phoen_numbler.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit resets isRegistered.
				isRegistered = false;

				// Only an exact 11-character entry is checked with isMobileNO: typing the 11th
				// digit of an invalid number shows a toast and disables next, while 10 or 12
				// characters just clear phonePass without a toast.
				if (s.length() == 11) {// 当输入手机号码满11位时自动进行格式校验
					if (!CommonUtils.isMobileNO(s.toString())) {
						showShortToast("请输入正确的手机号");
						phonePass = false;
						updateNextButtonState();
						return;
					} else {
						phonePass = true;

					}

				} else {
					phonePass = false;
				}
				updateNextButtonState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		sms_ed_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The code counts as complete only at exactly four characters; 3 or 5 characters
				// leave next disabled.
				if (s.length() == 4) {
					codePass = true;
				} else {
					codePass = false;
				}
				updateNextButtonState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The watchers are registered first, so setting the prefilled number runs the phone
		// watcher and an 11-digit valid number sets phonePass before the user types anything.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle b = intent.getExtras();
			if (b != null) {
				String mobile = b.getString("mobile");
				this.sms_phoen_numbler.setText(mobile);
			}
		}
	}

	/**
	 * Checks run in order: phone, code, password presence, then password format; each stops at the
	 * first failure with a toast. Only after all pass are newPwd and mobile stored and the reset
	 * request sent with callBack.
	 */
	@OnClick(R.id.next)
	public void next(View view) {
		String phone = sms_phoen_numbler.getText().toString().trim();
		final String code = sms_ed_code.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showShortToast("请填写手机号");
			return;
		}

		if (TextUtils.isEmpty(code)) {
			showShortToast("请输入验证码");
			return;
		}
		if(TextUtils.isEmpty(et_password.getText())){
			showShortToast("请输入新密码");
			return;
		}
		if(!CommonUtils.isPassword(et_password.getText().toString())){
			showShortToast(getResources().getString(R.string.input_az19_pwd));
			return;
		}
		newPwd = et_password.getText().toString();
		mobile = phone;
		HttpRequestUtils.setPassword(this, this.newPwd, "0",phone,code ,callBack);
	}
	/**
	 * Toggles between masked and plain display of the new password, swaps the eye icon, and puts
	 * the cursor back at the end after the switch.
	 */
	@OnClick(R.id.iv_password_check)
	public void check_pwd(View view){
		if(isshowPassword){
			isshowPassword=false;
			et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.register_eye_close));
			et_password.setSelection(et_password.getText().length());
		}else{
			isshowPassword=true;
			et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.register_eye));
			et_password.setSelection(et_password.getText().length());
		}
	}

	/**
	 * The number must be non-empty and pass isMobileNO before a code is requested.
	 */
	@OnClick(R.id.sms_btn_code)
	public void sms_btn_code(View view) {
		String phone = sms_phoen_numbler.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showShortToast("请填写手机号");
			return;
		} else if (!CommonUtils.isMobileNO(phone)) {
			showShortToast("手机号格式不正确");
			return;
		}
		HttpRequestUtils.getForgetPasswordverifyCode(ForgetPasswordVerifyActivity.this,
				phone, new DefaultRequestCallBack(this) {
					@Override
					protected void responseFalse(String respCode) {
						super.responseFalse(respCode);
						showShortToast(respCode);
					}
				});
		// The countdown starts as soon as the request is issued, without waiting for its response.
		countDown.startTimer(phone);
	}

	/**
	 * Handles the reset request, created with both the dialog and toast flags set to true.
	 */
	private class MyCallBack extends DefaultRequestCallBack {

		public MyCallBack(Context context, boolean isShowDialog,
				boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			showLongToast(getResources().getString(R.string.modify_pwd_success));
			// Blanks the value under "password" + mobile, the same key LoginActivity.initUser
			// reads, so the login screen will not prefill a password for this number.
			PreferencesUtils.putString("sp_user_info", mContext, "password" + mobile, "");			
			Bundle b = new Bundle();
			b.putString("mobile", mobile);
			switchActivityFinish(LoginActivity.class,b);
			
		}
		

		@Override
		protected void responseError() {
			super.responseError();
		}

		@Override
		protected void responseFalse(String respCode) {
			super.responseFalse(respCode);
		}

	}

	/**
	 * Called after every change to either flag, so the button always reflects the latest phone and
	 * code state.
	 */
	private void updateNextButtonState() {
		if (codePass && phonePass)
			next.setEnabled(true);
		else
			next.setEnabled(false);
	}

	/**
	 * Keeps the default handling, with toast but no dialog; it is handed to the countdown.
	 */
	private class MyRequesCallBack extends DefaultRequestCallBack {

		public MyRequesCallBack(Context context, boolean isShowDialog,
				boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}
	}

	/**
	 * Shows loading in the action bar's load view; a success response toasts that the number is
	 * not registered, and failure code "162" sets isRegistered.
	 */
	private class MyMobileCallback extends DefaultRequestCallBack {

		public MyMobileCallback(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView title) {
			super(context, isShowDialog, isShowToast, title);
		}

		@Override
		protected void responseFalse(String respCode) {
			super.responseFalse(respCode);
			if ("162".equals(respCode)) {
				isRegistered = true;

			}

		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			showShortToast("该手机号未注册");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}
}
