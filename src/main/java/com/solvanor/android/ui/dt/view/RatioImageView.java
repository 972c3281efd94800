/*
 * An ImageView that sets CENTER_CROP in its constructor, so images fill the view and are cropped
 * at the edges.
 */
package com.solvanor.android.ui.dt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 动态图片:九宫格与分享预览中的一张图,居中裁剪显示
 */
public class RatioImageView extends ImageView {

	public RatioImageView(Context context) {
		this(context, null);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}
}
