/*
 * FrameLayout moved vertically by changing its topMargin. onShowAnimation and onHideAnimation step
 * it toward two stop margins and clamp there. The isFinish and offset methods report where it sits
 * relative to those stops. Every touch event passes first to the optional TouchMoveListener, and
 * claiming the gesture lets the listener see the following moves. The stop margins must be set
 * before moving, since both default to 0.
 */
package com.quararex.tools.view.ucview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * UCIndexView的组成部分：能上下移动的FrameLayout。位置用topMargin表示，
 * 在showStopMarginTop（完全展开，靠上）和hideStopMarginTop（完全收起，初始位置）之间移动；
 * 收到的触摸事件先交给TouchMoveListener
 */
public class TouchMoveView extends FrameLayout {

	private TouchMoveListener touchMoveListener;
	private int showStopMarginTop;
	private int hideStopMarginTop;
	/**
	 * Only stored and returned here; the movement methods do not read it.
	 */
	private int needMoveHeight;

	public interface TouchMoveListener {
		void onTouchMoveEvent(MotionEvent event);
	}

	public TouchMoveView(Context context) {
		super(context);
	}

	public void setTouchMoveListener(TouchMoveListener touchMoveListener) {
		this.touchMoveListener = touchMoveListener;
	}

	public void setShowStopMarginTop(int showStopMarginTop) {
		this.showStopMarginTop = showStopMarginTop;
	}

	public void setHideStopMarginTop(int hideStopMarginTop) {
		this.hideStopMarginTop = hideStopMarginTop;
	}

	public void setNeedMoveHeight(int needMoveHeight) {
		this.needMoveHeight = needMoveHeight;
	}

	/** 从收起到展开要移动的距离 */
	public int getNeedMoveHeight() {
		return needMoveHeight;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The listener sees every event, including ones that a child later handles, before normal
		// dispatch.
		if (touchMoveListener != null) {
			touchMoveListener.onTouchMoveEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 接收整个手势，后续的移动和抬起事件才会传过来
		return touchMoveListener != null || super.onTouchEvent(event);
	}

	private int getMarginTop() {
		// Requires the parent to give FrameLayout.LayoutParams, or the cast throws
		// ClassCastException.
		return ((LayoutParams) getLayoutParams()).topMargin;
	}

	private void setMarginTop(int marginTop) {
		LayoutParams params = (LayoutParams) getLayoutParams();
		params.topMargin = marginTop;
		// Setting the params again makes the new margin take effect in the next layout.
		setLayoutParams(params);
	}

	/** 向上（展开方向）移动step，不超过showStopMarginTop */
	public void onShowAnimation(float step) {
		// With margin 300, stop 100 and step 250.4, the step rounds to 250, 300 - 250 = 50, and
		// the result is clamped to 100.
		setMarginTop(Math.max(showStopMarginTop, getMarginTop() - Math.round(step)));
	}

	/** 向下（收起方向）移动step，不超过hideStopMarginTop */
	public void onHideAnimation(float step) {
		// With margin 100, stop 300 and step 250, 100 + 250 = 350, which is clamped to 300.
		setMarginTop(Math.min(hideStopMarginTop, getMarginTop() + Math.round(step)));
	}

	public boolean isShowFinish() {
		return getMarginTop() <= showStopMarginTop;
	}

	public boolean isHideFinish() {
		return getMarginTop() >= hideStopMarginTop;
	}

	/** 离完全展开还差的距离 */
	public int getShowOffset() {
		// Becomes 0 once fully shown, since onShowAnimation never goes below the stop.
		return getMarginTop() - showStopMarginTop;
	}

	/** 离完全收起还差的距离 */
	public int getHideOffset() {
		return hideStopMarginTop - getMarginTop();
	}
}
