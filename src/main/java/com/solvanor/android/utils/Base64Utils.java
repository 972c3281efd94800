package com.solvanor.android.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base64 编码工具
 */
public class Base64Utils {

	/**
	 * 把文件内容编码为 Base64 字符串；文件不存在或读取失败时为 null
	 */
	public static String encodeFile(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[(int) file.length()];
			int off = 0;
			for (int n; off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0; ) {
				off += n;
			}
			return Base64.encodeToString(buffer, 0, off, Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
