/*
 * Reads the current user's phone, name and signature name from the UserManager preferences file on
 * every call and keeps no copy, so each value is the latest stored one.
 */
package com.quararex.community.entity;

import com.quararex.community.util.UserManager;

/**
 * 当前登录用户（手机号、昵称、签名名称），与 UserManager 同存于 sns_user_info
 */
public class CUser {
	private static final CUser instance = new CUser();

	public static CUser getInstance() {
		return instance;
	}

	private String get(String key) {
		UserManager manager = UserManager.getInstance();
		// Gives an empty string when UserManager has no instance or the key is missing; mode 0
		// opens the private preferences file.
		return manager == null ? "" : manager.getContext().getSharedPreferences(UserManager.PREFS, 0).getString(key, "");
	}

	public String getPhone() {
		return get("phone");
	}

	public String getName() {
		return get("name");
	}

	public String getSignName() {
		return get("signName");
	}
}
