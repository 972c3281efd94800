/*
 * Shows one announcement: it wires the action bar's share action, finds the title, time and
 * content views, and reads the message id and creation time from the launching Intent. When the id
 * is present it asks CommunityApi for that message's detail, handing over detailCallback, which
 * was built with this activity when the instance was created.
 */
package com.quararex.community.ui.annoucement;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quararex.community.IdRes;
import com.quararex.community.LayoutRes;
import com.quararex.community.entity.MessageDetail;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.ui.BaseActivity;
import com.quararex.community.util.StringUtil;
import com.quararex.community.view.CustomActionBar;
import com.quararex.httputils.ResponseCallback;

public class AnnouncementDetailActivity extends BaseActivity {

	static final String TAG = AnnouncementDetailActivity.class.getSimpleName();
	private CustomActionBar actionBar;
	TextView contentView, titleView, timeView;
	String messageId, createTime;
	MessageDetail messageDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.sns_annoncement_detail);
		initViews();
	}

	private void initViews() {
		actionBar = findViewById(IdRes.title);
		actionBar.setTitleText("公告内容");
		actionBar.setRightText("分享");
		actionBar.setOnRightTextClick(new ShareClickListener(this));
		titleView = findViewById(IdRes.tv_titile);
		timeView = findViewById(IdRes.tv_time);
		contentView = findViewById(IdRes.tv_content);

		Intent intent = getIntent();
		messageId = intent.getStringExtra("messageId");
		createTime = intent.getStringExtra("createTime");
		// Without a message id no request is sent, so the views keep their layout defaults.
		if (!StringUtil.isEmpty(messageId)) {
			CommunityApi.getMessageDetail(this, detailCallback, messageId);
		}
		
	}

	/**
	 * Field initialisers run before onCreate, so this callback already exists when initViews
	 * passes it to getMessageDetail.
	 */
	ResponseCallback detailCallback = new AnnouncementDetailCallback(this, this);

}
