/*
 * Bottom popup that offers the camera or the gallery. The chosen action launches an external
 * activity from the Activity the helper was built with, so context must be an Activity, and the
 * host must forward onActivityResult to processImageFromUri. That method gets the file path, from
 * the returned data for the gallery or from the Uri saved by startCamera for the camera. It
 * converts the file with BitmapUtils.path2Bitmap and passes any non-empty string to the callback.
 * mUri is the only state carried from launch to result.
 */
package com.quararex.tools.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quararex.tools.R;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;

import java.io.File;

public class SelectImagePopwindow {
    private static final String TAG = SelectImagePopwindow.class.getSimpleName();
    private Context context;
    /**
     * popwindow布局相关
     */
    private PopupWindow pop;
    private LinearLayout ll_popup;
    /**
     * Request codes that tell processImageFromUri which launch the result belongs to.
     */
    public static final int TAKE_PICTURE = 3882;
    public static final int PHOTO_PICK = 2123;
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/eye_demo_model/image";
    /**
     * 拍照图片路径
     */
    private Uri mUri;
    /**
     * 选取图片成功
     */
    private SelectImageCallBack callback;

    /**
     * popupWindow点击事件监听
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click, including cancel and the outer container, closes the popup afterwards;
            // only the camera and photo ids start an action.
            int id = v.getId();
            // 点击拍照
            if (id == R.id.item_popupwindows_camera) {
                startCamera();
            //  点击从相册中选择
            } else if (id == R.id.item_popupwindows_Photo) {
                selectPhoto();
            }
            clossPop();
        }
    };
    public SelectImagePopwindow(Context context, SelectImageCallBack callBack) {
        this.context = context;
        callback = callBack;
        initPopwindow();
    }

    /**
     * 初始化popwindow布局
     */
    private void initPopwindow() {
        pop = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.t_upload_popwindow, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // 获取资源
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // 设置相关点击事件
        bt1.setOnClickListener(myClickListener);
        bt2.setOnClickListener(myClickListener);
        bt3.setOnClickListener(myClickListener);
        // The root container also closes the popup, so a tap on the area around the panel
        // dismisses it.
        parent.setOnClickListener(myClickListener);
    }

    public void showPop(View parent) {
        // Shown full width along the bottom of the window that holds parent.
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void clossPop() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * 拍照
     */
    public void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //      保存照片
        File file = new File(IMAGE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The current time in milliseconds gives each capture its own file name; EXTRA_OUTPUT
        // tells the camera app to write there.
        mUri = Uri.fromFile(new File(IMAGE_PATH + "/cameraImg" +
                String.valueOf(System.currentTimeMillis()) + ".jpg"));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        cameraIntent.putExtra("return-data", true);
        ((Activity) context).startActivityForResult(cameraIntent, TAKE_PICTURE);
    }

    /**
     * 从相册中选择
     */
    public void selectPhoto() {
        // Picks from external images; the result's data carries the chosen content Uri.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, PHOTO_PICK);
    }

    /**
     * 处理回调
     */
    public void processImageFromUri(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_PICK:
                // With no returned data the method returns at once and mUri is not cleared.
                if (data != null && data.getData() != null) {
                    LogUtils.e(TAG, "-------------选中图片路径："+Uri.decode(data.getData().toString()));
                    getImageFromPath(BitmapUtils.getRealFilePath(context, data.getData()));
                    break;
                }
                return;
            case TAKE_PICTURE:
                // mUri is null unless this instance launched the camera; resultCode is not
                // consulted, only the Uri saved at launch is used.
                if (mUri != null) {
                    LogUtils.e(TAG, "-------------拍照图片路径："+mUri.getPath());
                    getImageFromPath(mUri.getPath());
                }
                break;
            default:
                break;
        }
        // Cleared after handling, so a later result cannot reuse the old capture path.
        mUri = null;
    }

    private void getImageFromPath(String path) {
        String imageStr = BitmapUtils.path2Bitmap(path);
        LogUtils.e(TAG, "-------------选取图片成功--------");
        // A null or empty conversion result is not reported to the callback.
        if (!StringUtils.isEmpty(imageStr)) {
            callback.getImageSuccess(imageStr);
        }
    }

    public interface SelectImageCallBack {
        void getImageSuccess(String imageStr);
    }
}
