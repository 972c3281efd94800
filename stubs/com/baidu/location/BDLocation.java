/* Stand-in for Baidu location's result (com.baidu.location.BDLocation): the address of a fix; all null when there is no fix or no address for it. */
package com.baidu.location;

public class BDLocation {
	private final String province;
	private final String city;
	private final String district;

	BDLocation(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
