/*
 * Passes the add panel's results to the ChatInputView listener. Each callback first hides the
 * panel, then forwards the result only when both the listener and the result are non-null. A null
 * result therefore just closes the panel.
 */
package com.midatro.llwimclient.android.view;

import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.entity.SendFileEntity;

import java.util.List;

/**
 * 把加号面板的结果交给输入栏的监听者, 并收起面板
 */
class AddCallbackAdapter implements ChatInputAddCallback {
	final ChatInputView view;

	AddCallbackAdapter(ChatInputView view) {
		this.view = view;
	}

	@Override
	public void onCameraImageCaptured(String filePath) {
		// The panel is hidden even when nothing is forwarded.
		view.hideAddPanel();
		if (view.listener != null && filePath != null) {
			view.listener.onCameraImageCaptured(filePath);
		}
	}

	@Override
	public void onFilesSelected(List<SendFileEntity> files) {
		view.hideAddPanel();
		if (view.listener != null && files != null) {
			view.listener.onFilesSelected(files);
		}
	}

	@Override
	public void onVideoRecorded(MediaVideoEntity video) {
		view.hideAddPanel();
		if (view.listener != null && video != null) {
			view.listener.onVideoRecorded(video);
		}
	}
}
