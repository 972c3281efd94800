/*
 * Holds a tag's name with two counters, an apply count and a query count. The constructor sets all
 * three at once, and a setter can replace each one later.
 */
package com.quararex.community.entity;

public class ActivityTag {
	private String name;
	private int applyCount;
	private int queryCount;
	
	
	public ActivityTag(String name, int applyCount, int queryCount) {
		this.name = name;
		this.applyCount = applyCount;
		this.queryCount = queryCount;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getApplyCount() {
		return applyCount;
	}
	public void setApplyCount(int applyCount) {
		this.applyCount = applyCount;
	}
	public int getQueryCount() {
		return queryCount;
	}
	public void setQueryCount(int queryCount) {
		this.queryCount = queryCount;
	}
	
	
}
