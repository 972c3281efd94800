/*
 * Wraps Universal Image Loader so an ImageView shows a network image or a local file. One
 * placeholder resource is used for the loading, empty and failed states. The library singleton is
 * set up with its default configuration the first time it is used.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 头像和图片的加载(Universal Image Loader): 网络地址或本地路径, 空地址显示默认图
 */
public class ImageLoader {

	public static void loadImage(Context context, ImageView imageView, String url, int defaultRes) {
		display(context, imageView, url, defaultRes);
	}

	public static void display(Context context, ImageView imageView, String url, int defaultRes) {
		if (imageView == null) {
			return;
		}
		// Blank URLs skip the library and set the default resource directly, which also replaces
		// any image left in a reused view.
		if (StringUtils.isEmpty(url)) {
			imageView.setImageResource(defaultRes);
			return;
		}
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		String uri = url.startsWith("/") ? "file://" + url : url;
		// Memory caching lets an image shown again, for example in a scrolled list, come from
		// memory instead of being reloaded.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true).build();
		loader.displayImage(uri, imageView, options);
	}
}
