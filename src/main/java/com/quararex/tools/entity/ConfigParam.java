package com.quararex.tools.entity;

/**
 * 渠道配置参数（参数code与参数值）
 */
public class ConfigParam {

	private String paramCode;
	private String paramValue;

	public String getParamCode() {
		return paramCode;
	}

	public String getParamValue() {
		return paramValue;
	}
}
