package com.solvanor.android.utils;

import java.io.File;

/**
 * 认证时拍摄的证件照缓存（FormatUtils.cachePath 下，以 key 命名的 jpg）
 */
public class PhotoCache {

	public void removePhoto(String key) {
		new File(FormatUtils.cachePath, key + ".jpg").delete();
	}
}
