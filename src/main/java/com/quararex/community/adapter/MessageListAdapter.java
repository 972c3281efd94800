/*
 * Binds notices to rows with a title and a creation time, and shows a checkbox on each row when in
 * edit mode.
 */
package com.quararex.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.Messages;
import com.quararex.community.util.DateUtils;

import java.util.List;

/**
 * 社区公告列表；编辑时每项带选择框
 */
public class MessageListAdapter extends BaseListAdapter<Messages> {
	private boolean editable;

	/**
	 * 编辑列表
	 */
	public MessageListAdapter(Context context, List<Messages> list) {
		// Defaults to edit mode, so the checkboxes are visible.
		this(context, list, true);
	}

	public MessageListAdapter(Context context, List<Messages> list, boolean editable) {
		super(context, list, LayoutRes.sns_message_list_item);
		this.editable = editable;
	}

	@Override
	protected void convert(ViewHolder holder, Messages item, int position) {
		((TextView) holder.getView(IdRes.tv_title)).setText(item.getTitle());
		((TextView) holder.getView(IdRes.tv_time)).setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
		CheckBox check = (CheckBox) holder.getView(IdRes.cb_check);
		check.setVisibility(editable ? View.VISIBLE : View.GONE);
		// Set from the item on every bind, so a recycled row does not keep the previous item's
		// tick. The adapter attaches no listener, so the item's flag only changes elsewhere.
		check.setChecked(item.isChecked());
	}
}
