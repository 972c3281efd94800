/*
 * Holds one district entry linked to its city by cityId, with a support flag kept as text and a
 * local checked state; it has only getters and setters and no persistence or conversion logic.
 */
package com.solvanor.android.entity;

/** 地区 区县 */
public class LocZone {
	private String zoneId;
	private String cityId;
	private String zoneName;
	private String isSupport;//是否支持移动端语音验证
	private boolean isChecked;//是否开通支持
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getZoneId() {
		return zoneId;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	
	public String getIsSupport() {
		return isSupport;
	}
	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	
}
