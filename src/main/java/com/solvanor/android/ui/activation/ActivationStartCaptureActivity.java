/*
 * Shows a swipeable set of three guide images before face capture, and may first show a
 * policy-statement prompt. The prompt appears only when the policySwitch extra is "1", the stored
 * isshowpolicy flag is not "1", and the policy time saved for the user's area is absent or differs
 * from the incoming policyTime. Confirming the prompt saves both values. The front and back
 * buttons store a camera direction and then pass through a camera and storage permission check.
 * That check either opens ActivationLoadingActivity directly or waits for the EasyPermissions
 * callbacks to do so. The back button either returns to the main screen or, for a special area,
 * asks before signing off and exiting the whole app.
 */
package com.solvanor.android.ui.activation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.dialog.DoubleButtonDialog;
import com.solvanor.android.dialog.PromptDialog;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.AppManager;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 人脸识别流程主界面
 */
public class ActivationStartCaptureActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private final static String TAG = ActivationStartCaptureActivity.class.getSimpleName();
    /**
     * 进入流程入口
     */
    private int type;
    /**
     * The policy fields are filled once from intent extras in onCreate and are read only there and
     * in showPrompt.
     */
    private String policy;
    private String policySwitch;
    private String policyTime;
    private String policyTitle;
    private String action;
    private Context context;
    private String isshowpolicy;
    private String userName;
    /**
     * Holds the policyTime last confirmed for this area, which is stored under the key areaId +
     * "_policyTime".
     */
    private String savePolicyTime;
    /**
     * 判断是否是第一次进入拍照
     */
    private boolean isFirstCapture = false;

    @ViewInject(R.id.vp_start_capture)
    private ViewPager vpStartCapture;
    /**
     * Each drawable here is one pager page; getCount returns this length, so there are three pages
     * at positions 0 to 2.
     */
    private int[] img = new int[]{R.drawable.auth_img1, R.drawable.auth_img2, R.drawable.auth_img3};
    private int[] pointImg = new int[]{R.drawable.auth_point1, R.drawable.auth_point2};

    /**
     * This request code ties the permission request in getRequest to onPermissionsGranted, which
     * ignores any other code.
     */
    public final int CAMERA_OK = 111;
    /**
     * Read when the activity object is constructed, before onCreate, from the current user; it
     * scopes the saved policy time to one area.
     */
    private String areaId = User.getInstance().getCurrentSocUser().getAreaId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_start_capturel);
        context = this;
        ViewUtils.inject(this);
        // When the caller passes no "type" extra, this falls back to 0.
        type = getIntent().getIntExtra("type", 0);
        policy = getIntent().getStringExtra("policy");
        policySwitch = getIntent().getStringExtra("policySwitch");
        policyTime = getIntent().getStringExtra("policyTime");
        policyTitle = getIntent().getStringExtra("policyTitle");
        action = getIntent().getStringExtra("action");
        // The value "1" means a policy prompt was confirmed on this device; once set, neither
        // branch below shows the prompt again.
        isshowpolicy = PreferencesUtils.getString("settings", context, "isshowpolicy");
        savePolicyTime = PreferencesUtils.getString("settings", context, areaId + "_policyTime");
        // Example: saved "A", incoming "B", switch "1", flag unset gives a prompt; saved "B" and
        // incoming "B" gives none. With nothing saved, only the switch and the flag decide.
        if (!TextUtils.isEmpty(savePolicyTime)) {//如果有出现过政策声明
            if (!savePolicyTime.equals(policyTime)) {
                if (policySwitch.equals("1")) {
                    if (!"1".equals(isshowpolicy)) {
                        showPrompt(policyTitle, policy);
                    }
                }
            }
        } else if (policySwitch.equals("1")) {
            if (!"1".equals(isshowpolicy)) {
                showPrompt(policyTitle, policy);
            }
        }
        // The stored value is read with the field's false as the default.
        isFirstCapture = PreferencesUtils.getIsFirstCapture(this, isFirstCapture);
        initView();

    }

    /**
     * 初始化控件函数
     */
    public void initView() {
        vpStartCapture.setAdapter(new PagerAdapter() {
            // 滑动切换的时候销毁当前的组件
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added and returned for this position.
                container.removeView((View) object);
            }

            // 每次滑动的时候生成的组件
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View vpItem1;
                ImageView imgFirst1;
                // The page is inflated without a parent and then added to the container by hand
                // below.
                vpItem1 = LayoutInflater.from(context).inflate(R.layout.item_startcapture_vp, null);
                // The image id comes from the com.quararex.tools R class, so the item layout must use
                // that id.
                imgFirst1 = (ImageView) vpItem1.findViewById(com.quararex.tools.R.id.vp_img);
                // Position is bounded by getCount, so it always indexes inside img.
                imgFirst1.setImageResource(img[position]);
                container.addView(vpItem1);
                return vpItem1;
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as the key, so identity is the
                // correct match.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return img.length;
            }
        });
    }

    /**
     * 前置摄像
     */
    @OnClick(R.id.vp_front)
    public void camerFront(View view) {
        // The direction is saved before the permission check, so it stays stored even if
        // permission is then denied; 1 means front and 0 means back.
        PreferencesUtils.setCameraDirection(context, 1);
        getRequest();
    }

    /**
     * 后置摄像
     */
    @OnClick(R.id.vp_back)
    public void camerBack(View view) {
        PreferencesUtils.setCameraDirection(context, 0);
        getRequest();
    }

    /**
     * 开始人脸备案
     */
    private void startAuth() {
        final Intent intent = new Intent(context, ActivationLoadingActivity.class);
        intent.putExtra("type", 1);//初始类型  1为人脸识别
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * Android 6.0 权限
     */
    private void getRequest() {

        // Both permissions must already be held before the flow skips the request and starts at
        // once.
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startAuth();
        } else {
            // The system result comes back through onRequestPermissionsResult, which hands it to
            // EasyPermissions to call the granted or denied callback.
            EasyPermissions.requestPermissions(this, "拍照需要摄像头权限", CAMERA_OK, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, onPermissionsGranted and onPermissionsDenied would never run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 关闭当前界面
     */
    @OnClick(R.id.iv_capture_back)
    public void closeActivity(View view) {
        FromOtherAppEntity user = FromOtherAppEntity.getInstance();
        // A special area of 0 leaves without asking; any other value requires confirmation first.
        if (user.getSpecialArea() == 0) {
            goBackToMain();
            overridePendingTransition(com.quararex.health.R.anim.window_in, com.quararex.health.R.anim.window_out);
        } else {
            final DoubleButtonDialog dialog = new DoubleButtonDialog(this);
            dialog.setLayout(R.layout.dialog_with_double_button);
            // The left button is the confirm action, which runs the ok listener, and the right
            // button cancels.
            dialog.setButtonLeft(getResources().getString(R.string.confirm));
            dialog.setButtonRight(getResources().getString(R.string.cancel));
            dialog.setText(getResources().getString(R.string.authentication_cancel_text));
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Order matters: leave for the other app, sign the user off, clear the login
                    // flag (its key uses getLlh() read after signOff), then exit all activities.
                    goBackToOtherApp();
                    User.getInstance().signOff();
                    PreferencesUtils.putBoolean("pushSetting", ActivationStartCaptureActivity.this, User.getInstance().getLlh() + "isLogin", false);
                    AppManager.getAppManager().appExit(ActivationStartCaptureActivity.this);
                }
            });
            dialog.setCacelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }
    @Override
    public void updateStyle() {
        udpateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AllMethods.onResumeView(TAG,this,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AllMethods.onPauseView(TAG,this,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Only the camera request continues into the capture flow.
        if (requestCode == CAMERA_OK) {
            startAuth();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // A denial only shows a toast; the user must tap a camera button again to retry.
        showShortToast("老来网已被禁止权限");
    }

    /**
     * 提示政策声明的弹窗
     *
     * @param title
     * @param content
     */
    private void showPrompt(String title, String content) {
        PromptDialog dialog = new PromptDialog(this, title, content, true, true);
        dialog.popSelectDialog();
        // If this button is never pressed, nothing is saved, so onCreate shows the prompt again on
        // the next visit.
        dialog.setBtnClick(new PromptDialog.BtnClick() {
            @Override
            public void onClick() {
                PreferencesUtils.putString("settings", ActivationStartCaptureActivity.this.context, "isshowpolicy", "1");
                // Saves the incoming policy time for this area so that a later identical
                // policyTime skips the prompt.
                PreferencesUtils.putString("settings", ActivationStartCaptureActivity.this.context,areaId + "_policyTime", ActivationStartCaptureActivity.this.policyTime);
            }
        });
    }
}
