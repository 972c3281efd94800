/*
 * Builds a system crop Intent for a source image URI and sends it with the REQUEST_CROP code, so
 * the caller can match the result in onActivityResult. The edited image is written to the
 * destination URI.
 */
package com.solvanor.android.utils.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 图片裁剪:用系统的裁剪界面(com.android.camera.action.CROP)把 source 裁剪后存到 destination,
 * 结果以 REQUEST_CROP 回到发起的界面。
 */
public class Crop {
	public static final int REQUEST_CROP = 6709;

	private final Intent cropIntent;

	private Crop(Uri source, Uri destination) {
		cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(source, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
		// Gives the crop app read access to source and write access to destination URIs that it
		// could not open otherwise.
		cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	public static Crop of(Uri source, Uri destination) {
		return new Crop(source, destination);
	}

	/** 裁剪框为正方形 */
	public Crop asSquare() {
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		// Returns this so calls chain: Crop.of(src, dst).asSquare().start(activity).
		return this;
	}

	public void start(Activity activity) {
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	/** 结果回到 fragment */
	public void start(Context context, Fragment fragment) {
		// The context is not used; the request code goes back to the fragment's onActivityResult.
		fragment.startActivityForResult(cropIntent, REQUEST_CROP);
	}
}
