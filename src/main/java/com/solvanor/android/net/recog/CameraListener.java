/*
 * Single callback that receives whether a local recognition passed.
 */
package com.solvanor.android.net.recog;

/**
 * 本地识别（插卡认证）的结果回调
 */
public interface CameraListener {
	void onRecogResult(boolean passed);
}
