/*
 * Shows the outcome of one bind and identity check. onCreate reads the "idfId" extra and, only
 * when it is non-empty, requests the record's details. The success callback takes data.respData,
 * converts it into an IdentityResult and calls setData. setData fills the text views and decodes
 * the Base64 photo. The back image finishes the activity; without an id, no request is sent and
 * every view keeps its layout content.
 */
package com.solvanor.android.ui.activation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarazo.R;
import com.solvanor.android.entity.IdentityResult;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.DateUtils;

import java.util.Map;

/**
 * 绑定及认证结果
 *
 */
public class ActivityBindDetails extends BaseActivity implements View.OnClickListener {

    private TextView tv_result;
    private TextView tv_resulthit;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_type;
    private TextView tv_idNo;
    private TextView tv_time;
    private ImageView iv_img;

    private String idfid;
    /**
     * serializeNulls keeps null entries of the response map as explicit JSON nulls when the map is
     * turned back into JSON, just before it is parsed as an IdentityResult.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();
    private IdentityResult detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binddetails);
        idfid = getIntent().getStringExtra("idfId");
        initView();
        if (!TextUtils.isEmpty(idfid)) {
            HttpRequestUtils.getBindDetails(this, idfid, new DefaultRequestCallBack(this, true, true) {
                @SuppressWarnings("unchecked")
                @Override
                protected void responseTrue() {
                    super.responseTrue();
                    // getResultByKey returns the parsed "data" entry as an untyped map, so the
                    // cast is unchecked. Its respData value is serialized and re-parsed because
                    // Gson cannot bind a generic map to IdentityResult directly.
                    Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
                    detail = gson.fromJson(gson.toJson(data.get("respData")), IdentityResult.class);
                    setData();
                }

                @Override
                protected void responseError() {
                    super.responseError();
                }
            });
        }
    }

    private void initView() {
        tv_result = (TextView) findViewById(R.id.tv_state);
        tv_resulthit = (TextView) findViewById(R.id.result_detail);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_location);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_idNo = (TextView) findViewById(R.id.tv_idno);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // This ImageView id comes from the com.quararex.tools R class, not the app's own R.
        iv_img = (ImageView) findViewById(com.quararex.tools.R.id.iv_photo);
        findViewById(R.id.binddetails_backimg).setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    private void setData() {

        tv_name.setText(detail.getUserName());

        // 只有识别结果为1时显示绑定成功
        int identifyResult = detail.getIdentifyResult();
        // Results 0, 2 and 3 all give the same failure text. Any other value matches no case and
        // leaves tv_result with whatever the layout set.
        switch (identifyResult) {
            case 0:
                tv_result.setText("绑定失败");
                break;
            case 1:
                tv_result.setText("绑定成功");
                break;
            case 2:
                tv_result.setText("绑定失败");
                break;
            case 3:
                tv_result.setText("绑定失败");
                break;
        }
        tv_resulthit.setText(detail.getIdentifyDesc());

        tv_address.setText(detail.getArea());
        tv_type.setText(detail.getMbrSysType());
        tv_idNo.setText(detail.getIdcard());
        tv_time.setText(DateUtils.getDateHDHM(detail.getIdentifyTime()));

        // The photo arrives as Base64 text; it is decoded to bytes and then built into a Bitmap.
        // The ImageView is only changed when the field is non-null and the bytes produce a bitmap,
        // so a missing or undecodable picture keeps the layout's image.
        Bitmap b = null;
        if (detail.getPicData() != null) {
            b = BitmapUtils.getImageByStream(Base64.decode(detail.getPicData(), Base64.DEFAULT));
        }

        if (b != null) {
            iv_img.setImageBitmap(b);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener in initView, so it is the only id
        // handled.
        switch (v.getId()) {
            case R.id.binddetails_backimg:
                finish();
                break;
        }
    }
}
