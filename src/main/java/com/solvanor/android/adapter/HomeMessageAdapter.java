package com.solvanor.android.adapter;

/**
 * 首页消息列表的适配器（FragmentMain 只声明了它，未使用）
 */
public class HomeMessageAdapter {
}
