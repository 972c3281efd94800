/*
 * Asks for confirmation before deleting the entry shown on the details screen. Only on confirm is
 * the delete request sent, with the entry's id and author mobile. On success it shows a toast,
 * sets RESULT_OK so the caller can react, and closes the details screen.
 */
package com.quararex.community.ui.ActivityShow;

import android.app.Activity;

import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.view.ConfirmDialog;
import com.quararex.community.view.RightTextClickListener;

/**
 * 删除自己的活动秀：确认后删除并关闭详情
 */
class DeleteClickListener implements RightTextClickListener {
	private final ActivityShowDetailsActivity activity;

	DeleteClickListener(ActivityShowDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightTextClick() {
		ConfirmDialog dialog = new ConfirmDialog(activity, new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				CommunityApi.deleteActivityShow(activity, activity.activityShow.getId(),
						activity.activityShow.getAuthorMobile(), new HttpCallback(activity, true, true) {
							@Override
							protected void responseTrue() {
								ToastUtil.show(activity, "已删除");
								activity.setResult(Activity.RESULT_OK);
								activity.finish();
							}
						});
			}
		});
		dialog.setTitle("");
		dialog.setMessage("确定删除这条活动秀吗？");
		dialog.show();
	}
}
