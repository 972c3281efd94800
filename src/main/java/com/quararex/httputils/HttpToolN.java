/*
 * Always sends a POST, with the address resolved by LLWHttpUtils.getUrlByType from the route type
 * and the UrlType path. The body carries the DataType payload as "data" plus the device IMEI;
 * entries from the map become query-string parameters. The constructor, which only code in this
 * package or subclasses can call, stores its arguments and calls invoke. invoke gives an
 * IResultCallback the address with the UrlType id and the cipher flag from DataType, triggers its
 * progress display, and sends.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.data.DataType;
import com.quararex.httputils.utils.CommonUtils;
import com.quararex.httputils.utils.LogUtils;

import java.util.Map;

public class HttpToolN implements IHttpTool {
	protected static final String TAG = HttpToolN.class.getSimpleName();
	private Context context;
	private UrlType urltype;
	private RequestCallBack<String> callBack;
	private Map<String, String> stringMap;
	private RouteType routeType;
	/**
	 * Supplies both the body payload and the cipher flag passed to the callback.
	 */
	private DataType data;

	protected HttpToolN(Context context,
			Map<String, String> stringMap, RouteType routeType, RequestCallBack<String> callBack,UrlType urltype,DataType data) {
		this.context = context;
		this.routeType = routeType;
		this.urltype = urltype;
		this.stringMap = stringMap;
		this.data = data;
		this.callBack = callBack;
		invoke();
	}

	/**
	 * 获取参数
	 */
	@Override
	public RequestParams getParams() {
		RequestParams params = new RequestParams();
		if (stringMap != null) {
			for (Map.Entry<String, String> entry : stringMap.entrySet()) {
				params.addQueryStringParameter(entry.getKey(), entry.getValue());
			}
		}
		
		// data must be non-null here; its getData value is sent as the "data" body field.
		params.addBodyParameter("data", data.getData());
		params.addBodyParameter("equipmentImei", CommonUtils.getPhoneImei(context));
		
		return params;
	}

	/**
	 * Builds "address,id:N" from the resolved address and the UrlType id, for the callback and the
	 * log.
	 */
	private String getLogInfo() {
		return LLWHttpUtils.getUrlByType(context, routeType,
				urltype.getUrl())+",id:" + urltype.getId();
	}
	
	/**
	 * 调用
	 */
	@Override
	public void invoke() {
		if (callBack != null && callBack instanceof IResultCallback) {
			((IResultCallback) callBack).setUrl(getLogInfo());
			((IResultCallback) callBack).setCipher(data.isCipher());
			((IResultCallback) callBack).showProgressDialog();
		}
		// The log shows a fixed label instead of the payload, so the data itself is not written to
		// the log.
		LogUtils.e(TAG, getLogInfo() + ",clientType:2,data: 密文");
		HttpUtils http = HttpUtilsManager.getInstance(context);
		// The method is fixed to POST, whatever the request, so both body fields always travel in
		// the body.
		http.send(HttpRequest.HttpMethod.POST,
				LLWHttpUtils.getUrlByType(context, routeType,
						urltype.getUrl()), getParams(), callBack);
	}
}
