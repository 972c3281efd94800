/*
 * A serializable pair of type and data strings, each with a plain getter and setter and no checks
 * on their values.
 */
package com.solvanor.android.ui.veinlock.entity;

import java.io.Serializable;

/**
 * 门锁状态项(lock.info.get):type 为 STATUS 时 data 为布防状态
 */
public class LockInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
