package com.quararex.community.tab;

/**
 * 标签切换监听
 */
public interface TabChangeListener {
	/**
	 * @param index 切换到的标签序号（与 fragment 列表顺序一致）
	 */
	void onTabChanged(int index);
}
