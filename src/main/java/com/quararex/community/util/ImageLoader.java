/*
 * Wraps the Universal Image Loader singleton with one set of display options, cached both in
 * memory and on disk. Both display methods configure the library lazily before drawing, so they
 * work even if AppUtil.init has not run.
 */
package com.quararex.community.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 网络图片显示（Universal Image Loader）
 */
public class ImageLoader {
	private static ImageLoader instance;
	private DisplayImageOptions options;

	private ImageLoader() {
		// One options object is built per wrapper and reused for every display call.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Synchronized so concurrent first calls cannot create two wrappers.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 配置图片加载（只在第一次时生效）
	 */
	public void init(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The library accepts one configuration, so later calls, or calls with other contexts, are
		// skipped. The application context is used so no activity is held.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void display(String url, ImageView imageView, ImageLoadingListener listener) {
		// Configured with the view's context on demand before each request.
		init(imageView.getContext());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}

	public void displayImage(ImageView imageView, String url) {
		init(imageView.getContext());
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
