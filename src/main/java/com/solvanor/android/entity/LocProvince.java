/*
 * Holds one province with its list of LocCity children and converts its own scalar fields to
 * ContentValues. toContentValues never writes the cities list or isChecked.
 */
package com.solvanor.android.entity;

import android.content.ContentValues;
import android.util.Log;

import com.quararex.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** 地区  */
public class LocProvince {
	private static final String TAG = LocProvince.class.getSimpleName();
	private String provId;
	private String provName;
	private String isSupport;//是否支持移动端语音验证
	private boolean isChecked;//是否开通支持
	private String ProOrder;
	/**
	 * Starts as an empty ArrayList, so getCities returns a non-null list until setCities is called
	 * with null. setCities keeps the caller's list itself, so later changes to that list show
	 * here.
	 */
	List<LocCity> cities = new ArrayList<LocCity>();
	private String locFlag;
	public List<LocCity> getCities() {
		return cities;
	}

	public void setCities(List<LocCity> cities) {
		this.cities = cities;
	}

	public String getLocFlag() {
		return locFlag;
	}
	public void setLocFlag(String locFlag) {
		this.locFlag = locFlag;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getIsSupport() {
		return isSupport;
	}
	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}
	public String getProvName() {
		return provName;
	}
	public void setProvName(String provName) {
		this.provName = provName;
	}
	public String getProvId() {
		return provId;
	}
	public void setProvId(String provId) {
		this.provId = provId;
	}

	/** 返回行政区划的 ContentValues，值为空的列不添加 */
	public ContentValues toContentValues() {
		// Unlike LocCity, isSupport is copied as raw text with no "A"/"N" mapping, and provId goes
		// to the ProSort column. put drops empty values, so a province with every field empty
		// yields an empty ContentValues.
		ContentValues contentValues = new ContentValues();
		put(contentValues, "ProSort", getProvId());
		put(contentValues, "proName", getProvName());
		put(contentValues, "locFlag", getLocFlag());
		put(contentValues, "isSupport", getIsSupport());
		put(contentValues, "ProOrder", getProOrder());
		return contentValues;
	}
	private void put(ContentValues contentValues, String key, String value) {
		if (contentValues != null && !StringUtils.isEmpty(value)) {
			contentValues.put(key, value);
		}else {
			Log.e(TAG, "不需要更新的列是" + key);
		}
	}

	public String getProOrder() {
		return ProOrder;
	}

	public void setProOrder(String proOrder) {
		ProOrder = proOrder;
	}
}
