/*
 * Response handler for the main gateway: onSuccess validates the status and body, saves a
 * Set-Cookie value, decrypts bodies that are not plain JSON, parses them with MapTypeAdapter, and
 * derives respCode from the data object. respCode 0 calls responseTrue, -1 calls reLogin, and any
 * other value calls responseFalse with respMsg; responseCode then receives the code and the data
 * as JSON. Network, decoding and parse failures all end in responseError. The flow methods are
 * final, and subclasses override the empty hooks.
 */
package com.quararex.httputils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.quararex.httputils.utils.CookieUtil;
import com.quararex.httputils.utils.LogUtils;
import com.quararex.httputils.utils.RSAUtils;
import com.quararex.httputils.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 描述: 返回处理回调
 */
public class LLWRequestCallBack extends IResultCallback {
	private static final String TAG = LLWRequestCallBack.class
			.getSimpleName();

	/**-1. 需要登录*/
	public static final String LOGIN_TIMEOUT = "-1";
	/**-2. token过期*/
	public static final String TOKEN_AFTER_30 = "-2";
	/**702. 另一个设备登录*/
	public static final String OTHER_PHONE_LOGIN = "702";
	/**-999. 解密错误*/
	public static final String CIPHER_ERROR = "-999";
	private Map<String, Object> resultMap;
	/**
	 * Kept across calls on the same instance. It starts at 0, and a body without data leaves it
	 * unchanged, which then counts as success.
	 */
	private int respCode;
	private String respMsg;
	// Context
	protected Context mContext;// 上下文

