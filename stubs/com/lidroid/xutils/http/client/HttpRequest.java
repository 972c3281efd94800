/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * they only name HttpRequest.HttpMethod, the verb HttpUtils.send sends. */
package com.lidroid.xutils.http.client;

public final class HttpRequest {
	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
