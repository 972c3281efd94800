/*
 * Records one AMR narrow-band clip per press from the microphone. start opens a file and a
 * MediaRecorder, and then exactly one of stop or cancel ends the clip. stop hands the file path
 * and a whole-second length to ChatInputView's listener, while cancel deletes the file. Once the
 * recorder is released it is null, so a second stop or cancel does nothing.
 */
package com.midatro.llwimclient.android.view;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.util.FileUtil;
import com.midatro.llwimclient.android.util.LogUtils2;

import java.io.File;
import java.io.IOException;

/**
 * 录语音(AMR), 文件在 语音目录/时间.amr
 */
class VoiceRecorder {
	final ChatInputView view;
	private MediaRecorder recorder;
	private File file;
	private long startTime;

	VoiceRecorder(ChatInputView view) {
		this.view = view;
	}

	/** 开始录音, 成功返回 true */
	boolean start() {
		// The directory is created first, because the new file cannot be created without it.
		String dir = AppConfig.rootDir + "/voice";
		FileUtil.createDir(dir);
		// Named by the current time in milliseconds.
		file = new File(dir, System.currentTimeMillis() + ".amr");
		try {
			file.createNewFile();
			// MediaRecorder needs this exact order: source, output format, encoder, output file,
			// prepare, start. Calling these out of order throws IllegalStateException, which the
			// catch below handles.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			// elapsedRealtime is not changed when the wall clock is adjusted, so the duration
			// stays correct.
			startTime = SystemClock.elapsedRealtime();
			return true;
		} catch (IOException | RuntimeException e) {
			LogUtils2.log(ChatInputView.TAG, "录音失败：" + e);
			// Releases any half-configured recorder and leaves the field null, so a following stop
			// or cancel returns at once.
			release();
			return false;
		}
	}

	/** 结束录音, 交给输入栏的监听者 */
	void stop() {
		if (recorder == null) {
			return;
		}
		try {
			// MediaRecorder.stop throws RuntimeException when no valid audio was captured, such as
			// on a very short press. The file is then deleted and the listener is never called.
			recorder.stop();
		} catch (RuntimeException e) {
			LogUtils2.log(ChatInputView.TAG, "结束录音失败：" + e);
			release();
			file.delete();
			return;
		}
		release();
		// Truncates toward zero; for example, 2,900 ms gives 2 and anything under 1,000 ms gives
		// 0.
		int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		if (view.listener != null) {
			view.listener.onVoiceRecorded(file.getAbsolutePath(), seconds);
		}
	}

	/** 取消录音, 删除文件 */
	void cancel() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			LogUtils2.log(ChatInputView.TAG, "结束录音失败：" + e);
		}
		release();
		// Deletes the file whether or not stop succeeded.
		file.delete();
	}

	private void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
