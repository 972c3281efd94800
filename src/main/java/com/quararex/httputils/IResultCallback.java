/*
 * Base callback that request wrappers detect with instanceof, to pass it the target address and
 * cipher flag and to ask it to show progress before sending.
 */
package com.quararex.httputils;

import com.lidroid.xutils.http.callback.RequestCallBack;

public abstract class IResultCallback extends RequestCallBack<String> {
	/**
	 * 网络访问时，显示进度框
	 */
	public abstract void showProgressDialog();

	public abstract void setUrl(String url);

	/**
	 * 是否密文传输
	 * @param Cipher
	 */
	public abstract void setCipher(boolean Cipher);

}
