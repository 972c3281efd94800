/*
 * Offers a bottom-sheet dialog for setting an image, either by taking a photo or by picking one
 * from the gallery. popSelectDialog needs external storage according to SDCardUtils, and shows a
 * toast otherwise. The dialog is built once and reused. A choice goes to the ClickBack from
 * setCallBack when one is set. Without one, the dialog itself launches the camera or gallery with
 * startActivityForResult, so the host Activity receives the result in onActivityResult under
 * HEAD_FROM_CAMERA or HEAD_FROM_ALBUM.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.utils.SDCardUtils;
import com.quararex.tools.utils.ToastUtil;

public class ChooseDialog implements View.OnClickListener {
    private Dialog mDialog = null;
    private Activity mActivity = null;

    /**
     * These are the request codes the host Activity matches in onActivityResult. They apply only
     * when no ClickBack is set, or when the caller invokes startCamera or startAlbum directly.
     */
    public static final int HEAD_FROM_ALBUM = 0x83A;// 图库选取图片标识

    public static final int HEAD_FROM_CAMERA = 0x83B;// 相机拍摄标识

    public static final String SDCARD_NOT_EXISTS = "SD卡不存在，无法设置头像";
    ClickBack clickBack;

    public ChooseDialog(Activity act) {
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
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.quararex.health.R.style.dialog_style);
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView takePic = (TextView) mDialog.findViewById(com.drarazo.R.id.take_pictures);
            TextView cancelTxt = (TextView) mDialog.findViewById(com.drarazo.R.id.select_cancel);
            TextView selectAlbum = (TextView) mDialog.findViewById(com.drarazo.R.id.select_photo);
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
        if (viewId == com.drarazo.R.id.take_pictures) {// 拍摄照片
            // A set callback replaces the built-in launch entirely, so the caller then has to
            // start the camera itself.
            if (clickBack != null)
                clickBack.clickInCamera();
            else
                startCamera();
            // Dismisses in both branches, after the camera has started or the choice has been
            // handed to the callback.
            mDialog.dismiss();
        } else if (viewId == com.drarazo.R.id.select_photo) {// 从图库选取图片
            if (clickBack != null)
                clickBack.clickInAlbum();
            else
                startAlbum();
            mDialog.dismiss();
        } else if (viewId == com.drarazo.R.id.select_cancel) {// 取消
            mDialog.dismiss();
        }
    }

    public void setCallBack(ClickBack clickBack) {
        this.clickBack = clickBack;
    }

    public interface ClickBack {
        public void clickInCamera();

        public void clickInAlbum();
    }

    public void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail in the result
        // data's extras.
        intent.putExtra("mime_type", "image/jpeg");
        mActivity.startActivityForResult(intent, HEAD_FROM_CAMERA);
    }

    public void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, HEAD_FROM_ALBUM);
    }
}
