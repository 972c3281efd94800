/*
 * Serializable data holder for one user record, made of nineteen private fields plus accessors
 * with no logic in them. Some fields have only a getter and others only a setter, so code that
 * fills every field must write the fields directly rather than go through setters. The nested bean
 * holds code and name pairs for the sysCodeNameList field.
 */
package com.quararex.tools.utils;

import java.io.Serializable;
import java.util.List;

/**
 * 社保用户（登录返回的userSsi列表中的一项），Gson按字段名解析
 */
public class SocUser implements Serializable {

	private String userSsiId;
	private String userName;
	private String areaId;
	private String areaName;
	private String cardnum;
	private String actState;
	private String addr;
	private String emergencyMob;
	private String mbrSysType;
	/**
	 * This field has a getter but no setter, so only code that writes fields directly can fill it.
	 */
	private String name;
	private String relation;
	private String syscode;
	/**
	 * The sex, personId, mbrId and sessionId fields have setters but no getters, so nothing in
	 * this class reads them back.
	 */
	private String sex;
	private String personId;
	private String mbrId;
	private String sessionId;
	/**
	 * Held as a String, not a number, so callers must parse it before doing arithmetic.
	 */
	private String leftDays;
	/**
	 * Primitive int, so it reads as 0 when the value was never set.
	 */
	private int hasUnbind;
	/**
	 * Stays null when never set, and the getter hands out this same list object rather than a
	 * copy.
	 */
	private List<SysCodeNameListBean> sysCodeNameList;

	public String getUserSsiId() {
		return userSsiId;
	}

	public void setUserSsiId(String userSsiId) {
		this.userSsiId = userSsiId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public String getActState() {
		return actState;
	}

	public void setActState(String actState) {
		this.actState = actState;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getEmergencyMob() {
		return emergencyMob;
	}

	public void setEmergencyMob(String emergencyMob) {
		this.emergencyMob = emergencyMob;
	}

	public String getMbrSysType() {
		return mbrSysType;
	}

	public void setMbrSysType(String mbrSysType) {
		this.mbrSysType = mbrSysType;
	}

	public String getName() {
		return name;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getSyscode() {
		return syscode;
	}

	public void setSyscode(String syscode) {
		this.syscode = syscode;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public void setMbrId(String mbrId) {
		this.mbrId = mbrId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLeftDays() {
		return leftDays;
	}

	public int getHasUnbind() {
		return hasUnbind;
	}

	public List<SysCodeNameListBean> getSysCodeNameList() {
		return sysCodeNameList;
	}

	/**
	 * Serializable so that a SocUser holding this list can itself be serialized; its two fields
	 * have getters only.
	 */
	public static class SysCodeNameListBean implements Serializable {
		private String sysCode;
		private String sysName;

		public String getSysCode() {
			return sysCode;
		}

		public String getSysName() {
			return sysName;
		}
	}
}
