/*
 * Keeps one process-wide MultiEntity through getInstance, so every caller reads and writes the
 * same sose_area, mob, user_name and other fields.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 多人认证实体类
 */
public class MultiEntity implements Serializable {

	private static final long serialVersionUID = -286829705525287425L;
	private String sose_area;
	private String mob;
	private String user_name;
	private String user_ident;
	private String llh;
	private String userSsiId;
	private static MultiEntity instance = null;

	public String getUser_ident() {
		return user_ident;
	}

	public void setUser_ident(String user_ident) {
		this.user_ident = user_ident;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getSose_area() {
		return sose_area;
	}

	public void setSose_area(String sose_area) {
		this.sose_area = sose_area;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getLlh() {
		return llh;
	}

	public void setLlh(String llh) {
		this.llh = llh;
	}

	public String getUserSsiId() {
		return userSsiId;
	}

	public void setUserSsiId(String userSsiId) {
		this.userSsiId = userSsiId;
	}

	/**
	 * 单例模式
	 */
	public static MultiEntity getInstance() {
		// Creates the object on the first call and returns that same object afterwards. A value
		// set by one caller is seen by every later caller, and nothing here resets the fields.
		if (instance == null) {
			instance = new MultiEntity();
		}
		return instance;
	}

	/**
	 * Private, so outside this class getInstance is the only way to obtain an instance.
	 */
	private MultiEntity() {

	}
}
