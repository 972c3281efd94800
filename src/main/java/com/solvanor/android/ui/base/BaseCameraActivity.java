/*
 * Base class for face camera screens: the camera is held from onResume to onPause, and every
 * preview frame goes through a face detector. In the ENVI stage, face frames move up steps kept in
 * envStep, one step per frame, ending in one saved photo with detection switched off. In any other
 * stage, every face frame is saved as a photo and compared with the rectangle where the current
 * action began; actionIndex moves on after a match or a timeout. Subclasses fill in the empty
 * hooks and steer the flow with restartDetect, prepareNextAction and setDetectEnabled.
 */
package com.solvanor.android.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;

import com.face.detect.DetectStage;
import com.face.detect.FaceDetector;
import com.quararex.tools.utils.LogUtils;
import com.solvanor.android.utils.FormatUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 刷脸相机页的基类：打开摄像头，逐帧检测人脸。
 * 环境检测（ENVI）依次回调 onStepOne（光线）、onStepTwo（找到人脸）、onStepThree（人脸稳定），然后拍照回调
 * onFaceCaptured 和 onCaptureDone；识别（RECOG）每帧拍照回调 onFaceCaptured，并按 getActionList 的动作
 * （1 点头、2 摇头、3 张嘴、4 眨眼）判断是否完成，完成一个回调 onAliveResult(true)，限时内没做完回调
 * onAliveResult(false)。找不到人脸时回调 onFaceLost。
 */
public abstract class BaseCameraActivity extends BaseActivity implements Camera.PreviewCallback {

	private static final String TAG = BaseCameraActivity.class.getSimpleName();
	/** 光线太暗的亮度 */
	private static final int MIN_BRIGHTNESS = 40;
	/** 动作幅度：人脸移动或大小变化超过人脸尺寸的比例 */
	private static final float ACTION_RATIO = 0.2f;
	/** 每个动作的限时（毫秒），与人脸 SDK 的 SingleAliveMotionTime 10 秒相同 */
	private static final long ACTION_TIME = 10 * 1000L;

	/**
	 * Defaults to 1; setCameraId only takes effect the next time the camera is opened.
	 */
	private int cameraId = 1;
	private Camera camera;
	private int previewWidth;
	private int previewHeight;
	private boolean detectEnabled = true;
	private final FaceDetector detector = new FaceDetector();
	/**
	 * ENVI progress: 0 means waiting for enough light, 1 and 2 are the later steps, and at 3 the
	 * next face frame is captured.
	 */
	private int envStep;
	private Rect actionStart;
	private long actionStartTime;
	private int actionIndex;
	/**
	 * Used for photo file names; restartDetect does not reset it, so the numbers keep rising.
	 */
	private int photoIndex;
	private String photoPath = "";

	/** 检测阶段：环境检测或识别 */
	public abstract DetectStage getDetectStage();

