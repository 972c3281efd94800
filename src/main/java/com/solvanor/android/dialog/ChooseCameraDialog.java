/*
 * Offers a bottom-sheet dialog for choosing the front or back camera, reusing the head_set_choice
 * layout and relabelling its two options. popSelectDialog shows the dialog only when SDCardUtils
 * reports external storage; otherwise a toast explains why. The dialog is built once and reused. A
 * choice calls the ClickBack set through setCallBack, if there is one, then dismisses; with no
 * callback, a camera choice only closes the dialog.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.SDCardUtils;
import com.quararex.tools.utils.ToastUtil;

public class ChooseCameraDialog implements View.OnClickListener {
    private Dialog mDialog = null;
    private Activity mActivity = null;

    public static final int HEAD_FROM_ALBUM = 0x83A;// 图库选取图片标识

    public static final int HEAD_FROM_CAMERA = 0x83B;// 相机拍摄标识

    public static final String SDCARD_NOT_EXISTS = "SD卡不存在，无法设置头像";
    /**
     * Null until setCallBack is called; onClick checks it before each call.
     */
    ClickBack clickBack;

    public ChooseCameraDialog(Activity act) {
        mActivity = act;
    }

    public void popSelectDialog() {
        if (SDCardUtils.isExistSDCard()) {
            setDialog();
            mDialog.show();
        } else
            showToast(SDCARD_NOT_EXISTS);
    }

    private void setDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.MyDialog);
            mDialog.setContentView(com.drarazo.R.layout.head_set_choice);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Anchors the window to the bottom edge, and dialog_style supplies its enter and exit
            // animations.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.quararex.health.R.style.dialog_style);
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView takePic = (TextView) mDialog.findViewById(com.drarazo.R.id.take_pictures);
            TextView cancelTxt = (TextView) mDialog.findViewById(com.drarazo.R.id.select_cancel);
            TextView selectAlbum = (TextView) mDialog.findViewById(com.drarazo.R.id.select_photo);
            // take_pictures is relabelled as the front camera and select_photo as the back camera;
            // onClick maps them the same way.
            takePic.setText("使用前置摄像头");
            selectAlbum.setText("使用后置摄像头");
            takePic.setOnClickListener(this);
            selectAlbum.setOnClickListener(this);
            cancelTxt.setOnClickListener(this);
        }
    }

    public void showToast(String msg) {
        ToastUtil.showShortToast(mActivity, msg);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.drarazo.R.id.take_pictures) {// 使用前置摄像头
            if (clickBack != null)
                clickBack.clickFrontCamera();
            mDialog.dismiss();
        } else if (viewId == com.drarazo.R.id.select_photo) {// 使用后置摄像头
            if (clickBack != null)
                clickBack.clickBack();
            mDialog.dismiss();
        } else if (viewId == com.drarazo.R.id.select_cancel) {// 取消
            mDialog.dismiss();
        }
    }

    /**
     * Can be set before or after the dialog is built, since onClick reads the field at click time.
     */
    public void setCallBack(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

    public interface ClickBack {
        public void clickFrontCamera();

        public void clickBack();
    }


}
