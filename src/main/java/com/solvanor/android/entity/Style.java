/*
 * Plain data holder for per-area display settings: an area id, a client type, three
 * string-to-string maps of images, and string values for pictures, the title bar and icons. Each
 * field has a matching getter and setter that store and return the value unchanged, with no
 * checks, copying or conversion, so null passes straight through.
 */
package com.solvanor.android.entity;

import java.util.Map;

public class Style {

	/**
	 * This is the only field without a description. Like every field here, it starts as null and
	 * stays null until its setter is called.
	 */
	private String areaId;
	// 客户端类型
	private String client_type;
	// 登录背景图片
	private Map<String, String> banner_main;
	// 三方认证 背景图片
	private Map<String, String> banner_au;
	// 三方认证 登录头像框
	private Map<String, String> headPic;
	// 标题栏背景
	private String titeBackPic;
	// 标题栏字体颜色
	private String fontSize;
	// 报税大师 -- 营业上图 1
	private String businessCardY;
	// 报税大师 -- 法人身份证正面图 1
	private String idfPicY;
	// 报税大师 -- 营业上图 0
	private String businessCardN;
	// 报税大师 -- 法人身份证正面图 0
	private String idfPicN;
	// 三方认证 -- 当前认证开关  
	private String icon_authentication_now;
	// 三方认证 -- 认证记录开关 
	private String icon_authentication_record;
	// 三方认证 -- 认证方式开关     
	private String icon_authentication_how;
	// 三方认证 -- 服务内容开关  
	private String icon_service;
	
	
	/**
	 * Returns the same map instance that was last passed to setBanner_au. Any change a caller
	 * makes to that map is seen by every later reader.
	 */
	public Map<String, String> getBanner_au() {
		return banner_au;
	}

	public void setBanner_au(Map<String, String> banner_au) {
		this.banner_au = banner_au;
	}

	public Map<String, String> getBanner_main() {
		return banner_main;
	}

	public void setBanner_main(Map<String, String> banner_main) {
		this.banner_main = banner_main;
	}

	public Map<String, String> getHeadPic() {
		return headPic;
	}

	public void setHeadPic(Map<String, String> headPic) {
		this.headPic = headPic;
	}

	/**
	 * The N and Y picture values are separate strings with no link in this class, so setting one
	 * never changes its pair.
	 */
	public String getBusinessCardN() {
		return businessCardN;
	}

	public void setBusinessCardN(String businessCardN) {
		this.businessCardN = businessCardN;
	}

	public String getIdfPicY() {
		return idfPicY;
	}

	public void setIdfPicY(String idfPicY) {
		this.idfPicY = idfPicY;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getTiteBackPic() {
		return titeBackPic;
	}

	public void setTiteBackPic(String titeBackPic) {
		this.titeBackPic = titeBackPic;
	}

	public String getBusinessCardY() {
		return businessCardY;
	}

	public void setBusinessCardY(String businessCardY) {
		this.businessCardY = businessCardY;
	}

	public String getIdfPicN() {
		return idfPicN;
	}

	public void setIdfPicN(String idfPicN) {
		this.idfPicN = idfPicN;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getClient_type() {
		return client_type;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}

	/**
	 * The four icon values are plain strings. Any on or off meaning is left to the code that reads
	 * them, because nothing here tests their content.
	 */
	public String getIcon_authentication_now() {
		return icon_authentication_now;
	}

	public void setIcon_authentication_now(String icon_authentication_now) {
		this.icon_authentication_now = icon_authentication_now;
	}

	public String getIcon_authentication_record() {
		return icon_authentication_record;
	}

	public void setIcon_authentication_record(String icon_authentication_record) {
		this.icon_authentication_record = icon_authentication_record;
	}

	public String getIcon_authentication_how() {
		return icon_authentication_how;
	}

	public void setIcon_authentication_how(String icon_authentication_how) {
		this.icon_authentication_how = icon_authentication_how;
	}

	public String getIcon_service() {
		return icon_service;
	}

	public void setIcon_service(String icon_service) {
		this.icon_service = icon_service;
	}

}
