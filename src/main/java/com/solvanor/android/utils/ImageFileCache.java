/*
 * Stores bitmaps as JPEG files at a given path and reads them back.
 */
package com.solvanor.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的文件缓存：把图片存成文件、从文件读回
 */
public class ImageFileCache {

	/**
	 * 把图片以 JPEG 存到 path（父目录不存在时创建）；图片为空时不存
	 */
	public void saveBitmap(Bitmap bitmap, String path) {
		// Compressing a recycled bitmap fails, so it is skipped the same as null.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// try-with-resources closes the stream even if compress throws; write errors are printed
		// and the file may be left partial.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取 path 的图片，文件不存在时为 null
	 */
	public Bitmap getImage(String path) {
		if (!new File(path).exists()) {
			return null;
		}
		// May still return null when the file exists but cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}
}
