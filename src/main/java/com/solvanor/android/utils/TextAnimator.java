/*
 * Shows the prompt text for a liveness action number and makes the guide image visible. After
 * stop, further prompts are ignored.
 */
package com.solvanor.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 按活体动作显示提示文字（1 点头、2 摇头、3 张嘴、4 眨眼）
 */
public class TextAnimator {

	private Context context;
	private TextView textView;
	private ImageView imageView;
	private boolean stopped;

	public TextAnimator(Context context) {
		this.context = context;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setAnimationView(ImageView view) {
		this.imageView = view;
	}

	public void setImageView(ImageView view) {
		// Sets the same field as setAnimationView, so whichever was called last is the view that
		// gets shown and hidden.
		this.imageView = view;
	}

	public void showAction(int action) {
		// stopped is never cleared, so a stopped instance stays silent; a new instance is needed
		// to prompt again.
		if (stopped || textView == null) {
			return;
		}
		int text;
		switch (action) {
		case 1:
			text = R.string.auth_action_nod;
			break;
		case 2:
			text = R.string.auth_action_shake;
			break;
		case 3:
			text = R.string.auth_action_mouth;
			break;
		case 4:
			text = R.string.auth_action_blink;
			break;
		default:
			// Any number other than 1-4, such as 0, shows the generic face prompt.
			text = R.string.auth_action_face;
			break;
		}
		textView.setText(context.getResources().getString(text));
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public void stop() {
		stopped = true;
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
	}
}
