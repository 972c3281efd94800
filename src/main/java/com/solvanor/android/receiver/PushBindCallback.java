/*
 * Finishes an upload of push binding info. Success sets a per-user flag in the pushSetting
 * preferences. A false response or a request error hands the same JSON back to the receiver to
 * keep locally for a later upload.
 */
package com.solvanor.android.receiver;

import android.content.Context;

import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.utils.PrefUtils;

import org.json.JSONObject;

/**
 * 上传推送绑定信息的回调：成功时记下已上传；失败时把推送信息留在本地，待下次上传
 */
class PushBindCallback extends DefaultRequestCallBack {

	private MyPushMessageReceiver receiver;
	private Context context;
	private JSONObject pushInfo;

	PushBindCallback(MyPushMessageReceiver receiver, Context context, boolean isShowDialog, boolean isShowToast, JSONObject pushInfo) {
		super(context, isShowDialog, isShowToast);
		this.receiver = receiver;
		this.context = context;
		this.pushInfo = pushInfo;
	}

	@Override
	protected void responseTrue() {
		super.responseTrue();
		// The key is the receiver's userLlh followed by pushInfoUploadState, so each user has a
		// separate flag. userLlh is read when the response arrives, not when the request was made.
		PrefUtils.putBoolean("pushSetting", context, receiver.userLlh + "pushInfoUploadState", true);
	}

	@Override
	protected void responseFalse(String code) {
		super.responseFalse(code);
		receiver.savePushInfo(pushInfo, context, receiver.userLlh);
	}

	@Override
	protected void responseError() {
		super.responseError();
		receiver.savePushInfo(pushInfo, context, receiver.userLlh);
	}
}
