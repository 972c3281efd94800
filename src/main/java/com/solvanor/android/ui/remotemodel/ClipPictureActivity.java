/*
 * Decodes the image file named by the "path" extra, shows it in a ClipImageView and lets the user
 * crop it or cancel. On confirm, the cropped bitmap is stored in the CreateModelParam singleton,
 * not in the result intent. The caller then gets result code 104 with its own launching intent
 * echoed back, and must read the bitmap from that singleton. Cancel finishes without calling
 * setResult.
 */
package com.solvanor.android.ui.remotemodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.githang.clipimage.ClipImageView;
import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.BitmapUtils;

public class ClipPictureActivity extends AppBaseActivity implements View.OnClickListener {
    ClipImageView clipImageView;
    private Bitmap imageBtimap;
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipimageview);
        // Must be read before initView, which decodes the file at this path.
        path = getIntent().getStringExtra("path");
        initView();
    }

    private void initView() {
        clipImageView = (ClipImageView) findViewById(R.id.clip_image_view);
        imageBtimap = BitmapFactory.decodeFile(path, BitmapUtils.getBitmapOption(2));
        // 压缩图片
        imageBtimap = BitmapUtils.compressImage(imageBtimap, 1024);
        clipImageView.setImageBitmap(imageBtimap);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.clip).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;

            case R.id.clip:
                // Returns the part of the image inside the clip frame as the user last positioned
                // it.
                Bitmap tempBitMap = clipImageView.clip();
                // The bitmap travels through the shared singleton, so whichever screen handles
                // result 104 reads it from there.
                CreateModelParam.getInstance().setClipBitmap(tempBitMap);
                Intent intent = getIntent();
                // Reuses the launching intent as result data, so the extras the caller sent, such
                // as "path", come back unchanged.
                setResult(104, intent);
                finish();
                break;
        }
    }

}
