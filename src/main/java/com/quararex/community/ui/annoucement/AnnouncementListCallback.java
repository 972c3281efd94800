/*
 * Builds the announcement list from a successful reply. It parses the messages, drops any deleted
 * on this device and sets a fresh adapter. It also adds a click handler that opens the detail
 * screen, and offers an edit action when any messages remain.
 */
package com.quararex.community.ui.annoucement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.community.IdRes;
import com.quararex.community.adapter.MessageListAdapter;
import com.quararex.community.entity.Messages;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.CustomActionBar;
import com.quararex.httputils.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区公告列表：点击查看内容，有公告时可编辑
 */
class AnnouncementListCallback extends ResponseCallback {
	private final AnnouncementListActivity activity;

	AnnouncementListCallback(AnnouncementListActivity activity, Context context) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Gson gson = new Gson();
		List<Messages> list = gson.fromJson(gson.toJson(getResultByKey("messages")), new TypeToken<List<Messages>>() {
		}.getType());
		// Each reply replaces messages with a new list, so repeated loads do not pile up items.
		activity.messages = new ArrayList<Messages>();
		if (list != null) {
			for (Messages message : list) {
				// 本机删除过的公告不再显示
				if (!UserManager.getInstance().isMessageDeleted(message.getMessageId())) {
					activity.messages.add(message);
				}
			}
		}
		activity.listView.setAdapter(new MessageListAdapter(activity, activity.messages, false));
		activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Messages message = activity.messages.get(position);
				Intent intent = new Intent(activity, AnnouncementDetailActivity.class);
				intent.putExtra("messageId", message.getMessageId());
				// createTime is passed through String.valueOf, so the detail screen receives it as
				// text.
				intent.putExtra("createTime", String.valueOf(message.getCreateTime()));
				activity.startActivity(intent);
			}
		});
		// With an empty list the right text is not set here, so no edit action is offered.
		if (!activity.messages.isEmpty()) {
			((CustomActionBar) activity.findViewById(IdRes.title)).setRightText("编辑");
		}
	}
}
