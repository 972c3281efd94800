/*
 * Plain bean for one area record of the supported-region update. It holds the area's id and name,
 * its parent's id and name, and for the city and province levels a support flag, an operate value
 * and an order, all as strings. Unlike the other beans it does not implement Serializable.
 */
package com.solvanor.android.entity;

/**
 * 支持统筹区的更新数据(identify.area.get)
 */
public class UpdateDBLocEntity {

	/**
	 * areaParent and areaParentName are stored beside areaId, so one record can be placed under
	 * its parent without another lookup.
	 */
	private String areaId;
	private String areaName;
	private String areaParent;
	private String areaParentName;
	/**
	 * City-level triple; the province triple below has the same shape. All are strings, so a flag
	 * or an order value is compared or sorted as text unless the caller parses it.
	 */
	private String cityIsSupport;
	private String cityOperate;
	private String cityOrder;
	private String provinceIsSupport;
	private String provinceOperate;
	private String provinceOrder;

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

	public String getAreaParent() {
		return areaParent;
	}

	public void setAreaParent(String areaParent) {
		this.areaParent = areaParent;
	}

	public String getAreaParentName() {
		return areaParentName;
	}

	public void setAreaParentName(String areaParentName) {
		this.areaParentName = areaParentName;
	}

	public String getCityIsSupport() {
		return cityIsSupport;
	}

	public void setCityIsSupport(String cityIsSupport) {
		this.cityIsSupport = cityIsSupport;
	}

	public String getCityOperate() {
		return cityOperate;
	}

	public void setCityOperate(String cityOperate) {
		this.cityOperate = cityOperate;
	}

	public String getCityOrder() {
		return cityOrder;
	}

	public void setCityOrder(String cityOrder) {
		this.cityOrder = cityOrder;
	}

	public String getProvinceIsSupport() {
		return provinceIsSupport;
	}

	public void setProvinceIsSupport(String provinceIsSupport) {
		this.provinceIsSupport = provinceIsSupport;
	}

	public String getProvinceOperate() {
		return provinceOperate;
	}

	public void setProvinceOperate(String provinceOperate) {
		this.provinceOperate = provinceOperate;
	}

	public String getProvinceOrder() {
		return provinceOrder;
	}

	public void setProvinceOrder(String provinceOrder) {
		this.provinceOrder = provinceOrder;
	}

	@Override
	public String toString() {
		// Prints the id, name, parent and the two operate values only; the parent name, support
		// flags and order fields are left out.
		return "UpdateDBLocEntity{areaId=" + areaId + ", areaName=" + areaName + ", areaParent=" + areaParent + ", provinceOperate=" + provinceOperate + ", cityOperate=" + cityOperate + "}";
	}
}
