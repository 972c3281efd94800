package com.solvanor.android.ui.activation;

import android.os.Message;

import com.solvanor.android.entity.Authentication;
import com.solvanor.android.utils.Base64Utils;

/**
 * 读出缓存的录像并切包，然后从断点 index 续传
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
      activity.videoData = Base64Utils.getVideoPacks(Base64Utils.getVideoCache(Authentication.getInstance().getIdfId(activity)));
      Message message = Message.obtain();
      message.what = 1;
      message.obj = index;
      activity.handler.sendMessage(message);
   }
}
