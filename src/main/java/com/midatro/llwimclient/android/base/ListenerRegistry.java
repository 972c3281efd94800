/*
 * Keeps a process-wide list of LoginListener objects, ignoring null and duplicates. The
 * copy-on-write list lets callers iterate it while others register or unregister.
 */
package com.midatro.llwimclient.android.base;

import com.midatro.llwimclient.android.listener.login.LoginListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录状态的监听者: LoginManager 把登录结果也通知给它们
 */
public class ListenerRegistry {
	private static final ListenerRegistry instance = new ListenerRegistry();
	private final List<LoginListener> loginListeners = new CopyOnWriteArrayList<LoginListener>();

	public static ListenerRegistry getInstance() {
		return instance;
	}

	public void register(LoginListener listener) {
		if (listener != null && !loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	public void unregister(LoginListener listener) {
		loginListeners.remove(listener);
	}

	public List<LoginListener> getLoginListeners() {
		// The live list is returned, so changes made through it affect the registry.
		return loginListeners;
	}
}
