/*
 * Builds OkHttp requests in three forms, form or query parameters, a Gson JSON body that may be
 * RSA-encrypted, and multipart file uploads, and sends any of them asynchronously on one shared
 * client. Each builder passes its URL through debugUrl before using it, so redirection applies to
 * all three forms alike. Callers build a Request with one of the builders and then hand it to post
 * with an OkHttp Callback, which OkHttp runs on a worker thread rather than the caller's thread.
 */
package com.solvanor.android.https.okhttp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.RSAUtils;
import com.solvanor.android.utils.DebugUrl;
import com.solvanor.android.utils.LlqqApplication;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp 请求工具:生成表单、JSON、文件上传请求,异步发送,结果交给回调(BaseCallback 解析返回)。
 * 可调试的安装包设置了调试服务器地址(settings/debug_requseturl)时,请求发往该服务器(路径不变)。
 */
public class HttpUtils {
	private static final String TAG = HttpUtils.class.getSimpleName();

	public enum HttpMethodType {
		GET, POST
	}

	private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
	private static final MediaType FILE = MediaType.parse("application/octet-stream");

	/**
	 * One client for all calls, so connections and threads are shared; connect, read and write may
	 * each take up to 50 seconds before the call fails.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(50, TimeUnit.SECONDS)
			.readTimeout(50, TimeUnit.SECONDS)
			.writeTimeout(50, TimeUnit.SECONDS)
			.build();

	/** 异步发送请求 */
	public static void post(Request request, Callback callback) {
		// enqueue returns at once; despite the name, this sends the request with whatever method
		// it was built with, GET included.
		client.newCall(request).enqueue(callback);
	}

	/** 表单请求;GET时参数拼在地址后 */
	public static Request buildRequest(String url, Map<String, String> params, HttpMethodType type) {
		Request.Builder builder = new Request.Builder();
		if (type == HttpMethodType.GET) {
			// HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad address
			// fails here, before any callback.
			HttpUrl.Builder urlBuilder = HttpUrl.get(debugUrl(url)).newBuilder();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Values are encoded by the builder; a null value adds the name with no value.
					urlBuilder.addQueryParameter(e.getKey(), e.getValue());
				}
			}
			return builder.url(urlBuilder.build()).get().build();
		}
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// FormBody does not accept null values, so nulls become empty strings; with no
				// params the POST still carries an empty form body.
				form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		return builder.url(debugUrl(url)).post(form.build()).build();
	}

	/** 对象转成JSON作为请求体;isCipher为true且配置要求加密时,正文为加密后的数据 */
	public static Request getObjectRequest(String url, Object entity, boolean isCipher) {
		// serializeNulls writes null fields as explicit JSON nulls instead of dropping them, so
		// every key of the entity is sent.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(entity);
		LogUtils.e(TAG, "请求数据" + json);
		// Both conditions are needed: a caller asking for cipher still gets plain JSON when the
		// global config has encryption off.
		if (isCipher && ConfigEntity.getInstance().isEncrypt()) {
			try {
				json = RSAUtils.encryptString(json);
			} catch (Exception e) {
				e.printStackTrace();
				// The failure is rethrown unchecked, so no request is built and the caller sees
				// the exception before anything is sent.
				throw new IllegalStateException("encrypt request body failed", e);
			}
		}
		// The JSON media type is used even when the body holds the encrypted string.
		return new Request.Builder().url(debugUrl(url)).post(RequestBody.create(JSON, json)).build();
	}

	/** 文件上传请求:每个文件一个 "file" 部分,附带表单参数 */
	public static Request getFilesRequest(String url, List<File> files, Map<String, String> params) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Text parts are added before file parts, and null values are sent as empty
				// strings.
				body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		if (files != null) {
			for (File f : files) {
				// Every file uses the same part name, so the server receives them as repeated file
				// fields; the filename is the local name without its path.
				body.addFormDataPart("file", f.getName(), RequestBody.create(FILE, f));
			}
		}
		return new Request.Builder().url(debugUrl(url)).post(body.build()).build();
	}

	/** 调试服务器设置时请求发往该服务器 */
	private static String debugUrl(String url) {
		// The application instance is looked up on each build rather than stored here.
		return DebugUrl.of(LlqqApplication.getInstance(), url);
	}
}
