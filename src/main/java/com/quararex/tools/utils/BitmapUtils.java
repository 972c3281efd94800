/*
 * Loads, rotates, scales, compresses and Base64-encodes bitmaps. Loading from a path or a content
 * Uri first decodes only the bounds. It then picks a power-of-two sample size so the longest side
 * is 800 pixels or less, and decodes again at that size. Encoding goes through JPEG at quality 100
 * and NO_WRAP Base64. compressImage steps JPEG quality down to meet a size budget, and the head
 * and model helpers combine scaling with that budget.
 */
package com.quararex.tools.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

	/** 头像的最大边长和大小 */
	private static final int HEAD_SIZE = 300;
	private static final int HEAD_KB = 100;
	/** 建模照片的最大边长和大小 */
	private static final int MODEL_SIZE = 640;
	private static final int MODEL_KB = 200;

	/** Uri对应的文件路径，取不到时为null */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is treated as a plain file path.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// For content Uris the path comes from the media store DATA column; if no row comes
			// back, path stays null.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					// getColumnIndex returns -1 when the column is absent.
					if (index > -1) {
						path = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return path;
	}

	/** 读取并压缩path处的图片，转成Base64串；读不到时为null */
	public static String path2Bitmap(String path) {
		Bitmap bitmap = getimage(path);
		return bitmap == null ? null : getBase64FromBitmap(bitmap);
	}

	/** 按比例缩小读取图片（最长边不超过800像素） */
	public static Bitmap getimage(String path) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int size = Math.max(opts.outWidth, opts.outHeight);
		int sample = 1;
		// The sample doubles until the longest side divided by it is at most 800: a 3000 pixel
		// side gives 3000, 1500, then 750, so the sample is 4. If the file cannot be decoded,
		// outWidth and outHeight are -1, the sample stays 1, and the second decode returns null.
		while (size / sample > 800) {
			sample *= 2;
		}
		return BitmapFactory.decodeFile(path, getBitmapOption(sample));
	}

	public static BitmapFactory.Options getBitmapOption(int inSampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = inSampleSize;
		return opts;
	}

	/** 图片文件的EXIF旋转角度 */
	public static int getBitmapDegree(String path) {
		try {
			// Only the 90, 180 and 270 orientations map to an angle; flips, transposes, a missing
			// tag and an unreadable file all give 0.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// For null, or a multiple of 360, the same bitmap is returned and no copy is made.
		if (bm == null || degree % 360 == 0) {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// filter true smooths the rotated pixels.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect here.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		// Recycling comes after compress, so the pixels are still valid while they are written
		// out.
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	public static Bitmap getImageByStream(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** 读取Uri指向的图片，最长边不超过800像素 */
	public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
		ContentResolver resolver = activity.getContentResolver();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		InputStream in = resolver.openInputStream(uri);
		BitmapFactory.decodeStream(in, null, opts);
		in.close();
		int sample = 1;
		// Same loop as getimage: the longest side over the sample must end up at most 800.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 800) {
			sample *= 2;
		}
		in = resolver.openInputStream(uri);
		// The first stream was used up by the bounds pass, so the Uri is opened a second time
		// before the pixels are decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, getBitmapOption(sample));
		in.close();
		return bitmap;
	}

	/** JPEG压缩后Base64（NO_WRAP）编码 */
	public static String getBase64FromBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The size reduction comes from the earlier downsampling, since quality 100 asks the
		// encoder for the least loss.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 读取path处的图片并Base64编码 */
	public static String getBase64FromBitmap(String path) {
		return getBase64FromBitmap(getimage(path));
	}

	public static String convertIconToString(Bitmap bitmap) {
		return getBase64FromBitmap(bitmap);
	}

	public static Bitmap convertStringToBitmap2(String base64) {
		if (StringUtils.isEmpty(base64)) {
			return null;
		}
		// Empty or null input returns null before any decoding.
		return getImageByStream(Base64.decode(base64, Base64.DEFAULT));
	}

	/** 逐步降低JPEG质量，直到不超过kb千字节 */
	public static Bitmap compressImage(Bitmap image, int kb) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops by 10 while the output is above kb kilobytes, stopping at 10. With kb 100,
		// a 350 KB encoding is retried at 90, 80 and so on, and the quality-10 result is kept even
		// if it is still too large. size/1024 is integer division, so 100.9 KB counts as 100 and
		// passes.
		while (out.size() / 1024 > kb && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] bytes = out.toByteArray();
		// The chosen JPEG is decoded back into a new bitmap, so it carries that quality's
		// artifacts while its pixel size is unchanged.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** 头像：缩到300像素以内并压到100KB以内 */
	public static Bitmap compressImageHead(Bitmap image) {
		// scale runs first, so the quality loop works on the smaller image.
		return compressImage(scale(image, HEAD_SIZE), HEAD_KB);
	}

	/** 建模照片：压到200KB以内 */
	public static Bitmap compressImageModel(Bitmap image) {
		return compressImage(image, MODEL_KB);
	}

	/** 建模照片：缩到640像素以内 */
	public static Bitmap scaleModel(Bitmap image) {
		return scale(image, MODEL_SIZE);
	}

	private static Bitmap scale(Bitmap image, int maxSize) {
		if (image == null) {
			return null;
		}
		int size = Math.max(image.getWidth(), image.getHeight());
		// Images already within maxSize are returned unchanged.
		if (size <= maxSize) {
			return image;
		}
		// Both sides scale by the same ratio: 1280x720 with maxSize 640 gives 0.5 and 640x360, and
		// Math.max keeps each side at least 1 pixel.
		float ratio = (float) maxSize / size;
		return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * ratio)),
				Math.max(1, Math.round(image.getHeight() * ratio)), true);
	}
}
