/*
 * Lists announcements that were passed in by the caller rather than fetched. The activity reads a
 * serialized Messages list from the Intent and binds it to the list view through
 * MessageListAdapter. It then hands the action bar's delete text and list item taps to separate
 * listener classes, each given this activity.
 */
package com.quararex.community.ui.annoucement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.adapter.MessageListAdapter;
import com.quararex.community.entity.Messages;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.view.CustomActionBar;

import java.util.List;

public class AnnouncementEditActivity extends BaseActivity {
	private static final String TAG = AnnouncementEditActivity.class.getSimpleName();
	List<Messages> messages;
	private ListView listView;
	private CustomActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_annoucement_list);
		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(IdRes.announcement_list);
		actionBar = (CustomActionBar) findViewById(IdRes.title);
		actionBar.setTitleText("社区公告");
		actionBar.setRightText("删除");
		Intent intent = getIntent();
		// The cast is unchecked, and the extra must hold a serialized List of Messages under the
		// key "messagesList". The same list object is given to the adapter, so the field and the
		// adapter share it.
		messages = (List<Messages>) intent.getSerializableExtra("messagesList");
		MessageListAdapter messageListAdapter = new MessageListAdapter(this, messages);
		listView.setAdapter(messageListAdapter);
		actionBar.setOnRightTextClick(new DeleteClickListener(this));
		listView.setOnItemClickListener(new AnnouncementItemClickListener(this));
	}
}
