/*
 * Static wrappers for the face-authentication uploads and result query. Each call fills in the
 * current authentication id through idfId and forwards the rest to HttpRequestUtils with the
 * caller's RequestCallback. The id is read at call time, so calls made after Authentication.finish
 * use the id saved in preferences.
 */
package com.solvanor.android.net;

import android.content.Context;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.FormatUtils;

import java.io.File;

/**
 * 刷脸认证的上传接口，交给 HttpRequestUtils 发送（认证ID取当前的 Authentication）
 */
public class ApiClient {

	/** 上传活体检测结果 */
	public static void uploadAliveResult(Context context, boolean alive, boolean compare, int actionCount,
			String actions, RequestCallback callback) {
		// Always sends the cache directory and the fixed value "1" along with the liveness and
		// comparison flags.
		HttpRequestUtils.uploadAliveResult(context, alive, idfId(context), compare, actionCount, actions,
				FormatUtils.cachePath, "1", callback);
	}

	/** 上传照片密押（类型 21 照片） */
	public static void uploadPhotoSecret(Context context, String type, String flag, String time, String key,
			RequestCallback callback) {
		// Same verifyMd5 call as submitVideoAuth; the two differ only in the type the caller
		// passes.
		HttpRequestUtils.verifyMd5(context, type, flag, time, idfId(context), key, callback);
	}

	/** 视频认证的密押（类型 22 视频） */
	public static void submitVideoAuth(Context context, String type, String flag, String time, String key,
			RequestCallback callback) {
		HttpRequestUtils.verifyMd5(context, type, flag, time, idfId(context), key, callback);
	}

	/** 批量上传认证照片 */
	public static void uploadPhotoBatch(Context context, String imgs, String tag, String etag, RequestCallback callback) {
		HttpRequestUtils.uploadImages(context, imgs, tag, etag, idfId(context), callback);
	}

	/** 上传一个动作的一张照片 */
	public static void uploadActionPhoto(Context context, String img, String curAction, String actNum, String picNum,
			RequestCallback callback) {
		// The current time in milliseconds is the first argument, so each upload carries its own
		// timestamp.
		HttpRequestUtils.authenticationComparison(context, String.valueOf(System.currentTimeMillis()), idfId(context),
				img, curAction, actNum, picNum, callback);
	}

	/** 提交最后一张认证照片 */
	public static void submitPhoto(Context context, String picName, RequestCallback callback) {
		// Reads the named file from the cache directory and Base64-encodes it; if encodeFile
		// returns null, an empty string is uploaded instead, still with both tags set to "1".
		String img = Base64Utils.encodeFile(FormatUtils.cachePath + File.separator + picName);
		HttpRequestUtils.uploadImages(context, img == null ? "" : img, "1", "1", idfId(context), callback);
	}

	/** 查询认证结果，idfId 为空时查当前的认证 */
	public static void queryAuthResult(Context context, String idfId, RequestCallback callback) {
		// Both null and empty idfId fall back to the current id; any other value is passed through
		// unchanged.
		HttpRequestUtils.AuthenticationResult(context, idfId == null || idfId.length() == 0 ? idfId(context) : idfId, callback);
	}

	/**
	 * Single lookup point, so every wrapper gets the id in the same order: memory first, then
	 * preferences.
	 */
	private static String idfId(Context context) {
		return Authentication.getInstance().getIdfId(context);
	}
}
