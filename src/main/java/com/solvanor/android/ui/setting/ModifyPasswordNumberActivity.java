/*
 * First step of a password change. The user retypes the stored mobile and enters a code, and the
 * server checks that code against the stored mobile. The phone watcher enables next only when
 * eleven typed characters equal the stored mobile, and it toggles the clear icon and warning text.
 * No code is sent when the screen opens; only the resend link calls SendVerifyCodeUtils, and only
 * if the network is up and the countdown allows it. A successful check opens
 * ModifyPasswordActivity, and reply codes 207 and 210 are shown on the code field.
 */
package com.solvanor.android.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

/**
 * 修改密码(手机号码判断)
 * 
 */
public class ModifyPasswordNumberActivity extends BaseActivity
{
	/**
	 * The typed number is compared with the stored mobile only when its length equals this value.
	 */
	private static final int MOBILE_NUMBER_SIZE = 11; // 手机号码11位
	private static final String TAG = ModifyPasswordNumberActivity.class.getSimpleName();

	@ViewInject(R.id.btn_next)
	private CustomLoadButton btn_next;// 下一步

	@ViewInject(R.id.account_clean)
	private ImageView account_clean;

	@ViewInject(R.id.tv_warn)
	private TextView tvWarn; // 手机号码错误提示语

	@ViewInject(R.id.et_phone_number)
	private EditText etPhoneNumber;// 手机号码

	@ViewInject(R.id.et_verify_code)
	private EditText et_verify_code;

	@ViewInject(R.id.tv_desc)
	private TextView tvDesc;

	@ViewInject(R.id.tv_verify_error)
	private TextView tvVerifyError;

	@ViewInject(R.id.tv_update_code)
	private TextView tv_update_code; // 重新获取验证码

	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;
	private String phoneNumber;
	private MyTextWatcher myWatcher;
	private MyCallBack callBack;
	private TimeCountDown countDown;
	private SendVerifyCodeUtils sendVerifyCodeUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd_number);
		ViewUtils.inject(this);
		// init runs before the callback is built, and both run after injection because each uses
		// injected views.
		init();
		callBack = new MyCallBack(this, true, true, title.getLoadView());
	}

	/**
	 * 初始化信息
	 */
	private void init()
	{
		myWatcher = new MyTextWatcher();
		etPhoneNumber.addTextChangedListener(myWatcher);
		// With no stored mobile, the screen logs the problem and finishes. Because init keeps
		// running after finish, countDown is still created.
		phoneNumber = User.getInstance().getUserMobile();
		if (phoneNumber != null)
		{
			String StrFormat = getResources().getString(R.string.sign_phone_number);
			// Only the last four characters of the stored mobile appear in the prompt. For
			// example, 13800001234 gives 1234.
			String numberStr = String.format(StrFormat, phoneNumber.subSequence(phoneNumber.length() - 4, phoneNumber.length()));

			tvDesc.setText(numberStr);
		} else
		{
			Log.i(TAG, "获取用户信息出错，请重试");
			finish();
		}
		// No request callback is passed here, unlike ModifyMobileVerifyActivity.
		countDown = new TimeCountDown(null, this, tv_update_code, "5");
	}

	/**
	 * 手机输入监听事件
	 * 
	 */
	private class MyTextWatcher implements TextWatcher
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

			// The clear icon shows whenever characters are added. It hides when a deletion starts
			// at index 0, which includes clearing the whole field and removing only the first
			// character.
			if (start >= 0 && count >= 1)
			{
				account_clean.setVisibility(View.VISIBLE);
			}
			if (before >= 1 && start == 0)
			{
				account_clean.setVisibility(View.GONE);
			}

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// There are three cases. Shorter than eleven disables next and hides the warning.
			// Exactly eleven but different from the stored mobile shows the warning and the error
			// icon. Exactly eleven and equal enables next. A longer text matches no branch and
			// leaves the previous state unchanged.
			if (s.length() < MOBILE_NUMBER_SIZE)
			{
				btn_next.setEnabled(false);
				tvWarn.setVisibility(View.GONE); // 隐藏手机号码错误提示
				account_clean.setBackgroundResource(R.drawable.btn_clean_default);
			} else if (s.length() == MOBILE_NUMBER_SIZE && !s.toString().equals(phoneNumber))// 11
			// 位
			{
				tvWarn.setVisibility(View.VISIBLE); // 显示手机号码错误提示
				account_clean.setBackgroundResource(R.drawable.btn_clean_error);
				btn_next.setEnabled(false);
			} else if (s.length() == MOBILE_NUMBER_SIZE && s.toString().equals(phoneNumber))
			{
				tvWarn.setVisibility(View.GONE); // 隐藏手机号码错误提示
				account_clean.setBackgroundResource(R.drawable.btn_clean_default);
				btn_next.setEnabled(true);
			}
		}
	}

	/**
	 * 清除电话号码
	 * 
	 * @param v
	 */
	@OnClick(R.id.account_clean)
	public void account_clean(View v)
	{
		etPhoneNumber.setText(null);
	}

	/**
	 * 下一步
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_next)
	public void btn_next(View v)
	{
		// Only the code's length is checked here. The code is verified against the stored mobile,
		// not the typed number; the typed number only controls whether next is enabled.
		String code = et_verify_code.getText().toString();
		if (!CommonUtils.checkCaptchaLength(code))
		{
			showShortToast(getResources().getString(R.string.input_captcha_four));
		} else
		{
			HttpRequestUtils.verifyCode(this, code, User.getInstance().getUserMobile(), callBack);
		}
	}

	/**
	 * 验证码校验回调
	 * 
	 */
	private class MyCallBack extends DefaultRequestCallBack
	{
		public MyCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView loadView)
		{
			super(context, isShowDialog, isShowToast, loadView);
		}

		@Override
		protected void responseTrue()
		{
			super.responseTrue();
			switchActivity(ModifyPasswordActivity.class);
		}

		@Override
		protected void responseFalse(String code)
		{

			// For 207 and 210, the field is marked and the error label is shown without default
			// handling. Every other code goes to the default handling.
			if ("207".equals(code) || "210".equals(code))
			{
				et_verify_code.setBackgroundResource(R.drawable.bg_verification_code);
				tvVerifyError.setVisibility(View.VISIBLE);
			} else
			{
				super.responseFalse(code);
			}
		}
	}

	/**
	 * 更新验证码
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_update_code)
	public void tv_update_code(View v)
	{
		// The network is checked first. A new code is requested only when countDown reports it is
		// clickable, and the old code is cleared before the request.
		if (!NetUtils.checkNetState(this))
		{
			showShortToast(R.string.net_error_go_check);
		} else if (countDown.isClickalbe())
		{
			et_verify_code.setText(null);
			sendVerifyCodeUtils = null;
			sendVerifyCodeUtils = new SendVerifyCodeUtils(this, countDown, User.getInstance().getUserMobile());
			sendVerifyCodeUtils.send();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AllMethods.onResumeView(TAG, this, false);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AllMethods.onPauseView(TAG, this, false);
	}

	@Override
	public void onDestroy()
	{
		// The shared watcher is detached before the activity is destroyed, and then the field is
		// set to null.
		etPhoneNumber.removeTextChangedListener(myWatcher);
		et_verify_code.removeTextChangedListener(myWatcher);
		myWatcher = null;
		super.onDestroy();
	}
}
