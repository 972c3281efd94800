/*
 * Runs the environment-check preview on camera id 1 before authentication. On the first camera
 * open it shows a tip dialog, plus a network dialog if no network is available. The first captured
 * face shows a pass image, and a runnable posted one second later drives the state into
 * applyState. There, NEXT opens AuthenticationActivity, GONE hides the button and restarts
 * detection, and RESTART shows the confirm button with pendingText. Step callbacks and dialog
 * listeners are helper classes that post back into this activity.
 */
package com.solvanor.android.ui.authentication;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.face.detect.DetectStage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.R;
import com.solvanor.android.dialog.CancelDialog;
import com.solvanor.android.dialog.SelectDialog;
import com.solvanor.android.dialog.TipDialog;
import com.solvanor.android.entity.Authentication;
import com.solvanor.android.ui.base.BaseCameraActivity;

public class PreviewActivity extends BaseCameraActivity {
	/**
	 * Guards the tip and network dialogs so they appear only on the first camera open, even if the
	 * camera reopens later.
	 */
	private boolean prepared;
	ActionTimer timer;
	PreviewState state;
	@ViewInject(R.id.faceImageView)
	private ImageView imageView;
	@ViewInject(R.id.nextButton)
	private Button nextButton;
	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.tipText)
	TextView tipText;
	
	/**
	 * Static, so the value is shared across instances. resetState overwrites it each time
	 * detection is reset.
	 */
	public static String statusMessage = "";
	String pendingText;
	private long startTime;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.preview);
		// Start of the environment check, used in the NEXT state to compute the "check_en_time"
		// duration.
		startTime = System.currentTimeMillis();
		setDetectEnabled(false);
		ViewUtils.inject(this);
		checkCameraCount();
	}

	@Override
	public DetectStage getDetectStage() {
		return DetectStage.ENVI;
	}

	@Override
	protected void onResume() {
		// Sets the camera id on every resume, before the superclass resume runs.
		setCameraId(1);
		super.onResume();
	}

	@Override
	protected void onCameraOpened() {
		super.onCameraOpened();
		if (!prepared) {
			prepared = true;
			showTipDialog();
			
			if (!com.solvanor.android.utils.NetworkUtil.isAvailable(this)) {
				showPermissionDialog();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@OnClick(R.id.helpButton)
	public void help(View view) {
		showCancelDialog();
	}

	private void showTipDialog() {
		SelectDialog dialog = new SelectDialog(this);
		dialog.setListener(new SelectListener(this));
		dialog.show();
	}

	@Override
	public void onFaceCaptured(String file, Rect rect) {
		// Only the first capture switches to NEXT and schedules ShowNextRunnable one second later;
		// later captures are ignored.
		if ( state != PreviewState.NEXT) {
			state = PreviewState.NEXT;
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.pass);
			new Handler().postDelayed(new ShowNextRunnable(this), 1000);
		}
	}

	@Override
	public void onFaceLost() {
		// The failure image is shown only until the state becomes NEXT.
		if ( state != PreviewState.NEXT ) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.wrong);
		}
	}
	
	@Override
	public void onCaptureDone() {
		new Handler().postDelayed(new CaptureDoneRunnable(this), 1000);
	}
	
	
	/**
	 * Cancels any running timer first, then resets the shared status text and posts ResetRunnable
	 * after one second.
	 */
	final void resetState() {
		if (timer != null ) {
			timer.cancel();
			timer = null;
		}
		statusMessage = getResources().getString(R.string.step_one_six_seconds);
		new Handler().postDelayed(new ResetRunnable(this), 1000);
	}
	
	final void showCancelDialog() {
		CancelDialog cancelDialog = new CancelDialog(this);
		cancelDialog.setCancelable(true);
		cancelDialog.setListener(new ReturnListener(this));
	}
	
	private void showPermissionDialog() {
		TipDialog tipDialog = new TipDialog(this);
		tipDialog.setLayout(R.layout.permission_dialog);
		tipDialog.setTitle(getResources().getString(R.string.permission_dialog_title));
		tipDialog.setMessage(getResources().getString(R.string.permission_dialog_msg));
		tipDialog.setButtonText(getResources().getString(R.string.permission_dialog_button_text));
		tipDialog.setPositiveListener(new PositiveListener(this, tipDialog));
		tipDialog.setNegativeListener(new NegativeListener(this, tipDialog));
		tipDialog.show();
	}

	@Override
	public void onStepOne() {
		super.onStepOne();
		scheduleStep(1);
	}

	@Override
	public void onStepTwo() {
		super.onStepTwo();
		scheduleStep(2);
	}

	@Override
	public void onStepThree() {
		super.onStepThree();
		scheduleStep(3);
	}
	
	public void scheduleStep(int step) {
		android.os.Handler handler = new android.os.Handler();
		handler.postDelayed(new StepRunnable(this, step), 1000);
	}
	
	@OnClick(R.id.nextButton)
	public void next(View view) {
		// The button forces the GONE state: it shows the tip, hides the button and title, resets,
		// and restarts detection.
		state = PreviewState.GONE;
		applyState();
	}
	
	final void applyState() {
		// The state must be non-null when this runs, because a switch on a null enum throws
		// NullPointerException.
		switch (state) {
		case RESTART:
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText(getResources().getString(R.string.confirm_text));
			tipText.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(pendingText);
			break;
		case NEXT:
			Bundle bundle = new Bundle();
			bundle.putInt("cameraId", getCameraId());
			// Integer.valueOf throws for a non-numeric status. Statuses 22 and 1 pass the time
			// since onCreate; for example, created at 10000 ms and reaching here at 16500 ms sends
			// 6500.
			int userSte = Integer.valueOf(Authentication.getInstance().getUserSts());
			// only these user states report the environment check duration
			if (userSte == 22 || userSte == 1) {
				long elapsed = System.currentTimeMillis() - startTime;
				bundle.putLong("check_en_time", elapsed);
			}
			// Finishes the preview so the user cannot navigate back to it from authentication.
			openActivityAndFinish(AuthenticationActivity.class, bundle);
			break;
		case GONE:
			tipText.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			resetState();
			restartDetect();
			break;
		default:
			break;
		}
	}
	
	private void checkCameraCount() {
		// A single camera only triggers a warning toast; the preview continues regardless.
		if (Camera.getNumberOfCameras() == 1 ) {
			String text = getResources().getString(R.string.only_one_camera_error_msg);
			showToast(text);
		} 
	}

}
