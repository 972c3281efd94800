/*
 * Signs a user in with account and password, and routes third-party logins that arrive through
 * onNewIntent. initUser prefills the account and a remembered password from sp_user_info. While
 * isRememberPassword is true, login() sends the stored password value instead of the field text,
 * and any deletion in the password field clears it and switches to typed entry. Text watchers set
 * accountPass and passwordPass, which updateLoginButtonState combines to enable the login button.
 * Soft-keyboard callbacks scroll the layout up and hide the forgot-password link and third-party
 * row, then restore them.
 */
package com.solvanor.android.ui.account;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.SimpleDialog;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.ui.register.RegisterActivity;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.MD5Utils;
import com.solvanor.android.utils.SoftKeyBoardSatusView;
import com.quararex.tools.Cache.BitmapCacheUtils;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.NetUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomLoadButton;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity implements
		SoftKeyBoardSatusView.SoftkeyBoardListener {
	private final static String TAG = LoginActivity.class.getSimpleName();


	private BitmapCacheUtils bitmapCacheUtils;
	@ViewInject(R.id.tv_regist)
	private TextView tv_regist;


	@ViewInject(R.id.fg_pwd)
	private TextView fg_pwd;

	@ViewInject(R.id.et_account)
	private EditText et_account;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.login)
	public CustomLoadButton login_button;
	

	@ViewInject(R.id.login_layout)
	private LinearLayout login_layout;
	
	@ViewInject(R.id.ll_3rd)
	private LinearLayout ll_3rd;
	

	/***软键盘打开时将布局向上滑动 */
	private int scroll_dx;
	/**
	 * password holds the stored value while isRememberPassword is true and the typed text
	 * otherwise; login() refreshes it from the field only in the latter case.
	 */
	private String account, password;

	@ViewInject(R.id.iv_qq)
	private ImageView iv_qq;

	@ViewInject(R.id.iv_wechat)
	private ImageView iv_wechat;

	/**
	 * Read from the launching intent's "fromWhere" extra and passed through to LoginCallBackBase.
	 */
	private String fromWhere = "";

	@ViewInject(R.id.sv_root)
	private RelativeLayout sv_root;

	/**
	 * Cleared by a password edit that inserts without deleting, or by a mobile-only intent in
	 * onNewIntent. While it is true, the account watcher ignores deletions and login() uses the
	 * stored password.
	 */
	private boolean isRememberPassword = true;

	private boolean accountPass = false;
	private boolean passwordPass = false;
	private Boolean etAccountFocused = false;
	private Boolean etPasswordFocused = false;
	/**
	 * Display height in pixels, used by keyBoardVisable to work out how far to scroll.
	 */
	private int screenHeight;
	private boolean isshowPassword=false;
	@ViewInject(R.id.iv_password_clean)
	private ImageView iv_eye;
	private long exitTime = 0L;
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		fromWhere = getIntent().getStringExtra("fromWhere");
		// 获取屏幕的高度
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		// The fields are normally empty here, so the button starts disabled; initUser later fills
		// them and the watchers recompute the flags.
		if(StringUtils.isEmpty(et_account.getText().toString()) || StringUtils.isEmpty(et_password.getText().toString())){
			login_button.setEnabled(false);
		}else{
			login_button.setEnabled(true);
		}
		et_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 记住密码状态下删除内容时不更新按钮状态
				if (!isRememberPassword || before <= 0) {
					if (s.length() > 0) {
						accountPass = true;
						if(etAccountFocused){
							
						}
					} else {
						accountPass = false;
					}
					updateLoginButtonState();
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

		et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etAccountFocused = true;
					if (et_account.getText().length() > 0) {
						
					}
				}else{
					etAccountFocused = false;
				}
			}
		});

		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A deletion while remembered wipes the whole field, because it holds stored data
				// rather than typed text. setText("") runs this watcher again with the field
				// already empty and before equal to 0, so the else branch then turns remembered
				// mode off.
				if (isRememberPassword && before > 0) {
					et_password.setText("");
				} else {
					isRememberPassword = false;
					if (s.length() < 0 || !etPasswordFocused) {
						
					}
					// passwordPass comes from CommonUtils.isPassword on the trimmed text.
					if (CommonUtils.isPassword(s.toString().trim())) {
						passwordPass = true;
					} else {
						passwordPass = false;
					}
					updateLoginButtonState();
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
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etPasswordFocused = true;
					if (et_password.getText().length() > 0) {
					}
				}else{
					etPasswordFocused = false;
				}
			}
		});

		// 初始化
		initUser();

		
	}
	
	
	
	@Override
	public void keyBoardStatus(int w, int h, int oldw, int oldh) {
		
	}
	/**
	 * Scrolls up only by the amount that move plus layout height exceeds the screen. For example,
	 * with a screen of 1920, a layout of 1600 and a move of 500, the sum is 2100 and the scroll is
	 * 180; with a move of 200 the scroll is 0. scroll_dx is kept for the reverse scroll.
	 */
	@Override
	public void keyBoardVisable(int move) {
		int safeCodeHight = login_button.getHeight();
		int scrollHight = login_layout.getHeight();
		int bottom = login_button.getBottom();
		int dx = move + scrollHight ;
		scroll_dx = (dx < screenHeight) ? 0 : (dx- screenHeight);
		login_layout.scrollBy(0, scroll_dx);	
		//忘记密码
		fg_pwd.setVisibility(View.INVISIBLE);
		ll_3rd.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same masked/plain toggle as the reset screen's eye icon, keeping the cursor at the end.
	 */
	@OnClick(R.id.iv_password_clean)
	public void password_clean(View v){
		if(isshowPassword){
			isshowPassword=false;
			iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.register_eye_close));
			et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et_password.setSelection(et_password.getText().length());
		}else{
			isshowPassword=true;
			et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			iv_eye.setImageDrawable(getResources().getDrawable(R.drawable.register_eye));
			et_password.setSelection(et_password.getText().length());
		}
	}
	/**
	 * Restores the hidden views and undoes the scroll by the scroll_dx saved in the last
	 * keyBoardVisable call.
	 */
	@Override
	public void keyBoardInvisable(int move) {
		//忘记密码
		fg_pwd.setVisibility(View.VISIBLE);
		ll_3rd.setVisibility(View.VISIBLE);
		login_layout.scrollBy(0, -scroll_dx);	
	}
	

	
	
	/**
	 * 通过传递进来的openID和本地用户进行匹配查找
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Extras are checked in priority order: code "290" shows the dialog, then a WeChat openid,
		// then a QQ_openID, and otherwise the "mobile" extra. A missing code compares false
		// because the constant is on the left. The mobile branch replaces account and ends
		// remembered mode but does not change the field text.
		if (intent != null) {
			Bundle sBundle = intent.getExtras();
			if (sBundle != null) {
				final String openid=sBundle.getString("openid");
				final String QQ_openID=sBundle.getString("QQ_openID");
				// 提示该qq已被绑定请重新登录
				if ("290".equalsIgnoreCase(sBundle
						.getString("code"))) {
					showErrorCode();
				}else if (!StringUtils.isEmpty(openid)) {
					HttpRequestUtils.isLogwayManager=false;
					ThirdLoginBase thirdLoginBase = new ThirdLoginBase(this,false);
					thirdLoginBase.getWechatOpenId(openid);
				}else if (!StringUtils.isEmpty(QQ_openID)) {
					HttpRequestUtils.isLogwayManager=false;
					LoginCallBackBase loginCallBack = new LoginCallBackBase(
							this, false);
					loginCallBack.thirdPartLogin("12", QQ_openID);
				}else {
					account = sBundle.getString("mobile");
					isRememberPassword = false;
				}
			}
		}
		super.onNewIntent(intent);
	}

	/**
	 * Reads account, then the value stored under "password" + account, and prefills the field with
	 * its first password_len characters (default 8). saveLogin2Sp stores an MD5 hash together with
	 * the plain password length, so the field shows that many hash characters, matching the real
	 * password's length.
	 */
	private void initUser() {
		PreferencesUtils.getString("sp_user_info", this, "llh", "");
		PreferencesUtils.getString("sp_user_info", this, "headbase64", "");

		account = PreferencesUtils.getString("sp_user_info", this,
				"account", "");
		password = PreferencesUtils.getString("sp_user_info", this,
				"password" + account, "");
		LogUtils.e(TAG, "account:" + account);
		if (!StringUtils.isEmpty(account)) {
			et_account.setText(account);

			et_account.setSelection(et_account.getText().toString().length());
			password = PreferencesUtils.getString("sp_user_info",
					this, "password" + account, "");
			int passwordLen = PreferencesUtils.getInt("sp_user_info",
					this, "password_len", 8);
			if (!StringUtils.isEmpty(password)) {
				et_password.setText(password.subSequence(0, passwordLen));
				et_password
						.setSelection(et_password.getText().toString().length());
				// Must follow setText: the watcher fires during setText with before equal to 0,
				// which sets the flag false, and this line restores remembered mode. passwordPass
				// has already been computed from the prefilled characters.
				isRememberPassword = true;
			} else
				et_password.setText("");
		} else
			et_password.setText("");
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 忘记密码
	@OnClick(R.id.fg_pwd)
	public void fa_pwd(View view) {
		// The account is passed on to prefill the reset screen only when it already looks like a
		// mobile number.
		if(CommonUtils.isMobileNO(et_account.getText().toString().trim())){
			Bundle b = new Bundle();
			b.putString("mobile", et_account.getText().toString().trim());
			switchActivity(ForgetPasswordVerifyActivity.class,b);

		}else {
			switchActivity(ForgetPasswordVerifyActivity.class);
		}
	}

	@OnClick(R.id.tv_regist)
	public void regist(View view) {
		switchActivity(RegisterActivity.class);
	}

	// 关闭
	@OnClick(R.id.close)
	public void close(View view) {
		finish();
	}

	// 登录
	@OnClick(R.id.login)
	public void login(View view) {


		// Network is checked first. Then account is re-read from the field, and password too
		// unless remembered; an empty value stops with a toast before LoginCallBackBase is started
		// with the remember flag and fromWhere.
		if (!NetUtils.checkNetState(getApplicationContext())) {
			ToastUtil.showShortCustomToast(this, R.string.internet_error);
		} else {
			account = et_account.getText().toString().trim();
			if (!isRememberPassword)
				password = et_password.getText().toString();

			if (TextUtils.isEmpty(account)) {
				ToastUtil.showShortCustomToast(this,
						R.string.please_input_account);
			} else if (TextUtils.isEmpty(password)) {
				ToastUtil.showShortCustomToast(this,
						R.string.please_input_password);
			} else {
				HttpRequestUtils.isLogwayManager=false;
				LoginCallBackBase loginCallBack = new LoginCallBackBase(
						this,
						login_button,
						et_account,
						Boolean.valueOf(isRememberPassword),
						account,
						password,
						false, fromWhere);

				loginCallBack.initeCallBack();
				AllMethods.stcsEvents(this, "login", "unCertification", User
								.getInstance().getSocUserIdNotNull());
			}
		}
	}

	/**
	 * 账号和密码均有效时启用登录按钮
	 * */

	private void updateLoginButtonState() {
		if (accountPass && passwordPass)
			login_button.setEnabled(true);
		else
			login_button.setEnabled(false);

	}

	/**
	 * Stores account, an MD5 hash of the password under "password" + account, and the plain
	 * password length that initUser uses to size the prefill.
	 */
	private void saveLogin2Sp() {

		PreferencesUtils.putString("sp_user_info", this,
				"account", account);
		// 密码加密
		PreferencesUtils.putString("sp_user_info", this,
				"password" + account, MD5Utils.get32MD5(password));

		PreferencesUtils.putInt("sp_user_info", this,
				"password_len", password.length());
	}

	public Bundle getBundle() {
		return null;
	}

	/**
	 * 返回提示该qq已被绑定
	 */
	public void showErrorCode() {
		final SimpleDialog errorCodeDialog = new SimpleDialog(this);
		errorCodeDialog.setTitleDisplay(View.GONE);
		errorCodeDialog.setText(String.format(getResources().getString(R.string.user_usered), account));
		errorCodeDialog.setButtonText(getResources().getString(R.string.text_btn_know));
		errorCodeDialog.setOkClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != errorCodeDialog && errorCodeDialog.isShowing()){
					errorCodeDialog.dismiss();
				}
			}
		});
		errorCodeDialog.show();
	}
	
}
