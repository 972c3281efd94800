/*
 * Stand-in for the Alibaba IM (YW) SDK's kit (com.alibaba.mobileim.YWIMKit), with no IM server behind it. Login
 * answers on the main thread: success for a user id with an app key, else an error; logout answers success.
 * The chat with a customer-service contact opens the stand-in's plain chat page (ChattingActivity).
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;

public class YWIMKit {
	private final String userId;
	private final String appKey;

	private final IYWLoginService loginService = new IYWLoginService() {
		@Override
		public void login(final YWLoginParam param, final IWxCallback callback) {
			final boolean ok = param != null && param.userId != null && !param.userId.isEmpty()
					&& param.userId.equals(userId) && appKey != null && !appKey.isEmpty();
			answer(new Runnable() {
				@Override
				public void run() {
					if (callback == null) {
						return;
					}
					if (ok) {
						callback.onSuccess();
					} else {
						callback.onError(-1, "login failed: no user id or app key");
					}
				}
			});
		}

		@Override
		public void logout(final IWxCallback callback) {
			answer(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onSuccess();
					}
				}
			});
		}
	};

	YWIMKit(String userId, String appKey) {
		this.userId = userId;
		this.appKey = appKey;
	}

	public IYWLoginService getLoginService() {
		return loginService;
	}

	public Intent getChattingActivityIntent(EServiceContact contact) {
		Intent intent = new Intent(ChattingActivity.ACTION);
		intent.putExtra(ChattingActivity.EXTRA_CONTACT, contact.getUserId());
		return intent;
	}

	private static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
