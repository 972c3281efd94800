/*
 * Reacts to the confirm-subject dialog. OK starts the activity's countdown timer, and any other
 * choice asks whether to cancel the activation.
 */
package com.solvanor.android.ui.activation;

import com.solvanor.android.dialog.SelectDialog;

/**
 * 确认认证对象后开始倒计时录像，否则询问是否取消认证
 */
class OnSelectListener implements SelectDialog.OnSelectListener {
   private final ActivationVideoActivity activity;

   OnSelectListener(ActivationVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelect(int which) {
      if (which == SelectDialog.SELECT_OK) {
         activity.countdownTimer.start();
      } else {
         activity.showCancelDialog();
      }
   }
}
