/*
 * After the image upload succeeds, sets the prepared announcement's photo URL to the media base
 * URL plus the returned fileName. It then submits the announcement with the user's token, and the
 * activity's publishCallback receives the final result.
 */
package com.quararex.community.ui.annoucement.admin;

import android.content.Context;

import com.quararex.community.entity.Annoucement;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.UserManager;

/**
 * 公告图片上传后发布公告
 */
class AnnDetailUploadCallback extends HttpCallback {
	private final AnnManagementDetailActivity activity;
	/**
	 * Built by the caller before the upload; only its photo URL is filled in here.
	 */
	private final Annoucement annoucement;

	AnnDetailUploadCallback(AnnManagementDetailActivity activity, Context context, boolean showDialog,
			boolean showToast, Annoucement annoucement) {
		super(context, showDialog, showToast);
		this.activity = activity;
		this.annoucement = annoucement;
	}

	@Override
	protected void responseTrue() {
		annoucement.setPhotoURL(CommunityApi.getMediaUrl(activity) + getResultByKey("fileName"));
		CommunityApi.submitAnnouncement(activity, annoucement, UserManager.getInstance().getToken(), 1,
				activity.publishCallback);
	}
}
