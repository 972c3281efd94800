package com.quararex.community.view;

/**
 * 标题栏标题点击
 */
public interface TitleClickListener {
	void onTitleClick();
}
