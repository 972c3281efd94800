/*
 * Path-based file helpers for existence checks, recursive delete, listing by name, copying from
 * assets, and whole-file reads and writes. Reads go through getBuffer, which loads the whole file
 * into memory. Writes go through ByteToFile, which creates missing parent directories first. The
 * private copy closes its output stream itself, and callers close the input. I/O failures are
 * logged or turned into null rather than thrown.
 */
package com.quararex.tools.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtils {

	public static boolean exists(String path) {
		// An empty path counts as not existing.
		return !StringUtils.isEmpty(path) && new File(path).exists();
	}

	/** 创建目录（含上级目录） */
	public static boolean mkdirs(String path) {
		File dir = new File(path);
		// A path that already exists counts as success without creating anything.
		return dir.exists() || dir.mkdirs();
	}

	/** 删除文件或整个目录 */
	public static void delDir(String path) {
		if (!StringUtils.isEmpty(path)) {
			delDir(new File(path));
		}
	}

	public static void delDir(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete fails on a non-empty directory; a plain
		// file lists as null and is deleted directly.
		File[] children = file.listFiles();
		if (children != null) {
			for (File f : children) {
				delDir(f);
			}
		}
		file.delete();
	}

	/** 删除目录dirPath下文件名包含name的文件 */
	public static void delFileInDir(String name, String dirPath) {
		File[] files = new File(dirPath).listFiles();
		// A missing or non-directory dirPath lists as null, and the method returns without
		// deleting anything.
		if (files == null || name == null) {
			return;
		}
		for (File f : files) {
			// Substring match, so "12" also matches "a123.mp4"; a matching directory is removed
			// with its contents.
			if (f.getName().contains(name)) {
				delDir(f);
			}
		}
	}

	/** 视频存放目录：files/video/llh */
	private static File getVideoDir(Context context, String llh) {
		return new File(context.getFilesDir(), "video" + File.separator + llh);
	}

	/** 该用户该认证号有录好的视频时返回所在目录，否则返回null */
	public static String getHaveVideoPath(Context context, String llh, String idfId) {
		File dir = getVideoDir(context, llh);
		File[] files = dir.listFiles();
		// Returns the directory, not the matching file, as soon as any file name contains idfId.
		if (files == null || StringUtils.isEmpty(idfId)) {
			return null;
		}
		for (File f : files) {
			if (f.getName().contains(idfId)) {
				return dir.getAbsolutePath();
			}
		}
		return null;
	}

	/** 目录下的图片文件路径（jpg、jpeg、png），按文件名排序 */
	public static List<String> getImagePathFromSD(String dirPath) {
		List<String> list = new ArrayList<String>();
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return list;
		}
		// Sorted by full path, which within one directory is file name order.
		java.util.Arrays.sort(files);
		for (File f : files) {
			// Lowercased so .JPG and .PNG also match.
			String name = f.getName().toLowerCase();
			if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
				list.add(f.getAbsolutePath());
			}
		}
		return list;
	}

	/** 文件不存在时从assets中复制同名文件 */
	public static void CheckExistsAndCopy(Context context, File file) {
		if (file.exists()) {
			return;
		}
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(file.getName());
			// The asset is looked up by the target file's name at the root of assets. copy closes
			// the FileOutputStream, and the asset stream is closed in finally.
			copy(in, new FileOutputStream(file));
		} catch (IOException e) {
			LogUtils.e("FileUtils", "copy asset " + file.getName() + " failed: " + e.getMessage());
			// A partly written file is removed on failure, so the next call sees it missing and
			// copies again.
			file.delete();
		} finally {
			close(in);
		}
	}

	public static byte[] getBuffer(String path) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		} catch (IOException e) {
			// Any read failure, including a missing file, yields null.
			return null;
		} finally {
			close(in);
		}
	}

	/** 读文件内容，失败时返回null */
	public static String FileToString(String path, String charset) {
		if (StringUtils.isEmpty(path)) {
			return null;
		}
		byte[] buffer = getBuffer(path);
		if (buffer == null) {
			return null;
		}
		try {
			// An unknown charset throws UnsupportedEncodingException, an IOException, which also
			// gives null.
			return new String(buffer, charset);
		} catch (IOException e) {
			return null;
		}
	}

	public static String FileToString(String path) {
		return FileToString(path, "UTF-8");
	}

	public static String readText(String path) {
		return FileToString(path, "UTF-8");
	}

	public static void ByteToFile(byte[] bytes, String path) {
		FileOutputStream out = null;
		try {
			File file = new File(path);
			// Parent directories are created so writing to a new folder does not fail.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(bytes);
		} catch (IOException e) {
			LogUtils.e("FileUtils", e.getMessage());
		} finally {
			close(out);
		}
	}

	public static void writeStrToFile2(String str, String path, String charset) {
		try {
			// getBytes with an unknown charset throws, which is logged and skips the write.
			ByteToFile(str.getBytes(charset), path);
		} catch (IOException e) {
			LogUtils.e("FileUtils", e.getMessage());
		}
	}

	public static void write2File(String str, String path) {
		writeStrToFile2(str, path, "UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// out is closed here even when reading fails; in is left to the caller.
			close(out);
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
