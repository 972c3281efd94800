/*
 * Pairs a picture's bitmap with its file path; the path can be set but cannot be read back through
 * this class.
 */
package com.quararex.community.entity;

import android.graphics.Bitmap;

/**
 * 选中待上传的图片
 */
public class ImageItem {
	private Bitmap bitmap;
	private String imagePath;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
