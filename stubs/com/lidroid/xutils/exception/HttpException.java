/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * the error handed to RequestCallBack.onFailure, with the HTTP status (0 when no answer came). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
