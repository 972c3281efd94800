/*
 * Sends one request from the constructor, with a caller-built HttpEntity as its body, to the route
 * RouteConfig holds for HEALTH_WS. The address is looked up with an empty area id. It is never
 * replaced by the stored address that the other entity senders use in debug builds. invoke tells
 * an IResultCallback the address, triggers its progress display, sends through the shared
 * HttpUtils client and then logs the route.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.httputils.utils.LogUtils;

import org.apache.http.HttpEntity;

public class HttpToolHealthEntity implements IHttpTool {
    private static final String TAG = HttpToolEntity.class.getSimpleName();
    private Context context;
    /**
     * Field initialisers run before the constructor body, so the route is read from RouteConfig
     * once per instance, before invoke.
     */
    public  String url = RouteConfig.getInstance().getRoutURL(RouteConfig.HEALTH_WS,"");
    private HttpRequest.HttpMethod type;
    private HttpEntity httpEntity;
    private RequestCallBack<String> callBack;

    public HttpToolHealthEntity(Context context, boolean isCipher, HttpRequest.HttpMethod httpType, RequestCallBack<String> callBack, HttpEntity httpEntity) {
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

        if (callBack != null && callBack instanceof IResultCallback) {
            ((IResultCallback) callBack).setUrl(url);
            ((IResultCallback) callBack).showProgressDialog();
        }
        HttpUtils http = HttpUtilsManager.getInstance(context);
        http.send(type, url, getParams(), callBack);
        // Runs after send, and looks the route up again rather than reusing url.
        LogUtils.e("healthRequst", RouteConfig.getInstance().getRoutURL(RouteConfig.HEALTH_WS,""));
    }
}
