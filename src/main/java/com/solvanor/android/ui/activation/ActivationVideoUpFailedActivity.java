/*
 * Handles the page shown after a video upload has finally failed: the user can retry the upload
 * from a saved break point or, when no local cache remains, go back to recording. On create it
 * removes four cached photos for the user, and the result of Base64Utils.hasCache decides what the
 * button does. A retry reads the saved videoIndexKey, starts a VideoRecorder in reupload mode,
 * then either starts an UploadThread or passes the index to the handler when video data is already
 * held. On success it submits the timing passed in the intent extras and clears the cache; on
 * failure it sends the user back to ActivationVideoActivity.
 */
package com.solvanor.android.ui.activation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.R;
import com.solvanor.android.dialog.VideoRecorder;
import com.solvanor.android.entity.Authentication;
import com.quararex.tools.utils.User;
import com.solvanor.android.net.ApiClient;
import com.solvanor.android.net.RequestCallback;
import com.solvanor.android.ui.authentication.AuthenticationVerifyLimitFailedActivity;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.Base64Utils;
import com.quararex.tools.utils.ButtonUtils;
import com.solvanor.android.utils.FormatUtils;
import com.solvanor.android.utils.LogUtils2;
import com.solvanor.android.utils.NetworkUtil;
import com.solvanor.android.utils.PhotoCache;
import com.solvanor.android.utils.PrefUtils;
import com.solvanor.android.utils.StatusListener;
import com.solvanor.android.utils.UploadStatus;
import com.solvanor.android.view.CustomLoadButton;
import com.quararex.tools.view.CustomActionBar;

import java.util.List;

