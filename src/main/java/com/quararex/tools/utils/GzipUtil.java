/*
 * Writes and reads standard zip archives. zipFile walks a file or directory tree and adds each
 * regular file as an entry named by its path relative to src; failures there are only logged.
 * unzipFile extracts every entry under a target directory, then reports success or failure through
 * an optional callback. Both use the private copy and close helpers, and copy leaves its streams
 * open for the caller.
 */
package com.quararex.tools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip压缩与解压
 */
public class GzipUtil {

	public interface ZipCallback {
		void onSuccessCallback();

		void onFailureCallback();
	}

	/** 把src（文件或目录下的所有文件）压缩到dest */
	public static void zipFile(String src, String dest) {
		File source = new File(src);
		File target = new File(dest);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(target));
			// For a directory, the folder's own name is left out of entry names: src/a/b.txt
			// becomes a/b.txt.
			if (source.isDirectory()) {
				File[] files = source.listFiles();
				if (files != null) {
					for (File f : files) {
						addEntry(out, f, f.getName());
					}
				}
			} else if (source.exists()) {
				// A source that does not exist produces an archive with no entries.
				addEntry(out, source, source.getName());
			}
		} catch (IOException e) {
			LogUtils.e("GzipUtil", "zip failed: " + e.getMessage());
		} finally {
			// Closing the stream writes the archive's central directory, so the file is only
			// complete after this.
			close(out);
		}
	}

	private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
		// Directories get no entry of their own, so an empty directory leaves nothing in the
		// archive.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					// Entry names use "/" as the separator whatever the platform.
					addEntry(out, f, name + "/" + f.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			copy(in, out);
		} finally {
			in.close();
		}
		out.closeEntry();
	}

	/** 把zip解压到targetDir，结果通过callback告知（callback可为null） */
	public static void unzipFile(String zip, String targetDir, ZipCallback callback) {
		ZipInputStream in = null;
		boolean ok = false;
		try {
			File dir = new File(targetDir);
			dir.mkdirs();
			// The trailing separator keeps a sibling such as target2 from passing the prefix check
			// for target.
			String root = dir.getCanonicalPath() + File.separator;
			in = new ZipInputStream(new FileInputStream(zip));
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File f = new File(dir, entry.getName());
				// 不允许解压到目标目录之外
				if (!f.getCanonicalPath().startsWith(root)) {
					// Throwing aborts the whole extraction; files already written stay on disk,
					// and the callback gets failure.
					throw new IOException("bad entry " + entry.getName());
				}
				if (entry.isDirectory()) {
					f.mkdirs();
				} else {
					// Parents are created here because an entry can appear without a directory
					// entry before it.
					f.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(f);
					try {
						// copy stops at the end of the current entry, because ZipInputStream
						// returns -1 at each entry boundary.
						copy(in, out);
					} finally {
						close(out);
					}
				}
			}
			ok = true;
		} catch (IOException e) {
			LogUtils.e("GzipUtil", "unzip failed: " + e.getMessage());
		} finally {
			close(in);
		}
		// The callback runs after the streams are closed, on the calling thread.
		if (callback != null) {
			if (ok) {
				callback.onSuccessCallback();
			} else {
				callback.onFailureCallback();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 忽略
			}
		}
	}
}
