/*
 * Draws an on/off switch: a rounded track whose theme colour fades in with the thumb's position,
 * and a square thumb that slides between min_left and max_left. onMeasure fixes the size and calls
 * initDrawingVal, which places the thumb according to isOpen. onTouchEvent drags the thumb
 * directly and, on release or cancel, calls moveToDest. That method animates on a background
 * thread and reports the final state to the OnChangeListener through a Handler. frontRect_left,
 * alpha and isMoving are shared between the UI thread and that thread and are declared volatile.
 */
package com.quararex.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchButton extends View {
	private RectF rectF, rectF2;
	private Rect backRect, backRect2, frontRect;
	private int radius;
	private static final int RIM_SIZE = 4;

	private int color_theme = Color.parseColor("#fff08519");
	private volatile int frontRect_left;
	private volatile int alpha;
	private volatile boolean isOpen = false;
	/**
	 * frontRect_left_begin is where the thumb sat when the current drag started; drag offsets are
	 * added to it.
	 */
	private volatile int min_left, max_left, frontRect_left_begin = RIM_SIZE;
	private int eventStartX, eventLastX, diffX = 0;
	/**
	 * While true, a new ACTION_DOWN is refused, so the running animation is not interrupted by a
	 * drag.
	 */
	private volatile boolean isMoving = false;// to make click event useful
	private OnChangeListener listener = null;

	private Paint paint = new Paint();
	private Paint bPaint = new Paint(); // back paint
	private Paint cPaint = new Paint(); // circle paint

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
		initDrawingVal();
	}

	/**
	 * Takes the given size in AT_MOST and EXACTLY modes; in UNSPECIFIED mode the width stays 0.
	 */
	private int measureWidth(int pWidthMeasureSpec) {
		int result = 0;
		int widthMode = MeasureSpec.getMode(pWidthMeasureSpec); // 得到模式
		int widthSize = MeasureSpec.getSize(pWidthMeasureSpec); // 得到尺寸

		switch (widthMode) {
		case MeasureSpec.AT_MOST:
		case MeasureSpec.EXACTLY:
			result = widthSize;// 全屏或者精确成度数
		}
		return result;
	}

	private int measureHeight(int pHeightMeasureSpec) {
		int result = 0;
		int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
		int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
		switch (heightMode) {
		case MeasureSpec.AT_MOST:

		case MeasureSpec.EXACTLY:

			result = heightSize;
		}
		return result;
	}

	/**
	 * 初始化绘画的相关数
	 */
	public void initDrawingVal() {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		backRect = new Rect(0, 0, width, height);// 背景大小
		// Inset by 2 so the 2-pixel border stroke, centred on this path, stays inside the view.
		backRect2 = new Rect(2, 2, width - 2, height - 2);

		min_left = RIM_SIZE;
		// With width 100 and height 50 the thumb is 42 wide, so max_left = 100 - 42 - 4 = 54,
		// leaving a 4-pixel rim on the right.
		max_left = width - (height - RIM_SIZE * 2) - RIM_SIZE;

		if (isOpen) {// 按钮的开合状态
			frontRect_left = max_left;
			alpha = 255;
		} else {
			frontRect_left = min_left;
			alpha = 0;
		}
		// Resetting the drag origin here means every measure or setState snaps the thumb to the
		// end that matches isOpen.
		frontRect_left_begin = frontRect_left;
		radius = backRect.height() / 2;
		rectF = new RectF(backRect);
		rectF2 = new RectF(backRect2);
	}

	public int measureDimension(int defaultSize, int measureSpec) {
		int result = defaultSize;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color_gray = Color.parseColor("#e5e5e5");

		// 画圆角矩形边框
		paint.setColor(color_gray);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		canvas.drawRoundRect(rectF2, radius, radius, paint);

		// 画圆角矩形背景
		bPaint.setColor(color_theme);
		bPaint.setAlpha(alpha);
		canvas.drawRoundRect(rectF, radius, radius, bPaint);

		// 画圆形
		frontRect = new Rect(frontRect_left, RIM_SIZE, frontRect_left + backRect.height() - 2 * RIM_SIZE, backRect.height() - RIM_SIZE);

		// Past half opacity the thumb becomes a filled white shape; below it only a gray 1-pixel
		// outline is drawn.
		if (alpha > 255 / 2) {
			cPaint.setColor(Color.WHITE);// 下方按钮的颜色
			cPaint.setStyle(Paint.Style.FILL);// 填充内部
		} else {
			cPaint.setColor(color_gray);
			cPaint.setStyle(Paint.Style.STROKE);
			cPaint.setStrokeWidth(1);
		}
		canvas.drawRoundRect(new RectF(frontRect), radius, radius, cPaint);// 圆角矩形

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!isMoving) {
				// Records the raw screen X; MOVE and UP measure their offsets against it.
				eventStartX = (int) event.getRawX();
			} else {
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			eventLastX = (int) event.getRawX();
			diffX = eventLastX - eventStartX;

			int tempX = diffX + frontRect_left_begin;

			if (tempX > max_left) {// 向右滑过界
				tempX = max_left;
			}
			if (tempX < min_left) {// 向左滑过界
				tempX = min_left;
			}
			if (tempX >= min_left && tempX <= max_left) {// 只记录距离左边界在有效距离内的值
				frontRect_left = tempX;
				// Alpha follows the thumb. With max_left 54, tempX 27 gives 127 and tempX 4 gives
				// 18, so the track is never fully clear while dragging.
				alpha = (int) (255.0F * tempX / max_left);// 由frontRect的左边框的位置算出alpha值
				invalidateView();// 刷新界面
			}
			break;
		case MotionEvent.ACTION_UP:
			int whole = (int) (event.getRawX() - eventStartX);

			frontRect_left_begin = frontRect_left;
			boolean toRight = false;
			// The nearer end wins: with max_left 54, a thumb at 30 heads right.
			if (frontRect_left_begin > (max_left / 2)) {
				toRight = true;
			}
			// A total move under 6 pixels counts as a tap and flips the target, so tapping an off
			// switch turns it on.
			if (Math.abs(whole) < 6) {// 如果移动的距离较小时，则忽略左右滑动，直接转向另一个状态。
				toRight = toRight ? false : true;
			}
			moveToDest(toRight);
			break;
		case MotionEvent.ACTION_CANCEL:
			// The gesture was taken away; settle to the nearer side.
			frontRect_left_begin = frontRect_left;
			moveToDest(frontRect_left_begin > (max_left / 2));
			break;
		}
		return true;
	}

	/**
	 * 刷新界面，可在非主线程调用
	 */
	private void invalidateView() {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * 状态监听
	 */
	public interface OnChangeListener {
		void onChange(SwitchButton sb, boolean state);
	}

	/**
	 * 设置状态监听
	 */
	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 循环滑动小按钮
	 */
	public void moveToDest(final boolean toRight) {
		isMoving = true;
		// Created on the calling thread, normally the UI thread from onTouchEvent, so onChange
		// runs there rather than on the animation thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					listener.onChange(SwitchButton.this, true);
					break;
				case 0:
					listener.onChange(SwitchButton.this, false);
					break;

				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (toRight) {
					// Steps 3 pixels every 3 ms. The loop exits once the thumb passes max_left,
					// and the lines after it snap the thumb exactly to the end.
					while (frontRect_left <= max_left) {
						if (!isMoving) {
							return;
						}
						alpha = (int) (frontRect_left * 255.0F / max_left);
						invalidateView();
						frontRect_left += 3;
						try {
							Thread.sleep(3);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					alpha = 255;
					frontRect_left = max_left;
					isOpen = true;
					if (listener != null) {
						// The state is reported only after the animation completes, and only when
						// a listener is set at that moment.
						handler.sendEmptyMessage(1);
					}
					frontRect_left_begin = max_left;
					isMoving = false;
				} else {
					while (frontRect_left >= min_left) {
						if (!isMoving) {
							return;
						}
						// Uses the same alpha formula as dragging, recomputed before each step.
						alpha = (int) (frontRect_left * 255.0F / max_left);
						invalidateView();
						frontRect_left -= 3;
						try {
							Thread.sleep(3);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					alpha = 0;
					frontRect_left = min_left;
					isOpen = false;
					if (listener != null) {
						handler.sendEmptyMessage(0);
					}
					frontRect_left_begin = min_left;
					isMoving = false;
				}
			}
		}).start();
	}

	/**
	 * 变化状态 true ：打开
	 */
	public void setState(boolean isOpen) {
		// Jumps straight to the new position without animation and without notifying the listener.
		// Before the first measure, all the sizes are 0.
		this.isOpen = isOpen;
		initDrawingVal();
		invalidateView();
	}

	public static final int SHAPE_CIRCLE = 2;
}
