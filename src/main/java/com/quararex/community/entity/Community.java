/*
 * Read-only pair of a community's id and name.
 */
package com.quararex.community.entity;

/**
 * 社区
 */
public class Community {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
