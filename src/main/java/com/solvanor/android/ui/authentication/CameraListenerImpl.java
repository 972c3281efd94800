/*
 * Hides the loading view and opens AuthenticationResultFromOtherApp with the pass flag stored
 * under the result key, finishing the authentication screen.
 */
package com.solvanor.android.ui.authentication;

import android.os.Bundle;

import com.solvanor.android.net.recog.CameraListener;

/**
 * 插卡认证（其他应用调起）的识别结果：显示结果页，由它返回调起的应用
 */
class CameraListenerImpl implements CameraListener {
	private final AuthenticationActivity activity;

	CameraListenerImpl(AuthenticationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecogResult(boolean passed) {
		activity.hideLoading();
		Bundle bundle = new Bundle();
		bundle.putBoolean("result", passed);
		activity.openActivityAndFinish(AuthenticationResultFromOtherApp.class, bundle);
	}
}
