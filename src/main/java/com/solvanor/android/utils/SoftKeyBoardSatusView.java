/*
 * A layout at the bottom of a screen that turns its own size changes into keyboard events. When
 * its height shrinks or grows by more than 100 px it reports the keyboard as shown or hidden, with
 * the height change.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 软键盘状态监听布局:放在界面底部,界面高度因软键盘弹出/收起而变化时通知监听者。
 */
public class SoftKeyBoardSatusView extends LinearLayout {

	/** 高度变化超过此值才算软键盘弹出或收起 */
	private static final int CHANGE_SIZE = 100;
	private SoftkeyBoardListener listener;

	public interface SoftkeyBoardListener {
		void keyBoardStatus(int w, int h, int oldw, int oldh);

		/** 软键盘弹出,move为界面被压缩的高度 */
		void keyBoardVisable(int move);

		/** 软键盘收起,move为界面恢复的高度 */
		void keyBoardInvisable(int move);
	}

	public SoftKeyBoardSatusView(Context context) {
		super(context);
	}

	public SoftKeyBoardSatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSoftKeyBoardListener(SoftkeyBoardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout comes with old size 0, which is not a keyboard change, so it is
		// skipped.
		if (listener == null || oldw == 0 || oldh == 0) {
			return;
		}
		listener.keyBoardStatus(w, h, oldw, oldh);
		// Height 1800 to 1000 reports shown with 800; a change of 100 or less only fires
		// keyBoardStatus.
		if (oldh - h > CHANGE_SIZE) {
			listener.keyBoardVisable(oldh - h);
		} else if (h - oldh > CHANGE_SIZE) {
			listener.keyBoardInvisable(h - oldh);
		}
	}
}
