// Stand-in for the obfuscated Universal Image Loader's ImageLoader (com.d.a.b.g, not served): hands on to
// the real com.nostra13.universalimageloader ImageLoader (the application initialises it). a() is the
// instance, a(uri, view, options) displays, a(uri, options) loads a bitmap synchronously.
package com.d.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 {
	private static final g_2 INSTANCE = new g_2();

	public static g_2 a() {
		return INSTANCE;
	}

	public void a(String uri, ImageView imageView, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options.options);
	}

	public Bitmap a(String uri, d_2 options) {
		return ImageLoader.getInstance().loadImageSync(uri, options.options);
	}
}
