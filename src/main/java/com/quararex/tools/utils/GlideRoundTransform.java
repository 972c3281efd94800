/*
 * A Glide transformation that centre-crops to the target size and then rounds the corners. The
 * radius in pixels is fixed at construction from the system display density. It is part of equals,
 * hashCode and the disk cache key, so images with different radii are cached separately.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide圆角图片变换，默认圆角4dp
 */
public class GlideRoundTransform extends BitmapTransformation {

	private static final String ID = "com.quararex.tools.utils.GlideRoundTransform";
	private final int radius;

	public GlideRoundTransform(Context context) {
		this(context, 4);
	}

	public GlideRoundTransform(Context context, int dp) {
		super();
		// Uses the system resources' density, not the passed context: 4 dp at density 2.75 is 11,
		// plus 0.5 truncates to 11 px.
		this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// Cropping first puts the rounded corners on the edges of the final output size.
		Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		return TransformationUtils.roundedCorners(pool, cropped, radius);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID.getBytes(CHARSET));
		// Appends the radius as four bytes, so a 4 dp and an 8 dp instance produce different keys.
		messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
	}

	@Override
	public int hashCode() {
		// Equal instances share a radius, so they also get equal hash codes.
		return ID.hashCode() + radius;
	}
}
