/*
 * Shows the front and back photos of an ID card and holds them until the user moves on to
 * ModelFaceActivity. Tapping either preview starts TakePictureActivity with request code 104 for
 * the front or 105 for the back. When a result comes back, the cropped bitmap is read from the
 * CreateModelParam singleton and rotated 270 degrees. It is then shown in the preview and stored,
 * as a Base64 string of its scaled and compressed form, both in a field and in the singleton. The
 * next button reads only those two string fields.
 */
package com.solvanor.android.ui.remotemodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.ToastUtil;

import java.io.File;

/**
 * 远程模型 拍摄证件照
 */
public class ModelStep3Activity extends AppBaseActivity implements View.OnClickListener {
    /**
     * 相机拍照拍摄的照片文件名
     */
    private String PICTURE_FILE;
    /**
     * Each preview is also the button that starts capture for its own side.
     */
    private ImageView iv_idCardBackPic, iv_idCardPrePic;
    private Context context;
    /**
     * Base64 of the processed back image; stays null until a back result carries a bitmap.
     */
    private String idCardBackPic;// 反面
    private String idCardPrePic;// 正面
    Intent intent;

    public static final String CROP_PICTURE = "cropPic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotemodeling_step3);
        // Kept so onClick and onActivityResult can build Intents.
        context = this;
        initView();
    }

    private void initView() {
        findViewById(com.quararex.tools.R.id.next).setOnClickListener(this);
        iv_idCardBackPic = (ImageView) findViewById(R.id.idCardBackPic);// 背面
        iv_idCardPrePic = (ImageView) findViewById(R.id.idCardPrePic);// 正面

        iv_idCardBackPic.setOnClickListener(this);
        iv_idCardPrePic.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Next proceeds only when both strings are non-empty; the front is checked first, so with
        // both missing only the front message is shown.
        switch (v.getId()) {
            case com.quararex.tools.R.id.next:// 下一步
                // 设置证件照图片
                if (TextUtils.isEmpty(idCardPrePic)) {
                    ToastUtil.showShortToast(this, "身份证正面照不能为空");
                    return;
                }
                if (TextUtils.isEmpty(idCardBackPic)) {
                    ToastUtil.showShortToast(this, "身份证反面照不能为空");
                    return;
                }
                switchActivity(ModelFaceActivity.class);
                break;
            case R.id.idCardPrePic:// 上传正面
                // The request code, not the "type" extra, decides which side onActivityResult
                // fills: 104 is the front and 105 the back.
                Intent intent = new Intent(context, TakePictureActivity.class);
                intent.putExtra("type", "pre");
                startActivityForResult(intent, 104);
                break;

            case R.id.idCardBackPic:// 上传背面
                Intent intent1 = new Intent(context, TakePictureActivity.class);
                intent1.putExtra("type", "back");
                startActivityForResult(intent1, 105);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts on the request code alone; resultCode is never consulted.
        switch (requestCode) {
            case 101:// 正面照片
                File f = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                if (f != null && f.length() != 0) {
                    Intent intent = new Intent(context, ClipPictureActivity.class);
                    intent.putExtra("path", Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    startActivityForResult(intent, 104);
                }
                break;
            case 102:
                File f2 = new File(Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                if (f2 != null && f2.length() != 0) {
                    Intent intent2 = new Intent(context, ClipPictureActivity.class);
                    intent2.putExtra("path", Environment.getExternalStorageDirectory() + "/" + PICTURE_FILE);
                    startActivityForResult(intent2, 105);
                }
                break;
            case 104://正面
                // The cropped image arrives through the CreateModelParam singleton rather than the
                // result Intent. If the holder is empty, the rotation returns null, the preview
                // and field stay unchanged, and the earlier value is stored again.
                Bitmap clipPreImage = CreateModelParam.getInstance().getClipBitmap();
                clipPreImage = adjustPhotoRotation(clipPreImage, 270);
                if (clipPreImage != null) {
                    iv_idCardPrePic.setImageBitmap(clipPreImage);
                    // The rotated bitmap is scaled first, then compressed, then Base64-encoded;
                    // this string is what the next-button check tests.
                    idCardPrePic = BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageModel(BitmapUtils.scaleModel(clipPreImage)));
                }
                //暂存图片内容
                CreateModelParam.getInstance().setIdCardPrePic(idCardPrePic);
                // Clearing the holder means a later 104 or 105 result without a new bitmap finds
                // null instead of this image.
                CreateModelParam.getInstance().setClipBitmap(null);
                break;
            case 105://反面
                Bitmap clipBackImage = CreateModelParam.getInstance().getClipBitmap();
                clipBackImage = adjustPhotoRotation(clipBackImage, 270);
                if (clipBackImage != null) {
                    iv_idCardBackPic.setImageBitmap(clipBackImage);
                    idCardBackPic = BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageModel(BitmapUtils.scaleModel(clipBackImage)));
                }
                //暂存图片内容
                CreateModelParam.getInstance().setIdCardBackPic(idCardBackPic);
                CreateModelParam.getInstance().setClipBitmap(null);
                break;
            default:
                break;
        }
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 根据角度调整图片
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

        Bitmap b = null;
        try {

            Matrix m = new Matrix();
            // Rotating about the centre keeps the centre fixed; the translation below then moves
            // it to the centre of the swapped-size output.
            m.setRotate(orientationDegree, bm.getWidth() / 2f, bm.getHeight() / 2f);
            float targetX = 0, targetY = 0;

            // Example: a 400x300 bitmap rotated 270 about (200,150) gives targetX = 150-200 = -50
            // and targetY = 50. The centre moves to (150,200), the middle of the 300x400 output. A
            // 300x400 input gives the mirror offsets.
            if (orientationDegree == 90 || orientationDegree == 270) {

                if (bm.getWidth() > bm.getHeight()) {
                    targetX = bm.getHeight() / 2f - bm.getWidth() / 2f;
                    targetY = 0 - targetX;
                } else {
                    targetY = bm.getWidth() / 2f - bm.getHeight() / 2f;
                    targetX = 0 - targetY;
                }
            }

            m.postTranslate(targetX, targetY);

            // Width and height are swapped whatever the angle; the callers here always pass 270.
            Bitmap bm1 = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bm1);
            canvas.drawBitmap(bm, m, paint);
            b = bm1;

        } catch (OutOfMemoryError ex) {

            // 有内存溢出情况出现
            ex.printStackTrace();
            // On OutOfMemoryError the input is returned unrotated, so the caller shows and encodes
            // the original orientation.
            b = bm;

        } catch (Exception ex) {

            // 有异常情况出现，出错
            ex.printStackTrace();
            // Any other failure also returns the input; a null bitmap throws NullPointerException
            // on getWidth, lands here and comes back as null.
            b = bm;
        }
        return b;
    }

}
