/*
 * Builds a filter panel with one row of activity status options and a grid of tag choices, where
 * "全部" (all) comes first. Each tap updates the selected status or tag, recolours the choices in
 * orange, and reports both to OnFilterListener. tags must be non-null and stay the same list,
 * because updateSelection maps each tag view back to tags by position.
 */
package com.quararex.community.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.community.entity.ActivityTag;
import com.quararex.community.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动筛选：活动状态（全部、报名中、进行中、已结束）与标签，选中后通知监听
 */
public class FilterView extends LinearLayout {

	/**
	 * 筛选条件变化监听
	 */
	public interface OnFilterListener {
		/**
		 * @param tag 选中的标签，全部时为 null
		 * @param option 活动状态：0 全部，1 报名中，3 进行中，4 已结束
		 */
		void onFilter(ActivityTag tag, int option);
	}

	private static final String[] OPTION_NAMES = { "全部", "报名中", "进行中", "已结束" };
	/**
	 * Status values sent to the listener, parallel to OPTION_NAMES by index.
	 */
	private static final int[] OPTIONS = { 0, 1, 3, 4 };
	private static final int COLUMNS = 4;
	/**
	 * Highlight colour for the selected status and tag.
	 */
	private static final int SELECTED = Color.rgb(0xfd, 0x72, 0x02);

	private List<ActivityTag> tags;
	private ActivityTag selectedTag;
	private int option;
	private OnFilterListener listener;
	private List<TextView> optionViews = new ArrayList<TextView>();
	private List<TextView> tagViews = new ArrayList<TextView>();

	public FilterView(Context context, List<ActivityTag> tags, int selectedIndex, int option, OnFilterListener listener) {
		super(context);
		this.tags = tags;
		this.option = option;
		this.listener = listener;
		// An index outside tags leaves selectedTag null, so "全部" starts selected.
		if (selectedIndex >= 0 && selectedIndex < tags.size()) {
			selectedTag = tags.get(selectedIndex);
		}
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// Clickable, so taps on the panel background are consumed rather than passed to views
		// underneath.
		setClickable(true);
		int padding = DensityUtil.dip2px(context, 12);
		setPadding(padding, padding, padding, padding);
		addView(label(context, "活动状态"));
		LinearLayout row = null;
		// The row is created only once, so all four status options share one row.
		for (int i = 0; i < OPTIONS.length; i++) {
			if (row == null) {
				row = newRow(context);
			}
			final int value = OPTIONS[i];
			TextView item = item(context, OPTION_NAMES[i]);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					FilterView.this.option = value;
					notifyFilter();
				}
			});
			optionViews.add(item);
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(label(context, "活动标签"));
		List<ActivityTag> all = new ArrayList<ActivityTag>();
		// A null entry at the front stands for "全部" and is reported as a null tag.
		all.add(null);
		all.addAll(tags);
		row = null;
		for (int i = 0; i < all.size(); i++) {
			// A new row starts every 4 tags.
			if (i % COLUMNS == 0) {
				row = newRow(context);
			}
			final ActivityTag tag = all.get(i);
			TextView item = item(context, tag == null ? "全部" : tag.getName());
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedTag = tag;
					notifyFilter();
				}
			});
			tagViews.add(item);
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// The last row is padded with empty weighted views so its items keep the same width as
		// full rows. For example, 5 tags make 6 entries, so 2 spacers are added. Nothing is added
		// when the count divides by 4.
		for (int i = all.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
			row.addView(new View(context), new LayoutParams(0, 1, 1));
		}
		updateSelection();
	}

	private LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		addView(row);
		return row;
	}

	private TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setTextColor(Color.GRAY);
		label.setPadding(0, DensityUtil.dip2px(context, 8), 0, DensityUtil.dip2px(context, 4));
		label.setText(text);
		return label;
	}

	private TextView item(Context context, String text) {
		TextView item = new TextView(context);
		int padding = DensityUtil.dip2px(context, 8);
		item.setPadding(padding, padding, padding, padding);
		item.setGravity(Gravity.CENTER);
		item.setText(text);
		return item;
	}

	private void notifyFilter() {
		// Colours are refreshed before the listener runs, so the panel already shows the new
		// choice.
		updateSelection();
		if (listener != null) {
			listener.onFilter(selectedTag, option);
		}
	}

	private void updateSelection() {
		for (int i = 0; i < optionViews.size(); i++) {
			// An option value not in OPTIONS leaves every status in black.
			optionViews.get(i).setTextColor(OPTIONS[i] == option ? SELECTED : Color.BLACK);
		}
		for (int i = 0; i < tagViews.size(); i++) {
			// View 0 is the "全部" entry. The rest map to tags by index minus one and are compared
			// by reference.
			ActivityTag tag = i == 0 ? null : tags.get(i - 1);
			tagViews.get(i).setTextColor(tag == selectedTag ? SELECTED : Color.BLACK);
		}
	}
}
