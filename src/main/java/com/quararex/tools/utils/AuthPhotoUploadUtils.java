/*
 * Uploads an authentication photo zip as a Base64 field in a POST body, with form parameters
 * describing the attempt, and reports the outcome through the static uploadResultCall listener.
 * uploadZip resolves the file, reads it fully into memory, builds the parameters and hands the
 * request to the HTTP layer. Every path ends in callBack with the caller's authIndex and a success
 * flag, including a missing file and a failed request. The listener is one shared static field, so
 * whichever listener is set when a result arrives receives it.
 */
package com.quararex.tools.utils;

import android.content.Context;
import android.util.Base64;

import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.LLWHttpUtils;
import com.quararex.httputils.RouteType;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.http.ParamsDataUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 认证照片压缩包上传，结果通过静态的uploadResultCall返回
 */
public class AuthPhotoUploadUtils {

	private static final String TAG = AuthPhotoUploadUtils.class.getSimpleName();
	private static final String UPLOAD_ACTIVE_RESULT = "/mapp/uploadActiveResult3.html";

	/** 上传结果回调，调用uploadZip前设置 */
	public static UploadResultCall uploadResultCall;

	/**
	 * auth_index is echoed back unchanged, so a caller running several attempts can tell which one
	 * finished.
	 */
	public interface UploadResultCall {
		void uploadResultCallBack(int auth_index, Boolean sucessFul);
	}

	/**
	 * 上传认证照片压缩包
	 *
	 * @param areaId            统筹区
	 * @param zip               压缩包，或放压缩包的目录（取其中第一个.zip文件）
	 * @param idfId             认证ID
	 * @param userSts           用户状态
	 * @param judgeIdentifyFlag 是否需要判定认证
	 * @param liveResult        活体检测是否通过
	 * @param authIndex         第几次认证，原样回传
	 * @param compareFlag       比对结果
	 * @param deleteZip         上传后是否删除压缩包
	 */
	public static void uploadZip(Context context, String areaId, File zip, String idfId, String userSts,
			boolean judgeIdentifyFlag, boolean liveResult, final int authIndex, boolean compareFlag, boolean deleteZip) {
		// When zip is a directory, the first .zip file in name order is used.
		final File zipFile = findZip(zip);
		byte[] data = zipFile == null ? null : FileUtils.getBuffer(zipFile.getAbsolutePath());
		// A missing or unreadable file fails through the listener at once, without any network
		// request.
		if (data == null) {
			LogUtils.e(TAG, "没有找到认证照片压缩包：" + zip);
			callBack(authIndex, false);
			return;
		}
		// Booleans are sent as "1" or "0".
		Map<String, String> Params = ParamsDataUtils.get(context);
		Params.put("live_result", liveResult ? "1" : "0");
		Params.put("idf_id", idfId);
		Params.put("judge_identify_flag", judgeIdentifyFlag ? "1" : "0");
		Params.put("identifyResultFlag", compareFlag ? "1" : "0");
		Params.put("userSsiId", User.getInstance().getSocUserIdNotNull());
		Params.put("areaId", areaId);
		Params.put("user_sts", userSts);
		Params.put("auth_index", String.valueOf(authIndex));
		Map<String, String> body = new HashMap<String, String>();
		// NO_WRAP keeps the encoded zip as one line with no newline characters inside the value.
		body.put("face_zip", Base64.encodeToString(data, Base64.NO_WRAP));
		// Copied into a final local so the anonymous callback below can read it.
		final boolean delete = deleteZip;
		LLWHttpUtils.send(context, false, RouteType.MIDF, Params, body, null, UPLOAD_ACTIVE_RESULT,
				HttpRequest.HttpMethod.POST, new DefaultRequestCallBack(context) {
					@Override
					protected void responseTrue() {
						// Each override calls super first and only then reports to the listener.
						super.responseTrue();
						// The zip is deleted only after the server reports success; after a
						// failure or an error it stays on disk.
						if (delete) {
							zipFile.delete();
						}
						callBack(authIndex, true);
					}

					@Override
					protected void responseFalse(String error) {
						super.responseFalse(error);
						callBack(authIndex, false);
					}

					@Override
					protected void responseError() {
						super.responseError();
						callBack(authIndex, false);
					}
				});
	}

	private static File findZip(File zip) {
		// A null or nonexistent path yields null, which uploadZip treats as not found.
		if (zip == null || !zip.exists()) {
			return null;
		}
		if (zip.isFile()) {
			return zip;
		}
		File[] files = zip.listFiles();
		if (files != null) {
			// Sorting makes the choice repeatable, since listFiles returns entries in no
			// guaranteed order.
			java.util.Arrays.sort(files);
			for (File f : files) {
				if (f.isFile() && f.getName().endsWith(".zip")) {
					return f;
				}
			}
		}
		return null;
	}

	private static void callBack(int authIndex, boolean ok) {
		// With no listener set, the result is dropped.
		if (uploadResultCall != null) {
			uploadResultCall.uploadResultCallBack(authIndex, ok);
		}
	}
}
