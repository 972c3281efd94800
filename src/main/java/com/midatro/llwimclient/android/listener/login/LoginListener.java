/*
 * Login and registration results; LoginManager reports progress 0 first and error code -1 on
 * network failure.
 */
package com.midatro.llwimclient.android.listener.login;

/**
 * 登录与注册的结果
 */
public interface LoginListener {
	void onLoginSuccess(String llh);

	void onLoginProccess(String llh, int progress, String status);

	void onLoginError(String llh, int errorCode, String errorMessage);

	void onRegisterSuccess();

	void onRegisterError(int errorCode);
}
