/*
 * Carries the data of one identify record as plain mutable properties: scores, threshold, ids,
 * descriptions, URLs and picture data. Every getter returns its field and every setter stores its
 * argument unchanged. The class validates, converts and compares nothing. A caller that needs a
 * number from the String-typed scores or threshold must parse it itself. A field nobody set reads
 * back as null for objects and 0 for the int and long fields.
 */
package com.solvanor.android.entity;

/**
 * Declares no constructor, so only the implicit no-argument one exists; an instance starts empty
 * and is filled field by field through the setters.
 */
public class IdentityResult {
	private String aliveResult;
	private String areaId;
	/**
	 * avgScore, maxScore, minScore and identifyThreshold are Strings, so String.compareTo compares
	 * them as text: "10" sorts before "9". Parse them before any numeric comparison.
	 */
	private String avgScore;
	private String batchId;
	private String biotype;
	private String compareType;
	private String identifyId;
	/**
	 * The setters for identifyResult, needAppeal and infoCompleteStatus do no range check, so any
	 * int a caller passes is stored, negatives included.
	 */
	private int identifyResult;
	private String identifyThreshold;
	private String llh;
	private String maxScore;
	private String minScore;
	private String modeltype;
	private int needAppeal;
	/**
	 * identifyTime is the only long field; the class attaches no unit or conversion to it, and an
	 * unset value reads back as 0.
	 */
	private long identifyTime;
	private String identifyDesc;
	private String mbrSysType;
	private String area;
	private String userName;
	/**
	 * picData and picDataUrl are separate fields with separate setters; setting one never fills or
	 * clears the other.
	 */
	private String picData;
	private String identifyFailCode;
	private String identifyVideoUrl;
	private int infoCompleteStatus;//一张图一视频比对  视频比对是否采集了公民身份信息
	private String identifyDetailUrl;
	private String idcard;
	private String modelPic;
	private String picDataUrl;
	private String identifyTitle;
	public String getPicDataUrl() {
		return picDataUrl;
	}
	public void setPicDataUrl(String picDataUrl) {
		this.picDataUrl = picDataUrl;
	}
	public String getIdentifyFailCode() {
		return identifyFailCode;
	}
	public void setIdentifyFailCode(String identifyFailCode) {
		this.identifyFailCode = identifyFailCode;
	}
	public String getIdentifyVideoUrl() {
		return identifyVideoUrl;
	}
	public void setIdentifyVideoUrl(String identifyVideoUrl) {
		this.identifyVideoUrl = identifyVideoUrl;
	}
	public int getInfoCompleteStatus() {
		return infoCompleteStatus;
	}
	public void setInfoCompleteStatus(int infoCompleteStatus) {
		this.infoCompleteStatus = infoCompleteStatus;
	}
	public String getIdentifyDetailUrl() {
		return identifyDetailUrl;
	}
	public void setIdentifyDetailUrl(String identifyDetailUrl) {
		this.identifyDetailUrl = identifyDetailUrl;
	}
	
	public String getIdentifyTitle() {
		return identifyTitle;
	}
	public void setIdentifyTitle(String identifyTitle) {
		this.identifyTitle = identifyTitle;
	}
	public String getModelPic() {
		return modelPic;
	}
	public void setModelPic(String modelPic) {
		this.modelPic = modelPic;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPicData() {
		return picData;
	}
	public void setPicData(String picData) {
		this.picData = picData;
	}
	public String getAliveResult() {
		return aliveResult;
	}
	public void setAliveResult(String aliveResult) {
		this.aliveResult = aliveResult;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAvgScore() {
		return avgScore;
	}
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getBiotype() {
		return biotype;
	}
	public void setBiotype(String biotype) {
		this.biotype = biotype;
	}
	public String getCompareType() {
		return compareType;
	}
	public void setCompareType(String compareType) {
		this.compareType = compareType;
	}
	public String getIdentifyId() {
		return identifyId;
	}
	public void setIdentifyId(String identifyId) {
		this.identifyId = identifyId;
	}
	public int getIdentifyResult() {
		return identifyResult;
	}
	/**
	 * Stores the value as given. Nothing here links a result code to identifyDesc or
	 * identifyFailCode, so callers must set each of those fields themselves.
	 */
	public void setIdentifyResult(int identifyResult) {
		this.identifyResult = identifyResult;
	}
	public String getIdentifyThreshold() {
		return identifyThreshold;
	}
	public void setIdentifyThreshold(String identifyThreshold) {
		this.identifyThreshold = identifyThreshold;
	}
	public String getLlh() {
		return llh;
	}
	public void setLlh(String llh) {
		this.llh = llh;
	}
	public String getMaxScore() {
		return maxScore;
	}
	public void setMaxScore(String maxScore) {
		this.maxScore = maxScore;
	}
	public String getMinScore() {
		return minScore;
	}
	public void setMinScore(String minScore) {
		this.minScore = minScore;
	}
	public String getModeltype() {
		return modeltype;
	}
	public void setModeltype(String modeltype) {
		this.modeltype = modeltype;
	}
	public int getNeedAppeal() {
		return needAppeal;
	}
	public void setNeedAppeal(int needAppeal) {
		this.needAppeal = needAppeal;
	}
	public long getIdentifyTime() {
		return identifyTime;
	}
	public void setIdentifyTime(long identifyTime) {
		this.identifyTime = identifyTime;
	}
	public String getIdentifyDesc() {
		return identifyDesc;
	}
	public void setIdentifyDesc(String identifyDesc) {
		this.identifyDesc = identifyDesc;
	}
	public String getMbrSysType() {
		return mbrSysType;
	}
	public void setMbrSysType(String mbrSysType) {
		this.mbrSysType = mbrSysType;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
}
