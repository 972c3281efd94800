/*
 * Registers a new account from one form and then signs the new user in. A tap on the code button
 * validates the phone number and asks the server about it. A positive answer starts the
 * verification-code send and the countdown, while failure code "162" opens a dialog offering to
 * log in instead. The confirm button validates every field and calls register; on success the
 * handler chains setPassword, whose success triggers login. A successful login fills the User
 * singleton, stores credentials in preferences and opens MainActivity, and each phone-check or
 * register outcome is also reported through stcs_register.
 */
package com.solvanor.android.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.account.LoginActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.LengthTextWatcher;
import com.solvanor.android.utils.MD5Utils;
import com.solvanor.android.utils.SendVerifyCodeUtils;
import com.solvanor.android.utils.TimeCountDown;
import com.solvanor.android.view.LLWProtocolActivity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.LetterLengthFilter;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

/**
 * 注册
 * 
 */
public class RegisterComminityManagerActivity extends BaseActivity {

	private static final String TAG = RegisterComminityManagerActivity.class
			.getSimpleName();
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;

	// 手机号
	@ViewInject(R.id.et_mobile)
	private EditText et_mobile;
	// 密码
	@ViewInject(R.id.et_password)
	private EditText et_password;

	// 用户昵称
	@ViewInject(R.id.et_nickname)
	private EditText et_nickname;
	// 验证码
	@ViewInject(R.id.et_code)
	private EditText et_code;

	// 下一步
	@ViewInject(R.id.confirm)
	private CustomLoadButton confirm;
	// 获取验证码
	@ViewInject(R.id.tv_get_code)
	private TextView tv_get_code;

	// 删除按钮
	@ViewInject(R.id.iv_password_clean)
	private ImageView iv_password_clean;
	@ViewInject(R.id.iv_mobile_clean)
	private ImageView iv_mobile_clean;
	@ViewInject(R.id.iv_nickname_clean)
	private ImageView iv_nickname_clean;

	/**
	 * The four request callbacks are built once in onCreate and reused for every request; each
	 * shows its progress on the action bar's load view.
	 */
	private MySetPswCallBack setPswCallBack;
	private MyMobileCallback mobileCallback;
	/**
	 * Recreated on every onStart and bound to tv_get_code; whichever instance is current when the
	 * phone check succeeds is handed to SendVerifyCodeUtils.
	 */
	private TimeCountDown countDown;
	private String error_code = "-1";
	private MyLoginCallBack loginCallback;
	private MyRegisterCallback registerCallback;

	private boolean codePass = false;

	private SendVerifyCodeUtils sendVerifyCodeUtils;

