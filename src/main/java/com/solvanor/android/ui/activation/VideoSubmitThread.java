/*
 * Reads the cached recording and hashes it off the main thread, then posts the submission back to
 * the main thread.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.MD5Utils;

/**
 * 计算整段录像的MD5作为校验值，再在主线程提交认证
 */
class VideoSubmitThread extends Thread {
   private final ActivationVideoActivity activity;

   VideoSubmitThread(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      byte[] video = com.quararex.tools.utils.FileUtils.getBuffer(
            Base64Utils.getVideoCache(Authentication.getInstance().getIdfId(activity)).getAbsolutePath());
      activity.uploadParam = MD5Utils.getByte32MD5(video);
      // uploadParam is assigned before the post, so submitVerifyResult sees the new value.
      activity.handler.post(new Runnable() {
         @Override
         public void run() {
            activity.submitVerifyResult(activity.context);
         }
      });
   }
}
