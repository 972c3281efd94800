/*
 * Records a short MP4 clip from the device camera for a chat and hands it back to the chat screen
 * as a video entity. onCreate holds a screen-bright wake lock and, when external storage exists,
 * wires the surface callback and buttons. surfaceCreated opens the back camera, starts preview and
 * picks a frame rate and video size. A record click prepares a MediaRecorder on the unlocked
 * camera and starts it; a later stop releases recorder and camera, fills videoEntity from the
 * written file and shows a result panel with preview and send. Back navigation marks the clip for
 * deletion in onDestroy, while sending returns it with setResult and keeps the file.
 */
package com.midatro.llwimclient.android.media.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatro.llwimclient.R;
import com.midatro.llwimclient.android.base.BaseActivity;
import com.midatro.llwimclient.android.base.ScreenInfo;
import com.midatro.llwimclient.android.base.AppConfig;
import com.midatro.llwimclient.android.entity.MediaVideoEntity;
import com.midatro.llwimclient.android.util.BitmapUtils;
import com.midatro.llwimclient.android.util.LogUtils2;
import com.midatro.llwimclient.android.util.NetworkUtils;
import com.midatro.llwimclient.android.util.StorageUtils;
import com.midatro.llwimclient.android.util.StringUtils;
import com.midatro.llwimclient.android.util.ToastUtils;
import com.midatro.llwimclient.android.ui.chat.ChatActivity;
import com.midatro.llwimclient.android.view.CustomActionBar;
import com.midatro.llwimclient.android.view.OptionDialog;
import com.midatro.llwimclient.android.view.ConfirmDialog;
import com.lidroid.xutils.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 视频录制，本地摄像头
 */
@SuppressWarnings({"deprecation", "unused"})
public class VideoRecorderActivity extends BaseActivity implements MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener, SurfaceHolder.Callback {

	private static final String TAG = VideoRecorderActivity.class.getSimpleName();
	private static final String LOG_TAG = VideoRecorderActivity.class.getSimpleName();

	// Acquired in onCreate, released and nulled in onPause, and reacquired in onResume only when
	// null, so the first create-then-resume holds it once.
	private PowerManager.WakeLock wakeLock;// 电源的全唤醒锁定

	CustomActionBar actionBar;
	private Button recordButton;// 录制按钮
	private Button switchCameraButton;// 摄像头切换按钮
	private RelativeLayout recordLayout;// 录制按钮所在的layout
	private Button previewButton;// 预览按钮
	private LinearLayout infoLayout;// 录制完成之后的显示
	private TextView completeTimeText;// 视频录制的时间
	private TextView completeLengthText;// 视频录制的文件大小
	private SurfaceView surfaceView;// 显示视频录制图像
	private MediaRecorder mediaRecorder;
	private SurfaceHolder surfaceHolder;
	boolean recording = false;// 是否正在录制
	private Camera camera;
	TextView timeText;// 录制或播放的时间
	ImageView previewImage;
	private MediaVideoEntity videoEntity;

	private String saveDir;
	// Built from saveDir, a random UUID and ".mp4"; prepareRecorder fills it only while empty, so
	// later preparations write to the same path.
	private String filePath;
	private String fileName;

	// Toggles between the two CAMERA_TYPE values; openCamera and switchCamera map it to a facing
	// constant, and prepareRecorder uses it to choose the orientation hint.
	private int cameraIndex = CAMERA_TYPE_BACK;
	// Set when the preview activity is launched; while true, surfaceCreated draws the video
	// thumbnail instead of opening the camera, and onResume skips reopening it.
	private boolean showingPreview = false;

	private static final int CAMERA_TYPE_BACK = 0;
	private static final int CAMERA_TYPE_FRONT = 1;

	// Seconds; prepareRecorder passes maxDuration * 1000, so 30 becomes a 30000 ms recorder limit.
	private final int maxDuration = 30;// 视频录像的最长时间
	private boolean paused = false;
	int duration = 0;
	// Kept as defaults if configureCamera finds no preview sizes; otherwise overwritten with
	// 640x480 or the middle sorted size.
	private int videoWidth = 640;// 视频宽度
	private int videoHeight = 480;// 视频高度
	private boolean receiverRegistered = false;
	boolean finishOnPause = false;
	private BroadcastReceiver closeReceiver = new CloseDialogReceiver(this);
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	// Set by the back key and goBackClick, cleared by returnResultToChat; onDestroy deletes the
	// recorded file only while it is true.
	private boolean exitRequested = false;// 退出的页面的时候是否需要删除所录制的视频
	// -1 means no rate was chosen, so prepareRecorder leaves the recorder's default frame rate.
	private int frameRate = -1;

