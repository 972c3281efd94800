/*
 * Holds one city name, which callers can read but not set.
 */
package com.quararex.community.entity;

/**
 * 开通社区的城市
 */
public class City {
	private String name;

	public String getName() {
		return name;
	}
}
