/*
 * Binds to a native face-pose library that is loaded from NativeLibConfig.libDir on first use of
 * the class. One lazily created instance exposes blink-model setup and a blink-based liveness
 * check.
 */
package com.syrirex.android.face;

import com.sdk.config.NativeLibConfig;

public class UtilFaceRecog
{
	private static UtilFaceRecog m_Instance = null;

	static
	{
		// mapLibraryName adds the platform prefix and suffix, such as lib and .so on Android.
		// System.load needs the full path and throws UnsatisfiedLinkError if the file is absent.
		System.load(NativeLibConfig.libDir + "/" + System.mapLibraryName("FacePose_jni"));

	}

	public static UtilFaceRecog getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new UtilFaceRecog();
		}
		return m_Instance;
	}

	public native int InitBlinkModel(String modelData, String lightConfig);

	/**
	 * 眨眼识别
	 */
	public native long DetectAliveStatus(int isBlink, int[] oldEyeLandmarks, int[] oldEyeState, double[] outEyeLandmark, byte[] outEyeState, int width,
			int height, int[] faceRect, int frames);
}
