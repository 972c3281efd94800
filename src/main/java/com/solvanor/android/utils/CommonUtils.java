/*
 * Builds the app's storage paths and checks user input. The directory constants all hang off
 * APP_PATH, which is computed once from the external storage root when the class loads. The other
 * methods match hosts, validate phone numbers, passwords, captchas, nicknames and names with fixed
 * patterns, and look up system notification sounds through RingtoneManager.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共常量与工具方法
 */
public class CommonUtils {

	/** 两个地址是否同一主机（主机名不分大小写） */
	public static boolean isSameHost(String url, String other) {
		if (url == null || other == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
	}

	/** 获取SD卡路径 */
	public static String SDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** 应用根目录 */
	public static final String APP_PATH = SDCardPath() + "/eye_midatro_model";
	/** 模式文件地址 */
	public static final String MODEL_MODE_PATH = APP_PATH;
	/** 录音文件目录 */
	public static final String AUDIO_PATH = APP_PATH + "/audio";
	/** 消息数据库目录 */
	public static final String MESSAGE_PATH = APP_PATH + "/message";
	/** 认证照片目录 */
	public static final String FACE_PATH = APP_PATH + "/face";
	/** 认证照片压缩包目录 */
	public static final String FACE_ZIP = APP_PATH + "/face_zip";
	/** 广告图片目录 */
	public static final String ADVERT_PATH = APP_PATH + "/advert";
	/** 热门资讯缓存 */
	public static final String HOT_INFO_CACHE = APP_PATH + "/hot_info";
	/** 首页banner缓存 */
	public static final String HOME_BANER = APP_PATH + "/home_banner";
	/** 安装包下载目录 */
	public static final String APK_FILE_PATH = APP_PATH + "/apk";
	/** 意见反馈图片目录 */
	public static final String OPTION_PIC_PATH = APP_PATH + "/option_pic";
	/** 未上传的意见反馈图片目录 */
	public static final String UNUPLOAD_OPTION_PIC_PATH = APP_PATH + "/unupload_option_pic";
	/** 地区样式目录 */
	public static final String STYLE_PATH = APP_PATH + "/style";

	/** 位置数据库的路径 */
	public static String getLocationDbPath(Context context) {
		return context.getDatabasePath("location.db").getAbsolutePath();
	}

	/** 地区样式文件的解压目录 */
	public static String getStyleDataPath(Context context, String areaId) {
		// Under the app's private files directory, while getStyleZipPath puts the downloaded zip
		// under STYLE_PATH on external storage.
		return context.getFilesDir().getAbsolutePath() + "/style/" + areaId;
	}

	/** 地区样式压缩包的下载路径 */
	public static String getStyleZipPath(String areaId) {
		return STYLE_PATH + "/" + areaId + ".zip";
	}

	/** 认证照片压缩包的路径 */
	public static String getFaceZipPath(String zipPath) {
		return zipPath;
	}

	public static File getFile(String path) {
		return new File(path);
	}

	/** 手机型号 */
	public static String getPhoneModel() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/** 手机号码格式 */
	public static boolean isMobileNO(String mobile) {
		// Eleven digits: a 1, then 3 to 9, then nine more digits. "13912345678" passes;
		// "12912345678" fails on the second digit.
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/** 密码由6-16位字母和数字组成 */
	public static boolean isPassword(String password) {
		// Letters and digits only, so "abc12!" fails even though checkPasswordLength would accept
		// its length of 6.
		return password != null && Pattern.matches("^[0-9A-Za-z]{6,16}$", password);
	}

	/** 密码长度6-16位 */
	public static boolean checkPasswordLength(String password) {
		// Counts any characters, spaces and symbols included, unlike isPassword.
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	/** 验证码为4位 */
	public static boolean checkCaptchaLength(String captcha) {
		return captcha != null && captcha.length() == 4;
	}

	/** 昵称只含汉字、字母、数字和下划线 */
	public static boolean isCharacter(String s) {
		// One or more CJK ideographs, ASCII letters, digits or underscores; the empty string fails
		// because of "+".
		return s != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$", s);
	}

	/** 姓名为2-15个汉字(可含·) */
	public static boolean isName(String name) {
		// The middle dot counts toward the 2-15 limit and may appear anywhere, including at the
		// start or end.
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5·]{2,15}$", name);
	}

	/** 系统默认的提示音 */
	public static Ringtone getDefaultRingtone(int type, Context context) {
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, type);
		// Null when the system has no default sound set for this type.
		return uri == null ? null : RingtoneManager.getRingtone(context, uri);
	}

	public static Uri getDefaultRingtoneUri(Context context) {
		return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
	}

	/** 系统的提示音列表 */
	public static List<Ringtone> getRingtoneList(int type, Context context) {
		List<Ringtone> list = new ArrayList<Ringtone>();
		RingtoneManager manager = new RingtoneManager(context);
		manager.setType(type);
		Cursor cursor = manager.getCursor();
		if (cursor != null) {
			// Each cursor row index is also the position that RingtoneManager.getRingtone takes;
			// sounds that fail to load are skipped, so the list can be shorter than the cursor.
			for (int i = 0; i < cursor.getCount(); i++) {
				Ringtone ringtone = manager.getRingtone(i);
				if (ringtone != null) {
					list.add(ringtone);
				}
			}
		}
		return list;
	}
}