	/**
	 * These four fields are captured from the inputs on each tap and read later by the
	 * asynchronous callbacks and the handler, so they hold the values from the most recent tap,
	 * not the live field contents.
	 */
	private String phone;// 用户名
	private String password;// 密码
	private String nickname;// 用户昵称
	private String code;// 验证码
	/**
	 * Set true only after the phone check succeeds, and next() refuses to register until then;
	 * nothing resets it, so changing the phone number later does not clear it.
	 */
	private boolean isGetCode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_community_manager_register);
		super.onCreate(savedInstanceState);
		// ViewUtils.inject must follow setContentView so the @ViewInject fields can be found in
		// the layout; every view field below is null before this call.
		ViewUtils.inject(this);

		mobileCallback = new MyMobileCallback(this, true, true,
				title.getLoadView());
		loginCallback = new MyLoginCallBack(this, true, true,
				title.getLoadView());
		setPswCallBack = new MySetPswCallBack(this, true, true,
				title.getLoadView());
		registerCallback = new MyRegisterCallback(this, true, true,
				title.getLoadView());

		// The 14 is passed to LetterLengthFilter as the nickname limit; how characters are counted
		// against it is decided inside that filter.
		InputFilter[] filters = { new LetterLengthFilter(14) };

		et_nickname.setFilters(filters);

		addTextChangedListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		countDown = new TimeCountDown(null,
				this, tv_get_code, "1");
	}

	@Override
	public void onDestroy() {
		if (countDown != null) {
			countDown.setClickalbe(true);
		}
		super.onDestroy();
	}

	/**
	 * 协议
	 */
	@OnClick(R.id.tv_agreement)
	public void agreement(View v) {
		Bundle b = new Bundle();
		b.putString("url",
				"http://www.agreement-host.example/agreement/appZhuCeXieYi.html");
		b.putString("title", "服务协议");
		switchActivity(LLWProtocolActivity.class, b);
	}

	/**
	 * 清空手机号
	 */
	@OnClick(R.id.iv_mobile_clean)
	public void phone_clean(View v) {
		et_mobile.setText(null);
		iv_mobile_clean.setVisibility(View.GONE);
	}

	/**
	 * 清空用户名
	 */
	@OnClick(R.id.iv_nickname_clean)
	public void name_clean(View v) {
		et_nickname.setText(null);
		iv_nickname_clean.setVisibility(View.GONE);
	}

	/**
	 * 清空密码
	 */
	@OnClick(R.id.iv_password_clean)
	public void password_clean(View v) {
		et_password.setText(null);
		iv_password_clean.setVisibility(View.GONE);
	}

	/**
	 * 获取验证码
	 * 
	 * @param v
	 */
	@OnClick(R.id.tv_get_code)
	public void code(View v) {
		phone = et_mobile.getText().toString().trim();

		// The button label doubles as state: a tap is acted on only while the label reads "重新发送"
		// or the get_verify_code text, and with any other label it is ignored.
		String s = tv_get_code.getText().toString().trim();
		if (s.equals("重新发送")
				|| s.equals(getResources().getString(R.string.get_verify_code))) {
			if (TextUtils.isEmpty(phone)) {
				showShortToast(getResources()
						.getString(R.string.user_mobile_hint));
			} else if (!CommonUtils.isMobileNO(phone)) {
				showShortToast(getResources().getString(
						R.string.mobile_format_error));
			} else {
				// The phone passed both local checks; the server's answer arrives in
				// MyMobileCallback, which either sends the code or shows the login dialog.
				HttpRequestUtils.checkMobileNum(getApplicationContext(), phone,
						mobileCallback);
			}
		}
	}

	/**
	 * 下一步
	 * 
	 * @param view
	 */
	@OnClick(R.id.confirm)
	public void next(View view) {
		phone = et_mobile.getText().toString().trim();
		password = et_password.getText().toString();

		nickname = et_nickname.getText().toString();
		code = et_code.getText().toString();

		// An empty nickname is reported even while the button is disabled; every other check runs
		// only while confirm is enabled, which the code watcher allows only for a 4-character
		// code.
		if (StringUtils.isEmpty(nickname)) {
			showShortToast(getResources().getString(R.string.hint_nickname));
		} else if (confirm.isEnabled()) {
			if (!isGetCode) {
				showShortToast(getResources().getString(
						R.string.please_get_captcha));
			} else {
				// Checks run in a fixed order and stop at the first failure, so one toast at most
				// appears: phone format, nickname characters, password length, password pattern,
				// then captcha length.
				if (!CommonUtils.isMobileNO(phone)) {
					showShortToast(getResources().getString(
							R.string.input_mobile_error));
				} else if (!StringUtils.isEmpty(nickname)
						&& !CommonUtils.isCharacter(nickname)) {
					showShortToast(getResources().getString(
							R.string.input_char_error));
				} else if (!CommonUtils.checkPasswordLength(password)) {
					showShortToast(getResources()
							.getString(R.string.input_psd));
				} else if (!CommonUtils.isPassword(password)) {
					showShortToast(getResources().getString(
							R.string.input_az19_pwd));
				} else if (!CommonUtils.checkCaptchaLength(code)) {
					showShortToast(getResources().getString(
							R.string.input_captcha_four));
				} else {
					// The result arrives in MyRegisterCallback: responseDataMap stores the user,
					// and responseTrue continues to setPassword.
					HttpRequestUtils.register(getApplicationContext(), phone,
							code, password, nickname, registerCallback);
				}
			}
		}

	}

	/**
	 * Callback for the stcs_register reports; it is built without a load view and with false for
	 * both the dialog and toast flags, and both overrides only defer to the default handling.
	 */
	private class STCS_RegisterCallback extends DefaultRequestCallBack {

		public STCS_RegisterCallback(Context context, boolean isShowDialog,
				boolean isShowToast) {
			super(context, isShowDialog, isShowToast);
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
		}

	}

	/**
	 * 手机已被注册对话框
	 */
	private void showLoginDialog() {
		// Ok dismisses and replaces this screen with LoginActivity, prefilling the mobile extra
		// only when the field still holds a valid number; cancel only dismisses.
		final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
		dialog.setLayout(R.layout.dialog_with_double_button);
		dialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The field is read again at click time, so any edit made after the phone check is
				// what gets passed on.
				final String mobile = et_mobile.getText().toString().trim();
				if (CommonUtils.isMobileNO(mobile)) {
					Bundle b = new Bundle();
					b.putString("mobile", mobile);
					switchActivityFinish(LoginActivity.class, b);
				} else {
					switchActivityFinish(LoginActivity.class);
				}
			}
		});
		dialog.setCacelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	// 输入框有内容后显示删除按钮
	private void addTextChangedListener() {
		et_nickname.addTextChangedListener(new LengthTextWatcher(
				iv_nickname_clean));
		et_password.addTextChangedListener(new LengthTextWatcher(
				iv_password_clean));
		et_mobile
				.addTextChangedListener(new LengthTextWatcher(iv_mobile_clean));

		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Confirm is enabled only when the code has exactly 4 characters and the get-code
				// label is clickable; a length of 3 or 5, for example, disables it.
				if (s.length() == 4 && tv_get_code.isClickable()) {
					confirm.setEnabled(true);
					codePass = true;
				} else {
					codePass = false;
					confirm.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	// 保存登录信息到SP中
	private void saveLogin2Sp() {
		String s = User.getInstance().getUserMobile();
		// Under sp_user_info this stores the account, the 32-character MD5 of the password keyed
		// by "password" followed by the mobile, and the plain password length. It relies on the
		// password field captured in next().
		PreferencesUtils.putString("sp_user_info",
				this, "account", s);
		PreferencesUtils.putString("sp_user_info",
				this, "password" + s, MD5Utils.get32MD5(password));
		PreferencesUtils.putInt("sp_user_info", this,
				"password_len", password.length());
	}

	/**
	 * 根据手机号查找用户请求回调
	 * 
	 * @ClassName: MyMobileCallback
	 * 
	 */
	private class MyMobileCallback extends DefaultRequestCallBack {

		public MyMobileCallback(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView loadView) {
			super(context, isShowDialog, isShowToast, loadView);
		}

		@Override
		protected void responseFalse(String code) {
			// Code "162" sets error_code and opens the login dialog in place of the default
			// failure handling; any other code gets the default handling.
			if (code.equals("162")) {// 该用户已经注册
				error_code = "162";
				showLoginDialog();
			} else {
				super.responseFalse(code);
			}
			// This runs for every failure code, after the branch above, and reports the phone with
			// "0".
			HttpRequestUtils.stcs_register(RegisterComminityManagerActivity.this,phone, "0", new STCS_RegisterCallback(RegisterComminityManagerActivity.this, false, false));
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// This unlocks next(), then sends the code with the countDown instance current at this
			// moment.
			isGetCode = true;

			sendVerifyCodeUtils = new SendVerifyCodeUtils(RegisterComminityManagerActivity.this,
					countDown, phone);
			sendVerifyCodeUtils.send();
		}
	}

	/**
	 * 设置用户密码请求回调
	 * 
	 * @ClassName: MySetPswCallBack
	 * 
	 */
	private class MySetPswCallBack extends DefaultRequestCallBack {

		public MySetPswCallBack(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView loadView) {
			super(context, isShowDialog, isShowToast, loadView);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// 密码设置成功后自动登录
			String mobile = User.getInstance().getUserMobile();
			if (!StringUtils.isEmpty(mobile)) {
				HttpRequestUtils.login(getApplicationContext(), mobile,
						password, "1", false, "1", DateUtils.FormatDate(),
						null, null, loginCallback);
			}
		}
	}

	/**
	 * 登录
	 * 
	 * @ClassName: MyLoginCallBack
	 * 
	 */
	private class MyLoginCallBack extends DefaultRequestCallBack {

		public MyLoginCallBack(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView loadView) {
			super(context, isShowDialog, isShowToast, loadView);
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// Rebuilds the User from the login result's data and userSsi and persists it, then
			// saves the credentials before signing in.
			User.getInstance().initUser(mContext,
					getResultByKey("data"),
					getResultByKey("userSsi"));
			User.getInstance().saveUserinfo2Sp(getApplicationContext());

			saveLogin2Sp();
			User.getInstance().signIn();
			User.getInstance().setAccount(User.getInstance().getUserMobile());
			User.getInstance().setTouristmode(false);
			User.getInstance().setLoginWay("1");

			String shopncKey = (String) getResultByKey("shopncKey");
			if (!StringUtils.isEmpty(shopncKey)) {
				User.getInstance().setShopncKey(shopncKey);
			}
			
			// Closes an already open MainActivity by class name before a new one is opened and
			// this screen is finished.
			ActivityUtils.getInstance().finishActivityForName(MainActivity.class.getName());
			
			switchActivityFinish(MainActivity.class);
		}
	}

	/**
	 * 注册用户接口请求回调
	 * 
	 * @ClassName: MyRegisterCallback
	 * 
	 */
	private class MyRegisterCallback extends DefaultRequestCallBack {

		public MyRegisterCallback(Context context, boolean isShowDialog,
				boolean isShowToast, CustomLoadView loadView) {
			super(context, isShowDialog, isShowToast, loadView);

		}

		@Override
		protected void responseDataMap(Map<String, Object> dataMap) {
			super.responseDataMap(dataMap);
			// The raw map is converted to strings for initUser; nickname, mobile and account are
			// then overwritten with the values captured in next().
			Map<String, String> data = StringUtils.obj2Str(dataMap);
			User user = User.getInstance();
			user.initUser(RegisterComminityManagerActivity.this, data,
					getResultByKey("userSsi"));
			user.setUserNickname(nickname);
			user.setUserMobile(phone);
			user.setAccount(phone);
			user.saveUserinfo2Sp(getApplicationContext());
			
			// A successful registration is reported with "1", while responseFalse reports failures
			// with the server's own code.
			HttpRequestUtils.stcs_register(RegisterComminityManagerActivity.this,phone, "1", new STCS_RegisterCallback(RegisterComminityManagerActivity.this, false, false));
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// Posts to the handler rather than calling setPassword directly; the message content
			// is ignored.
			handler.sendEmptyMessage(0);
		}
		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
			HttpRequestUtils.stcs_register(RegisterComminityManagerActivity.this,phone, code, new STCS_RegisterCallback(RegisterComminityManagerActivity.this, false, false));
		}
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper; any
	 * message triggers setPassword with the captured password and phone.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HttpRequestUtils.setPassword(RegisterComminityManagerActivity.this,
					password, "1", phone, "", setPswCallBack);
		};
	};

}
