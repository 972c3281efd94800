/*
 * Shows the items as fixed-height TextViews inside a ScrollView, padded with offset blank rows at
 * each end so that the first and last items can reach the middle row. Every selection goes through
 * select, which clamps the index, colors the rows, scrolls the item to the middle and calls the
 * listener. select is reached from setItems, setSelectedItem, a tap on a row and the end of a
 * drag. onMeasure fixes the height at 2*offset+1 rows, and dispatchDraw frames the middle row with
 * two lines.
 */
package com.solvanor.android.view.addressPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：一列文字，居中的一行为选中项；上下各留 offset 行空白，手指抬起后停在最近的一行，
 * 点击某一行也会选中它
 */
public class WheelView extends ScrollView {

	public interface OnWheelViewListener {
		void onSelected(boolean isUserScroll, int selectedIndex, String item);
	}

	/**
	 * Holds offset padding rows, then one row per item, then offset more rows, so item i is child
	 * i + offset.
	 */
	private final LinearLayout views;
	private final Paint linePaint = new Paint();
	private final List<String> items = new ArrayList<String>();
	private int offset = 1;
	private int textSize = 20;
	private int textColorNormal = 0xFFBBBBBB;
	private int textColorFocus = 0xFF0288CE;
	private boolean lineVisible = true;
	private int itemHeight;
	private int selectedIndex;
	private boolean userScroll;
	private OnWheelViewListener onWheelViewListener;

	public WheelView(Context context) {
		super(context);
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
		linePaint.setColor(0xFF83CDE6);
		linePaint.setStrokeWidth(2);
		// Every row is 40 dp (120 px at density 3); scroll positions and the view height are
		// multiples of it.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int normal, int focus) {
		this.textColorNormal = normal;
		this.textColorFocus = focus;
	}

	public void setLineVisible(boolean lineVisible) {
		this.lineVisible = lineVisible;
	}

	public void setLineColor(int color) {
		linePaint.setColor(color);
	}

	/**
	 * Like the text size, this only affects rows built by a later setItems, and it must be set
	 * before that call because select finds children by offset.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.onWheelViewListener = listener;
	}

	public void setItems(List<String> list, int index) {
		items.clear();
		items.addAll(list);
		views.removeAllViews();
		for (int i = 0; i < offset; i++) {
			views.addView(createView("", -1));
		}
		for (int i = 0; i < items.size(); i++) {
			views.addView(createView(items.get(i), i));
		}
		for (int i = 0; i < offset; i++) {
			views.addView(createView("", -1));
		}
		select(index, false);
	}

	public void setSelectedItem(String item) {
		int index = items.indexOf(item);
		if (index >= 0) {
			select(index, false);
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public String getSelectedItem() {
		return items.isEmpty() ? null : items.get(selectedIndex);
	}

	private TextView createView(String text, final int index) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		// Blank padding rows get index -1 and no click listener, so tapping them selects nothing.
		if (index >= 0) {
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index, true);
				}
			});
		}
		return tv;
	}

	private void select(int index, boolean byUser) {
		if (items.isEmpty()) {
			return;
		}
		// Clamps the index: 7 with 5 items selects 4. An empty list returns above without calling
		// the listener.
		selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
		for (int i = 0; i < items.size(); i++) {
			((TextView) views.getChildAt(i + offset)).setTextColor(i == selectedIndex ? textColorFocus : textColorNormal);
		}
		// Item i sits i + offset rows down, and the middle row is offset rows below the top, so
		// scrolling i rows centers it.
		final int y = selectedIndex * itemHeight;
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(0, y);
			}
		});
		if (onWheelViewListener != null) {
			onWheelViewListener.onSelected(byUser, selectedIndex, items.get(selectedIndex));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With offset 2 this gives five rows, 600 px at 120 px a row, whatever height the parent
		// offers.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			userScroll = true;
		}
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// 停在离当前位置最近的一行
			select((getScrollY() + itemHeight / 2) / itemHeight, userScroll);
			userScroll = false;
		}
		return handled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (lineVisible) {
			// scrollY is added because the canvas uses content coordinates; this keeps the lines
			// fixed around the middle row on screen.
			int top = getScrollY() + itemHeight * offset;
			canvas.drawLine(0, top, getWidth(), top, linePaint);
			canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		}
	}
}
