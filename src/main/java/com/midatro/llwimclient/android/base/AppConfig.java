/*
 * Holds the logged-in user's identity and token, the screen size and the storage directories as
 * static fields that other code reads directly. init must run before any path is built. It roots
 * every directory under a "llwim" folder in the app's external files directory, falls back to
 * internal storage, and copies the screen size into ScreenInfo. Chat file paths nest by current
 * user, then chat id, then kind: for user u1, chat g9 and name a.jpg the result is
 * rootDir/u1/g9/image/a.jpg.
 */
package com.midatro.llwimclient.android.base;

import android.content.Context;

import java.io.File;

/**
 * 全局配置: 当前登录的用户、屏幕宽度和文件目录。目录在 init 中按应用的存储位置设定
 */
public class AppConfig {
	/** 当前用户的 llh(与用户ID相同) */
	public static String currentLlh;
	/** 当前用户ID */
	public static String currentUserId;
	/** 当前用户在聊天中的用户名(用户ID) */
	public static String currentUserName;
	/** 当前用户ID */
	public static String userId;
	/** 当前登录的凭证 */
	public static String token;
	/** 手机通讯录是否已读完 */
	public static boolean isContactsLoaded = false;
	/** 刚发出了加好友申请 */
	public static boolean friendAdded = false;
	/** 屏幕宽度(像素) */
	public static int screenWidth = 720;

	/** 文件根目录 */
	public static String rootDir;
	/** 拍照目录 */
	public static String cameraDir;
	/** 录像目录 */
	public static String videoDir;
	/** 保存图片的目录 */
	public static String SAVE_IMAGE_DIR;

	/**
	 * All state is static; this instance exists only so the non-static path methods can be called.
	 */
	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	/** 按应用的存储位置设定各目录 */
	public static void init(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable, so the internal
		// files directory is used instead.
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		rootDir = new File(base, "llwim").getAbsolutePath();
		cameraDir = rootDir + "/camera";
		videoDir = rootDir + "/video";
		SAVE_IMAGE_DIR = rootDir + "/save";
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		ScreenInfo.screenWidth = screenWidth;
		ScreenInfo.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 设置当前登录的用户 */
	public static void setCurrentUser(String id, String loginToken) {
		// One id fills all four identity fields, so they always agree after this call.
		currentLlh = id;
		currentUserId = id;
		currentUserName = id;
		userId = id;
		token = loginToken;
	}

	/** 与某人(或群)聊天的图片存放路径 */
	public String getImagePath(String friendId, String name) {
		return chatDir(friendId) + "/image/" + name;
	}

	public String getAudioPath(String friendId, String name) {
		return chatDir(friendId) + "/audio/" + name;
	}

	public String getVideoPath(String friendId, String name) {
		return chatDir(friendId) + "/video/" + name;
	}

	/**
	 * Built from rootDir and currentUserId at call time, so init and setCurrentUser must run
	 * first; before that each null field appears in the path as the text null.
	 */
	private String chatDir(String friendId) {
		return rootDir + "/" + currentUserId + "/" + friendId;
	}
}
