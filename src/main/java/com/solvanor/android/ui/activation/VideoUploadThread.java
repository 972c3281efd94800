/*
 * Cuts the recording into packs off the main thread, then starts the chunked upload back on the
 * main thread.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.UploadStatus;
import com.solvanor.android.utils.VideoUploadUtils;

import java.util.List;

/**
 * 读出本次认证的录像并切包，再在主线程开始分包上传；没有录像时按上传失败处理
 */
class VideoUploadThread extends Thread {
   private final ActivationVideoActivity activity;

   VideoUploadThread(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      final List<byte[]> packs = Base64Utils.getVideoPacks(Base64Utils.getVideoCache(Authentication.getInstance().getIdfId(activity)));
      activity.handler.post(new Runnable() {
         @Override
         public void run() {
            // An empty pack list never reaches VideoUploadUtils and ends as a final upload failure
            // instead.
            if (packs.isEmpty()) {
               activity.uploadStatus = UploadStatus.FAILED;
               activity.onUploadFinallyFailed();
               return;
            }
            // UPLOADING is set before uploadVideo is called, so status reads during the upload
            // reflect it.
            activity.uploadStatus = UploadStatus.UPLOADING;
            new VideoUploadUtils(activity, packs, ActivationVideoActivity.getTimeStamp(), activity.statusListener).uploadVideo(activity.videoRecorder);
         }
      });
   }
}
