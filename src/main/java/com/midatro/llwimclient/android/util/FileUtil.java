/*
 * File helpers for creating directories, copying one file to another and reading a whole file into
 * memory. The copy and read methods move data through 8 KB buffers and turn IO errors into a
 * return value instead of an exception.
 */
package com.midatro.llwimclient.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

	public static void createDir(String dir) {
		if (dir != null) {
			// mkdirs also creates missing parent folders. Its result is ignored, so an existing
			// folder and a folder that could not be made both return quietly.
			new File(dir).mkdirs();
		}
	}

	/** 复制文件, 成功返回 true */
	public static boolean copyFile(String from, String to) {
		// A blank path, a missing source or a directory returns false before any destination file
		// is opened.
		if (StringUtils.isEmpty(from) || !new File(from).isFile()) {
			return false;
		}
		try {
			InputStream in = new FileInputStream(from);
			try {
				OutputStream out = new FileOutputStream(to);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			// Reached only when copying and both close() calls succeed. An error while closing the
			// output also ends in false.
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 文件内容, 读不了时为空 */
	public static byte[] readBytes(File file) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtils2.log("FileUtil", "读取文件失败：" + file);
		}
		// If reading fails partway, the bytes read so far are returned. If the file cannot be
		// opened, an empty array is returned.
		return out.toByteArray();
	}
}
