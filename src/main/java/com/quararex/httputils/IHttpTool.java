/*
 * Contract for the request wrappers: getParams builds the parameters that invoke sends.
 */
package com.quararex.httputils;

import com.lidroid.xutils.http.RequestParams;

public interface IHttpTool {
    /**
     * 获取参数
     */
    RequestParams getParams();


    /**
     * 调用
     */
    void invoke();
}
