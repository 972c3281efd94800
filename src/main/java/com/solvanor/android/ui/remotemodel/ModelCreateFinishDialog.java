/*
 * Same lazily built Dialog pattern as the fail dialog, but with one button and a window that wraps
 * its content. popSelectDialog builds the view on the first call and shows it. Only btn1 gets this
 * listener; it reports 1 through Callback and does not dismiss. The dialog therefore stays open
 * until the caller dismisses it or the user touches outside.
 */
package com.solvanor.android.ui.remotemodel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarazo.R;

public class ModelCreateFinishDialog implements View.OnClickListener {
	private Dialog mDialog = null;
	private Activity mActivity = null;
	private Callback callback;
	private TextView name, content;
	private TextView btn1;
	private String strName, strContent;


	/**
	 * Texts are stored here and applied only on the first popSelectDialog.
	 */
	public ModelCreateFinishDialog(Activity mActivity, final String name, final String content, final Callback callback) {
		this.mActivity = mActivity;
		this.callback = callback;
		this.strName = name;
		this.strContent = content;
	}

	public interface Callback {
		void onClick(int way);
	}

	public void popSelectDialog() {
		setDialog();
		mDialog.show();
	}

	private void setDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.Theme_Light_NoTitle_Dialog);
			mDialog.setContentView(R.layout.dialog_remotemodelfinish);
			// 点击外部区域时取消掉dialog
			mDialog.setCanceledOnTouchOutside(true);
			// 指定Dialog 的宽度、高度
			WindowManager wm = mActivity.getWindowManager();
			int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
			int height = wm.getDefaultDisplay().getHeight();
			int dialogHeight = (int) (height * 0.6);
			Window window = mDialog.getWindow();
			// The window takes its size from the layout content.
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			name = (TextView) mDialog.findViewById(R.id.name);
			content = (TextView) mDialog.findViewById(R.id.content);
			name.setText(strName + "  您好");
			content.setText(strContent);
			btn1 = (TextView) mDialog.findViewById(R.id.btn1);
			// btn1 is the only view wired to this listener.
			btn1.setOnClickListener(this);
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn1:
				// No dismiss here, so the callback decides whether the dialog closes.
				callback.onClick(1);
				break;
			case R.id.btn2:
				callback.onClick(2);
				break;
			case R.id.dismiss:
				mDialog.dismiss();
				break;
			default:
				break;
		}
	}

}
