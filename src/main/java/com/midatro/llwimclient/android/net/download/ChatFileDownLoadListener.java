/*
 * A download reports progress as a value plus a flag string, then success or an error code and
 * message; each callback also receives the message and collection entities so the caller can tell
 * which item it concerns.
 */
package com.midatro.llwimclient.android.net.download;

import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.collection.CollectionMsgEntity;

/**
 * 聊天文件下载的进度与结果; 下载的是消息时 collectionMsgEntity 为 null, 是收藏时 entity 为 null
 */
public interface ChatFileDownLoadListener {
	void downLoadSuccess(BaseChatEntity entity, CollectionMsgEntity collectionMsgEntity);

	void downLoadProgress(int progress, String flag, BaseChatEntity entity, CollectionMsgEntity collectionMsgEntity);

	void downLoadError(int errorCode, String error, BaseChatEntity entity, CollectionMsgEntity collectionMsgEntity);
}
