/* Stand-in for the face SDK's picture folders (com.syrirex.face.uitls.PictureManagerUtils): where a capture leaves its photos, and where the app puts their zip. */
package com.syrirex.face.uitls;

import android.os.Environment;

public class PictureManagerUtils {
	public static String path = Environment.getExternalStorageDirectory() + "/eye_midatro_model/face/";
	public static String path_zip = Environment.getExternalStorageDirectory() + "/eye_midatro_model/facezip/";

	private PictureManagerUtils() {
	}
}
