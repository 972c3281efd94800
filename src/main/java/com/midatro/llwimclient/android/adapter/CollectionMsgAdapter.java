/*
 * Displays the list passed in, not a copy, so this adapter and its caller share the same entries,
 * and deletions here remove them from the caller's list as well. Rows and clicks branch on the
 * string msgType: "2" is an image, "3" voice, "4" video, and anything else plain text. A click
 * opens the image viewer at once; for voice or video it plays the local file when one exists, and
 * otherwise downloads it first and plays it on success. toggleEditMode turns clicks off and shows
 * each row's delete button, which removes the entry only after the server call succeeds.
 */
package com.midatro.llwimclient.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.GroupManager;
import com.midatro.llwimclient.android.entity.ChatBrowseImageEntity;
import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.entity.chat.BaseChatEntity;
import com.midatro.llwimclient.android.entity.collection.CollectionMsgEntity;
import com.midatro.llwimclient.android.http.ApiClient;
import com.midatro.llwimclient.android.http.BaseRequestCallBack;
import com.midatro.llwimclient.android.media.video.ChatVideoPlayActivity;
import com.midatro.llwimclient.android.net.download.ChatFileDownLoadListener;
import com.midatro.llwimclient.android.ui.CollectionMsgActivity;
import com.midatro.llwimclient.android.ui.chat.showpic.ChatShowImageActivity;
import com.midatro.llwimclient.android.util.AudioPlayerManager;
import com.midatro.llwimclient.android.util.ImageLoader;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 收藏的消息。点语音播放, 点图片浏览, 点视频播放(文件不在本地时先下载);
 * 编辑状态下每行可以删除
 */
public class CollectionMsgAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final Context context;
	private final List<CollectionMsgEntity> list;
	private boolean editMode = false;

	public CollectionMsgAdapter(Context context, List<CollectionMsgEntity> list, ListView listView) {
		this.context = context;
		this.list = list;
		// Registers this adapter as the list's click handler, which replaces any listener the list
		// view had before.
		listView.setOnItemClickListener(this);
	}

	/** 切换编辑状态 */
	public void toggleEditMode() {
		editMode = !editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CollectionMsgEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.im_collection_item, null);
		}
		final CollectionMsgEntity entity = list.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.iv_collection_head);
		TextView name = (TextView) convertView.findViewById(R.id.tv_collection_name);
		TextView content = (TextView) convertView.findViewById(R.id.tv_collection_content);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_collection_image);
		TextView delete = (TextView) convertView.findViewById(R.id.tv_collection_delete);
		ImageLoader.loadImage(context, head, entity.getHead_ico(), R.drawable.unknowicon);
		// The name falls back from the remark to the nickname to the friend id, each used only
		// when the one before it is empty.
		String showName = StringUtils.isEmpty(entity.getRemark()) ? entity.getNickname() : entity.getRemark();
		name.setText(StringUtils.isEmpty(showName) ? entity.getFriendId() : showName);
		image.setVisibility(View.GONE);
		if ("2".equals(entity.getMsgType())) {
			content.setText("[图片]");
			image.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(context, image, entity.getImg(), R.drawable.failure_image);
		} else if ("3".equals(entity.getMsgType())) {
			content.setText("[语音]");
		} else if ("4".equals(entity.getMsgType())) {
			content.setText("[视频]");
		} else {
			content.setText(entity.getContent());
		}
		delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The listener is set on every bind, not only when the button is visible, so a recycled
		// row always deletes the entity it now shows.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(entity);
			}
		});
		return convertView;
	}

	private void delete(final CollectionMsgEntity entity) {
		// The local list changes only in responseTrue, so a failed request leaves the row in
		// place.
		ApiClient.deleteCollection(context, entity.getCollectId(), new BaseRequestCallBack(context, true, false) {
			@Override
			protected void responseTrue() {
				list.remove(entity);
				notifyDataSetChanged();
				// When the last entry is removed, the hosting activity switches to its empty view,
				// but only if it is a CollectionMsgActivity.
				if (list.isEmpty() && context instanceof CollectionMsgActivity) {
					((CollectionMsgActivity) context).showNoMsgView();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode) {
			return;
		}
		CollectionMsgEntity entity = list.get(position);
		if ("2".equals(entity.getMsgType())) {
			ChatBrowseImageEntity image = new ChatBrowseImageEntity();
			image.setImageUrl(entity.getImg());
			image.setRemoteUrl(entity.getImg());
			image.setMessageId(entity.getMsgId());
			Intent intent = new Intent(context, ChatShowImageActivity.class);
			// The image is passed to the viewer as JSON, with the same URL as both the local and
			// the remote path, plus a flag value of 22.
			intent.putExtra(ChatShowImageActivity.KEY_IMAGE, new Gson().toJson(image));
			intent.putExtra(ChatShowImageActivity.KEY_FLAG, 22);
			context.startActivity(intent);
		} else if ("3".equals(entity.getMsgType()) || "4".equals(entity.getMsgType())) {
			// Voice entries check the audio path and video entries the video path; a null path and
			// a file that no longer exists both lead to a download.
			String local = "3".equals(entity.getMsgType()) ? entity.getAudioLocalUrl() : entity.getVideoLocalUrl();
			if (local != null && new File(local).exists()) {
				open(entity);
			} else {
				// The success callback plays the collection entity it is handed, not the one
				// captured here. Progress is ignored, and an error only shows a toast.
				GroupManager.withDownLoadListener(new ChatFileDownLoadListener() {
					@Override
					public void downLoadSuccess(BaseChatEntity chatEntity, CollectionMsgEntity collection) {
						open(collection);
					}

					@Override
					public void downLoadProgress(int progress, String flag, BaseChatEntity chatEntity,
							CollectionMsgEntity collection) {
					}

					@Override
					public void downLoadError(int errorCode, String error, BaseChatEntity chatEntity,
							CollectionMsgEntity collection) {
						ToastUtils.showShort(context, "下载失败");
					}
				}).downloadFile(null, entity);
			}
		}
	}

	/** 播放已在本地的语音或视频 */
	private void open(CollectionMsgEntity entity) {
		// Anything other than "3" is treated as video here, which matches onItemClick: it calls
		// this method only for "3" and "4" entries.
		if ("3".equals(entity.getMsgType())) {
			AudioPlayerManager.getInstance(context).play(entity.getAudioLocalUrl());
		} else {
			MediaVideoEntity video = new MediaVideoEntity();
			video.setFileAbsPath(entity.getVideoLocalUrl());
			Intent intent = new Intent(context, ChatVideoPlayActivity.class);
			intent.putExtra("videoEntity", video);
			context.startActivity(intent);
		}
	}
}
