/*
 * Shows a dialog that sends the user to the next profile step. popSelectDialog builds the dialog
 * on first use and shows it; later calls reuse the same dialog. The setting button opens a screen
 * chosen by the user's info-complete status and then dismisses the dialog, while the close button
 * only dismisses it.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drarazo.R;
import com.solvanor.android.ui.UserHobbyActivity;
import com.solvanor.android.ui.setting.SetBaseInfoActivity;
import com.solvanor.android.ui.setting.SetHeadActivity;
import com.quararex.tools.utils.User;

public class AuthSucessDialog implements View.OnClickListener {
	private Dialog mDialog = null;
	private Activity mActivity = null;
	private ImageView imageView;

	public AuthSucessDialog(Activity act) {
		mActivity = act;
	}

	public void popSelectDialog() {  
		setDialog();
		mDialog.show();
	}

	private void setDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.Theme_Light_NoTitle_Dialog);
			mDialog.setContentView(R.layout.dialog_authsucess);
			mDialog.setCanceledOnTouchOutside(true);
			WindowManager wm = mActivity.getWindowManager();
			Window window = mDialog.getWindow();
			// Sizes the dialog to 80% of the display width; on a 1080-pixel-wide display this
			// gives 864, and the height follows the content.
			int width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
			wm.getDefaultDisplay().getHeight();
			window.setLayout(width, LayoutParams.WRAP_CONTENT);
            imageView = (ImageView) mDialog.findViewById(R.id.dialog_img);
			mDialog.findViewById(R.id.tosetting).setOnClickListener(this);
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.tosetting:
            // 按资料完善状态跳转到对应的设置页面
            switch (User.getInstance().getInfoCompleteStatus()) {
                // Status 1 opens SetHeadActivity, 2 opens SetBaseInfoActivity, and 3 opens
                // UserHobbyActivity with type "1". Any other status starts nothing.
                case 1:
                    mActivity.startActivity(new Intent(mActivity,SetHeadActivity.class));
                    break;
                case 2:
                    mActivity.startActivity(new Intent(mActivity,SetBaseInfoActivity.class));
                    break;
                case 3:
                    Intent intent = new Intent(mActivity,UserHobbyActivity.class);
                    intent.putExtra("type","1");
                    mActivity.startActivity(intent);
                    break;
                default:
                    break;
            }

			// Dismisses for every status, including those that started no activity.
			mDialog.dismiss();
			break;
            case R.id.dialog_close:
                mDialog.dismiss();
                break;
		}
	}
}
