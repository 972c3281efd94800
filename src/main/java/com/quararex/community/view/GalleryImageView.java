/*
 * Image for the gallery screen, scaled so the whole picture fits while keeping its aspect ratio.
 */
package com.quararex.community.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片浏览页的图片，等比完整显示
 */
public class GalleryImageView extends ImageView {

	public GalleryImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
