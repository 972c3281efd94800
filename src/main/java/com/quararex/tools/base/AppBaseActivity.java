/*
 * Base activity that screens extend to share lifecycle behaviour. It saves the User singleton into
 * the instance state and restores it on recreation, adds each activity to ActivityUtils on create
 * and calls finishActivity on destroy, and reports page start/end and resume/pause to
 * MobclickAgent. In onStart it finds a CustomActionBar with id title, wires its back button to
 * goBackClick and then calls the updateStyle hook. Permission results go to PermissionUtils
 * together with callBack, which decides what to show next.
 */
package com.quararex.tools.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.quararex.tools.R;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PermissionUtils;
import com.quararex.tools.utils.User;
import com.quararex.tools.view.CustomActionBar;
import com.umeng.analytics.MobclickAgent;

public class AppBaseActivity extends FragmentActivity {

    private static final String TAG = AppBaseActivity.class.getSimpleName();
    private CustomActionBar title;
    /**
     * Subclasses may replace this. By default, a refusal reopens the grant dialog,
     * onUserCheckedUnTip opens the settings dialog, and the granted, failed and exception cases do
     * nothing.
     */
    protected PermissionUtils.CheckPermissionCallBack callBack = new PermissionUtils.CheckPermissionCallBack() {

        @Override
        public void onCheckPermissionException(
                int requestCode, Exception e) {

        }

        @Override
        public void onUserCheckedUnTip(int requestCode) {
            // Passes this same callback, so the result of the dialog comes back through these
            // handlers.
            PermissionUtils.showStartSettingsDialog(AppBaseActivity.this, requestCode, this);

        }

        @Override
        public void onPermissionGrantedFailed(int requestCode,
                                              String deniedPermissions) {
        }

        @Override
        public void onUserRefuseGrant(int requestCode) {
            PermissionUtils.showGrantDialog(AppBaseActivity.this, requestCode, this);

        }

        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating the activity; this puts back the User
        // written by onSaveInstanceState under the same "user" key.
        if (savedInstanceState != null) {
            User.setInstance((User) savedInstanceState.getSerializable("user"));
        }
        ActivityUtils.getInstance().addActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes whatever singleton is current, null included, so a restore can also set the
        // instance to null.
        outState.putSerializable("user", User.getInstance());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Looked up in onStart rather than onCreate, so subclasses have already set their content
        // view. Layouts without a title view skip all of the setup.
        title = (CustomActionBar) findViewById(R.id.title);
        if (title != null) {
            title.setOnBackClick(new CustomActionBar.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    goBackClick();
                }
            });
            // Runs on every start, but only when the title bar exists.
            updateStyle();
        }
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.e(TAG, "======onRequestPermissionsResult=====>requestCode:" + requestCode + "||permissions:" + permissions + "||grantResults:" + grantResults);
        // Every permission result is routed to the callBack handlers above.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, callBack);
    }

    /**
     * Hook for the title bar's back button; by default it only finishes the activity.
     */
    protected void goBackClick() {
        LogUtils.e(TAG, "goBackClick() invoke ");
        finish();
    }

    /**
     * Empty by default; subclasses override it to style the title bar.
     */
    protected void updateStyle() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the package name as the page name, so every screen reports under one page.
        MobclickAgent.onPageStart(getPackageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the same page name that onResume started.
        MobclickAgent.onPageEnd(getPackageName());
        MobclickAgent.onPause(this);
    }

    /**
     * 普通的无参数的activity切换
     *
     * @param clazz 目标Activity
     */
    protected void switchActivity(Class<?> clazz) {
        switchActivity(clazz, null);
    }

    /**
     * 带有参数的普通activity切换
     *
     * @param clazz   目标Activity
     * @param bundles 需要传到下一个页面的参数
     */
    protected void switchActivity(Class<?> clazz, Bundle bundles) {
        // Extras are copied in only when a bundle is given.
        Intent intent = new Intent(this, clazz);
        if (bundles != null) {
            intent.putExtras(bundles);
        }
        this.startActivity(intent);
    }

    /**
     * 不需要传参数的activity切换, 切换后结束当前activity
     *
     * @param clazz 目标Activity
     */
    protected void switchActivityFinish(Class<?> clazz) {
        // Starts the target first, then finishes, so this screen is not left on the back stack.
        switchActivity(clazz);
        finish();
    }

    /**
     * 需要传参数的activity切换, 切换后结束当前activity
     *
     * @param clazz   目标Activity
     * @param bundles 需要传到下一个页面的参数
     */
    protected void switchActivityFinish(Class<?> clazz, Bundle bundles) {
        switchActivity(clazz, bundles);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate and runs before the framework's own teardown.
        ActivityUtils.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
