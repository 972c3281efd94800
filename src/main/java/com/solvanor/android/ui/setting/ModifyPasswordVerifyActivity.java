/*
 * Shows the user's stored mobile number in a prompt, lets the user request a fresh verification
 * code for it, and submits the typed code with that number through HttpRequestUtils.verifyCode. A
 * TextWatcher enables the next button only while the typed text passes
 * CommonUtils.checkCaptchaLength, and resets the error styling whenever it stops passing.
 * MyCallBack opens ModifyPasswordActivity on success. For response codes "207" and "210" it marks
 * the input field and shows the inline error instead of using the default failure handling. The
 * watcher is attached in onCreate and removed in onDestroy.
 */
package com.solvanor.android.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

public class ModifyPasswordVerifyActivity extends BaseActivity {

	@ViewInject(R.id.tv_welcome_info)
	private TextView tv_welcome_info;
	
	@ViewInject(R.id.et_verify_code)
	private EditText et_verify_code;
	@ViewInject(R.id.tv_verify_error)
	private TextView tvVerifyError;
	/**
	 * Kept in a field so that onDestroy can remove the same instance that onCreate attached.
	 */
	private MyTextWatcher myWatcher;
	@ViewInject(R.id.tv_update_code)
	private TextView tv_update_code;
	// 下一步按钮 
	@ViewInject(com.quararex.tools.R.id.next)
	private CustomLoadButton next;
	
	// 响应回调
	private MyCallBack callBack;
	/**
	 * Bound to tv_update_code in onCreate; each resend first asks it whether the link is
	 * clickable.
	 */
	private TimeCountDown countDown;
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_pwd_verify);
		super.onCreate(savedInstanceState);
		// Injection must follow setContentView so that the annotated fields find their views; the
		// lines below rely on title and et_verify_code being non-null.
		ViewUtils.inject(this);
		// Built after injection because it needs title's load view; the two true values go to the
		// isShowDialog and isShowToast parameters.
		callBack = new MyCallBack(this, true, true,
				title.getLoadView());
		myWatcher = new MyTextWatcher();
		et_verify_code.addTextChangedListener(myWatcher);
		String phone = User.getInstance().getUserMobile();
		// 欢迎信息
		String welcomeInfo = getResources().getString(
				R.string.please_enter_code);
		// The please_enter_code string receives the mobile number as its only format argument.
		tv_welcome_info.setText(String.format(welcomeInfo, phone));
		// 计时器
		countDown = new TimeCountDown(null, this, tv_update_code, "5");
	}

	/**
	 * 更新验证码
	 */
	@OnClick(R.id.tv_update_code)
	public void tv_update_code(View view) {
		// When offline, only the toast is shown and the timer is left untouched.
		if (!NetUtils.checkNetState(this)) {
			showShortToast(R.string.net_error_go_check);
		}else {
			// 首先判断是否可以点击 
			if (countDown.isClickalbe()) {
				// 清空验证码
				et_verify_code.setText(null);
				// 计时器开始计时
				countDown.startTimer(User.getInstance().getUserMobile());
			}
		}
	}
	
	/**
	 * 下一步
	 */
	@OnClick(R.id.next)
	public void next(View view) {
		// The length is checked again here rather than trusting the button state, so a failing
		// code never reaches the server and only triggers the input_captcha_four toast.
		String verifyCode = et_verify_code.getText().toString();
		// 判断验证码是否规范
		if (CommonUtils.checkCaptchaLength(verifyCode)) {
			HttpRequestUtils.verifyCode(this, verifyCode, User.getInstance().getUserMobile(), callBack);
		}else{
			showShortToast(getResources().getString(R.string.input_captcha_four));
		}
		
	}

	/**
	 * 响应回调
	 */
	private class MyCallBack extends DefaultRequestCallBack{

		public MyCallBack(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView loadView) {
			super(context, isShowDialog, isShowToast, loadView);
		}
		
		@Override
		protected void responseTrue() {
			super.responseTrue();
			switchActivity(ModifyPasswordActivity.class);
		}
		
		@Override
		protected void responseFalse(String code) {
			// Only "207" and "210" get inline feedback: the field switches to bg_verification_code
			// and tvVerifyError becomes visible. Every other code goes to
			// DefaultRequestCallBack.responseFalse, and because the constant comes first, a null
			// code does too.
			if ("207".equals(code) || "210".equals(code)) {
				et_verify_code.setBackgroundResource(R.drawable.bg_verification_code);
				tvVerifyError.setVisibility(View.VISIBLE);
			}else{
				super.responseFalse(code);
			}
		}
		
	}
	private class MyTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit. A passing code only enables next and leaves any error styling
			// set by responseFalse in place. As soon as an edit makes the text fail the check, the
			// field returns to bg_gray, the error hides and next is disabled.
			if (CommonUtils.checkCaptchaLength(s.toString())) {
				next.setEnabled(true);
			}else{
				et_verify_code.setBackgroundResource(R.drawable.bg_gray);
				tvVerifyError.setVisibility(View.INVISIBLE);
				next.setEnabled(false);
			}
		}
		
	}
	
	@Override
	public void onDestroy() {
		// The watcher is removed before super.onDestroy.
		et_verify_code.removeTextChangedListener(myWatcher);
		myWatcher = null;
		super.onDestroy();
	}

	
}
