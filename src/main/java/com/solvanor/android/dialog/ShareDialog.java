/*
 * Shows a bottom-anchored, full-width share sheet with three tappable rows and a cancel view, and
 * sends each row tap to one ItemCallback method. The dialog is built on the first popSelectDialog
 * call and reused afterwards. A touch outside or the cancel view closes it without any callback.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quararex.health.R;

/*
 * 分享的dialog
 */
public class ShareDialog implements OnClickListener {
	private Dialog mDialog = null;
	private Activity mActivity = null;
	private ItemCallback callback;

	public ShareDialog(Activity act, ItemCallback itemCallback) {
		this.mActivity = act;
		this.callback = itemCallback;
	}

	public void popSelectDialog() {
		setDialog();
		mDialog.show();
	}

	private void setDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, com.quararex.tools.R.style.MyDialog);
			mDialog.setContentView(R.layout.view_pop_infor);
			mDialog.setCanceledOnTouchOutside(true);
			Window window = mDialog.getWindow();
			window.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			// The three rows map one-to-one to ewm, wechat and qq in onClick. Their ids come from
			// the tools R class, while the cancel view's id comes from the health R class.
			RelativeLayout rl1 = (RelativeLayout) mDialog
					.findViewById(com.quararex.tools.R.id.pop_ewmImgrl);
			RelativeLayout rl2 = (RelativeLayout) mDialog
					.findViewById(com.quararex.tools.R.id.pop_wechatrl);
			RelativeLayout rl3 = (RelativeLayout) mDialog
					.findViewById(com.quararex.tools.R.id.pop_qqImgrl);
			View cancel = mDialog.findViewById(R.id.tv_cancel);
			

			cancel.setOnClickListener(this);
			rl1.setOnClickListener(this);
			rl2.setOnClickListener(this);
			rl3.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.quararex.tools.R.id.pop_ewmImgrl:
			// Each row dismisses the sheet before calling back. With a null callback the tap only
			// closes the sheet.
			mDialog.dismiss();
			if (callback != null) {
				callback.ewm();
			}
			break;
		case com.quararex.tools.R.id.pop_wechatrl:
			mDialog.dismiss();
			if (callback != null) {
				callback.wechat();
			}
			break;
		case com.quararex.tools.R.id.pop_qqImgrl:
			mDialog.dismiss();
			if (callback != null) {
				callback.qq();
			}
			break;
		case R.id.tv_cancel:
			mDialog.dismiss();
			break;
		}

	}

	/* dialog 的 回调函数 */
	public interface ItemCallback {
		public void wechat();

		public void qq();

		public void ewm();
	}

}
