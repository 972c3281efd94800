/*
 * Supplies the external-storage folders used during authentication and random permutations of
 * action numbers.
 */
package com.solvanor.android.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 认证用到的本地目录与随机动作序列
 */
public class FormatUtils {

	/**
	 * Computed once when the class loads, from the external storage root at that time.
	 */
	public static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/llw";
	/** 认证照片缓存目录 */
	public static final String cachePath = BASE_PATH + "/cache";

	/** 认证照片压缩包所在目录（不存在时创建） */
	public static String getZipDir(String name) {
		File dir = new File(BASE_PATH + "/zip");
		// Creates missing parents too; the path is returned whether or not creation succeeded.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** 1..bound 打乱后取前 count 个，如 (4, 4) 得到 1 到 4 的一个随机排列 */
	public static List<Integer> randomNumbers(int count, int bound) {
		List<Integer> all = new ArrayList<Integer>();
		for (int i = 1; i <= bound; i++) {
			all.add(i);
		}
		Collections.shuffle(all);
		// count is capped at bound: (6, 4) gives four numbers, bound 0 gives an empty list, and a
		// negative count makes subList throw.
		return new ArrayList<Integer>(all.subList(0, Math.min(count, bound)));
	}
}
