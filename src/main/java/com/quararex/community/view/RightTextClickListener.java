/*
 * One method, with no arguments and no return value; implementers react to the click without any
 * event data.
 */
package com.quararex.community.view;

/**
 * 标题栏右侧文本点击
 */
public interface RightTextClickListener {
	void onRightTextClick();
}
