/*
 * Hands touch events the badge helper does not handle back to the host view.
 */
package com.midatro.llwimclient.android.view.badgeview;

import android.view.MotionEvent;

/**
 * 带徽章的视图: 徽章不处理的触摸交回视图本身处理
 */
public interface BadgeTouchHandler {
	boolean handleTouchEvent(MotionEvent event);
}
