/*
 * Shows the current user's header picture full screen on a gray background, scaled to fit. When
 * getHeader returns null, the default header is used instead. A tap on the image is handled by a
 * CloseOnClickListener that is given this activity.
 */
package com.solvanor.android.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.solvanor.android.entity.User;
import com.solvanor.android.ui.base.BaseActivity;

public class ShowPictureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView iv = new ImageView(this);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(layoutParams);
        iv.setBackgroundColor(Color.GRAY);
        // FIT_CENTER keeps the bitmap's aspect ratio and centres it within the full-screen view.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap bmp = User.getInstance().getHeader(this);
        if (bmp != null) {
            iv.setImageBitmap(bmp);
        } else {
            iv.setImageBitmap(User.getInstance().getDefaultHeader(this));
        }

        setContentView(iv);
        iv.setOnClickListener(new CloseOnClickListener(this));
    }
}
