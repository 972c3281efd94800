/*
 * Runs the video activation steps on the main thread by reading and changing fields of
 * ActivationVideoActivity directly.
 */
package com.solvanor.android.ui.activation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 视频认证页的消息：0 打开相机并请用户确认，1 录像中每6秒提示下一个动作，动作做完后停止录像并上传
 */
class ActivityHandler extends Handler {
   private final ActivationVideoActivity activity;

   ActivityHandler(ActivationVideoActivity activity) {
      super(Looper.getMainLooper());
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
         case 0:
            activity.initCamera();
            activity.showSelectDialog();
            break;
         case 1:
            // With no text animator there is nowhere to show an action, so the tick is dropped.
            if (activity.textAnimator == null) {
               break;
            }
            // count indexes numbers. With three actions, ticks one to three show numbers[0] to
            // numbers[2], and the fourth tick ends the recording.
            if (activity.count < activity.numbers.size()) {
               activity.recordStep = 2;
               activity.textAnimator.showAction(activity.numbers.get(activity.count));
               activity.count++;
            } else {
               // 动作全部做完：停止录像，录像留在缓存里直到上传完成
               activity.recordStep = 3;
               // Timers are cancelled first, so no further tick is scheduled while the camera and
               // the animator are released.
               activity.cancelTimers();
               activity.releaseCamera();
               activity.releaseTextAnimator();
               activity.startUpload();
            }
            break;
      }
   }
}