	/** 识别阶段要做的动作 */
	protected List<Integer> getActionList() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	private void openCamera() {
		// If the camera is already open, it is not opened a second time.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open(cameraId);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			if (size == null) {
				parameters.setPreviewSize(320, 240);
				camera.setParameters(parameters);
				previewWidth = 320;
				previewHeight = 240;
			} else {
				previewWidth = size.width;
				previewHeight = size.height;
			}
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (RuntimeException e) {
			LogUtils.e(TAG, "打开摄像头失败：" + e.getMessage());
			if (camera != null) {
				camera.release();
			}
			camera = null;
			return;
		}
		onCameraOpened();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		if (!detectEnabled) {
			return;
		}
		Rect face = detector.detect(data, previewWidth, previewHeight);
		// With no face, only onFaceLost fires; the ENVI step and the action timing are kept, so a
		// timeout can still fire on a later face frame.
		if (face == null) {
			onFaceLost();
			return;
		}
		if (getDetectStage() == DetectStage.ENVI) {
			if (envStep == 0) {
				if (detector.brightness(data, previewWidth, previewHeight) < MIN_BRIGHTNESS) {
					onFaceLost();
					return;
				}
				// Steps advance one per face frame: 0 to 1, 1 to 2, 2 to 3, and the capture comes
				// on the fourth face frame.
				envStep = 1;
				onStepOne();
			} else if (envStep == 1) {
				envStep = 2;
				onStepTwo();
			} else if (envStep == 2) {
				envStep = 3;
				onStepThree();
			} else {
				// Turned off before the hooks run, so the capture happens only once until
				// detection is enabled again.
				detectEnabled = false;
				onFaceCaptured(savePhoto(data), face);
				onCaptureDone();
			}
			return;
		}
		onFaceCaptured(savePhoto(data), face);
		List<Integer> actions = getActionList();
		if (actions == null || actionIndex >= actions.size()) {
			return;
		}
		// The first face frame of an action only records the start rectangle and time; judging
		// begins on the next frame.
		if (actionStart == null) {
			actionStart = face;
			actionStartTime = SystemClock.uptimeMillis();
		} else if (isActionDone(actions.get(actionIndex), actionStart, face)) {
			// The index moves on before the callback, so count is the number of actions handled so
			// far. actionStart is not cleared here: until prepareNextAction is called, the next
			// action is judged against the old start.
			actionIndex++;
			onAliveResult(true, actionIndex);
		} else if (SystemClock.uptimeMillis() - actionStartTime > ACTION_TIME) {
			actionIndex++;
			onAliveResult(false, actionIndex);
		}
	}

	/**
	 * Compares the face with the start face against 0.2 of the start size: action 1 checks
	 * vertical centre movement, action 2 horizontal movement, and any other action a change in
	 * height. For example, with a start height of 100, the centre has to move more than 20 pixels.
	 */
	private static boolean isActionDone(int action, Rect start, Rect now) {
		switch (action) {
		case 1:
			return Math.abs(now.centerY() - start.centerY()) > start.height() * ACTION_RATIO;
		case 2:
			return Math.abs(now.centerX() - start.centerX()) > start.width() * ACTION_RATIO;
		default:
			return Math.abs(now.height() - start.height()) > start.height() * ACTION_RATIO;
		}
	}

	/** 把预览帧存成 JPEG 照片，返回路径 */
	private String savePhoto(byte[] nv21) {
		// Builds a half-size image from one luma sample on every other row and column; for
		// example, a 640x480 frame gives a 320x240 photo.
		int w = previewWidth / 2, h = previewHeight / 2;
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int lum = nv21[(2 * y) * previewWidth + 2 * x] & 0xff;
				// The interleaved chroma plane starts after width*height luma bytes, and each
				// chroma row covers two luma rows, so output row y reads chroma row y.
				int uv = previewWidth * previewHeight + y * previewWidth + x * 2;
				// NV21 stores V before U, so the first byte is used as cr and the second as cb,
				// each centred by subtracting 128.
				int cr = (nv21[uv] & 0xff) - 128, cb = (nv21[uv + 1] & 0xff) - 128;
				int r = clamp(lum + (int) (1.402f * cr));
				int g = clamp(lum - (int) (0.344f * cb + 0.714f * cr));
				int b = clamp(lum + (int) (1.772f * cb));
				pixels[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		File dir = new File(FormatUtils.cachePath);
		dir.mkdirs();
		File file = new File(dir, "face_" + (++photoIndex) + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		} catch (IOException e) {
			LogUtils.e(TAG, "保存照片失败：" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtils.e(TAG, e.getMessage());
				}
			}
			bitmap.recycle();
		}
		photoPath = file.getAbsolutePath();
		return photoPath;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	protected void onCameraOpened() {
	}

	public void onFaceCaptured(String file, Rect rect) {
	}

	public void onAliveResult(boolean result, int count) {
	}

	public void onFaceLost() {
	}

	public void onCaptureDone() {
	}

	public void onStepOne() {
	}

	public void onStepTwo() {
	}

	public void onStepThree() {
	}

	public void setDetectEnabled(boolean enabled) {
		detectEnabled = enabled;
	}

	public void stopDetect() {
		detectEnabled = false;
	}

	/** 从头开始检测 */
	public void restartDetect() {
		envStep = 0;
		actionIndex = 0;
		actionStart = null;
		detectEnabled = true;
	}

	/** 下一个动作从当前位置开始算 */
	public void prepareNextAction() {
		// The next face frame becomes the new start rectangle and starts a fresh 10 second limit
		// for the current action.
		actionStart = null;
	}

	/** 最近一张照片的路径 */
	public String getPhotoPath() {
		return photoPath;
	}

	public int getCameraId() {
		return cameraId;
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	public void openActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openActivityAndFinish(Class<?> clazz, Bundle bundle) {
		openActivity(clazz, bundle);
		finish();
	}

	public void showToast(String text) {
		showShortToast(text);
	}
}
