/*
 * Wraps a non-cancelable dialog that shows a description next to a spinning image until it is
 * dismissed. show sets the content and starts a new endless rotation each time it is called. The
 * dismiss listener stops that rotation and then passes the dismissal on to OnDismissCallBack.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class UploadProgressDialog {

	private Dialog progressDialog;
	private Context context;
	private MyOnDisMissListener listener;
	private OnDismissCallBack callback;
	/**
	 * Milliseconds for one full turn: 1000 gives one turn per second, and 500 gives two.
	 */
	private long duration = 1000;
	private String desc = null;
	private ObjectAnimator animator;
	public interface OnDismissCallBack{
		public void onDialogDismiss(DialogInterface dialog);
	}
	
	public UploadProgressDialog(Context context , OnDismissCallBack callback , String desc){
		this.context = context;
		this.callback = callback;
		this.desc = desc;
		init();
	}
	private void init(){
		listener = new MyOnDisMissListener();
		progressDialog = new Dialog(context, R.style.dialog_uploading);
		progressDialog.setOnDismissListener(listener);
		// Back presses and outside touches are ignored by default, and the two setters below can
		// change this.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	public void show(){
		progressDialog.show();
		Window dialogWindow = progressDialog.getWindow();
		// The content is set after show, so each show inflates the layout again and sets desc
		// again.
		dialogWindow.setContentView(R.layout.view_wait_dialog);
		ImageView ivWaiting = (ImageView)dialogWindow.findViewById(R.id.iv_progress);
		TextView tvDesc = (TextView)dialogWindow.findViewById(R.id.tv_desc);
		tvDesc.setText(desc);
		animator = ObjectAnimator.ofFloat(ivWaiting, "rotation", 0,360);
		animator.setDuration(duration);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
	}
	public void dismiss(){
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	public boolean isShowing(){
		return progressDialog != null && progressDialog.isShowing();
	}
	public void setCancelable(boolean cancelable){
		progressDialog.setCancelable(cancelable);
	}
	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
	/**
	 * Takes effect on the next show, since the running animator already has its duration.
	 */
	public void setAnimationDuration(long duration){
		this.duration = duration;
	}
	private class MyOnDisMissListener implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
			// Stops the endless rotation started in show before the caller is told about the
			// dismissal.
			if(animator != null){
				animator.cancel();
				animator = null;
			}
			if(callback != null){
				callback.onDialogDismiss(dialog);
			}
		}
	}
		 
}
