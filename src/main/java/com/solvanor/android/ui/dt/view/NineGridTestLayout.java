/*
 * Fills a NineGridLayout's image cells using Glide, always loading the variant of each URL with
 * _pre inserted before its extension. A single image is sized from its decoded intrinsic
 * dimensions relative to the parent width, while multi-image cells load straight into their views.
 * Tapping any image opens PictureSelector's preview over the whole URL list, starting at the
 * tapped index.
 */
package com.solvanor.android.ui.dt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quararex.tools.utils.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class NineGridTestLayout extends NineGridLayout {
    private String TAG = NineGridTestLayout.class.getSimpleName();

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height-to-width threshold: an image taller than three times its width counts as very tall
     * and gets a fixed 5:3 box.
     */
    protected static final int MAX_W_H_RATIO = 3;

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, String url, final int parentWidth) {
        Glide.with(mContext).load(getPreImgPath(url)).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                LogUtils.e(TAG, "onResourceReady  w:" + w + "  h:" + h);
                int newW;
                int newH;
                // With parentWidth 900, a 400x1300 image (1300 > 1200) gets 450x750, an 800x400
                // image gets 600x400, and a 400x800 image gets 450x900, which keeps its own
                // aspect.
                if (h > w * MAX_W_H_RATIO) {//h:w = 5:3
                    newW = parentWidth / 2;
                    newH = newW * 5 / 3;
                } else if (h < w) {//h:w = 2:3
                    newW = parentWidth * 2 / 3;
                    newH = newW * 2 / 3;
                } else {//newH:h = newW:w
                    newW = parentWidth / 2;
                    newH = newW * h / w;
                }
                // The size can only be applied here, because the intrinsic dimensions are unknown
                // until Glide delivers the decoded drawable.
                setOneImageLayoutParams(imageView, newW, newH);
                imageView.setImageDrawable(resource);
            }
        });

        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {
        Glide.with(mContext).load(getPreImgPath(url)).into(imageView);

    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        List<LocalMedia> selectList = new ArrayList<>();
        // Every URL becomes an entry so the preview can page through all the images, with i
        // choosing which one opens first; mContext must be an Activity for the cast below.
        for (int y = 0; y < urlList.size(); y++) {
            LocalMedia media = new LocalMedia(urlList.get(y),0
                    ,1,"image/jpeg");
            selectList.add(media);
        }
        PictureSelector.create((Activity) mContext).externalPicturePreview(i, selectList);
    }

    private String getPreImgPath(String path) {
        // Inserts _pre before the last dot, so photo/a.jpg becomes photo/a_pre.jpg; empty or null
        // paths and paths without a dot are returned unchanged.
        if (!TextUtils.isEmpty(path) && path.lastIndexOf(".") != -1) {
            return path.substring(0, path.lastIndexOf(".")) + "_pre" + path.substring(path.lastIndexOf("."), path.length());
        } else {
            return path;
        }
    }
}
