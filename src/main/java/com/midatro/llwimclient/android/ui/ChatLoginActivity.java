/*
 * A login screen that checks the network and non-empty fields, then passes the username and
 * password to a LoginManager and receives login and register results through the LoginListener
 * callbacks. isLoginComplete stops a second login from starting while one is running. It goes
 * false when the login button starts an attempt and back to true on every early exit and in both
 * result callbacks. On success the id is stored in AppConfig and the ChatUser singleton, the
 * activity registers itself with ListenerRegistry, a toast is shown, and MainActivity is opened.
 */
package com.midatro.llwimclient.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.midatro.llwimclient.IdRes;
import com.midatro.llwimclient.LayoutRes;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.base.ListenerRegistry;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.entity.ChatUser;
import com.midatro.llwimclient.android.manager.LoginManager;
import com.midatro.llwimclient.android.listener.login.LoginListener;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;

/**
 * 登陆界面的activity: 
 * 登录成功后,跳转到主页
 */
public class ChatLoginActivity extends BaseActivity implements View.OnClickListener, LoginListener {
	private EditText etUserName, etPassword, etVerifyCode;
	private Button btnLogin, btnRegister;
	LoginManager loginManager;

	String TAG = ChatLoginActivity.class.getSimpleName();
	/**
	 * True means no login is running. It starts true so the first tap goes through.
	 */
	private boolean isLoginComplete = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(LayoutRes.activity_login);
		ViewUtils.inject(this);
		initView();
		loginManager = GroupManager.getLoginManager(this);
	}

	private void initView() {
		etVerifyCode = (EditText) findViewById(IdRes.et_verify_code);
		etUserName = (EditText) findViewById(IdRes.et_userName);
		etPassword = (EditText) findViewById(IdRes.et_paswword);
		btnLogin = (Button) findViewById(IdRes.btn_login);
		btnLogin.setOnClickListener(this);
		btnRegister = (Button) findViewById(IdRes.btn_register);
		btnRegister.setOnClickListener(this);
		((Button) findViewById(IdRes.btn_head)).setOnClickListener(this);
		((Button) findViewById(IdRes.btn_login1)).setOnClickListener(this);
		((Button) findViewById(IdRes.btn_code)).setOnClickListener(this);
	}

	/**登录成功*/
	public void onLoginSuccess(final String llh) {
		isLoginComplete = true;
		LogUtils2.log(TAG, "==============登陆成功==============>");
		AppConfig.currentLlh = llh;
		// The nickname is a fixed prefix followed by the id.
		ChatUser.getInstance().setNickName("你猜啊" + llh);
		ChatUser.getInstance().setLlh(llh);
		ListenerRegistry.getInstance().register(this);
		// runOnUiThread lets the toast work whichever thread delivers this callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.showShort(ChatLoginActivity.this, "登录成功");
			}
		});
		switchActivity(MainActivity.class);
	}

	/**登录中, 不做处理*/
	public void onLoginProccess(String llh, int progress, String status) {

	}

	/**登录失败*/
	public void onLoginError(String llh, int errorCode, final String errorMessage) {
		// Unlocks the login button. Failure is only logged here, with no toast.
		isLoginComplete = true;
		LogUtils2.log(TAG, "==============登陆失败==============>" + errorMessage + "(" + errorCode + ")");
	}

	/**注册成功*/
	public void onRegisterSuccess() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LogUtils2.log(TAG, "==============注册成功==============>");
				ToastUtils.showShort(ChatLoginActivity.this, "注册成功");
			}
		});
	}

	/**注册失败*/
	public void onRegisterError(final int errorCode) {
		// errorCode is final so the anonymous Runnable can capture it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				LogUtils2.log(TAG, "==============注册失败失败==============>" + errorCode);
				ToastUtils.showShort(ChatLoginActivity.this, "注册失败：" + errorCode);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.btn_head) {
			// The anonymous callback overrides nothing, so BaseRequestCallBack handles the whole
			// response.
			ApiClient.request(this, "1464079672333", "1201262289,12012619,3222259763", new BaseRequestCallBack(
					this, true, true) {

			});
		} else if (id == IdRes.btn_login1) {

		} else if (id == IdRes.btn_login) {// 正式登录
			if (isLoginComplete) {// 防止登录掉链子
				isLoginComplete = false;
			} else {
				return;
			}
			// Each early exit resets the flag; without that the login button would stay locked.
			if (!NetworkUtils.isConnected(this)) {// 检测网络状态
				isLoginComplete = true;
				ToastUtils.showLong(this, "无法连接网络，请检测网络设置");
				return;
			}
			// Trimming means a field of only spaces counts as empty in the check below.
			String userName = etUserName.getText().toString().trim();
			String password = etPassword.getText().toString().trim();
			if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(password)) {// 用户名或密码为空
				isLoginComplete = true;
				ToastUtils.showShort(this, "用户名或者密码为空");
				return;
			}
			// The flag stays false until onLoginSuccess or onLoginError runs.
			loginManager.login(userName, password);
		} else if (id == IdRes.btn_code) {

		} else if (id == IdRes.btn_register) {// 注册
			// Registration only checks the network; nothing is sent from this branch.
			if (!NetworkUtils.isConnected(this)) {// 检测网络状态
				ToastUtils.showLong(this, "无法连接网络，请检测网络设置");
				return;
			}
		}
	}
}
