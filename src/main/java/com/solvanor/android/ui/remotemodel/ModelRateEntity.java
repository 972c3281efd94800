/*
 * Plain data holder for a model's review progress: creation and review times as longs, the model
 * id and picture, and the overall and per-party review fields as strings, each with a getter and
 * setter. Unlike ModelResultEntity, auditStatus and modelId are Strings here, so the two classes
 * cannot be swapped without converting those fields.
 */
package com.solvanor.android.ui.remotemodel;

public class ModelRateEntity {

	private long createTime;
	private long llwAuditTime;
	private long mbrAuditTime;
	private String modelId;
	private String modelPic;
	private String auditStatus;
	private String llwAudit;
	private String mbrAudit;

	public String getModelPic() {
		return modelPic;
	}

	public void setModelPic(String modelPic) {
		this.modelPic = modelPic;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getLlwAuditTime() {
		return llwAuditTime;
	}

	public void setLlwAuditTime(long llwAuditTime) {
		this.llwAuditTime = llwAuditTime;
	}

	public long getMbrAuditTime() {
		return mbrAuditTime;
	}

	public void setMbrAuditTime(long mbrAuditTime) {
		this.mbrAuditTime = mbrAuditTime;
	}

	public String getLlwAudit() {
		return llwAudit;
	}

	public void setLlwAudit(String llwAudit) {
		this.llwAudit = llwAudit;
	}

	public String getMbrAudit() {
		return mbrAudit;
	}

	public void setMbrAudit(String mbrAudit) {
		this.mbrAudit = mbrAudit;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
}
