/*
 * Gateway kinds; each value is the config key LLWHttpUtils reads a base address under, empty for
 * NONE and AREA_IP.
 */
package com.quararex.httputils;

/**
 * 网关类型
 *
 */
public enum RouteType {
	IDF("idf"), MIDF("midf"), COMM("comm"), SHEQU("shequ"), INFO("info"), SMS(
			"sms"), IM("im"), MALL("mall"), NONE(""), AREA_IP("");

	private final String value;

	private RouteType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
