/*
 * Does the file work for a resumed upload off the main thread, storing the packs and the MD5 on
 * the activity before handing the index to its handler.
 */
package com.solvanor.android.ui.activation;

import android.os.Message;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.utils.Base64Utils;
import com.solvanor.android.utils.MD5Utils;

import java.io.File;

/**
 * 读出缓存的录像并切包，算出整段录像的MD5作为校验值，然后从断点 index 续传
 */
class UploadThread extends Thread {
   private final ActivationVideoUpFailedActivity activity;
   private final int index;

   UploadThread(ActivationVideoUpFailedActivity activity, int index) {
      this.activity = activity;
      this.index = index;
   }

   @Override
   public void run() {
      File video = Base64Utils.getVideoCache(Authentication.getInstance().getIdfId(activity));
      activity.videoData = Base64Utils.getVideoPacks(video);
      // The MD5 covers the whole file, so it does not depend on how the file is cut into packs.
      activity.uploadParam = MD5Utils.getByte32MD5(com.quararex.tools.utils.FileUtils.getBuffer(video.getAbsolutePath()));
      Message message = Message.obtain();
      message.what = 1;
      message.obj = index;
      // Sent last, so videoData and uploadParam are already set when UpFailedHandler reads them.
      activity.handler.sendMessage(message);
   }
}
