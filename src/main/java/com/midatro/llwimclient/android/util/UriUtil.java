/*
 * Turns a Uri into a filesystem path where it can.
 */
package com.midatro.llwimclient.android.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转为文件路径
 */
public class UriUtil {
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// File URIs carry the path directly.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		if ("content".equals(uri.getScheme())) {
			// Content URIs are resolved through the MediaStore DATA column. A null cursor or an
			// empty result gives null.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
					null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						return cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
			return null;
		}
		// Other schemes return the whole URI string unchanged.
		return uri.toString();
	}
}
