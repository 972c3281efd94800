/*
 * Handles the management detail screen's update, publish-or-pause and delete buttons. Update opens
 * the edit screen with the announcement and its source, then closes this screen. The other two
 * buttons either change the status on the server or hand off to the activity's publish.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Intent;
import android.view.View;

import com.quararex.community.IdRes;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;

/**
 * 公告详情的修改、发布/暂停、删除
 */
class AnnDetailClickListener implements View.OnClickListener {
	private final AnnManagementDetailActivity activity;

	AnnDetailClickListener(AnnManagementDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every button waits until the announcement has loaded.
		if (activity.announcement == null) {
			return;
		}
		int id = v.getId();
		if (id == IdRes.rel_update) {
			Intent intent = new Intent(activity, AnnManagementUpdateActivity.class);
			intent.putExtra("annoucement", activity.announcement);
			intent.putExtra("from", activity.source);
			activity.startActivity(intent);
			activity.finish();
		} else if (id == IdRes.rel_publish) {
			if ("main".equals(activity.source) && activity.announcement.getStatus() == 1) {
				// 进行中的公告暂停即隐藏
				changeStatus("4", "已暂停");
			} else {
				activity.publish();
			}
		} else if (id == IdRes.rel_delete) {
			changeStatus("5", "已删除");
		}
	}

	/**
	 * On success it toasts the given text, broadcasts the refresh action and closes the detail;
	 * the id is sent as a string.
	 */
	private void changeStatus(String status, final String done) {
		CommunityApi.updateAnnouncementStatus(activity, new HttpCallback(activity, true, true) {
			@Override
			protected void responseTrue() {
				ToastUtil.show(activity, done);
				activity.sendBroadcast(new Intent(RefreshReceiver.ACTION));
				activity.finish();
			}
		}, activity.announcement.getId() + "", status);
	}
}
