/*
 * Sends one HTTP request as soon as the object is built, using a caller-built HttpEntity as the
 * whole body and an address picked per route type and area. The constructor stores its arguments
 * and then calls invoke. invoke first asks RouteConfig for a route address; if there is none, it
 * uses url, which in debuggable builds is replaced by a stored address. An IResultCallback is told
 * that same address and asked to show progress. The request then goes out through the shared
 * HttpUtils from HttpUtilsManager.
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
import com.quararex.httputils.utils.LogUtils;

import org.apache.http.HttpEntity;

public class HttpRouteEntity implements IHttpTool {
    private static final String TAG = HttpToolEntity.class.getSimpleName();
    private Context context;
    /**
     * Default address, used only when RouteConfig has no route for routeType and areaId; invoke
     * may overwrite it.
     */
    public  String url = RouteConfig.BASE_URL;
    private HttpRequest.HttpMethod type;
    private HttpEntity httpEntity;
    private RequestCallBack<String> callBack;
    private String areaId;
    private String routeType;

    public HttpRouteEntity(Context context, boolean isCipher, HttpRequest.HttpMethod httpType, String routeType, String areaId,RequestCallBack<String> callBack, HttpEntity httpEntity) {
        this.callBack = callBack;
        this.context = context;
        this.type = httpType;
        this.httpEntity = httpEntity;
        this.areaId = areaId;
        this.routeType = routeType;
        // Every field must be assigned before this call, because invoke reads them and starts the
        // request from inside the constructor.
        invoke();
    }

    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        // The entity is the only content; no query or form parameters are added.
        params.setBodyEntity(httpEntity);
        return params;
    }

    @Override
    public void invoke() {
        // The override needs both a debuggable build and a non-empty stored value; a stored value
        // S turns url into S + "/services/ws".
        if (AppUtils.isApkDebugable(context)&&!TextUtils.isEmpty(AppUtils.getSpUrl(context))) {
            url =AppUtils.getSpUrl(context)+"/services/ws";
        }
        // The callback is given the same address that gets requested below.
        if (callBack != null && callBack instanceof IResultCallback) {
            String routeUrl = RouteConfig.getInstance().getRoutURL(routeType, areaId);
            ((IResultCallback) callBack).setUrl(TextUtils.isEmpty(routeUrl) ? url : routeUrl);
            ((IResultCallback) callBack).showProgressDialog();
        }
        // Shared client, so its cookie store, pool size and timeouts apply here too.
        HttpUtils http = HttpUtilsManager.getInstance(context);
        LogUtils.e(TAG, "获取路由借口"+RouteConfig.getInstance().getRoutURL(routeType, areaId));
        // 路由地址为空时使用默认地址
        if (TextUtils.isEmpty(RouteConfig.getInstance().getRoutURL(routeType, areaId))) {
            http.send(type, url, getParams(), callBack);
            LogUtils.e(TAG,url);
        }else {
            http.send(type, RouteConfig.getInstance().getRoutURL(routeType, areaId), getParams(), callBack);
        }
    }
}
