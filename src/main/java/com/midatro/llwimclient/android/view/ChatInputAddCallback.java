/*
 * Results from the chat input's add panel: a photo, chosen files or a recorded video. The
 * implementation shown ignores null results.
 */
package com.midatro.llwimclient.android.view;

import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.entity.SendFileEntity;

import java.util.List;

/**
 * 加号面板(拍照、相册、录像)的结果
 */
public interface ChatInputAddCallback {
	/**
	 * Path of the captured photo.
	 */
	void onCameraImageCaptured(String filePath);

	/** 选好的图片或视频, 可能为 null */
	void onFilesSelected(List<SendFileEntity> files);

	/**
	 * The recorded video.
	 */
	void onVideoRecorded(MediaVideoEntity video);
}
