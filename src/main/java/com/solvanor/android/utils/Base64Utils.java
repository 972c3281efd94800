/*
 * File helpers for cached photos and an authentication video: Base64 encoding of a whole file,
 * clearing a directory, locating and deleting the per-user video cache, and splitting a file into
 * 64 KB packs. Read failures are printed and turn into null or a shorter pack list rather than
 * being thrown.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.util.Base64;

import com.solvanor.android.entity.Authentication;
import com.quararex.tools.utils.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
			// The buffer is sized from the file length when the file is opened. The loop reads
			// until the buffer is full or read reports end of file, and only the bytes actually
			// read are encoded.
			byte[] buffer = new byte[(int) file.length()];
			int off = 0;
			for (int n; off < buffer.length && (n = in.read(buffer, off, buffer.length - off)) > 0; ) {
				off += n;
			}
			// NO_WRAP keeps the result on one line with no line breaks.
			return Base64.encodeToString(buffer, 0, off, Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 删除目录下缓存的照片文件
	 */
	public static void clear(String path) {
		File[] files = path == null ? null : new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Only plain files are deleted; subdirectories and their contents are left alone.
			if (f.isFile()) {
				f.delete();
			}
		}
	}

	/** 视频认证每包的大小 */
	private static final int VIDEO_PACK_SIZE = 64 * 1024;

	/**
	 * 视频认证录像的缓存文件：FormatUtils.BASE_PATH/authentication/llh/认证ID.mp4，上传成功或重新录制时删除
	 */
	public static File getVideoCache(String idfId) {
		// The folder includes the current user's llh value, so each user gets a separate cache.
		return new File(FormatUtils.BASE_PATH + "/authentication" + "/" + User.getInstance().getLlh(), idfId + ".mp4");
	}

	/**
	 * 本次认证是否有未上传完的录像
	 */
	public static boolean hasCache(Context context) {
		File file = getVideoCache(Authentication.getInstance().getIdfId(context));
		// An empty file counts as no cache.
		return file.isFile() && file.length() > 0;
	}

	/**
	 * 删除目录path下认证ID为idfId的录像
	 */
	public static void deleteCache(String idfId, String path) {
		new File(path, idfId + ".mp4").delete();
	}

	/**
	 * 录像按包切分，用于分包上传；没有录像时为空列表
	 */
	public static List<byte[]> getVideoPacks(File file) {
		List<byte[]> packs = new ArrayList<byte[]>();
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[VIDEO_PACK_SIZE];
			// Each pack is copied into its own array of exactly n bytes, so the last pack may be
			// shorter: a 150 KB file gives packs of 64, 64 and 22 KB.
			for (int n; (n = in.read(buffer)) > 0; ) {
				byte[] pack = new byte[n];
				System.arraycopy(buffer, 0, pack, 0, n);
				packs.add(pack);
			}
		} catch (IOException e) {
			// On an error the packs read so far are still returned.
			e.printStackTrace();
		}
		return packs;
	}
}
