package com.midatro.llwimclient.android.listener.chat.input;

import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.entity.SendFileEntity;

import java.util.List;

/**
 * 聊天输入栏要发送的内容
 */
public interface ChatInputListener {
	/** 点了发送, 带输入的文字(可能为空) */
	void onSendText(String text);

	/** 打开表情面板 */
	void onEmojiPanelOpened();

	/** 录好一段语音 */
	void onVoiceRecorded(String filePath, int seconds);

	/** 拍好一张照片 */
	void onCameraImageCaptured(String filePath);

	/** 从相册选好图片或视频, 可能为 null */
	void onFilesSelected(List<SendFileEntity> files);

	/** 录好一段视频 */
	void onVideoRecorded(MediaVideoEntity video);
}