	private String url;
	public LLWRequestCallBack(Context context) {
		this.mContext = context;
	}
	@Override
	public void setCipher(boolean isCipher) {

	}
	@Override
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
 	public final void onFailure(HttpException error, String msg) {
		dismissProgressDialog();// 取消提示
		LogUtils.e(TAG, url + " 返回失败:"+msg);
		// 返回错误处理
		responseError();

	}
	/**
	 * 返回结果处理
	 */
	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		dismissProgressDialog();
		if (responseInfo == null) {
			LogUtils.e(TAG, url + " 返回结果为空");
			responseError();
			return;
		}
		// 请求失败页面
		if (responseInfo.statusCode != 200 && responseInfo.statusCode != 0) {
			LogUtils.e(TAG, url + "请求结果状态非 200 or 0：" + responseInfo.statusCode);
			responseError();
		} else {
			// 服务器返回结果
			String result = responseInfo.result;
			LogUtils.e(TAG, "url"+url);
			LogUtils.e(TAG, "返回结果"+result);

			// 返回结果为空
			if (StringUtils.isEmpty(result)) {
				LogUtils.e(TAG, " 返回结果为空");
				responseError();
				return;
			}
			// 保存cookie
			saveCookie(responseInfo);
			try {
				// Registering MapTypeAdapter for Map<String, Object> makes numbers come back as
				// Long or Double instead of plain Gson's Double.
				Gson gson = new GsonBuilder()
						.registerTypeAdapter(
								new TypeToken<Map<String, Object>>() {
								}.getType(), new MapTypeAdapter()).create();
				// 加密
				if(!result.startsWith("{")){
					// rsa 解密
					byte[] decodedData = null;
					// 解密
					try {
						// base64解码
						byte[] baseData = Base64.decode(result,Base64.NO_WRAP);
						// A body not starting with { is treated as Base64 text of RSA ciphertext,
						// and its decoded bytes are decrypted with RSAUtils' private key; any
						// failure ends in responseError.
						decodedData = RSAUtils.decryptByPrivateKey(baseData);
					} catch (Exception e1) {
						e1.printStackTrace();
						responseError();
						LogUtils.e(TAG, "数据解密失败");
						return;
					}
					try {
						result = new String(decodedData,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						responseError();
						return;
					}
					// 解密后为空
					if (StringUtils.isEmpty(result)) {
						LogUtils.e(TAG, url + "解密后结果为空");
						responseError();
						return;
					}
					LogUtils.e(TAG, "解密后结果"+result);
				}
				resultMap = gson.fromJson(result,
						new TypeToken<Map<String, Object>>() {
						}.getType());
				// "data" should be a JSON object. Otherwise the catch passes the raw value to
				// responseDataObject: a list is a success (respCode 0) whose data the caller reads,
				// anything else sets respCode to 1.
				if(resultMap.containsKey("data")) {
					// 返回行为
					try {
						// data is turned back into JSON twice: once into a map for respMsg and
						// responseDataMap, and once into ResultEntity so that respCode arrives as
						// an int.
						Map<String, Object> map = gson.fromJson(gson.toJson(resultMap.get("data")), new TypeToken<Map<String, Object>>() {
						}.getType());
						ResultEntity entity = gson.fromJson(gson.toJson(resultMap.get("data")), ResultEntity.class);
						// A data object without respCode leaves the int at 0, so it counts as
						// success.
						respCode = entity.respCode;
						respMsg = (String) map.get("respMsg");
						responseDataMap(map);
					} catch (Exception e) {
						Object value = resultMap.get("data");
						respCode = value instanceof List ? 0 : 1;
						responseDataObject(value);
					}
				}
				// If respCode is 5 and respMsg holds text, responseFalse gets that text; -1 goes
				// to reLogin and skips responseFalse.
				if (respCode == 0) {
					responseTrue();
				} else {
					if(respCode == -1) {
						reLogin();
					}else {
						responseFalse(respMsg);
					}
				}
				// Runs after the success or failure hook; when data is absent, Gson writes the
				// text null.
				responseCode(respCode,gson.toJson(resultMap.get("data")));
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				LogUtils.e(TAG, url + "解析数据失败");
				// 返回错误处理
				responseError();
			}
		}
	}
	public final Object getResultByKey(String key) {
		Object value = null;
		if (resultMap.containsKey(key)) {
			value = resultMap.get(key);
		}
		return value;
	}
	/** 重新登录 */
	protected void reLogin() {

	}
	protected void reLoginBackground() {

	}
	protected void showLoginedDialog() {

	}
	protected void responseDataMap(Map<String, Object> map) {

	}
	protected void responseDataObject(Object data) {

	}
	/** 返回失败 */
	protected void responseFalse(String code) {

	}
	/** 返回成功 */
	protected void responseTrue() {
	}
	/** 返回code */
	protected void responseCode(int code , String data) {

	}
	/** 返回异常 */
	protected void responseError() {
	}
	@Override
	public void showProgressDialog() {

	}
	/**
	 * 取消提示
	 */
	protected void dismissProgressDialog() {
	}
	/**
	 * 保存cookie
	 *
	 * @param info
	 */
	private void saveCookie(ResponseInfo<String> info) {
		Header cookie = info.getFirstHeader("Set-Cookie");
		if (cookie != null) {
			String value = cookie.getValue();
			if (!TextUtils.isEmpty(value)) {
				CookieUtil.saveCookie(value);
			}
		}
	}
	/**
	 * Reads any JSON value recursively into lists, LinkedTreeMap objects (which keep key order),
	 * strings, booleans, null and numbers.
	 */
	public static class MapTypeAdapter extends TypeAdapter<Object> {
		@Override
		public Object read(JsonReader in) throws IOException {
			JsonToken token = in.peek();
			switch (token) {
			case BEGIN_ARRAY:
				List<Object> list = new ArrayList<Object>();
				in.beginArray();
				while (in.hasNext()) {
					list.add(read(in));
				}
				in.endArray();
				return list;
			case BEGIN_OBJECT:
				Map<String, Object> map = new LinkedTreeMap<String, Object>();
				in.beginObject();
				while (in.hasNext()) {
					map.put(in.nextName(), read(in));
				}
				in.endObject();
				return map;
			case STRING:
				return in.nextString();
			case NUMBER:
				/**
				 * 改写数字的处理逻辑，将数字值分为整型与浮点型。
				 */
				String numStr = in.nextString();
				// Integers that fit a long come back as Long, so 42 gives 42L; 3.0 fails the long
				// parse but equals its cast and gives 3L, while 3.5 stays a Double.
				try {
					return Long.parseLong(numStr);
				} catch (NumberFormatException ignored) {
				}
				// Values above Long.MAX_VALUE, such as 1e20, stay Double because the long cast
				// would clamp them.
				double dbNum = Double.parseDouble(numStr);
				// 数字超过long的最大值，返回浮点类型
				if (dbNum > Long.MAX_VALUE) {
					return dbNum;
				}
				// 判断数字是否为整数值
				long lngNum = (long) dbNum;
				if (dbNum == lngNum) {
					return lngNum;
				} else {
					return dbNum;
				}
			case BOOLEAN:
				return in.nextBoolean();
			case NULL:
				in.nextNull();
				return null;
			default:
				throw new IllegalStateException();
			}
		}
		@Override
		public void write(JsonWriter out, Object value) throws IOException {
		}
	}
	/**
	 * Target for reading respCode as an int out of the data object.
	 */
	class ResultEntity{
		private int respCode;
		private int isReUpload;
	}
}
