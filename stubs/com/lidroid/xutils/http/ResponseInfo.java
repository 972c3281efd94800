/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * the answer handed to RequestCallBack.onSuccess (body as result, status code, response headers). */
package com.lidroid.xutils.http;

import org.apache.http.Header;

public final class ResponseInfo<T> {
	public final T result;
	public final int statusCode;
	private final Header[] headers;

	public ResponseInfo(T result, int statusCode, Header[] headers) {
		this.result = result;
		this.statusCode = statusCode;
		this.headers = headers == null ? new Header[0] : headers;
	}

	/** The first response header of that name (case ignored), or null. */
	public Header getFirstHeader(String name) {
		for (Header h : headers) {
			if (h.getName().equalsIgnoreCase(name)) {
				return h;
			}
		}
		return null;
	}
}
