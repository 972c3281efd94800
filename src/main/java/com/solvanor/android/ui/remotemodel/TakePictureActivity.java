/*
 * Shows a camera preview, saves a captured JPEG to external storage and opens ClipPictureActivity
 * on it. The camera is opened in onResume and released in onPause, while the surface holder
 * arrives and leaves through the SurfaceHolder callbacks. Preview starts from whichever of
 * onResume or surfaceCreated runs second, because it needs both the camera and the holder. A crop
 * result with code 104 is passed back to the caller with this activity's own intent and the page
 * closes; otherwise the preview restarts for another shot.
 */
package com.solvanor.android.ui.remotemodel;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.drarazo.R;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 远程建模 拍摄证件（或申请表）：相机预览，拍照后进入裁剪界面，裁剪结果经 CreateModelParam 带回（结果码104）
 */
public class TakePictureActivity extends AppBaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = TakePictureActivity.class.getSimpleName();
    /**
     * Serves as both the request code for cropping and the result code that marks a finished crop.
     */
    private static final int CLIP = 104;
    private Camera camera;
    private SurfaceHolder holder;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        // 照片按拍摄的证件面命名：pre、back 或 table
        path = Environment.getExternalStorageDirectory() + "/model_" + getIntent().getStringExtra("type") + ".jpg";
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If open throws, camera stays null and takePicture returns at once.
            camera = Camera.open();
            if (holder != null) {
                startPreview();
            }
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "打开相机失败：" + e.getMessage());
            ToastUtil.showShortToast(this, "打开相机失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the camera here frees it while this page is in the background; onResume opens
        // it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.e(TAG, "预览失败：" + e.getMessage());
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given. Taking a picture halts the preview, and
        // onActivityResult restarts it when the crop is not completed.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                try {
                    // Writes the raw JPEG bytes; the inner finally closes the stream even when the
                    // write fails.
                    FileOutputStream out = new FileOutputStream(path);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    ToastUtil.showShortToast(TakePictureActivity.this, "照片保存失败");
                    // When saving fails, the page stays on the camera screen and the crop screen
                    // is not opened.
                    return;
                }
                Intent intent = new Intent(TakePictureActivity.this, ClipPictureActivity.class);
                intent.putExtra("path", path);
                startActivityForResult(intent, CLIP);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪完成（结果码104）后把结果交回上一页；取消则留在相机界面重拍
        if (requestCode == CLIP && resultCode == CLIP) {
            // Returns the starting intent as the result data; the cropped image itself travels
            // through CreateModelParam.
            setResult(CLIP, getIntent());
            finish();
        } else if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the holder makes the next onResume wait for surfaceCreated before it starts the
        // preview.
        holder = null;
    }
}
