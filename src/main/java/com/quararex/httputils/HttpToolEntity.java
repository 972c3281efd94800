/*
 * Sends one request from the constructor, with a caller-built HttpEntity as its body. The target
 * is the default url, or in debuggable builds a stored address with "/services/ws" appended.
 * invoke applies that choice, passes the address to an IResultCallback and triggers its progress
 * display, and then sends through the shared HttpUtils client.
 */
package com.quararex.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.httputils.utils.AppUtils;

import org.apache.http.HttpEntity;

public class HttpToolEntity implements IHttpTool {
    private static final String TAG = HttpToolEntity.class.getSimpleName();
    private Context context;
    /**
     * Starts as the default address; invoke may replace it before sending.
     */
    public  String url = RouteConfig.BASE_URL;
    private HttpRequest.HttpMethod type;
    private HttpEntity httpEntity;
    private RequestCallBack<String> callBack;

    public HttpToolEntity(Context context, boolean isCipher, HttpRequest.HttpMethod httpType, RequestCallBack<String> callBack, HttpEntity httpEntity) {
        this.callBack = callBack;
        this.context = context;
        this.type = httpType;
        this.httpEntity = httpEntity;
        invoke();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.setBodyEntity(httpEntity);
        return params;
    }

    @Override
    public void invoke() {
        // Both conditions are needed: a debuggable build and a non-empty stored value S, which
        // gives S + "/services/ws".
        if (AppUtils.isApkDebugable(context)&&!TextUtils.isEmpty(AppUtils.getSpUrl(context))) {
            url =AppUtils.getSpUrl(context)+"/services/ws";
        }
        // Runs after the override so the callback is told the address actually requested.
        if (callBack != null && callBack instanceof IResultCallback) {
            ((IResultCallback) callBack).setUrl(url);
            ((IResultCallback) callBack).showProgressDialog();
        }
        HttpUtils http = HttpUtilsManager.getInstance(context);
        http.send(type, url, getParams(), callBack);
    }
}
