/*
 * Holds the inputs for a social insurance estimate for one area: monthly pay, years paid, current
 * and retirement age, two contribution indexes and an earlier count of paid years. Every value,
 * ages included, is kept as text behind a plain getter and setter with no parsing, so callers must
 * convert and validate them.
 */
package com.solvanor.android.entity;

public class TreatmentEntity {

	private String areaId;
	// 工资 月
	private String pay;
	// 缴费年限
	private String payYear;
	// 当前年龄
	private String age;
	// 退休年龄
	private String retireAge;
	// 社保缴费积数
	private String socialPercent;
	// 待遇缴费积数
	private String payPercent;
	// 09/1998缴费年限
	private String workYear98;
	
	
	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * The value is stored as text, so something like "5000" must be parsed by the reader. An empty
	 * or non-numeric string passes through unchecked.
	 */
	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getPayYear() {
		return payYear;
	}

	public void setPayYear(String payYear) {
		this.payYear = payYear;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getRetireAge() {
		return retireAge;
	}

	public void setRetireAge(String retireAge) {
		this.retireAge = retireAge;
	}

	public String getSocialPercent() {
		return socialPercent;
	}

	public void setSocialPercent(String socialPercent) {
		this.socialPercent = socialPercent;
	}

	public String getPayPercent() {
		return payPercent;
	}

	public void setPayPercent(String payPercent) {
		this.payPercent = payPercent;
	}

	public String getWorkYear98() {
		return workYear98;
	}

	public void setWorkYear98(String workYear98) {
		this.workYear98 = workYear98;
	}

}
