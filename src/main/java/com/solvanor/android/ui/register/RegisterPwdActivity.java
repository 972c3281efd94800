/*
 * Final step of a registration flow: phone, nickname and verification code arrive as intent
 * extras, and the user enters a password. A finish tap registers the account, and a successful
 * register stores the user on the User singleton before the handler calls setPassword. Success
 * there logs in with the stored mobile, and a successful login saves the user and credentials and
 * opens MainActivity. A watcher on the password field gates the next button on the password
 * pattern.
 */
package com.solvanor.android.ui.register;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.MD5Utils;
import com.quararex.tools.utils.DateUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.quararex.tools.view.CustomLoadButton;
import com.quararex.tools.view.CustomLoadView;

import java.util.Map;

/**
 * 注册密码输入界面
 * 
 */
public class RegisterPwdActivity extends BaseActivity {

	private static final String TAG = RegisterPwdActivity.class.getSimpleName();
	@ViewInject(com.quararex.health.R.id.title)
	private CustomActionBar title;

	// 密码
	@ViewInject(R.id.et_password)
	private EditText et_password;

	// 密码显示
	@ViewInject(R.id.iv_password_show)
	private ImageView iv_password_show;
	// 下一步
	@ViewInject(com.quararex.tools.R.id.next)
	private CustomLoadButton next;

	/**
	 * Built once in onCreate and reused for every request; each shows its progress on the action
	 * bar's load view.
	 */
	private MyLoginCallBack loginCallback;
	private MySetPswCallBack setPswCallBack;
	private MyRegisterCallback registerCallback;
	private String phone;// 用户名
	private String password;// 密码
	private String nickName;
	private String code;// 验证码
	/**
	 * The toggle treats true as showing the password in plain text; since it starts true, the
	 * first tap on the eye icon masks the field.
	 */
	private boolean state = true;// 密码显示flag

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_pwd);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		loginCallback = new MyLoginCallBack(this, true, true,
				title.getLoadView());
		setPswCallBack = new MySetPswCallBack(this, true, true,
				title.getLoadView());
		registerCallback = new MyRegisterCallback(this, true, true,
				title.getLoadView());
		// Extras from the previous screen; a missing extra stays null and is passed to register
		// unchanged.
		phone = getIntent().getStringExtra("phone");
		nickName = getIntent().getStringExtra("nickName");
		code = getIntent().getStringExtra("code");
		String nikename = User.getInstance().getUserNickname();
		if (StringUtils.isEmpty(nikename))
			;
		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Re-evaluated on each keystroke against the trimmed text, so next is enabled only
				// while the current text matches the password pattern.
				if (CommonUtils.isPassword(s.toString().trim())) {
					next.setEnabled(true);
				} else {
					next.setEnabled(false);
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

	/**
	 * 完成
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_finish)
	public void next(View view) {
		// Read untrimmed, so leading or trailing spaces reach both checks and register; length is
		// checked before the pattern, so one toast at most appears.
		password = et_password.getText().toString();
		if (!CommonUtils.checkPasswordLength(password)) {
			showShortToast(getResources().getString(R.string.input_psd));
		} else if (!CommonUtils.isPassword(password)) {
			showShortToast(getResources().getString(R.string.input_az19_pwd));
		} else {
			HttpRequestUtils.register(getApplicationContext(), phone, code, password, nickName, registerCallback);
		}

	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper; any
	 * message starts setPassword with the captured password and phone.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HttpRequestUtils.setPassword(RegisterPwdActivity.this, password,
					"1", phone, "", setPswCallBack);
		};
	};

	/**
	 * 密码显示按钮点击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.iv_password_show)
	public void iv_password_show(View view) {
		// Does nothing on an empty field; otherwise it flips between plain and masked display and
		// swaps the icon to match.
		if (!StringUtils.isEmpty(et_password.getText().toString())) {
			if (!state) {
				iv_password_show.setBackgroundResource(R.drawable.password_down);
				et_password
						.setTransformationMethod(SingleLineTransformationMethod
								.getInstance());
				state = true;
			} else {
				iv_password_show.setBackgroundResource(R.drawable.password_up);
				et_password.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				state = false;
			}
			// Puts the cursor back at the end of the text after the display change.
			et_password.setSelection(et_password.getText().toString().length());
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
			User.getInstance().initUser(mContext,
					getResultByKey("data"),
					getResultByKey("userSsi"));
			User.getInstance().saveUserinfo2Sp(getApplicationContext());

			// Credentials are saved after the user info is persisted; unlike the other register
			// screen, this one neither closes an existing MainActivity nor sets tourist mode.
			saveLogin2Sp();
			User.getInstance().signIn();
			User.getInstance().setAccount(User.getInstance().getUserMobile());
			User.getInstance().setLoginWay("1");

			String shopncKey = (String) getResultByKey("shopncKey");
			if (!StringUtils.isEmpty(shopncKey)) {
				User.getInstance().setShopncKey(shopncKey);
			}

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
			// Nickname, mobile and account from the intent extras override whatever initUser set
			// from the response.
			Map<String, String> data = StringUtils.obj2Str(dataMap);
			User user = User.getInstance();
			user.initUser(RegisterPwdActivity.this, data,
					getResultByKey("userSsi"));
			user.setUserNickname(nickName);
			user.setUserMobile(phone);
			user.setAccount(phone);
			user.saveUserinfo2Sp(getApplicationContext());
		}

		@Override
		protected void responseTrue() {
			super.responseTrue();
			// The message content is ignored; the handler only starts setPassword.
			handler.sendEmptyMessage(0);
		}

		@Override
		protected void responseFalse(String code) {
			super.responseFalse(code);
		}
	}

	/**
	 * 保存登录信息到SP中
	 */
	private void saveLogin2Sp() {
		String s = User.getInstance().getUserMobile();
		// Entries are keyed by mobile: the MD5 of the password under "password" followed by the
		// mobile, plus the password length, both taken from the password captured at the finish
		// tap.
		PreferencesUtils.putString("sp_user_info",
				this, "account", s);
		PreferencesUtils.putString("sp_user_info",
				this, "password" + s, MD5Utils.get32MD5(password));
		PreferencesUtils.putInt("sp_user_info", this,
				"password_len", password.length());
	}

}
