/*
 * Route data exposing an id and an address string.
 */
package com.quararex.httputils;

/**
 * 路由数据
 *
 */
public interface UrlType {
	String getId();

	String getUrl();
}
