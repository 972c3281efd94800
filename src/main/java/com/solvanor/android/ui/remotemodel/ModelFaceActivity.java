/*
 * Captures face photos for a remote modelling request and submits them to the server. Tapping the
 * image opens a camera chooser, which saves the chosen camera facing and starts the face SDK with
 * a parameter bundle. The SDK reports back through the AEFaceInterface callbacks, and onFinish
 * scans the shared photo folder, shows the first capture photo and stores it and the liveness
 * photos as Base64 in the CreateModelParam singleton. Tapping next sends that singleton only once
 * a face photo is set. On a successful reply the result screen opens, earlier screens of the flow
 * close and the photo folder is deleted.
 */
package com.solvanor.android.ui.remotemodel;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.solvanor.android.dialog.ChooseCameraDialog;
import com.solvanor.android.entity.CreateModelParam;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.BitmapUtils;
import com.quararex.tools.utils.FileUtils;
import com.quararex.tools.utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 远程建模 拍照
 */
public class ModelFaceActivity extends BaseActivity implements View.OnClickListener, AEFaceInterface {
    private Context context;
    private ImageView iv_table;//拍照返回的图片
    public static final String compare = "compare";
    public static final String pathalive = "alive";
    /**
     * Folder that onFinish reads the SDK photos from and that delDir removes after a successful
     * submit; it is built once from the external storage root when the class loads.
     */
    public static final String path = Environment.getExternalStorageDirectory() + "/eye_midatro_model/face/";
    private Gson gson = new Gson();
    /**
     * Controls the liveness motions in startRecog: a value containing a comma asks for two motions
     * in fixed order, otherwise it is parsed as an int, where 1 picks motion 5 and any other
     * number picks motion 6, so a value without a comma must be a plain integer or parseInt
     * throws.
     */
    private String action = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotemodeling_face);
        AEFacePack.getInstance().AEYE_Init(this);
        context = this;
        AEFacePack.getInstance().AEYE_Init(this);//人脸识别初始化
        initView();
    }

    private void initView() {
        iv_table = findViewById(R.id.iv_table);//拍照返回的图片
        iv_table.setOnClickListener(this);
        // The next button's id comes from the tools library's R class rather than the app's own R,
        // so the layout must contain a view with that id.
        findViewById(com.quararex.tools.R.id.next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.quararex.tools.R.id.next:
                // Submitting is blocked until onFinish has stored a face photo, so tapping next
                // before a successful capture only shows a toast.
                if (TextUtils.isEmpty(CreateModelParam.getInstance().getFacePic())) {
                    showShortToast("请拍摄建模照片");
                    return;
                }
                CreateModelParam.MbrUserInfoBean mbrUserInfoEntity = CreateModelParam.getInstance().getMbrUserInfo();
                // The member info is serialised to JSON on its own and sent alongside the full
                // parameter singleton.
                String userInfo = gson.toJson(mbrUserInfoEntity);
                HttpRequestUtils.createModel(context, CreateModelParam.getInstance(), userInfo, new CreateModelCallBack(context, true,true));
                break;
            case R.id.iv_table:
                // Either choice saves the camera facing before startRecog runs, so the CameraId
                // parameter read there picks up the new choice.
                ChooseCameraDialog mDialog = new ChooseCameraDialog(this);
                mDialog.popSelectDialog();
                mDialog.setCallBack(new ChooseCameraDialog.ClickBack() {
                    @Override
                    public void clickFrontCamera() {
                        PreferencesUtils.setCameraDirection(context, Camera.CameraInfo.CAMERA_FACING_FRONT);
                        startRecog();
                    }

                    @Override
                    public void clickBack() {
                        PreferencesUtils.setCameraDirection(context, Camera.CameraInfo.CAMERA_FACING_BACK);
                        startRecog();
                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * The start, prompt and progress callbacks from the SDK are left empty; only onFinish acts on
     * the result.
     */
    @Override
    public void onStart(int value, String data) {

    }

    @Override
    public void onPrompt(int value, String data) {

    }

    @Override
    public void onProcess(int value, String data) {

    }

    @Override
    public void onFinish(int value, String data) {
        // Any non-zero value leaves the parameter singleton untouched, so a photo from an earlier
        // successful capture stays set.
        if (value == 0) {//代表成功,根据文件夹内的文件名称来区分是比对照片还是活体照片

            boolean isShow = false;

            List<String> aliveImg = new ArrayList<>();
            // Photos are told apart only by file name: names containing "caiji_" are capture
            // photos and names containing "alive_" are liveness photos; any other file in the
            // folder is ignored.
            List<String> comparePath = FileUtils.getImagePathFromSD(path);
            for (int j = 0; j < comparePath.size(); j++) {
                // isShow lets only the first capture photo in list order be displayed and used as
                // the face photo; with two capture files listed, only the first one is kept.
                if (comparePath.get(j).contains("caiji_") && !isShow) {
                    isShow = true;
                    Glide.with(this).load(comparePath.get(j)).into(iv_table);

                    //设置建模照片
                    CreateModelParam.getInstance().setFacePic(BitmapUtils.getBase64FromBitmap(comparePath.get(j)));
                }

                if (comparePath.get(j).contains("alive_")) {
                    aliveImg.add(BitmapUtils.getBase64FromBitmap(comparePath.get(j)));
                }

            }
            //设置活体照片
            CreateModelParam.getInstance().setAlivePics(aliveImg);
        }
    }

    /**
     * Checks free memory, then builds the SDK parameters, registers this activity as listener and
     * starts recognition; the listener and parameters are set before AEYE_BeginRecog so that run
     * uses them.
     */
    private void startRecog() {
        // The required amount is 200 * 1024 * 1024 = 209,715,200 bytes; if the check fails only a
        // toast is shown and the SDK is not started.
        if (!AEFacePack.getInstance().AEYE_EnvCheck(this, 200 * 1024 * 1024)) {
            Toast.makeText(this, "运存不够，请清理下手机内存再运行", Toast.LENGTH_LONG).show();
        } else {
            String countstr = ConfigEntity.getInstance().getParamValue("mob.identify.pic.caiji.count");
            if (!TextUtils.isEmpty(countstr)) {

                try {

                    int scount = Integer.parseInt(countstr);
                    int count = scount / 2;
                } catch (Exception e) {
                    // 配置值无效时忽略
                }
            }

            Bundle paras = new Bundle();
            paras.putInt("ModelOverTime", 30);//模型检测耗时限制，单位：秒
            //活体动作采集顺序控制
            if (action.contains(",")) {
                paras.putInt("AliveMotionNum", 2);//检测到活体动作的数量
                paras.putInt("AliveFixMotionSwitch", 1);//活体固定采集顺序
            } else {  //只做1个动作
                paras.putInt("AliveMotionPicNum", 2);//每个动作采集2张
                paras.putInt("AliveMotionNum", 1);//  1代表只做1个动作
                int actionInt = Integer.parseInt(action);
                if (actionInt == 1) {
                    paras.putInt("AliveFirstMotion", 5);//5代表张嘴，6代表摇头
                } else {
                    paras.putInt("AliveFirstMotion", 6);//5代表张嘴，6代表摇头
                }
            }


            paras.putInt("AliveSwitch", 1);
            paras.putInt("VoiceSwitch", 1);
            paras.putInt("ContinueSuccessDetectNum", 5);
            paras.putInt("QualitySwitch", 1);//模型质量检测开关，1为开启
            paras.putInt("SingleAliveMotionTime", 10);
            paras.putInt("ContinueFailDetectNum", 2);//代表连续失败2次退出
            // Falls back to the back camera when no direction has been saved yet.
            paras.putInt("CameraId", PreferencesUtils.getCameraDirection(context, Camera.CameraInfo.CAMERA_FACING_BACK));//0后置1前置
            paras.putInt("ShowBackButton", 1);//是否显示返回按钮 ,0为不显示（默认都显示）
            paras.putString("toptitle", "");
            AEFacePack.getInstance().AEYE_SetListener(this);
            AEFacePack.getInstance().AEYE_SetParameter(paras);
            AEFacePack.getInstance().AEYE_BeginRecog(this);

        }
    }

    /**
     * 删除文件夹及其中所有文件
     */
    public void delDir() {
        // Removes the photo folder itself as well as its contents, so the next capture starts from
        // an empty directory.
        File file = new File(path);
        delDir(file);
    }

    /**
     * Deletes depth-first: files are removed directly, each subfolder is emptied recursively and
     * then removed, and finally the folder itself; a plain file is just deleted, and a path that
     * does not exist is left alone. Delete results are not checked.
     */
    public static void delDir(File file) {
        if (file.isDirectory()) {
            File[] fs = file.listFiles();
            for (File f : fs) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    delDir(f);
                    f.delete();
                }
            }
            file.delete();
        } else if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 请求接口回调
     */
    private class CreateModelCallBack extends DefaultRequestCallBack {
        /**
         * The two flags are passed to DefaultRequestCallBack, which decides whether a loading
         * dialog and toasts are shown.
         */
        public CreateModelCallBack(Context context, boolean isShowDialog, boolean isShowToast) {
            super(context, isShowDialog, isShowToast);
        }

        @Override
        protected void responseTrue() {
            super.responseTrue();
            // The reply is read as data, then respData, then model; when model is missing the
            // server's respMsg from data is shown and the user stays on this screen.
            Map<String, Object> mapData = (Map<String, Object>) getResultByKey("data");
            Map<String, Object> mData = (Map<String, Object>) mapData.get("respData");
            Map<String, Object> modelInfo = (Map<String, Object>) mData.get("model");

            Bundle bundle = new Bundle();
            if (null == modelInfo) {
                ModelFaceActivity.this.showShortToast((String) mapData.get("respMsg"));
            } else {
                // TYPE "info" makes the result screen query with the USERSSID passed here instead
                // of the logged-in user's id.
                bundle.putString("AREAID", (String) modelInfo.get("areaId"));
                bundle.putString("CARDNUM", (String) modelInfo.get("cardnum"));
                bundle.putString("AREANAME", (String) modelInfo.get("areaName"));
                bundle.putString("NAME", (String) modelInfo.get("userName"));
                bundle.putString("USERSSID", (String) modelInfo.get("ssiUserId"));
                bundle.putString("TYPE", "info");

                ModelFaceActivity.this.switchActivityFinish(ModelResultActivity.class, bundle);

                // Earlier screens of the flow are closed by class name so that going back does not
                // return into the finished flow.
                ActivityUtils.getInstance().finishActivityForName(ModelStep3Activity.class.getName());
                ActivityUtils.getInstance().finishActivityForName(ModelCreateStartActivity.class.getName());
                ActivityUtils.getInstance().finishActivityForName(ModelBaseInfoActivity.class.getName());
                ActivityUtils.getInstance().finishActivityForName(ModelUploadTableActivity.class.getName());
                //清空本地照片
                ModelFaceActivity.this.delDir();
            }
        }

        @Override
        protected void responseCode(int code, String respMsg) {

            // The raw respMsg string is parsed as a JSON object, and its own respMsg field is what
            // appears in the toast.
            Map<String, Object> mData = gson.fromJson(respMsg, new TypeToken<Map<String, Object>>() {
            }.getType());

            ModelFaceActivity.this.showShortToast((String) mData.get("respMsg"));
        }

        @Override
        protected void responseError() {
            super.responseError();
        }
    }

}
