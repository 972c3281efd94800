/*
 * Two-valued authentication outcome, written to the activity's state field by the result
 * callbacks.
 */
package com.solvanor.android.ui.authentication;

/**
 * 认证结果
 */
enum ResultStatus {
	SUCCESS, FAILURE
}
