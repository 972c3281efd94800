/*
 * Binds announcements for the admin list. Each row shows the title, with a prefix when pinned, the
 * expiry date, and three buttons: toggle, edit and delete. The buttons report an action code and
 * the row position to AdapterListener, except that deleting a draft calls deleteDrafts with the
 * item itself. With showActions false, only the delete button stays visible.
 */
package com.quararex.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.Annoucement;
import com.quararex.community.ui.annoucement.admin.AdapterListener;
import com.quararex.community.util.DateUtils;

import java.util.List;

/**
 * 公告列表（管理员）：标题、截止日期，以及隐藏/显示、修改、删除按钮；
 * showActions 为 false 时只有删除（已过期公告、草稿）
 */
public class AnnoucementAdapter extends BaseListAdapter<Annoucement> {
	private AdapterListener listener;
	private boolean showActions;

	/**
	 * Shows all three buttons.
	 */
	public AnnoucementAdapter(Context context, List<Annoucement> list, AdapterListener listener) {
		this(context, list, listener, true);
	}

	public AnnoucementAdapter(Context context, List<Annoucement> list, AdapterListener listener, boolean showActions) {
		super(context, list, LayoutRes.sns_annoucement_item);
		this.listener = listener;
		this.showActions = showActions;
	}

	@Override
	protected void convert(ViewHolder holder, final Annoucement item, final int position) {
		((TextView) holder.getView(IdRes.tv_title)).setText((item.getIsTop() == 1 ? "[置顶] " : "") + item.getTitle());
		((TextView) holder.getView(IdRes.tv_time)).setText("截止 " + DateUtils.formatDate(item.getExpiredTime(), "yyyy-MM-dd"));
		TextView toggle = (TextView) holder.getView(IdRes.tv_ann_toggle);
		TextView edit = (TextView) holder.getView(IdRes.tv_ann_edit);
		TextView delete = (TextView) holder.getView(IdRes.tv_ann_delete);
		// The click listeners below are still attached to hidden buttons, but a GONE view cannot
		// be clicked.
		toggle.setVisibility(showActions ? View.VISIBLE : View.GONE);
		edit.setVisibility(showActions ? View.VISIBLE : View.GONE);
		// 隐藏中的公告可重新显示，其余可隐藏
		toggle.setText(item.getStatus() == 4 ? "显示" : "隐藏");
		// Listeners are replaced on every bind, so a recycled row always reports the item and
		// position it was last bound to.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the current status with action 13 when the status is 4, and action 11
				// for any other status.
				listener.onAction(item.getStatus(), item.getStatus() == 4 ? 13 : 11, position);
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAction(item.getStatus(), 14, position);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 goes to deleteDrafts with the whole item. Any other status reports
				// action 12 with the position.
				if (item.getStatus() == 0) {
					listener.deleteDrafts(item);
				} else {
					listener.onAction(item.getStatus(), 12, position);
				}
			}
		});
	}
}
