/*
 * Adds onAuthCheck to the person-check callbacks inherited from
 * MultiCheckDialog.CheckUserCallBack.
 */
package com.solvanor.android.dialog;

/**
 * 群身份认证的回调：验证本人（onAuthCheck），验证后进入详情（desCall）或切换到多用户界面（switchCall）
 */
public interface AuthCallback extends MultiCheckDialog.CheckUserCallBack {
	void onAuthCheck();
}
