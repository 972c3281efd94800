/*
 * First step of publishing with an image. Once the upload succeeds, it builds a new announcement
 * from the form with status 1 and a photo URL made from the media base URL plus the returned
 * fileName. It then submits that announcement with the user's token through the activity's
 * publishCallback. The submitting flag stays set across both requests; this class clears it only
 * when the upload fails.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

import com.quararex.community.entity.Annoucement;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.DateUtils;
import com.quararex.community.util.UserManager;
import com.quararex.httputils.entity.HttpResult;

/**
 * 公告图片上传后以图片地址发布公告
 */
class AnnAddUploadCallback extends HttpCallback {
	private final AnnManagementAddActivity activity;

	AnnAddUploadCallback(AnnManagementAddActivity activity, Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		Annoucement annoucement = new Annoucement();
		annoucement.setExpiredTime(DateUtils.toMillis(activity.timeText.getText().toString(), "yyyy-MM-dd HH:mm:ss"));
		annoucement.setTitle(activity.titleEdit.getText().toString());
		annoucement.setContent(activity.contentEdit.getText().toString());
		annoucement.setIsTop(activity.isTop);
		annoucement.setStatus(1);
		annoucement.setCreateName(activity.nameEdit.getText().toString());
		annoucement.setCreatePhone(activity.phoneEdit.getText().toString());
		annoucement.setPhotoURL(CommunityApi.getMediaUrl(activity) + getResultByKey("fileName"));
		CommunityApi.submitAnnouncement(activity, annoucement, UserManager.getInstance().getToken(), 1,
				activity.publishCallback);
	}

	/**
	 * Keeps the base class's failure handling before releasing the submit flag.
	 */
	@Override
	protected void responseFalse(HttpResult httpResult) {
		super.responseFalse(httpResult);
		activity.submitting = false;
	}

	@Override
	public void onFailure(int errorType, String msg) {
		activity.submitting = false;
	}
}
