/*
 * Uploads the selected images one at a time, then submits the new entry with all the returned file
 * names. Each image is compressed into a cache file and sent, and its server name is added to
 * uploadedNames. The size of that list is the index of the next image, so the chain advances only
 * from a success callback. The uploading flag blocks repeated taps and leaving the screen until
 * submission succeeds or a step fails.
 */
package com.quararex.community.ui.ActivityShow;

import android.content.Context;
import android.view.View;

import com.quararex.community.entity.Activity_;
import com.quararex.community.entity.CUser;
import com.quararex.community.http.CommunityApi;
import com.quararex.community.http.HttpCallback;
import com.quararex.community.util.BitmapUtils;
import com.quararex.community.util.ToastUtil;
import com.quararex.community.util.UserManager;
import com.quararex.community.view.CustomLoadButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传活动秀：依次压缩上传选中的图片，全部完成后提交活动秀
 */
class UploadButtonClickListener implements View.OnClickListener {
	private final UploadImagesActivity activity;
	private final Activity_ activityBean;
	private final CustomLoadButton button;
	/**
	 * Set by a tap that starts an upload; cleared on success or by fail.
	 */
	private boolean uploading;
	private final List<String> uploadedNames = new ArrayList<String>();

	UploadButtonClickListener(UploadImagesActivity activity, Activity_ activityBean, CustomLoadButton button) {
		this.activity = activity;
		this.activityBean = activityBean;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (uploading) {
			return;
		}
		if (BitmapUtils.selectedItems.isEmpty()) {
			ToastUtil.show(activity, "请选择要上传的图片");
			return;
		}
		uploading = true;
		// Names from an earlier failed run are dropped, so the chain restarts from the first
		// image.
		uploadedNames.clear();
		button.getLoadView().show();
		uploadNext();
	}

	/**
	 * 上传第 uploadedNames.size() 张，全部上传后提交
	 */
	private void uploadNext() {
		int index = uploadedNames.size();
		// Example: with 3 selected images, index reaches 3 after three successful uploads, and the
		// entry is submitted.
		if (index >= BitmapUtils.selectedItems.size()) {
			submitShow();
			return;
		}
		// The time plus the index keeps file names distinct within a run and across runs.
		File file = new File(activity.getCacheDir(), "show" + System.currentTimeMillis() + "_" + index + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The compressed bytes are written in one call, and the finally block closes the
			// stream even if the write throws.
			try {
				out.write(BitmapUtils.compress(BitmapUtils.selectedItems.get(index).getBitmap(), 800, 800).toByteArray());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			fail("图片读取失败");
			return;
		}
		CommunityApi.uploadImage(activity, file, new StepCallback(activity) {
			@Override
			protected void responseTrue() {
				// The server's name for the file is stored as text. Adding it before calling
				// uploadNext is what moves the index on.
				uploadedNames.add(String.valueOf(getResultByKey("fileName")));
				uploadNext();
			}
		});
	}

	private void submitShow() {
		StringBuilder photos = new StringBuilder();
		for (String name : uploadedNames) {
			// Joins names with commas: names a and b become "a,b", and a single name gets no
			// comma.
			if (photos.length() > 0) {
				photos.append(',');
			}
			photos.append(name);
		}
		final String phone = CUser.getInstance().getPhone();
		CommunityApi.addActivityShow(activity, activityBean.getId(), phone, photos.toString(), new StepCallback(activity) {
			@Override
			protected void responseTrue() {
				uploading = false;
				button.getLoadView().hide();
				// After recording the user as a competitor, the shared selection is cleared and
				// its count reset, so no images carry over into another upload.
				UserManager.getInstance().setCompetitor(activityBean.getId(), activityBean.getAuthorCommunityId(), phone);
				BitmapUtils.selectedItems.clear();
				BitmapUtils.selectedCount = 0;
				ToastUtil.show(activity, "上传成功");
				activity.finish();
			}
		});
	}

	private void fail(String msg) {
		uploading = false;
		button.getLoadView().hide();
		ToastUtil.show(activity, msg);
	}

	/**
	 * 返回：上传中不离开
	 */
	void goBack() {
		if (uploading) {
			ToastUtil.show(activity, "正在上传，请稍候");
		} else {
			activity.finish();
		}
	}

	/**
	 * 上传的一步，失败时结束上传
	 */
	private class StepCallback extends HttpCallback {
		StepCallback(Context context) {
			super(context, false, true);
		}

		@Override
		protected void responseFalse(com.quararex.httputils.entity.HttpResult httpResult) {
			super.responseFalse(httpResult);
			fail("上传失败");
		}

		@Override
		public void onFailure(int errorType, String msg) {
			// A request failure also ends the run and re-enables the button.
			fail("上传失败");
		}
	}
}
