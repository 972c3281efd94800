/*
 * Static front for building HTTP requests: it resolves a base address per gateway from a
 * properties file cached in a static field, then hands each request to a helper object chosen by
 * the entry point. loadConfig reads the file lazily once and keeps the result, while both
 * saveConfig variants rewrite the file and reset the cache to null so the next lookup rereads it.
 * send either merges the parameters and routes an encrypted request by the serverId in
 * cipherParams through UrlFactory, or prefixes url with the gateway base from getUrlByType. The
 * other senders pass an HttpEntity or JSON body straight to their own helper.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.quararex.httputils.data.CipherDataType;
import com.quararex.httputils.utils.CommonUtils;
import com.quararex.httputils.utils.HttpToolEntity2;
import com.quararex.httputils.utils.HttphdEntity;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.apache.http.HttpEntity;

/**
 * 	HttpUtils 工具类
 *
 */
public class LLWHttpUtils {
	/**
	 * Lazily filled by loadConfig and shared by every URL getter; null means the file must be read
	 * again on the next lookup.
	 */
	private static Properties properties;
	public static String TOKEN;
	public static String PHONE;
	/**
	 * Assigned by callers; getUrlByType prepends it to the url for AREA_IP instead of reading the
	 * config file.
	 */
	public static String areaUrlIP;
	/**
	 * 是否显示log日志
	 * @param isShowLog
	 */
	public static void setShowLog(boolean isShowLog) {
		// One flag drives both showing and saving logs, so they can't be set apart here.
		CommonUtils.isShowLog = isShowLog;
		CommonUtils.isSaveLog = isShowLog;
	}
	/**
	 * 临时加载配置
	 *
	 * @param context
	 * @return
	 */
	private static Properties loadConfig(Context context) {
		// If reading fails, the empty Properties object is still cached, so later lookups see no
		// keys until a saveConfig resets the cache.
		if (properties == null) {
			properties = new Properties();
			FileInputStream s = null;
			try {
				s = new FileInputStream(CommonUtils.getConfigPath(context));
				properties.load(s);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(s);
			}
		}
		return properties;
	}
	/**
	 * Null-safe close; a failing close is only logged, so callers can use it in finally blocks
	 * without a second try.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 保存配置
	 *
	 * @param context
	 * @param map
	 */
	public static void saveConfig(Context context, Map<String, String> map) {
		// Loading first means map is merged into the existing keys: keys absent from map keep
		// their values and same-named keys are overwritten.
		properties = loadConfig(context);
		properties.putAll(map);
		FileOutputStream s = null;
		try {
			s = new FileOutputStream(
					CommonUtils.getConfigPath(context), false);
			// The stream was opened with append false, so the file is truncated and then holds
			// exactly the merged set written by store.
			properties.store(s, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(s);
		}
		// Dropping the cache makes the next getter reread the file just written.
		properties = null;
	}
	/**
	 * 保存配置
	 * @param context
	 * @param in 通过设置InputStream把数据设置到properties
	 */
	public static void saveConfig(Context context, InputStream in) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(CommonUtils.getConfigPath(context),
					false);
			// The content of in is copied in chunks until its end. Both streams are closed
			// here, so the caller must not reuse in.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
		// The raw stream content has replaced the file, so the cache is dropped to pick up the new
		// values on the next lookup.
		properties = null;
	}
	/**
	 * Reads the base address stored under the route's value and puts it in front of url, so IDF
	 * reads key idf and returns that value followed by url. AREA_IP uses areaUrlIP instead, while
	 * NONE, IM and MALL leave url unchanged here.
	 */
	public static String getUrlByType(Context context, RouteType routeType,
			String url) {
		String allUrl = url;
		switch (routeType) {
			case IDF:
				allUrl = LLWHttpUtils.getIdfUrl(context, url);
				break;
			case MIDF:
				allUrl = LLWHttpUtils.getMIdfUrl(context, url);
				break;
			case COMM:
				allUrl = LLWHttpUtils.getCommUrl(context, url);
				break;
			case INFO:
				allUrl = LLWHttpUtils.getInfoUrl(context, url);
				break;
			case SHEQU:
				allUrl = LLWHttpUtils.getShequUrl(context, url);
				break;
			case SMS:
				allUrl = LLWHttpUtils.getSmsUrl(context, url);
				break;
			case AREA_IP:
				allUrl = areaUrlIP+allUrl;
				break;
		}
		return allUrl;
	}
	public static String getIdfUrl(Context context, String uri) {
		// Properties.getProperty gives null for an absent key, and string concatenation then puts
		// the text null before uri.
		return loadConfig(context).getProperty(RouteType.IDF.getValue()) + uri;
	}
	public static String getMIdfUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.MIDF.getValue()) + uri;
	}
	public static String getCommUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.COMM.getValue()) + uri;
	}
	public static String getInfoUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.INFO.getValue()) + uri;
	}
	public static String getShequUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.SHEQU.getValue())
				+ uri;
	}
	public static String getSmsUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.SMS.getValue()) + uri;
	}
	public static String getMallUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.MALL.getValue()) + uri;
	}
	public static String getImUrl(Context context, String uri) {
		return loadConfig(context).getProperty(RouteType.IM.getValue()) + uri;
	}
	public static HttpUtils getHttpUtils(Context context) {
		return HttpUtilsManager.getInstance(context);
	}

	/******************* 发送请求 *********************/
	/**
	 *
	 * @param context
	 * @param isCipher
	 *            是否加密
	 * @param routeType
	 *            服务器路由信息
	 * @param params
	 *            参数
	 * @param paramsEntry
	 *            参数
	 * @param cipherParams
	 *            加密参数
	 * @param url
	 *            服务器地址
	 * @param requestType
	 *            请求方式
	 * @param callBack
	 *            回调
	 */
	public static void send(Context context, boolean isCipher, RouteType routeType,
							Map<String, String> params, Map<String, String> paramsEntry,
							Map<String, String> cipherParams, String url,
							HttpMethod requestType, RequestCallBack<String> callBack) {
		// 加密传输
		if (isCipher) {
			// In the encrypted path the entity parameters are folded into params, and url and
			// requestType are not used; the destination comes from serverId instead.
			if(paramsEntry != null)
				params.putAll(paramsEntry);
			sendCipher(context, routeType, cipherParams, params, callBack);
		} else {
			// Plain path: url is resolved against the route's base before the helper receives it.
			send(context, params, paramsEntry, getUrlByType(context,  routeType, url),
					requestType, callBack);
		}
	}

	/**
	 * 发送不加密数据
	 *
	 * @param context
	 * @param params
	 *            表单参数
	 * @param paramsEntry
	 *            实体参数
	 * @param url
	 *            访问服务器地址
	 * @param requestType
	 *            请求方式
	 */
	private static void send(Context context, Map<String, String> params,
						   Map<String, String> paramsEntry, String url, HttpMethod requestType,
						   RequestCallBack<String> callBack) {
		// The helper is only constructed; nothing here keeps a reference to it or waits for the
		// response, which arrives through callBack.
		new HttpTool(context, params, paramsEntry, requestType, url, callBack);
	}

	/*********************************************************************************
	 * 发送自定义内容 HttpEntity
	 *
	 *****************************************************************************/
	public static void sendtext(Context context, boolean isCipher, HttpMethod requestType,
			RequestCallBack<String> callBack, HttpEntity text) {
		// None of the entity senders resolves a route here; each passes the body and flags to a
		// different helper.
		new HttpToolEntity(context, isCipher, requestType, callBack, text);
	}

	public static void lockSend(Context context, boolean isCipher, HttpMethod requestType,
								RequestCallBack<String> callBack, HttpEntity text) {
		new HttpToolEntity2(context, isCipher, requestType, callBack, text);
	}

	public static void healthSend(Context context, boolean isCipher, HttpMethod requestType,
								  RequestCallBack<String> callBack, HttpEntity text) {
		new HttpToolHealthEntity(context, isCipher, requestType, callBack, text);
	}

	/**
	 * routeType here is a raw string handed to the helper, not a RouteType, so getUrlByType is not
	 * involved.
	 */
	public static void sendRoute(Context context,boolean isCipher, HttpMethod requestType,
								 String url, String routeType,
								 RequestCallBack<String> callBack, HttpEntity text) {
		new HttpRouteEntity(context, isCipher, requestType, url, routeType, callBack, text);
	}

	/**
	 * 发送自定义内容 HttpEntity
	 * @param context
	 * @param isCipher
	 * @param requestType
	 * @param url
	 * @param token
	 * @param callBack
	 * @param text
	 */
	public static void sendhd(Context context,boolean isCipher, HttpMethod requestType,
								 String url, String token,
								 RequestCallBack<String> callBack, HttpEntity text) {
		new HttphdEntity(context, isCipher, requestType, url, token, callBack, text);
	}

	/**************************** 加 密 发 送 ************************************************/

	/**
	 * 发送加密数据
	 *
	 * @param context
	 * @param routeType
	 *            服务器路由信息
	 * @param cipherParams
	 *            加密参数，含服务ID serverId
	 * @param params
	 *            参数
	 * @param callBack
	 *            回调
	 */
	private static void sendCipher(Context context, RouteType routeType,
								   Map<String, String> cipherParams, Map<String, String> params,
								   RequestCallBack<String> callBack) {
		// cipherParams must carry serverId, which UrlFactory maps to a UrlType, or to null when no
		// channel lists it; params are wrapped in CipherDataType as the payload.
		new HttpToolN(context, cipherParams, routeType, callBack, UrlFactory.getUrl(cipherParams.get("serverId")), new CipherDataType(params));
	}
	/**
	 * 发送不加密json数据
	 * @param context 上下文
	 * @param type 路由类型
	 * @param json json数据
	 * @param url 地址
	 * @param post 请求方式
	 * @param callBack 回调
     */
	public static void sendJson(Context context, RouteType type, String json, String url, HttpMethod post, RequestCallBack<String> callBack) {
		// The JSON path resolves its address the same way as the plain form path.
		new HttpToolJson(context, json, post, getUrlByType(context, type, url), callBack);
	}

	/**
	 * 发送不加密json数据 上传趣乎
	 * @param context 上下文
	 * @param json json数据
	 * @param url 地址
	 * @param requestType 请求方式
	 * @param quhuToken 趣乎验证token
	 * @param callBack 回调
     */
	public static void sendJsonToQuhu(Context context, String json, String url, HttpMethod requestType, String quhuToken, RequestCallBack<String> callBack) {
		// The Quhu path takes url exactly as given, with no route prefix, and passes the token on
		// to its helper.
		new HttpToolQuhu(context, json, requestType, url, quhuToken, callBack);
	}
}
