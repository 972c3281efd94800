package com.quararex.community.ui.annoucement.admin;

import com.quararex.community.entity.Annoucement;

/**
 * 公告列表按钮点击
 */
public interface AdapterListener {

	/**
	 * 已发布公告的按钮
	 * 
	 * @param status 公告状态（所在标签页）
	 * @param action 11 隐藏，12 删除，13 显示，14 修改
	 * @param position 列表位置
	 */
	default void onAction(int status, int action, int position) {
	}

	/**
	 * 删除草稿
	 */
	default void deleteDrafts(Annoucement annoucement) {
	}
}
