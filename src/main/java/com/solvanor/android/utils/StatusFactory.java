package com.solvanor.android.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 状态工厂类
 */
public interface StatusFactory {
    /**
     * 根据用户的不同的认证状态，创建不同的意图信息
     *
     * @param context
     * @return
     */
    Intent creator(Context context);
}
