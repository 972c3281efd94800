/*
 * Shows a full-screen advertisement dialog whose image is loaded from imgPath with Glide. Tapping
 * the image opens InformationDetailsActivity for jumpUrl, and the close view or a touch outside
 * just dismisses the dialog. The dialog is built lazily on the first popSelectDialog call and
 * reused afterwards, so the image is loaded once per instance.
 */
package com.solvanor.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarazo.R;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.quararex.tools.utils.ActivityUtils;

public class HomeAdvertDialog implements View.OnClickListener {

    private Dialog mDialog = null;

    private Activity mActivity = null;

    private ImageView imageView;

    private String imgPath;

    private String jumpUrl;


    public HomeAdvertDialog(Activity mActivity, String imgPath, String jumpUrl,
            String title) {
        super();
        this.mActivity = mActivity;
        this.imgPath = imgPath;
        this.jumpUrl = jumpUrl;
        this.title = title;
    }


    /**
     * setDialog creates the dialog only when none exists yet; it is then shown, whether new or
     * reused.
     */
    public void popSelectDialog() {
        setDialog();
        mDialog.show();
    }

    private String title;


    private void setDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.Theme_Light_NoTitle_Dialog);

            mDialog.setContentView(R.layout.dialog_homeadvert);

            mDialog.setCanceledOnTouchOutside(true);

            WindowManager wm = mActivity.getWindowManager();
            // The window is sized to the full width and height reported by the default display.
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            Window window = mDialog.getWindow();
            window.setLayout(width, height);

            imageView = (ImageView) mDialog.findViewById(R.id.dialog_img);
            Glide.with(mActivity).load(imgPath).into(imageView);

            imageView.setOnClickListener(this);
            mDialog.findViewById(R.id.dialog_close).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                mDialog.dismiss();
                break;
            case R.id.dialog_img:
                // Passes the advert data to the details screen. title fills both "title" and
                // "summary", and imgPath is sent as "inforImgUrl".
                Bundle bundle = new Bundle();
                bundle.putString("url", jumpUrl);
                bundle.putString("title", title);
                bundle.putString("summary", title);
                bundle.putString("inforImgUrl", imgPath);
                ActivityUtils.switchActivity(mActivity,
                        InformationDetailsActivity.class, bundle);
                // Dismissed after the activity starts, so the advert is not still open when the
                // user returns from the details screen.
                mDialog.dismiss();
                break;
        }
    }
}
