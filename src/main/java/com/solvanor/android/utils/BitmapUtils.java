/*
 * Decodes image files, reads their EXIF orientation as a rotation angle and rotates bitmaps by
 * that angle, so a photo can be shown upright by passing the result of readPictureDegree to
 * rotateBitmap.
 */
package com.solvanor.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具：解码、读取拍摄方向、旋转
 */
public class BitmapUtils {

	/**
	 * 解码图片文件，失败时为 null
	 */
	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 读取图片的 EXIF 旋转角度（0、90、180、270）
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotation tags give a non-zero angle; a missing tag, a mirrored
			// tag or an unknown value all fall through to 0.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			// An unreadable file or header counts as no rotation instead of failing the caller.
			return 0;
		}
	}

	/**
	 * 把图片旋转 degree 度；角度为 0 时返回原图
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
		if (bitmap == null || degree == 0) {
			// A null bitmap is passed back as null, and 0 degrees returns the same object with no
			// copy.
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 照片文件的 Base64 编码，文件不存在时为 ""
	 */
	public static String encode(String path) {
		String s = Base64Utils.encodeFile(path);
		// Empty string stands for "no data" so callers can put the result straight into a request
		// without a null check.
		return s == null ? "" : s;
	}
}