public class ActivationVideoUpFailedActivity extends BaseActivity {
   static final String TAG = ActivationVideoUpFailedActivity.class.getSimpleName();
   @ViewInject(R.id.status_image)
   private ImageView statusImage;
   @ViewInject(R.id.content_layout)
   private LinearLayout contentLayout;
   @ViewInject(R.id.re_upload_button)
   private CustomLoadButton reUploadButton;
   private User user;
   Context context;
   String userKey;
   VideoRecorder videoRecorder;
   String extraString;
   UploadStatus uploadStatus;
   String uploadParam = null;
   /**
    * True by default; it turns false when no cache is found, and the button is then relabelled and
    * opens the recording page instead of uploading.
    */
   private boolean hasCache = true;
   /**
    * Blocks a second retry while one is in progress; this page sets it back only when the network
    * is unavailable.
    */
   boolean clickEnabled = true;
   /**
    * While null, a retry starts an UploadThread; otherwise the index is sent to the handler as
    * message 1.
    */
   List<byte[]> videoData = null;
   Handler handler = new UpFailedHandler(this);
   StatusListener statusListener = new UpFailedStatusListener(this);

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_activation_video_up_failed);
      ViewUtils.inject(this);
      this.context = this;
      this.init(this);
   }

   @Override
   protected void onPause() {
      // A recorder that is still running is stopped and dropped when the page is paused.
      if (this.videoRecorder != null && this.videoRecorder.isRunning()) {
         this.videoRecorder.stop();
         this.videoRecorder = null;
      }

      super.onPause();
   }

   private void init(Context context) {
      this.user = User.getInstance();
      // The same key as the recording page, so both pages read and write the same preference
      // entries.
      this.userKey = this.user.getLlh() + this.user.getCurrentSocUser().getUserSsiId();
      this.initViews();
      PhotoCache photoCache = new PhotoCache();
      // These four photo cache entries are removed each time the page is created.
      photoCache.removePhoto(this.userKey + "idPositivePhoto");
      photoCache.removePhoto(this.userKey + "idBackPhoto");
      photoCache.removePhoto(this.userKey + "holdIDPhoto");
      photoCache.removePhoto(this.userKey + "socPositivePhoto");
   }

   private void initViews() {
      ((CustomActionBar) this.findViewById(R.id.title)).setTitleText(R.string.authentication_text);
      this.statusImage.setBackgroundResource(R.drawable.get_comment_failedicon);
      this.contentLayout.setVisibility(View.VISIBLE);
      this.checkCache();
   }

   private void checkCache() {
      if (!Base64Utils.hasCache(this)) {
         this.hasCache = false;
         this.reUploadButton.setText(R.string.go_activation);
      }
   }

   public void backToHome(View view) {
      this.goBackToMain();
   }

   @OnClick(R.id.re_upload_button)
   public void reUploadClick(View view) {
      // Rapid repeated taps are ignored.
      if (!ButtonUtils.isFastClick()) {
         if (this.hasCache) {
            this.reUpload();
         } else {
            this.switchActivity(ActivationVideoActivity.class);
         }
      }
   }

   private void reUpload() {
      if (this.clickEnabled) {
         this.clickEnabled = false;
         if (NetworkUtil.isNetworkAvailable(this)) {
            // The index defaults to 0 when nothing was saved; with 0, createRecorder leaves the
            // recorder's level unset.
            int index = PrefUtils.getInt("videoSetting", this, this.userKey + "videoIndexKey", 0);
            LogUtils2.debug(TAG, "获取的保存的视频断点位置是============>" + index);
            this.createRecorder(index);
            // A null videoData means the data must still be loaded on a new thread; held data goes
            // straight to the handler.
            if (this.videoData == null) {
               this.startUploadThread(index);
            } else {
               Message message = Message.obtain();
               message.what = 1;
               message.obj = index;
               this.handler.sendMessage(message);
            }
         } else {
            // Re-enables the button so the user can try again once the network is back.
            this.clickEnabled = true;
            this.showShortToast(R.string.activation_video_no_network);
         }
      }
   }

   private void createRecorder(int index) {
      this.videoRecorder = new VideoRecorder(this, new ReuploadProgressListener(this));
      // A non-zero break point restores the saved level, which the recording page resets to 0
      // after a failed upload.
      this.videoRecorder.setReupload(true);
      if (index != 0) {
         int level = PrefUtils.getInt("videoSetting", this, this.userKey + "videoLevelKey", 0);
         this.videoRecorder.setLevel(level);
      }

      this.videoRecorder.begin();
   }

   private void startUploadThread(int index) {
      new UploadThread(this, index).start();
   }

   /**
    * As on the first upload (ActivationVideoActivity.submitVerifyResult), with the timing that upload
    * handed over.
    */
   void submitVerifyResult(RequestCallback callback) {
      // Extras that are absent fall back to false and 0, which sends "0" and "0".
      ApiClient.submitVideoAuth(this, "22", this.getIntent().getBooleanExtra("timedOut", false) ? "1" : "0",
            String.valueOf(this.getIntent().getLongExtra("elapsedTime", 0L)), this.uploadParam, callback);
   }

   final void onUploadSuccess() {
      // The recorder may already have been dropped by onPause, hence the null check.
      if (this.videoRecorder != null) {
         this.videoRecorder.complete();
      }

      this.clearAuthenticationCache();
      this.resetVideoLevel();
      this.switchActivity(AuthenticationVerifyLimitFailedActivity.class);
   }

   private void resetVideoLevel() {
      PrefUtils.putInt("videoSetting", this, this.userKey + "videoLevelKey", 0);
   }

   final void onNetworkError() {
      // Only a running recorder is stopped before the network error toast is shown.
      if (this.videoRecorder != null && this.videoRecorder.isRunning()) {
         this.videoRecorder.stop();
      }

      this.showShortToast(R.string.false_network);
   }

   final void onUploadFailed() {
      if (this.videoRecorder != null) {
         this.videoRecorder.stop();
      }

      this.showShortToast("上传失败，请重新录制");
      Bundle bundle = new Bundle();
      // The recording page is reopened with cameraId 1, and then the cache and saved level are
      // cleared.
      bundle.putInt("cameraId", 1);
      this.switchActivity(ActivationVideoActivity.class, bundle);
      this.clearAuthenticationCache();
      this.resetVideoLevel();
   }

   private void clearAuthenticationCache() {
      String llh = User.getInstance().getLlh();
      String path = FormatUtils.BASE_PATH + "/authentication" + "/" + llh;
      Base64Utils.deleteCache(Authentication.getInstance().getIdf_id(), path);
   }

   @Override
   protected void goBackClick() {
      this.goBackToMain();
   }

   public void onRightClick() {
      this.goBackToMain();
   }
}
