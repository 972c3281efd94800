/*
 * Holds one city row with its province link and flags, and builds the ContentValues used to write
 * that row to a table. Both builders go through putString, which drops empty values, so they
 * produce the same columns. provName, ProIsSupport, ProOrder and isChecked never reach the
 * ContentValues and live only in the object.
 */
package com.solvanor.android.entity;

import android.content.ContentValues;
import android.util.Log;

import com.quararex.tools.utils.StringUtils;

import java.io.Serializable;

/** 地区  */
public class LocCity implements Serializable{
	private static final String TAG = LocCity.class.getSimpleName();
	private String provId;
	private String provName;//保存城市对应的行政区划的名字，入库的时候不用
	private String cityId;
	private String cityName;
	private String isSupport;//是否支持移动端语音验证
	private String ProIsSupport;//国家平台城市是否支持人证比对服务 那么接口是否支持 移动端根据这个参数来判断
	private boolean isChecked;//本地维护
	private boolean isSpecial;//标志是否特殊的地区，如北京市东城区等。
	private String ProOrder;//行政区划 按照order排序
	private String CityOrder;//城市   按照order排序
	public String getProvName() {
		return provName;
	}
	public void setProvName(String provName) {
		this.provName = provName;
	}
	public boolean isSpecial() {
		return isSpecial;
	}
	public void setSpecial(boolean isSpecial) {
		this.isSpecial = isSpecial;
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
	public String getProvId() {
		return provId;
	}
	public void setProvId(String provId) {
		this.provId = provId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String areaId) {
		this.cityId = areaId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/** 返回用于插入数据库的 contentValues，值为空的列不添加 */
	public ContentValues toContentValuesForInsert() {
		// Maps cityId to the CitySort column and provId to ProID. It writes isSupport as "A" or
		// "N" and isSpecial as "Y" or "N", so those two columns are always present.
		ContentValues contentValues = new ContentValues();
		putString(contentValues,"CitySort",getCityId());
		putString(contentValues, "CityName", getCityName());
		putString(contentValues, "ProID", getProvId());
		String isSupport = "N";
		// Only a value that parses to 1 gives "A": "1" and "01" become "A", while "0", "2" or an
		// empty value become "N". Text that is not a number makes Integer.parseInt throw
		// NumberFormatException out of this method.
		if (!StringUtils.isEmpty(getIsSupport()) && Integer.parseInt(getIsSupport()) == 1) {
			isSupport ="A";
		}
		putString(contentValues,"isSupport",isSupport);
		putString(contentValues,"isSpecial",isSpecial?"Y":"N");
		putString(contentValues,"CityOrder",getCityOrder());
		return contentValues;
	}
	/** return 的时候 contentValues 是包含数据的，只是不用的重要数据null没有添加上去的 */
	public ContentValues toContentValuesForUpdate() {
		// Produces the same columns and values as toContentValuesForInsert. An omitted key means
		// an update through SQLiteDatabase leaves that column unchanged instead of setting it to
		// null.
		ContentValues contentValues = new ContentValues();
		putString(contentValues,"CitySort",getCityId());
		putString(contentValues, "CityName", getCityName());
		putString(contentValues, "ProID", getProvId());
		String isSupport = "N";
		if (!StringUtils.isEmpty(getIsSupport()) && Integer.parseInt(getIsSupport()) == 1) {
			isSupport ="A";
		}
		putString(contentValues,"isSupport",isSupport);
		if (isSpecial()) {
			putString(contentValues,"isSpecial","Y");
		}else {
			putString(contentValues,"isSpecial","N");
		}
		putString(contentValues,"CityOrder",getCityOrder());
		return contentValues;
	}
	/**
	 * Drops empty values and only logs the column name, so a blank cityName or CityOrder is left
	 * out of the result rather than stored as null or an empty string.
	 */
	private void putString(ContentValues contentValues,String key ,String value) {
		if (contentValues != null && !StringUtils.isEmpty(value)) {
			contentValues.put(key, value);
		}else {
			Log.e(TAG, "不需要更新的列是"+key);
		}
	}
	public String getCityOrder() {
		return CityOrder;
	}
	public void setCityOrder(String cityOrder) {
		CityOrder = cityOrder;
	}
	public String getProOrder() {
		return ProOrder;
	}
	public void setProOrder(String proOrder) {
		ProOrder = proOrder;
	}
	public String getProIsSupport() {
		return ProIsSupport;
	}
	public void setProIsSupport(String proIsSupport) {
		ProIsSupport = proIsSupport;
	}
	@Override
	public String toString() {
		return "LocCity{" +
				"provId='" + provId + '\'' +
				", provName='" + provName + '\'' +
				", cityId='" + cityId + '\'' +
				", cityName='" + cityName + '\'' +
				", isSupport='" + isSupport + '\'' +
				", ProIsSupport='" + ProIsSupport + '\'' +
				", isChecked=" + isChecked +
				", isSpecial=" + isSpecial +
				", ProOrder='" + ProOrder + '\'' +
				", CityOrder='" + CityOrder + '\'' +
				'}';
	}
	
}
