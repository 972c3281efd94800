/*
 * Second step of publishing: after the image upload succeeds, the returned file name is stored on
 * activityData and the activity itself is submitted.
 */
package com.quararex.community.ui.activity.admin;

import android.content.Context;

import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;

/**
 * 活动图片上传后以图片名提交活动
 */
class UploadCallback extends HttpCallback {
	private final AdmAddActivityActivity activity;

	UploadCallback(AdmAddActivityActivity activity, Context context, boolean showDialog, boolean showToast) {
		super(context, showDialog, showToast);
		this.activity = activity;
	}

	@Override
	protected void responseTrue() {
		activity.activityData.setPictrues(String.valueOf(getResultByKey("fileName")));
		// requestCallback receives the reply to this second request.
		CommunityApi.addActivity(activity, activity.activityData, activity.requestCallback);
	}
}
