/*
 * Draws a toggle as a rounded track with a white knob, where the track color depends on the state.
 * A click flips the state, redraws, then notifies any listener; setState only redraws.
 */
package com.quararex.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关
 */
public class SwitchButton extends View implements View.OnClickListener {

	/**
	 * 开关变化监听
	 */
	public interface OnChangeListener {
		void onChange(SwitchButton sb, boolean state);
	}

	private boolean state;
	private OnChangeListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	/**
	 * Registers itself as its own click listener; a later setOnClickListener call would replace
	 * this and stop the toggling.
	 */
	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * 设置开关状态，不通知监听
	 */
	public void setState(boolean state) {
		this.state = state;
		invalidate();
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		state = !state;
		invalidate();
		if (listener != null) {
			listener.onChange(this, state);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		paint.setColor(state ? Color.rgb(0xfd, 0x72, 0x02) : Color.rgb(0xcc, 0xcc, 0xcc));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius leaves 2 px inside the track; its center is h/2 from the right edge when
		// on and from the left when off, so for w 100 and h 56 the center x is 72 or 28.
		float r = h / 2 - 2;
		canvas.drawCircle(state ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
