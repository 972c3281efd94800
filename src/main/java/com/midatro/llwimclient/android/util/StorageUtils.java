/*
 * Tells whether external storage is mounted with read and write access.
 */
package com.midatro.llwimclient.android.util;

import android.os.Environment;

/**
 * 存储卡
 */
public class StorageUtils {
	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
