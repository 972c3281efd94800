/*
 * Screen for publishing a post made of text and up to nine picked media items. onCreate builds a
 * four-column grid bound to selectList and asks for storage permission; the add tile opens the
 * PictureSelector gallery, and its result in onActivityResult replaces selectList and rebuilds
 * fileList, preferring compressed copies. The create button checks login, then either posts the
 * text alone or first uploads fileList and passes the returned strings to createDynamic.
 * createDynamic sends the text and the optional entity; on success it posts a FINISH_FLAG event on
 * RxBus and finishes, and each failure path shows a toast and closes the shared waiting dialog.
 */
package com.solvanor.android.ui.dt;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solvanor.android.entity.DynamicEntity;
import com.solvanor.android.entity.FileUploadResponse;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.https.okhttp.BaseCallback;
import com.solvanor.android.https.okhttp.HttpUtils;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.dt.adapter.GridImageAdapter;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.tools.R;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.dialog.HttpDefaultWaitingDialog;
import com.quararex.tools.http.DefaultRequestCallBack;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.utils.User;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布动态页面
 */
public class DynamicCreateActivity extends AppBaseActivity implements View
        .OnClickListener {

    /**
     * Code carried by the RxBus event posted after a post is published.
     */
    public static int FINISH_FLAG = 1111;
    /**
     * Waiting dialog, created on first use in showLoading and reused afterward.
     */
    private Dialog progressDialog;

    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Current selection, shown by the adapter and passed back to the picker as preselected items.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One cap serves both the grid's add tile limit and the picker's maximum.
     */
    private int maxSelectNum = 9;
    private TextView location, input;

    private Context context;

    /**
     * 图像文件
     */
    private List<File> fileList;
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.drarazo.R.layout.activity_dt_create);
        context = this;
        recyclerView = findViewById(com.drarazo.R.id.recycler);
        location = findViewById(com.drarazo.R.id.tv_address);
        findViewById(com.drarazo.R.id.btn_create).setOnClickListener(this);
        input = findViewById(com.drarazo.R.id.et_input);
        location.setText(User.getInstance().getAddrStr());

        // Four columns, laid out vertically, for the thumbnail grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter holds this list instance; onActivityResult replaces the field, so it must
        // hand the new list over again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards clicks while nothing is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The media type from the item's mime string picks the preview; types with no
                    // case below do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(DynamicCreateActivity.this).externalPicturePreview(position,
                                    selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(DynamicCreateActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(DynamicCreateActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        //6.0 android 需要动态的开启访问SD权限  如果不开启则无法加载到所需内容
        RxPermissions permissions = new RxPermissions(DynamicCreateActivity.this);
        // When permission is granted the picker's crop and compress cache is cleared; when denied
        // a toast tells the user, and errors are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    //删除裁剪压缩的缓存
                    PictureFileUtils.deleteCacheDirFile(DynamicCreateActivity.this);
                } else {
                    Toast.makeText(DynamicCreateActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker keeps the previous selection and
        // fileList.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Rebuilt from scratch, one file per selected item in the same order, so it
                    // always matches the newest selection.
                    fileList = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        Log.i("图片-----》", localMedia.getPath());
                        // Compressed items upload their smaller copy; others upload the original
                        // file.
                        if (localMedia.isCompressed()) {
                            fileList.add(new File(localMedia.getCompressPath()));
                        } else {//原图
                            fileList.add(new File(localMedia.getPath()));
                        }
                    }
                    // Rebinding is needed because selectList now refers to a new list from the
                    // picker.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 添加图片按钮监听
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new
            GridImageAdapter.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    // Opens the gallery for all media types with multi-select between 1 and
                    // maxSelectNum items, compression for files of 100 KB or more, and the current
                    // selection preselected; the result comes back to onActivityResult as
                    // CHOOSE_REQUEST.
                    PictureSelector.create(DynamicCreateActivity.this).openGallery
                            (PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .theme(R.style.picture_default_style)//主题样式设置
                            .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(4)// 每行显示个数 int
                            .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig
                            .previewImage(true)// 是否可预览图片 true or false
                            .previewVideo(true)// 是否可预览视频 true or false
                            .enablePreviewAudio(false) // 是否可播放音频 true or false
                            .isCamera(true)// 是否显示拍照按钮 true or false
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .enableCrop(false)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .synOrAsy(true)//同步true或异步false 压缩
                            .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .withAspectRatio(1, 1)// 裁剪比例
                            .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                            .showCropFrame(false)// 是否显示裁剪矩形边框
                            .showCropGrid(false)// 是否显示裁剪矩形网格
                            .openClickSound(false)// 是否开启点击声音 true or false
                            .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }
            };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.drarazo.R.id.btn_create:
                // 未登录不能发表
                if (TouristModeUtils.getInstance().goBackLoginActivity(context,
                        MainActivity.currentPage)) {
                    return;
                }
                // 进行上传
                if (fileList == null || fileList.size() == 0) {
                    if (TextUtils.isEmpty(input.getText())) {
                        ToastUtil.showShortToast(context, "文本和图片不能同时为空");
                        return;
                    }

                    // 上传文本发布动态
                    showLoading();
                    // A null entity tells createDynamic this is a text-only post.
                    createDynamic(null);
                    return;
                }

                // 动态图片上传服务器
                showLoading();
                // Builds a multipart request from every file in fileList.
                Request request = HttpUtils.getFilesRequest("http://203.0.113.10:9001/llw-ws/services/qiNiuFileUpload",
                        fileList, null);
                HttpUtils.post(request, new BaseCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtil.showShortToast(context, "动态发布失败，请再试一次");
                        closeLoading();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        // 图片上传成功
                        try {
                            // The response body is parsed with Gson; a null result or null data
                            // counts as a failed upload.
                            FileUploadResponse fileUploadResponse = gson.fromJson(response.body()
                                    .string(), FileUploadResponse.class);
                            if (fileUploadResponse == null || fileUploadResponse.getRespData() == null) {
                                ToastUtil.showShortToast(context, "动态发布失败，请再试一次");
                                closeLoading();
                                return;
                            }
                            List<String> respData = fileUploadResponse.getRespData();
                            // Copies the returned strings into an array for the entity, keeping
                            // order; two returned strings give an array of length 2.
                            String[] data = new String[respData.size()];
                            for (int k = 0; k < respData.size(); k++) {
                                data[k] = respData.get(k);
                            }
                            DynamicEntity dynamicEntity = new DynamicEntity();
                            dynamicEntity.setData(data);
                            // The waiting dialog stays open here; createDynamic's callbacks close
                            // it once publishing ends.
                            createDynamic(dynamicEntity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(context, "动态发布失败，请再试一次");
                            closeLoading();
                        }
                    }
                });

                break;
        }
    }

    private void createDynamic(DynamicEntity dynamicEntity) {
        // Sends the current input text along with the entity, which is null for text-only posts.
        HttpRequestUtils.createDynamic(context, 1, input.getText().toString(),
                dynamicEntity, new DefaultRequestCallBack(context, false,
                        false) {
                    @Override
                    protected void responseTrue() {
                        super.responseTrue();
                        closeLoading();
                        ToastUtil.showShortToast(context, "动态发布成功");
                        // The event is posted before finish so RxBus subscribers can react to the
                        // new post.
                        RxBus.getDefault().post(new EventEntity(FINISH_FLAG));
                        finish();
                    }

                    @Override
                    protected void responseFalse(String msg) {
                        super.responseFalse(msg);
                        ToastUtil.showShortToast(context, "动态发布失败，请再试一次");
                        closeLoading();
                    }

                    @Override
                    protected void responseError() {
                        super.responseError();
                        ToastUtil.showShortToast(context, "动态发布失败，请再试一次");
                        closeLoading();
                    }
                });
    }

    /**
     * 显示等待框
     */
    public void showLoading() {
        // Created lazily on first call and then reused for later uploads.
        if (progressDialog == null) {
            progressDialog = new HttpDefaultWaitingDialog().create(context);
        }

        // Skips show when the dialog is already visible, so a second call does not stack dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭等待框
     */
    public void closeLoading() {
        // Does nothing when the dialog was never created or is already hidden, so every failure
        // path can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
