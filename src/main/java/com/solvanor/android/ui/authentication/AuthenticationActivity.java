/*
 * Runs the face liveness and authentication stage on a camera screen. Once the camera opens, a
 * message is sent to the UI handler. Each captured face is encoded and added to the shared frame.
 * Outside the special area it is also uploaded against the current action. Each liveness result
 * updates the action count and then either prompts for the next action or finishes. Finishing
 * stops detection, shows a loading dialog, and either uploads the liveness result or, in the
 * special area, zips the photo and starts a recognizer thread. Helper callback and handler classes
 * call back into the package-private methods for dialogs, result queries, timing reports and the
 * final photo submit.
 */
package com.solvanor.android.ui.authentication;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.face.detect.DetectStage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.R;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.entity.Frame;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.utils.User;
import com.solvanor.android.net.ApiClient;
import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.net.recog.CameraListener;
import com.solvanor.android.net.recog.RecogThread;
import com.solvanor.android.net.recog.Recognizer;
import com.solvanor.android.ui.base.BaseCameraActivity;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.BitmapUtils;
import com.solvanor.android.utils.FormatUtils;
import com.solvanor.android.utils.LogUtils2;
import com.solvanor.android.utils.PrefUtils;
import com.quararex.tools.utils.StringUtils;
import com.solvanor.android.utils.TextAnimator;
import com.solvanor.android.utils.TimeTracker;
import com.solvanor.android.view.AnimationImageView;

import java.io.File;
import java.util.List;

public class AuthenticationActivity extends BaseCameraActivity {

	@ViewInject(R.id.animationView)
	AnimationImageView animationView;
	
	@ViewInject(R.id.statusText)
	private TextView statusText;
	
	TextAnimator textAnimator;
	/**
	 * Created with a 5000 ms total and a 1000 ms tick interval.
	 */
	CheckTimer countDownTimer;
	
	private Frame frame;
	private com.solvanor.android.view.LoadingDialog loadingDialog;
	
	private String picName;
	private long startTime;
	private boolean alive;
	boolean specialArea;
	private long elapsed =  0;
	int retryCount = 1;
	ResultStatus state;
	private TimeTracker envCheck;
	com.solvanor.android.dialog.ConfirmDialog alertDialog = null;
	com.solvanor.android.dialog.ConfirmDialog warnDialog = null;
	
	/**
	 * Receives message 0 from onCameraOpened, which is the point where the stage's flow begins.
	 */
	Handler handler = new UiHandler(this );
	
	static final String TAG = AuthenticationActivity.class.getSimpleName();
	public  boolean finished = false;
	/**
	 * One-based index of the photo within the current action. It is reset to 1 on every liveness
	 * result and incremented after each per-action upload.
	 */
	int picIndex = 1;
	
	private RequestCallback authResultCallback = new ResultCallback(this, this, false, true);
	private RequestCallback picCallback = new PictureCallback(this, this);
	private RequestCallback batchCallback = new BatchCallback(this, this);

