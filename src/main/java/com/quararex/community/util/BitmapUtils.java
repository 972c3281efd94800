/*
 * Decodes local or remote images, shrinks them to fit a size bound, and stores JPEG copies in the
 * app cache. compressImage decodes through decodeUri, scales and encodes through compressBitmap,
 * writes a file, and reports the result to a listener. The static selectedItems and selectedCount
 * fields are shared, process-wide state for the upload and gallery screens.
 */
package com.quararex.community.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.quararex.community.entity.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片解码与压缩；selectedItems 为活动秀上传选中的图片
 */
public class BitmapUtils {
	/** 当前选中的图片（上传页与图片浏览页共用） */
	public static List<ImageItem> selectedItems = new ArrayList<ImageItem>();
	/** 选中图片数 */
	public static int selectedCount = 0;

	/**
	 * 压缩完成回调
	 */
	public interface OnFinishCompressListener {
		/**
		 * @param uri 压缩后的图片，失败时为 null
		 */
		void onFinishListener(Uri uri);
	}

	/**
	 * 解码图片（本地或网络图片），失败时返回 null
	 */
	public static Bitmap decodeUri(Uri uri, Context context) {
		String scheme = uri.getScheme();
		// Remote images are loaded synchronously through Universal Image Loader, which blocks the
		// calling thread until the download and decoding finish.
		if ("http".equals(scheme) || "https".equals(scheme)) {
			// The library must be configured before use, and init does nothing if it already is.
			ImageLoader.getInstance().init(context);
			return com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(uri.toString());
		}
		// Content and file URIs are read through the ContentResolver. Any exception, such as a
		// missing file, gives null, and the stream is closed in every case.
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 按比例缩小到不超过 maxWidth x maxHeight 后以 JPEG 压缩
	 */
	public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, double maxWidth, double maxHeight) {
		// The scale is capped at 1, so images are only ever shrunk. For example, 1600x1200 with an
		// 800x800 bound gives min(0.5, 0.667) = 0.5, which makes 800x600, while 400x300 keeps a
		// scale of 1.
		double scale = Math.min(1.0, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
		Bitmap scaled = bitmap;
		if (scale < 1.0) {
			// Each side is held to at least 1 pixel, so a very thin image cannot scale to zero.
			// For example, 8000x5 at scale 0.1 gives a height of 1.
			scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encoded in memory at JPEG quality 80. Callers take the bytes from the returned stream.
		scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out;
	}

	/**
	 * Int bounds are widened to double and passed to compressBitmap unchanged.
	 */
	public static ByteArrayOutputStream compress(Bitmap bitmap, int maxWidth, int maxHeight) {
		return compressBitmap(bitmap, maxWidth, maxHeight);
	}

	/**
	 * 压缩本地图片到缓存目录；网络图片已在服务器上，原样返回
	 */
	public static void compressImage(Uri uri, Context context, OnFinishCompressListener listener) {
		String scheme = uri.getScheme();
		// Remote images are passed back as they are, without decoding or writing anything.
		if ("http".equals(scheme) || "https".equals(scheme)) {
			listener.onFinishListener(uri);
			return;
		}
		Bitmap bitmap = decodeUri(uri, context);
		if (bitmap == null) {
			listener.onFinishListener(null);
			return;
		}
		// The copy goes in the app cache directory and is named by the current time in
		// milliseconds.
		File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpeg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Local uploads are bounded to 800x800 before writing.
				out.write(compressBitmap(bitmap, 800.0, 800.0).toByteArray());
			} finally {
				out.close();
			}
			// The listener runs synchronously on the calling thread. Every normal return calls it
			// once, with either a file URI or null.
			listener.onFinishListener(Uri.fromFile(file));
		} catch (IOException e) {
			listener.onFinishListener(null);
		}
	}

	/**
	 * 显示本地图片
	 */
	public static void loadImage(Uri uri, ImageView imageView, Context context) throws IOException {
		// Decoding runs on the calling thread. A failed decode is turned into an IOException so
		// the caller must handle it.
		Bitmap bitmap = decodeUri(uri, context);
		if (bitmap == null) {
			throw new IOException("无法读取图片 " + uri);
		}
		imageView.setImageBitmap(bitmap);
	}
}
