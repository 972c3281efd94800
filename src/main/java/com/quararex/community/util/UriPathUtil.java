/*
 * Resolves an image URI to a file-system path.
 */
package com.quararex.community.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由图片 Uri 得到文件路径
 */
public class UriPathUtil {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// File URIs and URIs without a scheme are taken as plain paths.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		String path = null;
		// Other URIs are looked up through the MediaStore DATA column. The path from the first row
		// is used, and the result is null when the query returns no cursor or no rows.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// The cursor is closed once it has been read.
			cursor.close();
		}
		return path;
	}
}
