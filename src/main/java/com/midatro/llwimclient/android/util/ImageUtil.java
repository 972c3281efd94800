package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载
 */
public class ImageUtil {
	public static void loadImage(Context context, ImageView imageView, String url, int defaultRes) {
		ImageLoader.loadImage(context, imageView, url, defaultRes);
	}
}
