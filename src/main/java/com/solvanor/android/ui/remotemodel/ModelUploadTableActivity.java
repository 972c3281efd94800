/*
 * Lets the user photograph an application form and moves on only once a photo exists. Tapping the
 * image opens TakePictureActivity with type table. On return, the cropped bitmap left in the
 * CreateModelParam singleton is shown, then scaled, compressed and stored there as Base64, and the
 * bitmap is cleared. The next button checks for that stored picture before passing this activity's
 * extras on to ModelBaseInfoActivity.
 */
package com.solvanor.android.ui.remotemodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.solvanor.android.entity.CreateModelParam;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.ToastUtil;

/**
 * 远程建模 上传填好的申请表照片
 */
public class ModelUploadTableActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Request code for the photo round trip.
     */
    private static final int TABLE = 106;
    private ImageView iv_table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotemodeling_uploadtable);
        iv_table = (ImageView) findViewById(R.id.iv_table);
        iv_table.setOnClickListener(this);
        findViewById(com.quararex.tools.R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_table:
                Intent intent = new Intent(this, TakePictureActivity.class);
                intent.putExtra("type", "table");
                startActivityForResult(intent, TABLE);
                break;
            case com.quararex.tools.R.id.next:
                if (TextUtils.isEmpty(CreateModelParam.getInstance().getTablePic())) {
                    ToastUtil.showShortToast(this, "请拍摄申请表照片");
                    return;
                }
                // The extras of the starting intent are forwarded unchanged.
                switchActivity(ModelBaseInfoActivity.class, getIntent().getExtras());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪后的图片经 CreateModelParam 带回
        Bitmap table = CreateModelParam.getInstance().getClipBitmap();
        // The result code is not checked; any returned non-null bitmap updates the picture, while
        // no bitmap leaves the earlier one in place.
        if (requestCode == TABLE && table != null) {
            iv_table.setImageBitmap(table);
            CreateModelParam.getInstance().setTablePic(BitmapUtils.getBase64FromBitmap(BitmapUtils.compressImageModel(BitmapUtils.scaleModel(table))));
            // Clearing the shared bitmap keeps a later return from reusing this one.
            CreateModelParam.getInstance().setClipBitmap(null);
        }
    }
}
