/*
 * Runs on the java.util.Timer thread, so it only posts message 1 to the main-thread handler, which
 * shows the next action.
 */
package com.solvanor.android.ui.activation;

import java.util.TimerTask;

/**
 * 录像计时：每次触发时通知页面提示下一个动作
 */
class RecordTimerTask extends TimerTask {
   private final ActivationVideoActivity activity;

   RecordTimerTask(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.handler.sendEmptyMessage(1);
   }
}
