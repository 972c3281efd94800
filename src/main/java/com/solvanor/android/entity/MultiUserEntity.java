/*
 * Keeps one process-wide MultiUserEntity through getInstance, holding the current user's fields as
 * Strings, counts, days and dates included. The constructor is private and every caller shares the
 * one object. Values set for one user therefore stay visible until a setter overwrites them, and
 * nothing in the class clears the fields between users.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 多人认证用户实体类
 */
public class MultiUserEntity implements Serializable {

	private static final long serialVersionUID = -286829705525287425L;
	private String auth_name;
	private String auth_id;
	private String auth_llh;
	private String auth_area;
	private String auth_mob;
	private String auth_oper;
	private String auth_oper_llh;
	private String auth_idfId;
	/**
	 * auth_endDate, auth_nextDate and auth_lastDate are stored as text with no format check, so
	 * any ordering of them depends on the format callers put in.
	 */
	private String auth_endDate;
	private String auth_nextDate;
	private String auth_lastDate;
	private String auth_photo;
	/**
	 * auth_pending_count, auth_total and auth_wait_day are Strings, so arithmetic needs a parse
	 * first. For example, Integer.parseInt("3") + 1 gives 4, while "3" + 1 gives "31".
	 */
	private String auth_pending_count;
	private String auth_circle;
	private String auth_total;
	private String auth_wait_day;
	private String auth_special;
	private String auth_remark;
	private String auth_identity_id;
	
	
	public String getAuth_idfId() {
		return auth_idfId;
	}
	public void setAuth_idfId(String auth_idfId) {
		this.auth_idfId = auth_idfId;
	}
	public String getAuth_nextDate() {
		return auth_nextDate;
	}
	public void setAuth_nextDate(String auth_nextDate) {
		this.auth_nextDate = auth_nextDate;
	}
	public String getAuth_total() {
		return auth_total;
	}

	public void setAuth_total(String auth_total) {
		this.auth_total = auth_total;
	}

	public String getAuth_oper_llh() {
		return auth_oper_llh;
	}

	public void setAuth_oper_llh(String auth_oper_llh) {
		this.auth_oper_llh = auth_oper_llh;
	}

	public String getAuth_identity_id() {
		return auth_identity_id;
	}

	public void setAuth_identity_id(String auth_identity_id) {
		this.auth_identity_id = auth_identity_id;
	}

	public String getAuth_lastDate() {
		return auth_lastDate;
	}

	public void setAuth_lastDate(String auth_lastDate) {
		this.auth_lastDate = auth_lastDate;
	}

	public String getAuth_oper() {
		return auth_oper;
	}

	public void setAuth_oper(String auth_oper) {
		this.auth_oper = auth_oper;
	}

	public String getAuth_area() {
		return auth_area;
	}

	public void setAuth_area(String auth_area) {
		this.auth_area = auth_area;
	}

	public String getAuth_mob() {
		return auth_mob;
	}

	public void setAuth_mob(String auth_mob) {
		this.auth_mob = auth_mob;
	}

	public String getAuth_circle() {
		return auth_circle;
	}

	public void setAuth_circle(String auth_circle) {
		this.auth_circle = auth_circle;
	}

	public String getAuth_wait_day() {
		return auth_wait_day;
	}

	public void setAuth_wait_day(String auth_wait_day) {
		this.auth_wait_day = auth_wait_day;
	}

	public String getAuth_llh() {
		return auth_llh;
	}

	public void setAuth_llh(String auth_llh) {
		this.auth_llh = auth_llh;
	}

	public String getAuth_remark() {
		return auth_remark;
	}

	public void setAuth_remark(String auth_remark) {
		this.auth_remark = auth_remark;
	}

	public String getAuth_id() {
		return auth_id;
	}

	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
	}

	public String getAuth_endDate() {
		return auth_endDate;
	}


	public void setAuth_endDate(String auth_endDate) {
		this.auth_endDate = auth_endDate;
	}

	public String getAuth_photo() {
		return auth_photo;
	}

	public void setAuth_photo(String auth_photo) {
		this.auth_photo = auth_photo;
	}

	public String getAuth_name() {
		return auth_name;
	}

	public void setAuth_name(String auth_name) {
		this.auth_name = auth_name;
	}

	public String getAuth_special() {
		return auth_special;
	}

	public void setAuth_special(String auth_special) {
		this.auth_special = auth_special;
	}

	public String getAuth_pending_count() {
		return auth_pending_count;
	}

	public void setAuth_pending_count(String auth_pending_count) {
		this.auth_pending_count = auth_pending_count;
	}

	/**
	 * Static, so it lives as long as the class is loaded and is shared by every caller in the
	 * process. It is declared after the accessors but is assigned only in getInstance.
	 */
	private static MultiUserEntity instance = null;

	/**
	 * 单例模式
	 */
	public static MultiUserEntity getInstance() {
		// Lazy creation: the first call builds the object and later calls return the same
		// reference. So getInstance().setAuth_name(x) followed by getInstance().getAuth_name()
		// returns x.
		if (instance == null) {
			instance = new MultiUserEntity();
		}
		return instance;
	}

	/**
	 * Private, which leaves getInstance as the only way other classes obtain an instance.
	 */
	private MultiUserEntity() {

	}
}
