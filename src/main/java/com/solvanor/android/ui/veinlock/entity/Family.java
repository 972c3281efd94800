/*
 * A serializable holder for a single login name, with a plain getter and setter.
 */
package com.solvanor.android.ui.veinlock.entity;

import java.io.Serializable;

/**
 * 门锁家庭成员
 */
public class Family implements Serializable {

	private static final long serialVersionUID = 1L;
	private String loginName;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
