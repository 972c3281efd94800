/*
 * Shows a copy of the invite messages taken in the constructor. Each row gets the sender's head
 * image, the name (or the sender id when the name is empty), the reason text and a status label
 * from getStatusText.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.entity.InviteMessage;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新朋友通知: 对方的名字和头像、验证信息和处理状态
 */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {

	public InviteMessageAdapter(Context context, int resource, List<InviteMessage> objects) {
		// The copy keeps later changes to the caller's list out of this adapter.
		super(context, resource, new ArrayList<InviteMessage>(objects));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.im_invite_item, null);
		}
		InviteMessage msg = getItem(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_invite_head);
		TextView name = (TextView) convertView.findViewById(R.id.tv_invite_name);
		TextView reason = (TextView) convertView.findViewById(R.id.tv_invite_reason);
		TextView status = (TextView) convertView.findViewById(R.id.tv_invite_status);
		ImageLoader.loadImage(getContext(), head, msg.getHead(), R.drawable.unknowicon);
		name.setText(StringUtils.isEmpty(msg.getName()) ? msg.getFrom() : msg.getName());
		reason.setText(msg.getReason());
		status.setText(getStatusText(msg.getStatus()));
		return convertView;
	}

	private static String getStatusText(InviteMessage.InviteMesageStatus status) {
		// Any status not listed here falls to the default waiting text; a null status makes the
		// switch throw a NullPointerException.
		switch (status) {
		case BEINVITEED:
			return "请求加你为好友";
		case AGREED:
			return "已同意";
		case REFUSED:
			return "已拒绝";
		case BEAGREED:
			return "已同意你的请求";
		case BEREFUSED:
			return "已拒绝你的请求";
		default:
			return "等待验证";
		}
	}
}
