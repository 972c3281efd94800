/*
 * SurfaceView that opens a camera in its constructor and starts the preview once its surface
 * exists. It records video through MediaRecorder into the file Base64Utils.getVideoCache gives for
 * an id. Open and preview failures are logged and reported to Callback.onCameraError; after an
 * open failure camera stays null, so startRecord returns false and the surface and release steps
 * do nothing. stopRecord frees the recorder and relocks the camera, and release also stops the
 * preview and frees the camera.
 */
package com.solvanor.android.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quararex.tools.utils.LogUtils;
import com.solvanor.android.utils.Base64Utils;

import java.io.File;
import java.io.IOException;

/**
 * 视频认证的相机预览与录像：打开指定的摄像头预览，startRecord 把录像写到本次认证的缓存文件
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = CameraView.class.getSimpleName();

	public interface Callback {
		/** 相机打开或录像失败 */
		void onCameraError();
	}

	private Camera camera;
	private MediaRecorder recorder;
	private final Callback callback;

	public CameraView(Context context, int cameraId, Callback callback) {
		super(context);
		this.callback = callback;
		getHolder().addCallback(this);
		try {
			camera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			LogUtils.e(TAG, "打开相机失败：" + e.getMessage());
			callback.onCameraError();
		}
	}

	/**
	 * 开始录像，写到认证ID对应的缓存文件；相机未打开时返回false
	 */
	public boolean startRecord(int cameraId, String idfId) throws IOException {
		if (camera == null) {
			return false;
		}
		File file = Base64Utils.getVideoCache(idfId);
		file.getParentFile().mkdirs();
		// The camera must be unlocked before MediaRecorder.setCamera can use it; stopRecord locks
		// it again afterwards.
		camera.unlock();
		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// The setters follow the order MediaRecorder requires: sources, then output format, then
		// encoders and size, then output file, all before prepare.
		recorder.setVideoSize(640, 480);
		// 前置摄像头（1）的画面需要转270度，后置转90度
		recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.setPreviewDisplay(getHolder().getSurface());
		recorder.prepare();
		recorder.start();
		return true;
	}

	public void stopRecord() {
		if (recorder != null) {
			try {
				// stop throws RuntimeException when no valid data was recorded, for example right
				// after start. It is caught so that release and the camera relock still run.
				recorder.stop();
			} catch (RuntimeException e) {
				LogUtils.e(TAG, "停止录像失败：" + e.getMessage());
			}
			recorder.release();
			recorder = null;
			if (camera != null) {
				camera.lock();
			}
		}
	}

	public void release() {
		stopRecord();
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			LogUtils.e(TAG, "预览失败：" + e.getMessage());
			callback.onCameraError();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
