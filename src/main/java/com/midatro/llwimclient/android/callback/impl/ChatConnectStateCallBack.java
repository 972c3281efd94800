/*
 * Turns raw connection events into hooks for one activity. A connect goes to onConnectedSelfDo,
 * and a disconnect is split by error code. The account-removed and logged-in-elsewhere codes call
 * their hook first, then show a non-cancelable offline dialog whose confirm button calls
 * onclickDialogConfirm. Every other code goes to onDisconnectedSelfDo.
 */
package com.midatro.llwimclient.android.callback.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.midatro.llwimclient.android.callback.listener.ConnectStateListener;

/**
 * 界面的连接状态处理: 已连接、断开, 以及账号被删或在其他设备登录(提示后由用户确认)
 */
public abstract class ChatConnectStateCallBack implements ConnectStateListener {
	protected final Activity activity;

	public ChatConnectStateCallBack(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected() {
		onConnectedSelfDo();
	}

	@Override
	public void onDisconnected(int error) {
		if (error == ERROR_ACCOUNT_REMOVED) {
			onAccountRemovedSelfDo(error);
			showOfflineDialog("您的账号已被移除，请重新登录");
		} else if (error == ERROR_LOGIN_ANOTHER_DEVICE) {
			onLoginOtherDevicesSelfDo(error);
			showOfflineDialog("您的账号已在其他设备登录，请重新登录");
		} else {
			onDisconnectedSelfDo(error);
		}
	}

	private void showOfflineDialog(String message) {
		// Showing a dialog on a finishing activity can throw, so none is shown;
		// onclickDialogConfirm is then never called.
		if (activity.isFinishing()) {
			return;
		}
		// setCancelable(false) means the dialog can only be closed through the confirm button.
		new AlertDialog.Builder(activity).setTitle("下线通知").setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onclickDialogConfirm();
					}
				}).show();
	}

	/** 已连接 */
	protected abstract void onConnectedSelfDo();

	/** 断开(网络或服务器) */
	protected abstract void onDisconnectedSelfDo(int error);

	/** 账号被删除 */
	protected abstract void onAccountRemovedSelfDo(int error);

	/** 账号在其他设备登录 */
	protected abstract void onLoginOtherDevicesSelfDo(int error);

	/** 确认了下线提示 */
	protected abstract void onclickDialogConfirm();
}
