/*
 * Sends a form-style request from the constructor: one map becomes query-string parameters, the
 * other becomes body parameters, and the device IMEI is always added to the body. invoke hands the
 * URL to an IResultCallback and triggers its progress display, logs the URL and both maps, and
 * then sends through the shared HttpUtils client.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.utils.CommonUtils;
import com.quararex.httputils.utils.LogUtils;

import java.util.Map;

/**
 * 功能:请求封装
 */
public class HttpTool implements IHttpTool {
    private static final String TAG = HttpTool.class.getSimpleName();
    private Context context;
    private HttpRequest.HttpMethod type;
    private RequestCallBack<String> callBack;
    private Map<String, String> stringMap;
    private Map<String, String> bodyMap;
    private String url;

    public HttpTool(Context context, Map<String, String> stringMap, Map<String, String> bodyMap, HttpRequest.HttpMethod httpType, String url, RequestCallBack<String> callBack) {
        this.context = context;
        this.stringMap = stringMap;
        this.bodyMap = bodyMap;
        this.type = httpType;
        this.url = url;
        this.callBack = callBack;
        // The request starts here, so the object needs no further calls after it is built.
        invoke();
    }


    /**
     * 获取参数
     */
    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        // A null map just adds no query parameters; it does not stop the request.
        if (stringMap != null) {
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                params.addQueryStringParameter(entry.getKey(), entry.getValue());
            }
        }
        // A null map just adds no body parameters.
        if (bodyMap != null) {

            for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        // Added after the bodyMap entries, for every request, whatever the caller passed.
        params.addBodyParameter("equipmentImei", CommonUtils.getPhoneImei(context));

        return params;
    }

    /**
     * 调用
     */
    @Override
    public void invoke() {
        // The callback gets the URL and shows progress before send, so its logs and progress
        // display are ready when the response arrives.
        if (callBack != null && callBack instanceof IResultCallback) {
            ((IResultCallback) callBack).setUrl(url);
            ((IResultCallback) callBack).showProgressDialog();
        }
        LogUtils.e(TAG, url, stringMap, bodyMap);
        HttpUtils http = HttpUtilsManager.getInstance(context);
        http.send(type, url, getParams(), callBack);
    }
}
