package com.midatro.llwimclient.android.core;

/**
 * 聊天的全局设置
 */
public class ChatConfig {
	/** 是否有全局的连接状态监听; 没有时主界面自己监听 */
	public static boolean isGlobalListening = false;
}
