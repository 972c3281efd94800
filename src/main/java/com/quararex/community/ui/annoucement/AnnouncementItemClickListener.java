/*
 * Toggles the checked flag of the tapped message in the edit list and redraws the list so the new
 * state shows.
 */
package com.quararex.community.ui.annoucement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quararex.community.entity.Messages;

/**
 * 编辑列表中点击选中或取消
 */
class AnnouncementItemClickListener implements AdapterView.OnItemClickListener {
	private final AnnouncementEditActivity activity;

	AnnouncementItemClickListener(AnnouncementEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes messages directly. DeleteClickListener later removes the messages
		// checked here.
		Messages message = activity.messages.get(position);
		message.setChecked(!message.isChecked());
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
