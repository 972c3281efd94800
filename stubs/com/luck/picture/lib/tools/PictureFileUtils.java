// Stand-in for PictureSelector's tools.PictureFileUtils (image picker library, not served): the folder where
// the picker writes compressed copies, and its clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
	private static final String CACHE_DIR = "picture_cache";

	private PictureFileUtils() {
	}

	/** The picker's folder for compressed copies (created when missing). */
	public static File getCacheDir(Context context) {
		File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		File dir = new File(base, CACHE_DIR);
		dir.mkdirs();
		return dir;
	}

	/** Deletes the compressed copies left by earlier picks. */
	public static void deleteCacheDirFile(Context context) {
		File[] files = getCacheDir(context).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isFile()) {
				f.delete();
			}
		}
	}
}
