/*
 * Lazily created singleton that builds the current user's avatar file paths and holds a list of
 * people set through setUserList. Both paths are named after User.getInstance().getLlh(), so they
 * follow whichever user is current at call time.
 */
package com.solvanor.android.cache;

import android.content.Context;

import com.quararex.tools.utils.User;
import com.solvanor.android.utils.CommonUtils;

import java.io.File;
import java.util.List;

/**
 * 头像缓存：当前用户头像文件的位置，以及已取过头像的人员列表
 */
public class HeadImageCache {

	private static HeadImageCache instance;

	/** 已缓存头像的人员，切换当前人员时清空 */
	private List<?> userList;

	/**
	 * synchronized so that two threads calling at the same moment cannot each create an instance.
	 */
	public static synchronized HeadImageCache getInstance() {
		if (instance == null) {
			instance = new HeadImageCache();
		}
		return instance;
	}

	private HeadImageCache() {
	}

	/**
	 * 头像文件（存储卡上的应用目录）
	 */
	public String getHeadImagePath(Context context) {
		return CommonUtils.MODEL_MODE_PATH + File.separator + "head" + File.separator + User.getInstance().getLlh() + ".jpg";
	}

	/**
	 * 备用头像文件（应用私有目录），存储卡上没有时使用
	 */
	public String getBackupHeadImagePath(Context context) {
		return context.getFilesDir().getAbsolutePath() + File.separator + "head" + File.separator + User.getInstance().getLlh() + ".jpg";
	}

	public void setUserList(List<?> userList) {
		this.userList = userList;
	}
}
