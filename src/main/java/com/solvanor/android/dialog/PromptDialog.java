/*
 * Wraps a Dialog that shows an optional title, a message, an optional close icon and an optional
 * button. Views are built on the first popSelectDialog call and reused afterward. Clicks route
 * through this class's onClick, where the button runs the BtnClick hook before dismissing.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 提示弹窗
 */
public class PromptDialog implements View.OnClickListener {

	private ImageView iv_close;
	private Dialog mDialog = null;
	private TextView tv_btn;
	private TextView tv_title;
	private View line;
	private TextView tv_content;

	private Activity mActivity = null;

	private String content;
	private String title;

	private boolean showClose;
	private boolean showBtn;
	private BtnClick btnClick;
	private View line2;

	public PromptDialog(Activity activity, String title, String content,
			boolean showClose, boolean showBtn) {
		mActivity = activity;
		this.content = content;
		this.title = title;
		this.showClose = showClose;
		this.showBtn = showBtn;

	}

	/**
	 * tv_btn exists only after popSelectDialog has built the dialog; calling this earlier throws
	 * NullPointerException.
	 */
	public void setBtnText(String text) {
		tv_btn.setText(text);
	}

	public void popSelectDialog() {

		setDialog();

		mDialog.show();
	}

	public void setBtnClick(BtnClick btnClick) {
		this.btnClick = btnClick;
	}

	private void setDialog() {
		// Built once, so the title, content and flags passed to the constructor are fixed at the
		// first call.
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.Theme_Light_NoTitle_Dialog);
			mDialog.setContentView(R.layout.dialog_prompt);
			mDialog.setCanceledOnTouchOutside(true);

			WindowManager wm = mActivity.getWindowManager();

			Window window = mDialog.getWindow();
			// 80% of the display width: a display 1080 pixels wide gives 864.
			int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
			int height = wm.getDefaultDisplay().getHeight();

			window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
			iv_close = (ImageView) mDialog.findViewById(R.id.dialog_close);
			iv_close.setOnClickListener(this);
			tv_title = (TextView) mDialog.findViewById(com.quararex.health.R.id.tv_title);
			tv_content = (TextView) mDialog.findViewById(R.id.tv_prompt);
			tv_btn = (TextView) mDialog.findViewById(R.id.tv_btn);
			tv_btn.setOnClickListener(this);
			line = mDialog.findViewById(R.id.line);
			line2 = mDialog.findViewById(R.id.line2);
			// A null or empty title hides both the title and its divider line.
			if (TextUtils.isEmpty(title)) {
				tv_title.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				tv_title.setText(title);
			}
			tv_content.setText(content);

			if (!showClose) {
				iv_close.setVisibility(View.GONE);
			}

			// Hides the button together with the divider above it.
			if (!showBtn) {
				line2.setVisibility(View.GONE);
				tv_btn.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn:
			// The hook runs before dismissal; with no hook set, the button only dismisses.
			if (btnClick != null) {
				btnClick.onClick();
			}
			mDialog.dismiss();
			break;
		case R.id.dialog_close:
			mDialog.dismiss();
			break;
		default:
			break;
		}
	}

	public interface BtnClick {
		public void onClick();
	}
}
