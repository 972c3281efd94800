/*
 * Callback contract through which a caller receives a QQ open ID string.
 */
package com.solvanor.android.ui.account;

public interface GetOpenIdCallBack {
	public void getQQopenId(String qq_openId);

}
