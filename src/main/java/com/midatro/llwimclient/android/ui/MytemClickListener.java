/*
 * Toggles a contact's checked state when its row is tapped, and keeps the count shown in the
 * title's confirm text in step with it.
 */
package com.midatro.llwimclient.android.ui;

import android.view.View;
import android.widget.AdapterView;

import com.midatro.llwimclient.DrawableRes;
import com.midatro.llwimclient.StringRes;
import com.midatro.llwimclient.android.entity.ContactsBean;

class MytemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final StartChatActivity activity;

	MytemClickListener(StartChatActivity startchatactivity) {
		activity = startchatactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The tapped row's checkbox image is changed at once through its holder, and the list is
		// refreshed afterwards so rows redraw from each bean's state.
		StartChatViewHolder holder = (StartChatViewHolder) itemView.getTag();
		ContactsBean contactsBean = activity.contactList.get(position);
		if (contactsBean.isChecked()) {
			activity.contactList.get(position).setChecked(false);
			holder.checkImage.setImageResource(DrawableRes.unchecked);
		} else {
			activity.contactList.get(position).setChecked(true);
			holder.checkImage.setImageResource(DrawableRes.checked);
		}
		// Every checked bean is recounted rather than one added or taken away; with three checked
		// the text is the sure string followed by "(3)", and with none it is the bare string.
		activity.countSelectNum = activity.getSelectNum(activity.contactList);
		if (activity.countSelectNum > 0) {
			activity.title.setRightText((new StringBuilder()).append(activity.getString(StringRes.sure))
					.append("(").append(activity.countSelectNum).append(")").toString());
		} else {
			activity.title.setRightText(activity.getString(StringRes.sure));
		}
		activity.refreshListView();
	}
}