	com.solvanor.android.net.recog.RecogThread recogThread;
	com.solvanor.android.net.recog.SessionHelper sessionHelper;
	com.solvanor.android.net.recog.Recognizer recognizer;
	CameraListener cameraCallback = new CameraListenerImpl(this);
	String zipPath;
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_check);
		// Runs before view injection and camera setup. It may clear the stored time for status-0
		// users before the tracker is created.
		initEnvCheck();
		ViewUtils.inject(this);
		// Falls back to camera id 1 when the caller passed no "cameraId" extra.
		setCameraId(getIntent().getIntExtra("cameraId", 1));
		initState();
		textAnimator = new TextAnimator(this);
		textAnimator.setTextView(statusText);
		textAnimator.setAnimationView(animationView);
		setDetectEnabled(false);
		countDownTimer = new CheckTimer(this, 5 * 1000, 1000);
	}

	@Override
	public DetectStage getDetectStage() {
		return DetectStage.RECOG;
	}

	@Override
	protected List<Integer> getActionList() {
		return Authentication.getInstance().getActiveList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		if ( warnDialog != null && warnDialog.isShowing() ) {
			warnDialog.dismiss();
			warnDialog = null;
		}
	}

	@Override
	protected void onCameraOpened() {
		super.onCameraOpened();
		handler.sendEmptyMessage(0);
	}

	@SuppressLint("UseSparseArrays")
	private void initState() {
		FromOtherAppEntity instance = FromOtherAppEntity.getInstance();
		alive = false;
		// Only an exact value of 1 counts as the special area; any other value, including 0,
		// leaves it false.
		if (instance.getSpecialArea() == 1 ) {
			specialArea = true;
		} else {
			specialArea = false;
		}
		
		frame = new Frame(15);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the animator and releases the recognizer, then flags the recognition thread as
		// cancelled before the superclass teardown runs.
		if (textAnimator != null) {
			textAnimator.stop();
			textAnimator = null;
		}
		if (recognizer != null) {
			recognizer.release();
		}
		if (recogThread != null) {
			recogThread.setCancelled(true);
		}
		super.onDestroy();
	}
	
	/**
	 * Finishes when a match already holds enough faces and at least 3 actions, or when every
	 * listed action is done. Otherwise it prompts the action at index aliveCount. Example: with 4
	 * listed actions, no match and a count of 2, it shows the action at index 2, which is the
	 * third one.
	 */
	public void onActionCompleted(	int aliveCount) {
		// all required actions done: stop detecting and hand the results over
		if ( ( isMatch() && frame.getCurrentFaceCount() >= frame.getMaxFaceCount() && frame.getAliveCount() >= 3  )  || frame.getAliveCount() >= getActionList().size()) {
			if (textAnimator != null) {
				textAnimator.stop();
			}
			stopDetect();
			showLoading();
			
			FromOtherAppEntity instance = FromOtherAppEntity.getInstance();
			// The special area skips the server liveness upload and uses the local zip and
			// recognizer path instead.
			if (instance.getSpecialArea() != 1) {
				uploadActionResult();
			}
			
			String path = getPhotoPath();
			File file = new File(path);
			
			// Without a photo file, only special-area users are sent to the result screen with
			// result=false; the other path just logs.
			if (!file.exists() ) {
				LogUtils2.debug(TAG, "没有获取到认证照片! ");
				if (instance.getSpecialArea() == 1 ) {
					hideLoading();
					Bundle bundle = new Bundle();
					bundle.putBoolean("result", false);
					openActivity(AuthenticationResultFromOtherApp.class, bundle);
				} 
			} else {
				picName = file.getName();
				
				System.currentTimeMillis();
				if (instance.getSpecialArea() == 1 ) {
						// Builds the archive path as the zip directory for picName, a separator,
						// the photo's file name, then ".zip". For example, photo "a.jpg" becomes
						// "<zipdir>/a.jpg.zip".
						zipPath = new StringBuilder(String.valueOf(FormatUtils.getZipDir(picName))).append(File.separator).append(file.getName()).append(".zip").toString();
						ZipUtils.zip(file.getAbsolutePath(), zipPath);
						
						// The thread is linked to the recognizer and the listener is set before
						// start(), so callbacks reach cameraCallback. The recognizer starts with
						// the alive and match flags, and only then does the thread start.
						recognizer = Recognizer.getInstance(this);
						recogThread = new RecogThread(recognizer);
						recognizer.setThread(recogThread);
						recognizer.setListener(cameraCallback);
						recognizer.start(alive, isMatch());
						recogThread.start();
				}
				// The cache is cleared only after picName has been taken from the photo file.
				Base64Utils.clear(FormatUtils.cachePath);
			}
			
		} else {
			textAnimator.showAction(getActionList().get(aliveCount));
		}
	}

	/**
	 * Joins the first aliveCount action codes with commas and drops the trailing comma. Example:
	 * actions [3,1,4] with a count of 2 give "3,1".
	 */
	private String buildActionSequence() {
		String code = "";
		for (int i = 0; i < frame.getAliveCount(); i++) {
			code += getActionList().get(i) + ",";
		}
		code = code.substring(0, code.length() -1);
		LogUtils2.debug(TAG, "活体上传动作组数：" + code);
		return code;
	}

	private void uploadActionResult() {
		LogUtils2.debug(TAG, "认证结束 1-上传活体结果");
		ApiClient.uploadAliveResult(getApplicationContext(), alive, specialArea, frame.getAliveCount(), buildActionSequence(),  authResultCallback);
	}
	
	final void uploadPhotoAction() {
		LogUtils2.debug(TAG, "认证结束 2-上传照片密押");
		ApiClient.uploadPhotoSecret(getApplicationContext(), "21", "0", String.valueOf(TimeTracker.getTime(getApplicationContext())) , "", picCallback);
	}

	private void uploadBatch(boolean flag) {
		LogUtils2.debug(TAG, "认证结束 3-批量上传认证照片");
		ApiClient.uploadPhotoBatch(getApplicationContext(), "", "1", "2", batchCallback);
	}
	
	private void showLoading() {
		loadingDialog = new com.solvanor.android.view.LoadingDialog(this);
		loadingDialog.open();
		// Marks when waiting for the result begins; reportCheckTimes later turns this timestamp
		// into a duration.
		startTime = System.currentTimeMillis();
	}

	final void hideLoading() {
		if (loadingDialog != null ) {
			loadingDialog.close();
		}
	}

	/**
	 * SUCCESS stores the passed flag and shows a confirm dialog; admin users get a message
	 * prefixed with their name and a "查看详情" button. FAILURE shows a retry dialog whose highlighted
	 * hint depends on the allowed attempt count.
	 */
	final void showResultDialog() {
		switch (state) {
		case SUCCESS:
			PrefUtils.setAuthPassed(this, true);
			alertDialog = new com.solvanor.android.dialog.ConfirmDialog(this);
			if (User.getInstance().isAdminSheQu(this) ) {
				alertDialog.setMessage(new StringBuilder(String.valueOf(User.getInstance().getCurrentSocUser().getName())).append(",").append(getResources().getString(R.string.authentication_success_msg)).toString());
				alertDialog.setButtonText("查看详情");
			} 
			alertDialog.setListener(new ConfirmListener(this));
			alertDialog.show();
			break;
		case FAILURE:
			warnDialog = new com.solvanor.android.dialog.ConfirmDialog(this);
			// An empty count from the server falls back to "3". Integer.parseInt below throws if
			// the value is not numeric.
			String count = Authentication.getInstance().getAuth_count();
			boolean is = StringUtils.isEmpty(count);
			if ( is ) {
				count = "3";
			}
			String str = String.format(getResources().getString(R.string.authentication_failed_title), count);
			// Only a count of exactly 5 picks the five-attempt hint; every other count picks the
			// three-attempt hint.
			boolean ison = Integer.parseInt(count) == 5;
			
			CharSequence styled = null;
			if (ison) {
				styled = StringUtils.highlight(str, "如果连续5次未能通过，将会自动转入人工为您认证，请继续拍摄", this, R.color.text_gary);
			} else {
				styled = StringUtils.highlight(str, "如果连续3次未能通过，将会自动转入人工为您认证，请继续拍摄", this, R.color.text_gary);
			}
			warnDialog.setMessage(styled);
			warnDialog.setTitleVisibility(View.GONE);
			warnDialog.setTitleColor(getResources().getColor(R.color.text_red_one));
			warnDialog.setButtonText(getResources().getString(R.string.authentication_failed_retry_msg));
			warnDialog.setListener(new CancelListener(this));
			warnDialog.show();
		default:
			break;
		}
	}
	
	 final void fetchResult() {
		com.solvanor.android.net.ApiClient.queryAuthResult(this, "", new FetchCallback(this, this, false, true));
	}
	 
	 
	 /**
	  * True only when both the special-area flag and the alive flag are set.
	  */
	 public boolean isMatch() {
		 LogUtils2.debug(TAG, "比对 ："+ specialArea +" | 活体 ："+ alive);
		 return specialArea && alive;
	 }

	@Override
	public void onFaceCaptured(String file, Rect rect) {
		super.onFaceCaptured(file, rect);
		String bitmap = BitmapUtils.encode(file);
		// An encoded photo shorter than 512 characters is dropped, so it is neither stored in the
		// frame nor uploaded.
		if (bitmap.length() < 512 ) {
			LogUtils2.debug(TAG, "上传的图上小于5KB，排除此照片上传");
		} else {
			frame.addBitmap(bitmap);
			FromOtherAppEntity instance = FromOtherAppEntity.getInstance();
			if (instance.getSpecialArea() != 1)
				uploadPicture(bitmap);
		}
	}

	@Override
	public void onAliveResult(boolean result, int count) {
		super.onAliveResult(result, count);
		LogUtils2.debug(TAG, "onAlive() invoked num is " + count);
		picIndex = 1;
		prepareNextAction();
		frame.setAliveCount(count);
		if (result) {
			alive = true;
		}
		onActionCompleted(count);
	}

	private void uploadPicture(String file) {
		UploadCallback uploadCallBack = new UploadCallback(this, this);
		// Expects frame.getAliveCount() to be at least 1, because index count-1 selects the
		// current action code. Status "22" offsets the action number by 8; for example, a count of
		// 2 sends act_num 10.
		int act_num = 0;
		// users with status "22" continue the action numbering after the first eight
		if ( "22".equals(Authentication.getInstance().getUserSts()) ) {
			act_num = frame.getAliveCount() + 8;
		} else {
			act_num	= frame.getAliveCount();
		}
		LogUtils2.debug(TAG, "本次认证动作数 (上下左右) cur_act_num ： " + String.valueOf(getActionList().get(frame.getAliveCount() - 1)));
		LogUtils2.debug(TAG, "本次认证第几个动作  act_num ： " + act_num);
		LogUtils2.debug(TAG, "本次认证动照片数  pic_num ： " + picIndex);
		com.solvanor.android.net.ApiClient.uploadActionPhoto(this, file, String.valueOf(getActionList().get(frame.getAliveCount() - 1 )), act_num + "", String.valueOf(picIndex), uploadCallBack);
		picIndex++;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returns without calling the superclass, so the default back key handling does not
			// run while authenticating.
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initEnvCheck() {
		// Integer.valueOf throws if the user status is not numeric.
		if ( Integer.valueOf(Authentication.getInstance().getUserSts()) == 0 ) {
			TimeTracker.reset(this);
		}
		envCheck = new TimeTracker(this);
	}
	
	/**
	 * Must follow showLoading, because startTime is turned into the elapsed wait. Example: loading
	 * opened at 1000 ms and this call at 4000 ms records 3000. The "check_en_time" extra defaults
	 * to 0 when absent.
	 */
	final void reportCheckTimes() {
		startTime  = System.currentTimeMillis() - startTime;
		envCheck.stop();
		long timeElapsed = getIntent().getLongExtra("check_en_time", 0);
		LogUtils2.debug(TAG, "第二次环境检测时间：" + timeElapsed/1000 + " s");
		LogUtils2.debug(TAG, "等待认证结果时间：" + startTime/1000 + " s");
		envCheck.record(this, timeElapsed);
		envCheck.record(this, startTime);
	}

	/**
	 * A new Handler bound to the calling thread's looper runs DelayedRunnable after 3 seconds.
	 */
	final void scheduleNext() {
		android.os.Handler handler = new android.os.Handler();
		handler.postDelayed(new DelayedRunnable(this), 3 * 1000);
	}

	/**
	 * Submits the photo named by picName, which is set in onActionCompleted once the photo file
	 * exists.
	 */
	final void submitLastPhoto() {
		PhotoSubmitCallback callback  = new PhotoSubmitCallback(this, this, false, false);
		ApiClient.submitPhoto(this, picName, callback);
	}
}
