package com.solvanor.android.adapter;

import android.widget.TextView;

/**
 * 消息列表展示ViewHolder
 * 
 */
class MyViewHolder {
    /** 首字母 标签*/
    TextView tvHeader;
    /** 认证人*/
    TextView authenName;
    /**注销提示语*/
    TextView tv_info;
}
