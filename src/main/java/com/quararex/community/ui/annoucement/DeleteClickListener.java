/*
 * Removes the checked messages from the edit screen's list and records each id through
 * UserManager, so the announcement list skips them later.
 */
package com.quararex.community.ui.annoucement;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quararex.community.IdRes;
import com.quararex.community.entity.Messages;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;

import java.util.Iterator;

/**
 * 删除选中的公告（只在本机不再显示）
 */
class DeleteClickListener implements com.quararex.community.view.RightTextClickListener {
	private final AnnouncementEditActivity activity;

	DeleteClickListener(AnnouncementEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		if (activity.messages == null) {
			return;
		}
		int count = 0;
		// An explicit Iterator allows removal while looping; removing through the list inside a
		// for-each loop would throw ConcurrentModificationException.
		for (Iterator<Messages> it = activity.messages.iterator(); it.hasNext();) {
			Messages message = it.next();
			if (message.isChecked()) {
				UserManager.getInstance().deleteMessage(message.getMessageId());
				it.remove();
				count++;
			}
		}
		// With nothing checked, a toast asks for a selection and the list is not redrawn.
		if (count == 0) {
			ToastUtil.show(activity, "请选择要删除的公告");
			return;
		}
		ListView listView = (ListView) activity.findViewById(IdRes.announcement_list);
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}
}
