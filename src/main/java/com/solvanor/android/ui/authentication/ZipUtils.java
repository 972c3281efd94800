/*
 * Packs a single file into a new zip archive whose one entry is named after the source file.
 * Returns true on success, and false after logging any I/O failure.
 */
package com.solvanor.android.ui.authentication;

import com.quararex.tools.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把一张认证照片压成 zip
 */
class ZipUtils {

	static boolean zip(String src, String target) {
		File file = new File(src);
		// Parent directories are created before the output stream is opened on the target path.
		new File(target).getParentFile().mkdirs();
		ZipOutputStream out = null;
		FileInputStream in = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(target));
			out.putNextEntry(new ZipEntry(file.getName()));
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read returns -1 at end of file.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			out.closeEntry();
			out.close();
			return true;
		} catch (IOException e) {
			LogUtils.e("ZipUtils", "压缩失败：" + e.getMessage());
			return false;
		} finally {
			// The finally block closes both streams again; closing an already closed stream has no
			// effect.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				LogUtils.e("ZipUtils", e.getMessage());
			}
		}
	}
}
