/*
 * Vertical wheel picker drawn directly on a canvas. currentItem decides which rows are drawn, and
 * offset shifts them while a finger drags. On release the drag is rounded to whole rows and
 * applied through setCurrentItem, which clamps the index and notifies the listener only when the
 * index actually changes. setData copies the list and keeps currentItem inside it.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quararex.tools.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列的文字，中间一行为选中项。上下拖动换项，松手时选中离中间最近的一项；
 * 选中项改变时（拖动或setCurrentItem）回调SelectListener
 */
public class CutomWheelView extends View {

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Always non-null: setData replaces a null argument with an empty list.
	 */
	private List<String> data = new ArrayList<String>();
	private int currentItem = 0;
	private SelectListener listener;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();
	private int itemHeight;
	private float lastY;
	/** 拖动中的偏移（像素），向下为正 */
	private float offset = 0;

	public interface SelectListener {
		void onSelect(int id, String text);
	}

	public CutomWheelView(Context context) {
		this(context, null);
	}

	public CutomWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Row height in pixels, derived from 36dp, is used for measuring, drawing and turning a
		// drag into row steps.
		itemHeight = DisplayUtil.dip2px(context, 36);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DisplayUtil.dip2px(context, 16));
		linePaint.setColor(Color.parseColor("#fd7202"));
		linePaint.setStrokeWidth(2);
	}

	/** 设置数据，选中项超出新数据时移到最后一项 */
	public void setData(List<String> data) {
		// The list is copied, so later changes to the caller's list do not reach the wheel.
		this.data = data == null ? new ArrayList<String>() : new ArrayList<String>(data);
		if (currentItem >= this.data.size()) {
			// For an empty list, size - 1 is -1, and max(0, ...) keeps currentItem at 0.
			currentItem = Math.max(0, this.data.size() - 1);
		}
		invalidate();
	}

	public void setOnSelectListener(SelectListener listener) {
		this.listener = listener;
	}

	/** 选中第index项，改变时回调SelectListener */
	public void setCurrentItem(int index) {
		if (data.isEmpty()) {
			return;
		}
		// Out-of-range indexes are clamped, so with 10 items, 15 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, data.size() - 1));
		if (index == currentItem) {
			return;
		}
		currentItem = index;
		invalidate();
		if (listener != null) {
			listener.onSelect(index, data.get(index));
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public int getItemCount() {
		return data.size();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(DisplayUtil.dip2px(getContext(), 80), widthMeasureSpec);
		// The wanted height is five rows, for example 5 × 36dp = 180dp, unless the parent's spec
		// limits it.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// half is 3, so up to seven rows are drawn and partly visible rows appear while dragging.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= data.size()) {
				continue;
			}
			float y = centerY + (i - currentItem) * itemHeight + offset;
			// While dragged half a row or more away, no row is drawn as selected.
			boolean selected = i == currentItem && Math.abs(offset) < itemHeight / 2f;
			paint.setColor(selected ? Color.BLACK : Color.GRAY);
			// Subtracting the average of descent and ascent centers the text vertically on y.
			canvas.drawText(data.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops parents such as a ScrollView from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 向下拖动一行，选中上一项
			int steps = Math.round(offset / itemHeight);
			offset = 0;
			invalidate();
			setCurrentItem(currentItem - steps);
			return true;
		}
		return super.onTouchEvent(event);
	}
}
