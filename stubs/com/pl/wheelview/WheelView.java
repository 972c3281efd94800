// Stand-in for WheelView (com.pl.wheelview, not served): a vertical picker wheel of text rows with the
// chosen row in the middle; dragging moves it, reports each newly centred row to selecting() and, when the
// finger lifts, snaps to the centred row and reports it to endSelect().
package com.pl.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class WheelView extends View {
	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	private final ArrayList<String> data = new ArrayList<>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final float density;
	private int itemNumber = 5;
	private int selected;
	/** How far, in pixels, the rows are moved up: row i is centred when scroll == i * row height. */
	private float scroll;
	private float lastY;
	private boolean scrolling;
	private OnSelectListener onSelectListener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(density);
	}

	public void setData(ArrayList<String> list) {
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		selected = 0;
		scroll = 0;
		invalidate();
	}

	/** Replaces the rows and centres the first one. */
	public void refreshData(ArrayList<String> list) {
		setData(list);
	}

	/** How many rows the wheel shows at once. */
	public void setItemNumber(int itemNumber) {
		this.itemNumber = Math.max(1, itemNumber);
		requestLayout();
		invalidate();
	}

	public String getSelectedText() {
		return data.isEmpty() ? "" : data.get(selected);
	}

	/** True while a finger is moving the wheel. */
	public boolean isScrolling() {
		return scrolling;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		onSelectListener = listener;
	}

	private float rowHeight() {
		return getHeight() > 0 ? (float) getHeight() / itemNumber : 40 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveSize((int) (80 * density), widthMeasureSpec);
		int h = resolveSize((int) (40 * density * itemNumber), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = rowHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
		for (int i = 0; i < data.size(); i++) {
			float y = centerY + i * h - scroll;
			if (y < -h || y > getHeight() + h) {
				continue;
			}
			boolean centred = i == selected;
			textPaint.setColor(centred ? Color.BLACK : Color.GRAY);
			textPaint.setTextSize((centred ? 18 : 15) * density);
			canvas.drawText(data.get(i), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) {
			return true;
		}
		float h = rowHeight();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				scrolling = true;
				scroll = Math.max(0, Math.min(scroll + lastY - event.getY(), (data.size() - 1) * h));
				lastY = event.getY();
				int now = Math.round(scroll / h);
				if (now != selected) {
					selected = now;
					if (onSelectListener != null) {
						onSelectListener.selecting(selected, data.get(selected));
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean moved = scrolling;
				scrolling = false;
				scroll = selected * h;
				invalidate();
				if (moved && onSelectListener != null) {
					onSelectListener.endSelect(selected, data.get(selected));
				}
				break;
			default:
				break;
		}
		return true;
	}
}
