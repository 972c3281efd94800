/*
 * Starts a resumed chunk upload on the main thread once UploadThread has filled videoData and sent
 * the starting index.
 */
package com.solvanor.android.ui.activation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvanor.android.utils.VideoUploadUtils;

/**
 * 上传失败页的消息：1 从 obj 给出的断点续传已读出的录像
 */
class UpFailedHandler extends Handler {
   private final ActivationVideoUpFailedActivity activity;

   UpFailedHandler(ActivationVideoUpFailedActivity activity) {
      super(Looper.getMainLooper());
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // msg.obj holds a boxed Integer start index. The message is ignored when there is no
      // videoRecorder to upload with.
      if (msg.what == 1 && activity.videoRecorder != null) {
         new VideoUploadUtils(activity, activity.videoData, ActivationVideoActivity.getTimeStamp(), activity.statusListener)
               .reUploadVideo((Integer) msg.obj, activity.videoRecorder);
      }
   }
}
