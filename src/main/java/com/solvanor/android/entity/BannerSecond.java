/*
 * Serializable type with no fields of its own; it carries no data.
 */
package com.solvanor.android.entity;

import java.io.Serializable;

/**
 * 首页第二栏广告
 */
public class BannerSecond implements Serializable {

	private static final long serialVersionUID = 1L;
}
