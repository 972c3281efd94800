/*
 * Reshares a moment, received under "dymicinfo", as a new moment with the user's own text.
 * initView shows a preview (first image and title) and wires the create button. The button packs
 * the source moment's images, id and title into a DynamicEntity and sends it with the typed text
 * through createDynamic. On success the screen posts a finish event on RxBus and closes; on
 * failure it shows a toast and stays open.
 */
package com.solvanor.android.ui.dt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarazo.R;
import com.solvanor.android.entity.DynamicEntity;
import com.solvanor.android.entity.DynamicInfo;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.dt.view.RatioImageView;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ImageUtils;
import com.quararex.tools.utils.ToastUtil;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.rxbus2.RxBus;

/**
 * 动态分享页
 */
public class DynamicShareActivity extends AppBaseActivity {

    private EditText et_text;
    private DynamicInfo dynamicInfo;
    private RatioImageView iv_shareImg;
    private TextView tv_shareName;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dt_share);
        dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("dymicinfo");
        context = this;
        initView();
    }

    private void initView() {
        et_text = (EditText) findViewById(R.id.et_input);
        iv_shareImg = (RatioImageView) findViewById(R.id.iv_shareimg);
        tv_shareName = (TextView) findViewById(R.id.tv_sharename);
        // Stops at the tourist check when it returns true. Otherwise the entity is built entirely
        // from the source moment; only the typed text comes from this screen.
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TouristModeUtils.getInstance().goBackLoginActivity(context, MainActivity.currentPage)) {
                    return;
                } else {
                    DynamicEntity dynamicEntity = new DynamicEntity();
                    // Without contentJson, the entity's image data is left unset.
                    if (dynamicInfo.getContentJson() != null)
                        dynamicEntity.setData(dynamicInfo.getContentJson().getData());
                    dynamicEntity.setMomentsId(dynamicInfo.getMomentsId());
                    dynamicEntity.setDesc(dynamicInfo.getTitle());
                    createDynamic(dynamicEntity);
                }
            }
        });

        // The preview is hidden when there are no images, including an empty array. Otherwise only
        // the first image is loaded, from the path that ImageUtils.getPreImgPath builds from it.
        if (dynamicInfo.getContentJson() == null
                || dynamicInfo.getContentJson().getData() == null || dynamicInfo.getContentJson().getData().length <= 0) {
            iv_shareImg.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(ImageUtils.getPreImgPath(dynamicInfo.getContentJson().getData()[0])).into(iv_shareImg);
        }
        tv_shareName.setText(dynamicInfo.getTitle());

    }

    private void createDynamic(DynamicEntity dynamicEntity) {
        // Passes the literal 2 as the first argument next to the typed text, which is not checked
        // here and may be empty. The callback is built with false, false, while the details screen
        // passes true, true.
        HttpRequestUtils.createDynamic(context, 2, et_text.getText().toString(), dynamicEntity, new DefaultRequestCallBack(context, false, false) {
            @Override
            protected void responseTrue() {
                super.responseTrue();
                ToastUtil.showShortToast(DynamicShareActivity.this, "动态发布成功");
                // Any subscriber that checks for DynamicCreateActivity.FINISH_FLAG can close
                // itself once the share succeeds.
                RxBus.getDefault().post(new EventEntity(DynamicCreateActivity.FINISH_FLAG));
                finish();
            }

            @Override
            protected void responseFalse(String responseCode) {
                super.responseFalse(responseCode);

                // The screen stays open with its text kept, so the user can press create again.
                ToastUtil.showShortToast(DynamicShareActivity.this, "动态发布失败，请再试一次");

            }
        });
    }
}
