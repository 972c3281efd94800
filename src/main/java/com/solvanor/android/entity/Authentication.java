/*
 * Holds the state of the current authentication in one process-wide instance, created lazily by
 * getInstance. createInstance merges server data into it, getIdfId reads the id with a fallback to
 * preferences, the save methods write the id to preferences, and finish clears the per-run parts.
 * Because every caller shares the instance, a change made by one screen is seen by all the others.
 */
package com.solvanor.android.entity;

import android.content.Context;

import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 当前认证的状态：认证资质接口（激活状态/认证状态）返回的用户状态、认证ID、活体动作等，全局一份
 */
public class Authentication {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static Authentication instance;

	/** 用户状态（user_sts），决定认证走向 */
	private String userSts;
	/** 认证ID */
	private String idf_id;
	/** 连续失败多少次后转人工 */
	private String auth_count;
	/** 审核时间 */
	private String auditTime;
	/** 活体检测的动作 */
	private List<Integer> activeList = new ArrayList<Integer>();

	private Authentication() {
	}

	public static Authentication getInstance() {
		if (instance == null) {
			instance = new Authentication();
		}
		return instance;
	}

	/**
	 * 用接口返回的数据更新认证状态，没有的字段保留原值
	 */
	public void createInstance(Map<String, ?> data) {
		// A null map changes nothing.
		if (data == null) {
			return;
		}
		// Values are converted to strings before the checks below.
		Map<String, String> map = StringUtils.obj2Str(data);
		if (map.get("user_sts") != null) {
			userSts = map.get("user_sts");
		}
		if (map.get("idf_id") != null) {
			idf_id = map.get("idf_id");
		}
		if (map.get("auth_count") != null) {
			auth_count = map.get("auth_count");
		}
		if (map.get("audit_time") != null) {
			auditTime = map.get("audit_time");
		}
		// action is handled differently from the other keys: an empty string also keeps the old
		// list, and a non-empty one replaces the list as a whole instead of adding to it.
		if (!StringUtils.isEmpty(map.get("action"))) {
			activeList = StringUtils.getListFromString(map.get("action"));
		}
	}

	/** 认证ID，内存中没有时取本地保存的 */
	public String getIdfId(Context context) {
		// An empty in-memory id counts as missing, so after finish() the id last stored by
		// saveInfo2Sp is returned; if none was stored, the empty default comes back.
		if (!StringUtils.isEmpty(idf_id)) {
			return idf_id;
		}
		return PreferencesUtils.getIdfid(context, "");
	}

	/** 数据本地化 */
	public void saveInfo2Sp(Context context) {
		// Writes whatever id is in memory, so calling this after finish() stores null.
		PreferencesUtils.setIdfId(context, idf_id);
	}

	/** 一次授权多人的认证ID本地化 */
	public void saveMultiIdfid2Sp(Context context) {
		PreferencesUtils.setMultiAuthenticationIdfId(context, idf_id);
	}

	/** 结束本次认证 */
	public void finish() {
		// Only the id and the action list are reset; user status, auth_count and audit time carry
		// over until new data overwrites them.
		idf_id = null;
		activeList = new ArrayList<Integer>();
	}

	public String getUserSts() {
		return userSts;
	}

	public void setUserSts(String userSts) {
		this.userSts = userSts;
	}

	public String getIdf_id() {
		return idf_id;
	}

	public void setIdf_id(String idf_id) {
		this.idf_id = idf_id;
	}

	public String getAuth_count() {
		return auth_count;
	}

	public String getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public List<Integer> getActiveList() {
		return activeList;
	}

	public void setActiveList(List<Integer> activeList) {
		this.activeList = activeList;
	}
}
