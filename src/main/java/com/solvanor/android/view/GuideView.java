/*
 * A guide-page view that inflates view_guide into itself and switches between a spinning waiting
 * indicator and a photo. startLoad shows the root and starts the spinner. showPhoto stops the
 * spinner and shows the bitmap. resetView hides everything and drops the image.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarazo.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.quararex.tools.utils.AnimatorUtils;

/**
 * 引导页view
 */

public class GuideView extends RelativeLayout{

    private RelativeLayout rl_root;
    private ImageView iv_photo;
    private RelativeLayout rl_waiting;
    private ImageView iv_waiting;
    /**
     * Holds the running rotation animator; every method cancels it first, so at most one rotation
     * runs at a time.
     */
    private ObjectAnimator waiting;
    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_guide,this,true);
        // The photo and waiting image IDs come from library R classes, while the two layouts use
        // the app's own R.
        iv_photo = (ImageView) view.findViewById(com.quararex.tools.R.id.iv_photo);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        rl_waiting = (RelativeLayout) view.findViewById(R.id.rl_waiting);
        iv_waiting = (ImageView) view.findViewById(com.quararex.health.R.id.iv_waiting);
    }


    public void startLoad(){
        rl_root.setVisibility(View.VISIBLE);
        rl_waiting.setVisibility(View.VISIBLE);
        if (waiting != null) waiting.cancel();
        // Replaces the cancelled animator with a new rotation on iv_waiting.
        waiting = AnimatorUtils.showRotationAnimation(iv_waiting);
    }

    public void showPhoto(Bitmap bitmap){
        // 图片到了，等待的转圈停下
        if (waiting != null) waiting.cancel();
        rl_waiting.setVisibility(View.GONE);
        iv_photo.setVisibility(View.VISIBLE);
        iv_photo.setImageBitmap(bitmap);
    }

    public void resetView(){
           if (waiting != null) waiting.cancel();
           rl_root.setVisibility(View.GONE);
           rl_waiting.setVisibility(View.GONE);
           // Drops the bitmap reference so the ImageView no longer holds the photo after a reset.
           iv_photo.setImageBitmap(null);
    }
}
