/*
 * Subclasses the tools library's DefaultRequestCallBack of the same name, giving this package a
 * local type with the same constructors. Each of the three constructors passes its arguments
 * unchanged to the matching superclass constructor, and none adds behaviour of its own.
 */
package com.quararex.health.https;

import android.content.Context;

import com.quararex.tools.dialog.DoubleButtonWithCloseDialog;
import com.quararex.tools.view.CustomLoadView;

/**
 * 请求回调--继承工具类
 * Description ： 继承 com.quararex.tools.http.DefaultRequestCallBack 通用结果请求处理类
 */

public class DefaultRequestCallBack extends com.quararex.tools.http.DefaultRequestCallBack {
    public DefaultRequestCallBack(Context context) {
        super(context);
    }

    public DefaultRequestCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
        super(context, isShowDialog, isShowToast);
    }

    public DefaultRequestCallBack(Context context, boolean isShowDialog, boolean isShowToast, CustomLoadView customLoadView) {
        super(context, isShowDialog, isShowToast, customLoadView);
    }


    private DoubleButtonWithCloseDialog dialog;

}
