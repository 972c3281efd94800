/*
 * Wraps a Dialog that greets the given name and shows a message, two action buttons and a close
 * icon. The constructor only stores the texts and callback. popSelectDialog builds the view on its
 * first call and shows it; later calls reuse that dialog and its original texts. Button 1 or 2
 * reports 1 or 2 through Callback and then dismisses, while the close icon and outside touches
 * dismiss without a callback.
 */
package com.solvanor.android.ui.remotemodel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

public class ModelCreateFailDialog implements View.OnClickListener {
    private Dialog mDialog = null;
    private Activity mActivity = null;
    private ImageView dismiss;
    private Callback callback;
    private TextView name, content;
    private TextView btn1, btn2;
    private String strName, strContent;


    /**
     * Name and content are applied only when the dialog is first built in setDialog.
     */
    public ModelCreateFailDialog(Activity mActivity, final String name, final String content, final Callback callback) {
        this.mActivity = mActivity;
        this.callback = callback;
        this.strName = name;
        this.strContent = content;
    }

    /**
     * way is 1 for btn1 and 2 for btn2.
     */
    public interface Callback {
        void onClick(int way);
    }

    public void popSelectDialog() {
        setDialog();
        mDialog.show();
    }

    private void setDialog() {
        // Builds only once, so the views and listeners are never attached twice.
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.Theme_Light_NoTitle_Dialog);
            mDialog.setContentView(R.layout.dialog_remotemodel);
            // 点击外部区域时取消掉dialog
            mDialog.setCanceledOnTouchOutside(true);
            // 指定Dialog 的宽度、高度
            WindowManager wm = mActivity.getWindowManager();
            // Sizes the window to 90% of screen width and 60% of screen height; a 1080x1920
            // display gives 972x1152.
            int width = (int) (wm.getDefaultDisplay().getWidth() * 0.9);
            int height = wm.getDefaultDisplay().getHeight();
            int dialogHeight = (int) (height * 0.6);
            Window window = mDialog.getWindow();
            window.setLayout(width, dialogHeight);
            name = (TextView) mDialog.findViewById(R.id.name);
            content = (TextView) mDialog.findViewById(R.id.content);
            name.setText(strName + "  您好!");
            content.setText(strContent);
            btn1 = (TextView) mDialog.findViewById(R.id.btn1);
            btn2 = (TextView) mDialog.findViewById(R.id.btn2);
            dismiss = (ImageView) mDialog.findViewById(R.id.dismiss);
            btn1.setOnClickListener(this);
            btn2.setOnClickListener(this);
            dismiss.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1:
                // The callback runs before dismiss, so it can still use the dialog's activity
                // state.
                callback.onClick(1);
                mDialog.dismiss();
                break;
            case R.id.btn2:
                callback.onClick(2);
                mDialog.dismiss();
                break;
            case R.id.dismiss:
                mDialog.dismiss();
                break;
            default:
                break;
        }
    }


}
