/*
 * Holds the model result record that ModelResultActivity builds with Gson from the server's
 * respData map, so field names must match the JSON keys. That screen reads auditStatus as 2 for
 * under review, 3 for rejected and 4 for approved. When a rejected request is restarted, syscode,
 * sysName, areaId and userName are copied from here into CreateModelParam.
 */
package com.solvanor.android.ui.remotemodel;

public class ModelResultEntity {

	private String areaId;
	/**
	 * An int so that the result screen can switch on it; a missing key leaves it at 0, which
	 * matches none of that screen's cases.
	 */
	private int auditStatus;
	private String cardnum;
	private long createTime;
	private int flag;
	private String handIdcardPic;
	private String idcardPic;
	private String llh;
	private long llwAuditTime;
	private String mbrAudit;
	private long mbrAuditTime;
	/**
	 * Passed to deleteModelData when the user cancels or restarts a model.
	 */
	private int modelId;
	private String modelPic;
	private int page;
	private int pagesize;
	private String ssiUserId;
	private String sysName;

	/**
	 * 系统建模code  syscode
	 */
	private String syscode;
	private String userName;
	private String versionSyscode;

	public String getSyscode() {
		return syscode;
	}

	/**
	 * The parameter is named sysCode, but the field and the JSON key Gson fills are both syscode.
	 */
	public void setSyscode(String sysCode) {
		this.syscode = sysCode;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getCardnum() {
		return cardnum;
	}

	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getHandIdcardPic() {
		return handIdcardPic;
	}

	public void setHandIdcardPic(String handIdcardPic) {
		this.handIdcardPic = handIdcardPic;
	}

	public String getIdcardPic() {
		return idcardPic;
	}

	public void setIdcardPic(String idcardPic) {
		this.idcardPic = idcardPic;
	}

	public String getLlh() {
		return llh;
	}

	public void setLlh(String llh) {
		this.llh = llh;
	}

	public long getLlwAuditTime() {
		return llwAuditTime;
	}

	public void setLlwAuditTime(long llwAuditTime) {
		this.llwAuditTime = llwAuditTime;
	}

	public String getMbrAudit() {
		return mbrAudit;
	}

	public void setMbrAudit(String mbrAudit) {
		this.mbrAudit = mbrAudit;
	}

	public long getMbrAuditTime() {
		return mbrAuditTime;
	}

	public void setMbrAuditTime(long mbrAuditTime) {
		this.mbrAuditTime = mbrAuditTime;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public String getModelPic() {
		return modelPic;
	}

	public void setModelPic(String modelPic) {
		this.modelPic = modelPic;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public String getSsiUserId() {
		return ssiUserId;
	}

	public void setSsiUserId(String ssiUserId) {
		this.ssiUserId = ssiUserId;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVersionSyscode() {
		return versionSyscode;
	}

	public void setVersionSyscode(String versionSyscode) {
		this.versionSyscode = versionSyscode;
	}
}
