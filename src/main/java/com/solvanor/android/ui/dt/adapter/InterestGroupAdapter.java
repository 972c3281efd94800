package com.solvanor.android.ui.dt.adapter;

/**
 * 兴趣小组列表适配器(动态首页只声明未使用)
 */
public class InterestGroupAdapter {
}
