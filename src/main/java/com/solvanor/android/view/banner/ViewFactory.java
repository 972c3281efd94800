/*
 * Creates a center-cropped ImageView and hands the url to the shared ImageLoader instance, which
 * loads the image into it.
 */
package com.solvanor.android.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图的 ImageView 工厂：图片地址交给 ImageLoader 加载（支持 http://、drawable:// 等）
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
