package com.solvanor.android.adapter.baseadapter;

import android.view.View;

/**
 * ExAdapter 的行：给出布局，绑定控件，按位置刷新内容
 */
public interface ExViewHolder {

	/** 行的布局 */
	int getConvertViewRid();

	/** 找到行内的控件 */
	void initConvertView(View convertView);

	/** 记下当前行的位置 */
	void setPosition(int position);

	/** 按当前位置刷新行内容 */
	void invalidateConvertView();
}
