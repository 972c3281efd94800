/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * what DbUtils throws when the SQLite work or the entity mapping fails. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String msg) {
		super(msg);
	}

	public DbException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