	Handler handler = new Handler(new HandlerCallback(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_video_recoder);
		ViewUtils.inject(this);
		// Wake lock will be released in onPause().
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, LOG_TAG);
		wakeLock.acquire();
		initViews();
	}

	protected void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.title);
		recordButton = (Button) findViewById(R.id.video_recording_btn);
		switchCameraButton = (Button) findViewById(R.id.chage_camera_btn);
		recordLayout = (RelativeLayout) findViewById(R.id.video_recording_linear);
		previewButton = (Button) findViewById(R.id.video_preview_btn);
		infoLayout = (LinearLayout) findViewById(R.id.video_info_linear);
		completeTimeText = (TextView) findViewById(R.id.video_complete_time);
		completeLengthText = (TextView) findViewById(R.id.video_complete_length);
		surfaceView = (SurfaceView) findViewById(R.id.sv_recorder);
		timeText = (TextView) findViewById(R.id.video_time);
		previewImage = (ImageView) findViewById(R.id.video_img);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		boolean isHasSDCard = StorageUtils.hasSdCard();
		// Without external storage saveDir stays null and initSurface is skipped, so the surface
		// callback and button listeners are never attached.
		if (isHasSDCard) {
			saveDir = AppConfig.videoDir + "/";
			ensureSaveDir();
			initSurface();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused)
			paused = false;
		if (wakeLock == null) {
			// Wake lock will be released in onPause().
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, LOG_TAG);
			wakeLock.acquire();
		}
		finishOnPause = false;
		// onPause released the camera; if the surface stayed valid across the pause no new
		// surfaceCreated arrives, so it is called here directly to reopen the camera and restart
		// preview.
		if (camera == null && !showingPreview && surfaceHolder != null && surfaceHolder.getSurface() != null
				&& surfaceHolder.getSurface().isValid())
			surfaceCreated(surfaceHolder);
		// The flag in registerCloseReceiver keeps repeated resumes from registering the receiver
		// twice; it is unregistered only in onDestroy.
		registerCloseReceiver();
	}

	private void registerCloseReceiver() {
		if (!receiverRegistered) {
			receiverRegistered = true;
			IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			registerReceiver(closeReceiver, filter);
		}
	}

	private void unregisterCloseReceiver() {
		if (receiverRegistered) {
			receiverRegistered = false;
			unregisterReceiver(closeReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Stopping while recording also releases recorder and camera and finalizes videoEntity;
		// otherwise only the previewing camera is released.
		if (recording)
			stopRecording();
		else
			releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		recording = false;
		// finishOnPause is cleared on every resume, so only a flag set while the screen is resumed
		// makes this pause finish the activity.
		if (finishOnPause)
			finish();
	}

	@Override
	protected void goBackClick() {
		exitRequested = true;
		super.goBackClick();
	}

	@Override
	protected void rightTextClick() {
		super.rightTextClick();
		if (!NetworkUtils.isNetworkAvailable(VideoRecorderActivity.this)) {
			ToastUtils.showShort(this, R.string.net_error_go_check);
		} else {
			// With no network only a toast is shown; otherwise any type other than "4" asks
			// through the option dialog, and type "4" returns the clip straight to the chat.
			if (!"4".equals(NetworkUtils.getNetworkType(this))) {
				this.showSendDialog();
			} else {
				returnResultToChat();
			}
		}
	}

	private void ensureSaveDir() {
		File dir = new File(saveDir);
		if (!dir.exists())
			dir.mkdirs();
	}

	private String generateFileName() {
		fileName = UUID.randomUUID().toString();
		return fileName;
	}

	private void initSurface() {
		videoEntity = new MediaVideoEntity();
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		recordButton.setOnClickListener(clickListener);
		switchCameraButton.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);
	}

	public void switchCamera() {
		// Nothing to switch without an open camera or with fewer than two cameras; the button
		// stays disabled during the swap so a second tap cannot start another swap while the old
		// camera is released.
		if (camera == null || Camera.getNumberOfCameras() < 2) {
			return;
		}
		switchCameraButton.setEnabled(false);
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		switch (cameraIndex) {
		// 当前后置摄像头
		case CAMERA_TYPE_BACK:
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			// 切换前置
			cameraIndex = CAMERA_TYPE_FRONT;
			break;
		case CAMERA_TYPE_FRONT:
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			cameraIndex = CAMERA_TYPE_BACK;
			break;
		}

		try {
			// Preview restarts on the same holder and configureCamera re-picks frame rate and size
			// for the newly opened camera; an IOException releases it and leaves camera null.
			camera.lock();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceView.getHolder());
			camera.startPreview();
			configureCamera();
		} catch (IOException e) {
			camera.release();
			camera = null;
		}
		switchCameraButton.setEnabled(true);
	}

	/**
	 * 录制开关的按钮的事件
	 */
	final void onRecordClick() {
		// When recording is true it starts the recorder and, only if that succeeds, swaps to the
		// stop image, hides the switch button, starts both timers and zeroes duration; otherwise
		// it stops, fills videoEntity and shows the result panel.
		if (recording) {
			if (startRecording()) {
				recordButton.setBackgroundResource(R.drawable.c_video_record_stop);
				onRecordingStarted();
				// 从头计算视频的时间
				duration = 0;
			}
		} else {
			recordButton.setBackgroundResource(R.drawable.c_video_record_start);
			stopRecording();
			showRecordedResult();
		}
	}

	/**
	 * 预览视频信息
	 */
	final void onPreviewClick() {
		// filePath is the file the recorder wrote; the entity passed to the play screen is the one
		// stopRecording filled in.
		File file = new File(filePath);
		if (file.exists()) {
			Intent intent = new Intent(VideoRecorderActivity.this, ChatVideoPlayActivity.class);
			intent.putExtra("videoEntity", videoEntity);
			showingPreview = true;
			startActivity(intent);
		} else {
			ToastUtils.showLong(this, "文件不存在");
		}
	}

	private boolean startRecording() {
		// stopRecording nulls the recorder through releaseRecorder, so each new start prepares a
		// fresh one.
		if (mediaRecorder == null) {
			if (!prepareRecorder()) {
				return false;
			}
		}
		mediaRecorder.setOnInfoListener(this);
		mediaRecorder.setOnErrorListener(this);
		mediaRecorder.start();
		return true;
	}

	@SuppressLint("NewApi")
	private boolean prepareRecorder() {
		boolean isHasSdcard = StorageUtils.hasSdCard();
		if (!isHasSdcard) {
			ToastUtils.showShort(this, "没有存储卡");
			return false;
		}
		if (camera == null) {
			if (!openCamera()) {
				LogUtils2.log(TAG, "=================相机打开失败================>");
				return false;
			}
		}
		// MediaRecorder can take the camera only after preview stops and the camera is unlocked;
		// on a prepare failure below the camera is locked again so this activity can keep using
		// it.
		camera.stopPreview();
		mediaRecorder = new MediaRecorder();
		camera.unlock();
		mediaRecorder.setCamera(camera);
		// The MediaRecorder state machine needs this order: sources, then output format, then
		// encoders, size, bit rate, frame rate and output file, then prepare.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		if (cameraIndex == CAMERA_TYPE_FRONT) {
			// The hint is written into the file so players rotate the clip: 270 for the front
			// camera, 90 for the back, matching the portrait lock set in initViews.
			mediaRecorder.setOrientationHint(270);
		} else {
			mediaRecorder.setOrientationHint(90);
		}
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// Use AAC audio encoder
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setVideoSize(videoWidth, videoHeight);
		// 3 * 128 * 1024 = 393216 bits per second.
		mediaRecorder.setVideoEncodingBitRate(3 * 128 * 1024);
		if (frameRate != -1) {
			mediaRecorder.setVideoFrameRate(frameRate);
		}
		if (StringUtils.isEmpty(filePath)) {
			filePath = saveDir + generateFileName() + ".mp4";
		}
		mediaRecorder.setOutputFile(filePath);
		mediaRecorder.setMaxDuration(maxDuration * 1000);
		mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
		try {
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtils2.log(TAG, "mediaRecorder prepare failed:IllegalStateException" + e.getMessage());
			releaseRecorder();
			camera.lock();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils2.log(TAG, "mediaRecorder prepare failed:IOException" + e.getMessage());
			releaseRecorder();
			camera.lock();
			return false;
		}
		return true;
	}

	private void showCameraError() {
		LogUtils2.log(TAG, "相机打开失败");
		ConfirmDialog dlg = new ConfirmDialog(VideoRecorderActivity.this, new ConfirmDialogListener(this));
		dlg.setTitleText("提示");
		dlg.setButtonText("确定");
		dlg.setViewText("无法开启摄像头，可能是应用的相机权限被禁止，或者相机已经损坏，请检查再试", dlg.messageView);
		if ((dlg != null) && !dlg.isDialogShowing()) {
			dlg.showDialog();
		}

	}

	@SuppressLint("NewApi")
	private boolean openCamera() {
		try {
			if (cameraIndex == CAMERA_TYPE_BACK) {
				// Camera.open throws a RuntimeException when the camera is busy or not allowed; it
				// is caught to show the error dialog and return false.
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			} else {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
			}
			camera.lock();
			// Re-fetching the holder keeps surfaceHolder current when the camera is opened from
			// prepareRecorder rather than from surfaceCreated.
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			camera.setDisplayOrientation(90);
		} catch (RuntimeException ex) {
			showCameraError();
			LogUtils2.log(TAG, "init Camera fail " + ex.getMessage());
			return false;
		}
		
		return true;

	}

	private void stopRecording() {
		// Listeners are cleared before stop so no callbacks reach a recorder being torn down; stop
		// throws a RuntimeException when no valid data was recorded, which is logged so release
		// still runs.
		recording = false;
		if (mediaRecorder != null && surfaceView != null) {
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				LogUtils2.log(TAG, "stopRecording error:" + e.getMessage());
			}
			mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
		}
		releaseRecorder();
		if (camera != null) {
			camera.stopPreview();
			releaseCamera();
		}
		// The entity is filled only when the file exists: formatted size, the text shown on
		// timeText as the time, duration, and the UUID base name.
		File file = new File(filePath);
		if (file.exists()) {
			videoEntity.setFileAbsPath(filePath);
			videoEntity.setFileTime(String.valueOf(timeText.getText()));
			videoEntity.setFileLength(StringUtils.formatFileSize(file.length()));
			videoEntity.setDuration(duration);
			videoEntity.setVideoName(fileName);
		} else {
			ToastUtils.showLong(this, "文件不存在，请检查!");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;

		try {
			// In the preview branch the holder shows a still thumbnail of the recorded file,
			// scaled 2.5 times and drawn at the top-left; a 176x144 thumbnail becomes 440x360.
			if (!showingPreview) {
				if (camera == null) {
					if (!openCamera()) {
						LogUtils2.log(TAG, "==============相机初始化失败==============>");
						return;
					}
				}
				try {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					configureCamera();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			} else {
				Bitmap bmp = BitmapUtils.getVideoThumbnail(filePath);
				System.out.println("bitmap 宽度--> " + bmp.getWidth());
				System.out.println("bitmap 高度--> " + bmp.getHeight());
				System.out.println("屏幕 宽度--> " + ScreenInfo.screenWidth);
				System.out.println("屏幕 高度--> " + ScreenInfo.screenHeight);

				int bmpw = bmp.getWidth();
				int bmph = bmp.getHeight();
				float scale = 2.5F;
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, bmpw, bmph, matrix, true);

				Canvas canvas = holder.lockCanvas();
				canvas.drawBitmap(resizeBmp, 0, 0, null);
				holder.unlockCanvasAndPost(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private void configureCamera() {
		if (camera == null) {
			finish();
			return;
		}
		Parameters params = camera.getParameters();
		boolean found = false;

		// Prefers 15 fps when supported, else the lowest rate after sorting; [10, 20, 30] gives
		// 10, [15, 30] gives 15.
		List<Integer> frameRates = params.getSupportedPreviewFrameRates();
		if (frameRates != null && frameRates.size() > 0) {
			Collections.sort(frameRates);
			boolean frameRateSupported = false;
			for (int idx = 0; idx < frameRates.size(); idx++) {
				if (frameRates.get(idx).intValue() == 15) {
					frameRateSupported = true;
				}
			}
			if (frameRateSupported) {
				frameRate = 15;
			} else {
				frameRate = frameRates.get(0);
			}
		}

		final List<Size> videoSizeValues = getPreviewSizes(camera);
		if (videoSizeValues == null || videoSizeValues.size() <= 0)
			return;
		// Order comes from PreviewSizeComparator; the loop takes the first exact 640x480 entry.
		Collections.sort(videoSizeValues, new PreviewSizeComparator(this));
		for (int i = 0; i < videoSizeValues.size(); i++) {
			Size choosedSize = videoSizeValues.get(i);
			if (choosedSize != null) {
				if (choosedSize.width == 640 && choosedSize.height == 480) {
					videoWidth = choosedSize.width;
					videoHeight = choosedSize.height;
					found = true;
					break;
				}
			}
		}
		// 没有640x480时取排序后居中的尺寸
		if (!found) {
			// With 5 sizes index is 2, the middle entry; with 1 size index is 0.
			int size = videoSizeValues.size();
			int index = size >> 1;
			if (index >= size) {
				index = size - 1;
			}
			Size previewSize = videoSizeValues.get(index);
			videoWidth = previewSize.width;
			videoHeight = previewSize.height;
		}
	}

	public static List<Camera.Size> getPreviewSizes(Camera camera) {
		// The camera's supported preview sizes are reused as recording video sizes; the list may
		// be null.
		Parameters parameters = camera.getParameters();
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		return supportedPreviewSizes;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
	}

	private void onRecordingStarted() {
		switchCameraButton.setVisibility(View.GONE);
		startTimer();
		startDurationCounter();
	}

	private void startTimer() {
		// run() is called directly, so its first pass executes synchronously on the calling UI
		// thread rather than being posted.
		new RecordTimerRunnable(this).run();
	}

	private void startDurationCounter() {
		new RecordTimeUpdater(this).run();
	}

	// Switches from recording controls to the result panel: send action, preview button, and the
	// time and size that stopRecording copied into videoEntity.
	private void showRecordedResult() {
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setRightText("发送");
		recordButton.setVisibility(View.GONE);
		recordLayout.setVisibility(View.GONE);
		previewButton.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);
		completeTimeText.setVisibility(View.VISIBLE);
		completeLengthText.setVisibility(View.VISIBLE);
		completeTimeText.setText(videoEntity.getFileTime());
		completeLengthText.setText(videoEntity.getFileLength());
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	protected void releaseCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		surfaceView = null;
		surfaceHolder = null;
		releaseRecorder();
		releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		// The recorded file is removed only when the user left by back navigation; after
		// returnResultToChat it stays for the chat screen to use.
		if (videoEntity != null && !StringUtils.isEmpty(videoEntity.getFileAbsPath())) {
			if (exitRequested) {
				File file = new File(videoEntity.getFileAbsPath());
				if (file.exists() && file.delete()) {
					LogUtils2.log(TAG, "退出页面，删除录制的视频文件");
				}
			}

		}
		unregisterCloseReceiver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts, so holding the key does not repeat; the clip is marked for
		// deletion before finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			exitRequested = true;
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	OptionDialog optionDialog;

	private void showSendDialog() {
		// Built once and reused on later send taps.
		if (optionDialog == null) {
			optionDialog = new OptionDialog(this, R.style.dialog, new OptionDialogListener(this), false);
			optionDialog.setMessage(getString(R.string.wifi_word));
			optionDialog.setConfirmText(getString(R.string.wifi_send2));
			optionDialog.setCancelText(getString(R.string.wifi_send1));
		}
		optionDialog.show();
	}

	final void returnResultToChat() {
		exitRequested = false;
		Intent extra = new Intent(this, ChatActivity.class);
		extra.putExtra("videoEntity", videoEntity);
		// Result code 44 carries the entity under "videoEntity"; exitRequested is cleared first so
		// onDestroy keeps the file.
		setResult(44, extra);
		finish();
	}
}
