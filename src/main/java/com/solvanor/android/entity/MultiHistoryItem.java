/*
 * Holds one history row as eight String properties, the date included, with plain getters and
 * setters and no parsing, so auth_date comes back exactly as it was set.
 */
package com.solvanor.android.entity;

/**
 * Unlike MultiUserEntity, this class has the implicit public constructor and no shared instance,
 * so each history row is its own independent object.
 */
public class MultiHistoryItem {

	private String auth_date;
	private String auth_remark;
	private String auth_oper;
	private String auth_id;
	private String auth_name;
	private String auth_mob;
	private String auth_idfId;
	/**
	 * auth_oper_llh is a separate field from auth_oper; setting one leaves the other unchanged.
	 */
	private String auth_oper_llh;
	public String getAuth_oper_llh() {
		return auth_oper_llh;
	}
	public void setAuth_oper_llh(String auth_oper_llh) {
		this.auth_oper_llh = auth_oper_llh;
	}
	public String getAuth_idfId() {
		return auth_idfId;
	}
	public void setAuth_idfId(String auth_idfId) {
		this.auth_idfId = auth_idfId;
	}
	public String getAuth_name() {
		return auth_name;
	}
	public void setAuth_name(String auth_name) {
		this.auth_name = auth_name;
	}
	public String getAuth_date() {
		return auth_date;
	}
	public void setAuth_date(String auth_date) {
		this.auth_date = auth_date;
	}
	public String getAuth_remark() {
		return auth_remark;
	}
	public void setAuth_remark(String auth_remark) {
		this.auth_remark = auth_remark;
	}
	public String getAuth_oper() {
		return auth_oper;
	}
	public void setAuth_oper(String auth_oper) {
		this.auth_oper = auth_oper;
	}
	public String getAuth_id() {
		return auth_id;
	}
	public void setAuth_id(String auth_id) {
		this.auth_id = auth_id;
	}
	public String getAuth_mob() {
		return auth_mob;
	}
	public void setAuth_mob(String auth_mob) {
		this.auth_mob = auth_mob;
	}
	
}
