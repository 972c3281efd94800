/*
 * Sends a JSON string as the request body from the constructor, with an Authorization header that
 * the caller supplies as-is. getParams wraps the JSON in a UTF-8 StringEntity and also sets the
 * Content-Type header to application/json. invoke tells an IResultCallback the URL, triggers its
 * progress display, logs the URL and JSON, and sends through the shared HttpUtils client.
 */
package com.quararex.httputils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.quararex.httputils.utils.LogUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class HttpToolQuhu implements IHttpTool {
    private static final String TAG = HttpToolQuhu.class.getSimpleName();
    private Context context;
    private HttpRequest.HttpMethod type;
    private RequestCallBack<String> callBack;

    private String params;
    private String url;
    /**
     * Sent unchanged as the Authorization header value.
     */
    private String headerToken;

    public HttpToolQuhu(Context context, String params, HttpRequest.HttpMethod httpType,
                        String url, String headerToken, RequestCallBack<String> callBack) {
        this.context = context;
        this.params = params;
        this.type = httpType;
        this.url = url;
        this.headerToken = headerToken;
        this.callBack = callBack;
        // The request starts here, so all fields must already be set.
        invoke();
    }

    /**
     * 获取参数
     */
    @Override
    public RequestParams getParams() {
        RequestParams params = new RequestParams();

        StringEntity entity;
        try {
            entity = new StringEntity(this.params, "UTF-8");

            entity.setContentEncoding("UTF-8");
            entity.setContentType("application/json");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Set outside the try, so the token is sent even when the entity could not be built.
        params.setHeader("Authorization", headerToken);
        // Sets the content type as a header as well, apart from the one on the entity.
        params.setHeader("Content-Type", "application/json");

        return params;
    }

    /**
     * 调用
     */
    @Override
    public void invoke() {
        if (callBack != null && callBack instanceof IResultCallback) {
            ((IResultCallback) callBack).setUrl(url);
            ((IResultCallback) callBack).showProgressDialog();
        }
        LogUtils.e(TAG, url + " params: " + params);
        HttpUtils http = HttpUtilsManager.getInstance(context);
        http.send(type, url, getParams(), callBack);
    }
}
