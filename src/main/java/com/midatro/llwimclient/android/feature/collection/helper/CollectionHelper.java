/*
 * Stars one chat message on the server by its message id and toasts the result; a null entity
 * toasts failure without sending anything.
 */
package com.midatro.llwimclient.android.feature.collection.helper;

import android.content.Context;

import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.util.ToastUtils;

/**
 * 收藏消息
 */
public class CollectionHelper {
	public static void collect(final Context context, BaseChatEntity entity) {
		if (entity == null) {
			ToastUtils.showShort(context, "收藏失败");
			return;
		}
		// No loading dialog is shown, and refusals or network errors fall back to the base
		// callback's toasts.
		ApiClient.addCollection(context, entity.getMsgId(), new BaseRequestCallBack(context, false, false) {
			@Override
			protected void responseTrue() {
				ToastUtils.showShort(context, "收藏成功");
			}
		});
	}
}
