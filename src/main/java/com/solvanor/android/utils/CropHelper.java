/*
 * Launches the camera or the gallery picker from either an Activity or a Fragment host, then sends
 * the chosen image to a square crop that writes to photoFileName. The host is picked by the
 * matching constructor together with setType, because type defaults to ACTIVITY and only FRAGMENT
 * sends calls through mFragment. Results come back under HEAD_FROM_CAMERA or HEAD_FROM_ALBUM.
 * getDataFromCamera and getDataFromAlbum take those results and start the crop through beginCrop.
 */
package com.solvanor.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.solvanor.android.utils.crop.Crop;
import com.quararex.tools.utils.ToastUtil;

import java.io.File;

public class CropHelper {

    private final static String TAG = CropHelper.class.getSimpleName();

    public final static String UPLOAD_HEAD = "上传图片";
    public final static String HEAD_IMAGE_INVALID = "无效图片";
    public final static String HEAD_SET_CANCEL = "取消拍照";
    public final static String HEAD_UPLOAD_SUCCESS = "图片上传成功";
    public final static String SDCARD_NOT_EXISTS = "SD卡不存在，无法拍照";
    /**
     * These request codes tell camera and album results apart when they return; HEAD_SAVE_PHOTO is
     * not used by any launch in this class.
     */
    public final static int HEAD_FROM_ALBUM = 2106;
    public final static int HEAD_FROM_CAMERA = 2107;
    public final static int HEAD_SAVE_PHOTO = 2108;

    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Must be set to FRAGMENT after using the Fragment constructor. If it stays ACTIVITY, every
     * launch goes through mActivity, which that constructor leaves null.
     */
    private CropHelper.Type type = Type.ACTIVITY;

    /**
     * 头像存储路径
     */
    private String photoFileName;

    /**
     * A fixed temporary file at the external storage root: startCamera() has the camera write the
     * full photo here, and getDataFromCamera crops from it.
     */
    private File croptemp = new File(Environment.getExternalStorageDirectory(),
            "croptemp");

    private Uri photoUri;

    public CropHelper(Activity act, String photoFileName) {
        mActivity = act;
        this.photoFileName = photoFileName;
    }

    /**
     * 构造函数【用于fragment调用】
     *
     * @param fragment
     */
    public CropHelper(Fragment fragment, String photoFileName) {
        mFragment = fragment;
        this.photoFileName = photoFileName;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Bitmap getBitmap(Intent data) {
        if (data != null) {
            // Reads the "data" extra as a Bitmap and returns null when there is no Intent.
            Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 跳到相机
     */
    public void startCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("mime_type", "image/jpeg");
        // EXTRA_OUTPUT makes the camera save the full image to croptemp instead of returning it in
        // the result Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(croptemp));

        if (type == CropHelper.Type.FRAGMENT) {
            this.mFragment.startActivityForResult(cameraIntent,
                    HEAD_FROM_CAMERA);
        } else {
            this.mActivity.startActivityForResult(cameraIntent,
                    HEAD_FROM_CAMERA);
        }

    }

    /**
     * 跳到相机，使用指定的请求码
     */
    public void startCamera(int requestCode) {
        // Unlike startCamera(), this sets no EXTRA_OUTPUT, so the camera returns the image in the
        // result Intent, where getBitmap can read it.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("mime_type", "image/jpeg");

        if (type == CropHelper.Type.FRAGMENT) {
            this.mFragment.startActivityForResult(cameraIntent, requestCode);
        } else {
            this.mActivity.startActivityForResult(cameraIntent, requestCode);
        }

    }

    /**
     * 跳到相册
     */
    public void startAlbum() {
        Intent picker = new Intent(Intent.ACTION_PICK, null);
        picker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");

        if (type == CropHelper.Type.FRAGMENT) {
            this.mFragment.startActivityForResult(picker, HEAD_FROM_ALBUM);
        } else {
            this.mActivity.startActivityForResult(picker, HEAD_FROM_ALBUM);
        }
    }

    public void showToast(String str) {
        // Falls back to the fragment's host activity when the Fragment constructor left mActivity null.
        ToastUtil.showLongToast(mActivity != null ? mActivity : mFragment.getActivity(), str);
    }

    public void getDataFromCamera(Intent data) {

        // The Intent is ignored because the photo is read from croptemp, so this pairs with
        // startCamera() and not with startCamera(int).
        Uri uri = Uri.fromFile(croptemp);
        if (uri != null) {
            beginCrop(uri);
        }

    }

    public void getDataFromAlbum(Intent data) {
        // A null Intent is treated as a cancel: the user sees the cancel toast and no crop starts.
        if (data == null) {
            showToast(HEAD_SET_CANCEL);
            return;
        }

        Uri uri = data.getData();
        if (uri != null) {
            beginCrop(uri);
        }
    }

    private void beginCrop(Uri source) {

        // The cropped image is written to the caller's photoFileName path.
        File photoFile = new File(this.photoFileName);
        Uri destination = Uri.fromFile(photoFile);

        if (type == CropHelper.Type.FRAGMENT) {

            // Fragment hosts pass both the fragment's host activity and the fragment itself to
            // start.
            Crop.of(source, destination).asSquare().start(mFragment.getActivity(),mFragment);

        } else {
            Crop.of(source, destination).asSquare().start(this.mActivity);
        }
    }

    /**
     * Decides which host, mActivity or mFragment, launches the intents and the crop.
     */
    public enum Type {
        FRAGMENT, ACTIVITY
    }
}
