/*
 * Read-only list item for a user-facing announcement, plus the mutable checked flag that an edit
 * list toggles; it is Serializable, so items can be passed between components.
 */
package com.quararex.community.entity;

import java.io.Serializable;

/**
 * 社区公告（用户端列表项）
 */
public class Messages implements Serializable {
	private static final long serialVersionUID = 1L;
	private String messageId;
	private String title;
	private long createTime;
	/** 编辑列表中是否选中 */
	private boolean checked;

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public long getCreateTime() {
		return createTime;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
