/*
 * A Glide bitmap transformation that crops images to a centred circle with
 * TransformationUtils.circleCrop. Glide matches transformations by equals, hashCode and disk cache
 * key, so all instances compare equal and share one cache key built from ID.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide圆形图片变换（居中裁成圆形）
 */
public class GlideCircleTransform extends BitmapTransformation {

	private static final String ID = "com.quararex.tools.utils.GlideCircleTransform";

	public GlideCircleTransform(Context context) {
		super();
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The key bytes come only from ID, so changing ID makes earlier cached results
		// unreachable.
		messageDigest.update(ID.getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		// With no fields, any two instances are interchangeable.
		return o instanceof GlideCircleTransform;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}
}
