package com.quararex.httputils.entity;

/**
 * 社区接口返回结果, 由 Gson 从返回的 JSON 解析; resultCode "0" 为成功
 */
public class HttpResult {
	/**
	 * 服务器返回码
	 */
	private String resultCode;

	public String getResultCode() {
		return resultCode;
	}
}
