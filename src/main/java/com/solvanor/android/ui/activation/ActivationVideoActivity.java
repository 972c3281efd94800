/*
 * Runs a video verification page: it picks four random numbers, shows a loading dialog and posts a
 * delayed handler message, then records through a CameraView while a timer task fires every 6
 * seconds, and finally uploads the video and submits the timing to ApiClient. Helper classes (the
 * handler, timer task, camera, upload and submit threads, and callbacks) call back into the
 * package-private methods here. Shared state tells onPause and the upload outcome handlers what to
 * release and which page comes next; that state is recordStep, uploadFinished, recording, timedOut
 * and elapsedTime. A wake lock taken in onStart and released in onPause keeps the screen on while
 * the page is in front.
 */
package com.solvanor.android.ui.activation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.R;
import com.solvanor.android.camera.view.CameraView;
import com.solvanor.android.dialog.ConfirmDialog;
import com.solvanor.android.dialog.SelectDialog;
import com.solvanor.android.dialog.VideoRecorder;
import com.solvanor.android.entity.Authentication;
import com.quararex.tools.utils.User;
import com.solvanor.android.net.ApiClient;
import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.ui.authentication.AuthenticationVerifyLimitFailedActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.FormatUtils;
import com.solvanor.android.utils.LogUtils2;
import com.solvanor.android.utils.NetworkUtil;
import com.solvanor.android.utils.PrefUtils;
import com.solvanor.android.utils.StatusListener;
import com.solvanor.android.utils.TextAnimator;
import com.solvanor.android.utils.TimeTracker;
import com.solvanor.android.utils.UploadStatus;
import com.solvanor.android.view.AnimationImageView;
import com.solvanor.android.view.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class ActivationVideoActivity extends BaseActivity {
   static final String TAG = ActivationVideoActivity.class.getSimpleName();
   private TimeTracker timeTracker;
   @ViewInject(R.id.video_container)
   LinearLayout videoContainer;
   @ViewInject(R.id.status_text)
   private TextView statusText;
   @ViewInject(R.id.animation_image)
   AnimationImageView animationImage;
   Context context;
   /**
    * Built from the user's getLlh plus the current soc user's SSI id; it prefixes preference keys
    * such as videoLevelKey, and the failure page builds the same key so both pages read the same
    * entries.
    */
   String userKey;
   List<Integer> numbers;
   VideoRecorder videoRecorder;
   private Timer timer;
   private RecordTimerTask recordTask;
   CameraView cameraView;
   String extraString;
   private LoadingDialog loadingDialog;
   CountdownTimer countdownTimer;
   UploadStatus uploadStatus;
   TextAnimator textAnimator;
   private long elapsedTime;
   SelectDialog selectDialog;
   /**
    * Starts at 1 and is set back to 1 on restart; onPause clears the authentication cache while it
    * is 2 or less.
    */
   int recordStep = 1;
   int cameraId = 1;
   String uploadParam = null;
   int count = 0;
   private boolean uploadFinished = false;
   /**
    * Set only after startRecord returns true, so releaseCamera calls stopRecord only on a camera
    * that actually started recording.
    */
   private boolean recording = false;
   /**
    * Captured from TimeTracker just before upload and sent to the server as "1" or "0".
    */
   boolean timedOut = false;
   private PowerManager.WakeLock wakeLock = null;
   /**
    * The handler and both listeners are built with this activity so they can call its
    * package-private methods.
    */
   Handler handler = new ActivityHandler(this);
   private RequestCallback uploadCallback = new UploadCallbackListener(this, this);
   StatusListener statusListener = new ActivityStatusListener(this);

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_activation_video);
      ViewUtils.inject(this);
      this.context = this;
      this.init();
   }

   private void init() {
      this.userKey = User.getInstance().getLlh() + User.getInstance().getCurrentSocUser().getUserSsiId();
      // Created before recording starts; trackTimeAndUpload reads its elapsed time and timeout
      // flag before resetting it.
      this.timeTracker = new TimeTracker(this);
      this.prepareRecording();
   }

   final void prepareRecording() {
      this.numbers = FormatUtils.randomNumbers(4, 4);
      // A 5000 ms countdown ticking every 1000 ms, so it gives five ticks.
      this.countdownTimer = new CountdownTimer(this, 5000L, 1000L);
      this.showLoading();
      // Message 0 fires 1.5 s after the loading dialog appears; onPause removes it so it cannot
      // arrive after the page has left the foreground.
      Message message = Message.obtain();
      message.what = 0;
      this.handler.sendMessageDelayed(message, 1500L);
   }

   final void initCamera() {
      this.cameraView = new CameraView(this, this.cameraId, new CameraCallback(this));
      FrameLayout layout = (FrameLayout) this.findViewById(R.id.camera_preview);
      // Old previews are removed first so that repeated calls do not stack several camera views.
      layout.removeAllViews();
      layout.addView(this.cameraView);
      this.textAnimator = new TextAnimator(this);
      this.textAnimator.setImageView(this.animationImage);
      this.textAnimator.setTextView(this.statusText);
   }

   final void showSelectDialog() {
      if (this.loadingDialog != null) {
         this.loadingDialog.dismissDialog();
      }

      SelectDialog dialog = new SelectDialog(this);
      this.selectDialog = dialog;
      // The dialog cannot be closed without a choice.
      dialog.setClosable(false);
      dialog.setTitle("请选择认证对象");
      dialog.setOnSelectListener(new OnSelectListener(this));
      dialog.show();
   }

   private void showLoading() {
      this.loadingDialog = new LoadingDialog(this);
      this.loadingDialog.showDialog();
   }

   final void startRecording() {
      this.statusText.setText(null);

      try {
         // The flag and the timer are set up only when startRecord succeeds; the task runs at once
         // and then every 6000 ms. Any exception shows the camera error dialog, which offers a
         // retry.
         if (this.cameraView.startRecord(this.cameraId, Authentication.getInstance().getIdfId(this))) {
            this.recording = true;
            this.timer = new Timer();
            this.recordTask = new RecordTimerTask(this);
            this.timer.scheduleAtFixedRate(this.recordTask, 0L, 6000L);
         }
      } catch (Exception e) {
         e.printStackTrace();
         this.showCameraErrorDialog();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      if (this.handler.hasMessages(0)) {
         this.handler.removeMessages(0);
      }

      if (this.handler.hasMessages(1)) {
         this.handler.removeMessages(1);
      }

      if (this.loadingDialog != null && this.loadingDialog.isDialogShowing()) {
         this.loadingDialog.dismissDialog();
         this.loadingDialog = null;
      }

      if (this.selectDialog != null && this.selectDialog.isShowing()) {
         this.selectDialog.dismiss();
         this.selectDialog = null;
      }

      // With recordStep at 1 or 2, leaving the page discards the partly built authentication
      // cache.
      if (this.recordStep <= 2) {
         this.clearAuthenticationCache();
      }

      // Releases the lock taken in onStart; each onStart creates a new lock, so the two calls pair
      // up.
      this.wakeLock.release();
      // Timers are cancelled first, then the text animator, camera and recorder are stopped.
      this.cancelTimers();
      this.releaseTextAnimator();
      this.releaseCamera();
      if (this.videoRecorder != null) {
         this.videoRecorder.stop();
      }

      // uploadFinished chooses the exit: finish the page after an upload outcome has launched the
      // next page, otherwise go back to the main page.
      if (!this.uploadFinished) {
         this.goBackToMain();
      } else {
         this.finish();
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Uses a SCREEN_DIM wake lock together with FLAG_KEEP_SCREEN_ON on the window.
      this.wakeLock = ((PowerManager) this.getSystemService("power")).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "AEye");
      this.wakeLock.acquire();
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   }

   final void clearAuthenticationCache() {
      String llh = User.getInstance().getLlh();
      // The cache lives under BASE_PATH/authentication/<llh> and is deleted for the current idf
      // id.
      String path = FormatUtils.BASE_PATH + "/authentication" + "/" + llh;
      Base64Utils.deleteCache(Authentication.getInstance().getIdf_id(), path);
   }

   public static String getTimeStamp() {
      // Formats the current time with the pattern yyyyMMddhhmmss in Locale.US, which gives a
      // 14-digit string.
      return new SimpleDateFormat("yyyyMMddhhmmss", Locale.US).format(new Date());
   }

   final void startUpload() {
      // The recorder is started before timing is captured and the upload thread starts.
      this.createRecorder();
      this.trackTimeAndUpload();
   }

   private void createRecorder() {
      this.videoRecorder = new VideoRecorder(this, new UploadProgressListener(this));
      this.videoRecorder.begin();
   }

   private void trackTimeAndUpload() {
      // Both values are read before reset() so the reported timing reflects this attempt.
      this.elapsedTime = TimeTracker.getElapsedTime(this);
      this.timedOut = TimeTracker.isTimedOut(this);
      this.timeTracker.reset();
      LogUtils2.debug(TAG, "======所用时间========>" + this.elapsedTime);
      this.startUploadThread();
   }

   private void startUploadThread() {
      new VideoUploadThread(this).start();
   }

   // Releases all recording resources, shows the message and leaves the page
   void stopWithMessage(int messageId) {
      this.cancelTimers();
      this.releaseCamera();
      if (this.loadingDialog != null) {
         this.loadingDialog.dismissDialog();
      }

      if (this.videoRecorder != null) {
         this.videoRecorder.stop();
      }

      this.releaseTextAnimator();
      this.clearAuthenticationCache();
      this.showShortToast(messageId);
      this.goBackToMain();
   }

   void submitVerifyResult(Context context) {
      // timedOut maps to "1" or "0" and elapsedTime is sent as a decimal string; for example, a
      // timed-out 42000 ms run sends "1" and "42000". The result goes to uploadCallback.
      ApiClient.submitVideoAuth(context, "22", this.timedOut ? "1" : "0", String.valueOf(this.elapsedTime),
            this.uploadParam, this.uploadCallback);
   }

   final void checkNetworkAndSubmit() {
      // With no network the attempt counts as a final failure, so it moves to the failure page and
      // then shows a toast.
      if (NetworkUtil.isNetworkAvailable(this)) {
         this.startSubmitThread();
      } else {
         this.onUploadFinallyFailed();
         this.showShortToast(R.string.activation_video_no_network);
      }
   }

   private void startSubmitThread() {
      new VideoSubmitThread(this).start();
   }

   final void onUploadFailed() {
      this.videoRecorder.stop();
      this.showShortToast("上传失败，请重新录制");
      // The retry is scheduled first, then the cache is cleared and the stored video level is set
      // back to 0.
      this.restartRecording();
      this.clearAuthenticationCache();
      this.resetVideoLevel();
   }

   private void restartRecording() {
      // Each retry uses fresh numbers and step 1, and RestartRunnable runs 1 s later through the
      // handler.
      this.numbers = FormatUtils.randomNumbers(4, 4);
      this.recordStep = 1;
      this.handler.postDelayed(new RestartRunnable(this), 1000L);
   }

   final void onUploadSuccess() {
      // Set before switching pages so that onPause finishes this page instead of going to the main
      // page.
      this.uploadFinished = true;
      LogUtils2.debug(TAG, "===视频最终上传成功===>");
      this.videoRecorder.complete();
      this.saveAuditTime();
      this.switchActivity(AuthenticationVerifyLimitFailedActivity.class);
   }

   private void resetVideoLevel() {
      // videoLevelKey is reset to 0; the failure page reads this key when it resumes from a
      // non-zero index.
      PrefUtils.putInt("videoSetting", this, this.userKey + "videoLevelKey", 0);
   }

   @SuppressLint("SimpleDateFormat")
   private void saveAuditTime() {
      // Today's date is stored on Authentication as the audit time, in a year-month-day pattern.
      String auditTime = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
      Authentication.getInstance().setAuditTime(auditTime);
   }

   /**
    * As on success, uploadFinished must be set before launching, so onPause finishes rather than
    * going home. The failure page submits the same timing once its retry has uploaded the video.
    */
   final void onUploadFinallyFailed() {
      this.uploadFinished = true;
      LogUtils2.debug(TAG, "===视频最终上传失败===>");
      this.videoRecorder.stop();
      // The failure page reads these extras back in its submitVerifyResult, using the same key
      // names.
      Bundle bundle = new Bundle();
      bundle.putBoolean("timedOut", this.timedOut);
      bundle.putLong("elapsedTime", this.elapsedTime);
      this.switchActivity(ActivationVideoUpFailedActivity.class, bundle);
   }

   final void cancelTimers() {
      // Each timer object is cancelled and then nulled, so calling this twice, or before any timer
      // exists, does nothing extra.
      if (this.recordTask != null) {
         this.recordTask.cancel();
         this.recordTask = null;
      }

      if (this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

      if (this.countdownTimer != null) {
         this.countdownTimer.cancel();
         this.countdownTimer = null;
      }
   }

   final void releaseCamera() {
      if (this.cameraView != null) {
         // stopRecord is called only if recording started; the view is released and dropped either
         // way.
         if (this.recording) {
            this.cameraView.stopRecord();
         }

         this.cameraView.release();
         this.cameraView = null;
      }
   }

   final void releaseTextAnimator() {
      if (this.textAnimator != null) {
         this.textAnimator.stop();
         this.textAnimator = null;
      }
   }

   @Override
   protected void onDestroy() {
      // The listener reference is cleared before the base class tears the page down.
      this.statusListener = null;
      super.onDestroy();
   }

   final void showCancelDialog() {
      // CancelCallback handles the user's answer to the cancel confirmation.
      ConfirmDialog dialog = new ConfirmDialog(this, new CancelCallback(this));
      dialog.setTitleText(this.getResources().getString(R.string.activation_video_cancel_title));
      dialog.setContentText(this.getResources().getString(R.string.activation_video_cancel_content));
      dialog.showDialog();
   }

   final void showCameraErrorDialog() {
      ConfirmDialog dialog = new ConfirmDialog(this, new RetryCallback(this));
      dialog.setTitleText(this.getResources().getString(R.string.activation_video_camera_error_title));
      dialog.setContentText(this.getResources().getString(R.string.activation_video_camera_error_content));
      dialog.showDialog();
   }

   // The back key is ignored on this page
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
   }
}
