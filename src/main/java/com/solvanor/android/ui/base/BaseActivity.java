/*
 * Base activity that hooks the custom action bar's back button to goBackClick each time the
 * activity starts, and gives subclasses shared helpers for toasts, hiding the keyboard and moving
 * to other activities. Every plain switch ends in switchActivity(Class, Bundle), which builds an
 * explicit Intent; the finishing and animated variants call it and then finish or set a
 * transition. dispatchTouchEvent follows each gesture from down to up in two fields, and on a tap
 * that did not drag it hides the soft keyboard when the focused EditText lies outside the touched
 * point.
 */
package com.solvanor.android.ui.base;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.authentication.AuthenticationMainActivity;
import com.quararex.health.R;
import com.quararex.tools.base.AppBaseActivity;
import com.quararex.tools.entity.FromOtherAppEntity;
import com.quararex.tools.utils.Constants;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.ToastUtil;
import com.quararex.tools.view.CustomActionBar;

/**
 * 对AppBaseActivity进行扩展，增加基本的导航栏跳转事件、页面跳转代码，主要用于全APP对activity的继承
 *
 */
public class BaseActivity extends AppBaseActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Action bar found in onStart; it stays null when the layout has no view with that id, and
     * then the back hook and style update are skipped.
     */
    private CustomActionBar title;

    @Override
    protected void onStart() {
        // The lookup runs again on every onStart, so the field always reflects the current content
        // view.
        title = (CustomActionBar) this
                .findViewById(R.id.title);
        if (title != null) {
            title.setOnBackClick(new CustomActionBar.OnBackClickListener() {

                @Override
                public void onBackClick() {
                    BaseActivity.this.goBackClick();
                }
            });
            // Called only when the bar exists; the hook is empty here and subclasses override it
            // to restyle the bar.
            updateStyle();
        }

        super.onStart();

    }

    /**
     * 修改标题内容，子类如需不同操作可重写该方法
     */
    protected void udpateTitle() {
    }

    @Override
    protected void updateStyle() {
    }

    /**
     * 设置标题字体
     *
     * @param pTitle 标题
     */
    protected void setTitleText(String pTitle) {
        // Uses the bar found in onStart, so this needs onStart to have run on a layout that
        // contains it.
        title.setTitleText(pTitle);
    }

    @Override
    protected void goBackClick() {
        LogUtils.e(TAG, "goBackClick() invoke ");
        // Default back action just closes this screen; subclasses override goBackClick to change
        // what the bar's back button does.
        finish();
    }

    /**
     * 刷新页面数据，子类按需重写
     */
    public void onRefresh() {
    }

    /**
     * 重新打开当前页面，重新加载数据
     */
    protected void reload() {
        // The intent is read before finish so the new instance gets the same action and extras as
        // this one.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * 返回操作
     */
    protected void goBackToMain() {
        // A global flag picks the destination: true returns to MainActivity, false to
        // AuthenticationMainActivity, and either way this screen is finished.
        if (Constants.fromFragmentMain) {
            switchActivityFinish(MainActivity.class);
        } else {
            switchActivityFinish(AuthenticationMainActivity.class);
        }
    }

    /**
     * 启动其他服务商APP
     */
    protected void goBackToOtherApp() {
        // Package and activity names come from the shared singleton filled elsewhere; both are
        // needed to build the component.
        FromOtherAppEntity otherApp = FromOtherAppEntity.getInstance();

        Intent intent = new Intent();
        ComponentName comp = new ComponentName(
                otherApp.getPackageName(), otherApp.getActivityName());//启动外部APP类名
        // Setting the component makes the intent explicit, so it starts exactly that activity in
        // the other app.
        intent.setComponent(comp);
        startActivity(intent);
    }

    /**
     * 自定义显示时长的showToast
     *
     * @param pResId 提示内容的资源ID
     * @param time   显示时长
     */

    protected void showHowLongToast(int pResId, int time) {
        // Resolves the text first so the String overload's empty check applies to resource
        // messages too.
        String msg = getResources().getString(pResId);
        showHowLongToast(msg, time);
    }

    /**
     * 自定义显示时长的showToast
     *
     * @param pMsg 提示内容
     * @param time 显示时长
     */
    protected void showHowLongToast(String pMsg, int time) {
        // Messages that StringUtils.isEmpty reports as empty are dropped without showing a toast.
        if (!StringUtils.isEmpty(pMsg)) {
            ToastUtil.showHowLongToast(this, pMsg, time);
        }
    }


    /**
     * 显示ShortToast显示短消息
     *
     * @param pResId 提示内容的资源ID
     */
    protected void showShortToast(int pResId) {
        // Delegates to the String overload, which applies the same empty check.
        showShortToast(getString(pResId));
    }

    /**
     * 显示LongToast显示消息
     *
     * @param pMsg 提示内容
     */
    protected void showLongToast(String pMsg) {
        if (!StringUtils.isEmpty(pMsg)) {
            ToastUtil.showLongToast(this, pMsg);
        }
    }

    /**
     * 显示ShortToast显示短消息
     *
     * @param pMsg 提示内容
     */
    protected void showShortToast(String pMsg) {
        if (!StringUtils.isEmpty(pMsg)) {
            ToastUtil.showShortToast(this, pMsg);
        }
    }

    /**
     * 不想用键盘的情况下,隐藏键盘
     *
     * @param pView 弹出键盘,点击的控件
     */
    protected void hideKeyboard(View pView) {
        // Hides using the given view's window token; HIDE_NOT_ALWAYS leaves a keyboard that was
        // shown with SHOW_FORCED on screen.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(
                pView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 页面跳转(进入页面以逐级从屏幕右侧徐徐出现形式)
     *
     * @param pClazz 将要跳转到页面的Class
     */
    protected void switchActivityWithAnim(Class<?> pClazz) {
        switchActivity(pClazz);
        finish();
        // overridePendingTransition must follow startActivity and finish to apply to this switch;
        // the enter and exit animations come from the shared resource set.
        overridePendingTransition(
                com.drarazo.R.anim.activity_enter_anim,
                com.drarazo.R.anim.activity_exit_anim);//从右向左渐入效果
    }

    /**
     * 子类可选覆写,自定义页面跳转动画<br>
     * 默认从底部出现,从底部退出<br>
     *
     * @param pClazz 将要跳转到页面的类
     */
    protected void switchActivityWithAnimByY(Class<?> pClazz) {
        switchActivity(pClazz);
        // Unlike switchActivityWithAnim this does not finish, so the current screen stays on the
        // back stack beneath the new one.
        overridePendingTransition(R.anim.window_in, R.anim.window_out);

    }

    /**
     * 页面跳转，启动activity需要返回信息
     *
     * @param pClazz 将要跳转到页面的类
     */

    protected void switchActivityForResult(Class<?> pClazz, Bundle pBundle,
                                           int requestCode) {
        // Extras are copied only for a non-null bundle; the started screen's result comes back to
        // onActivityResult with requestCode.
        Intent mIntent = new Intent(this, pClazz);
        if (pBundle != null) {
            mIntent.putExtras(pBundle);
        }
        startActivityForResult(mIntent, requestCode);
    }

    /**
     * 页面跳转
     *
     * @param pClazz 将要跳转到页面的类
     */
    @Override
    protected void switchActivity(Class<?> pClazz) {
        // A null bundle means the new screen starts with no extras.
        switchActivity(pClazz, null);
    }

    /**
     * 页面跳转
     *
     * @param pClazz   将要跳转到页面的类
     * @param pBundle  带有将要带入下一个页面的数据
     */
    @Override
    public void switchActivity(Class<?> pClazz, Bundle pBundle) {
        Intent mIntent = new Intent(this, pClazz);
        if (pBundle != null) {
            mIntent.putExtras(pBundle);
        }
        startActivity(mIntent);
    }

    /**
     * 页面跳转,并自动执行finish操作
     *
     * @param pClazz 将要跳转到页面的类
     */
    @Override
    protected void switchActivityFinish(Class<?> pClazz) {
        // Starting first and then finishing removes this screen from the back stack, so back from
        // the new screen skips it.
        switchActivity(pClazz);
        finish();
    }

    /**
     * 页面跳转,并自动执行finish操作
     *
     * @param pClazz 将要跳转到页面的类
     */
    @Override
    protected void switchActivityFinish(Class<?> pClazz, Bundle pBundle) {
        switchActivity(pClazz, pBundle);
        finish();
    }

    /**
     * Gesture state for dispatchTouchEvent: isMove marks a drag, x keeps the horizontal position
     * from ACTION_DOWN; both reset on every down.
     */
    private boolean isMove;
    private float x;

    /**
     * 点击输入框以外的区域且没有滑动时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts, with a 5 pixel threshold: from a down at x=100, a
                // move to 104 keeps it a tap, a move to 106 marks a drag.
                if (Math.abs(x - event.getX()) > 5)
                    isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                // Only taps hide the keyboard, so dragging a list while typing keeps it open.
                if (!isMove) {
                    //点击空白区域隐藏键盘，代码写在此处是为了防止点击空白区域后，其他View无法响应。
                    View v = getCurrentFocus();
                    // isShouldHideInput returns false for a null or non-EditText focus, so v is a
                    // non-null EditText before its token is read.
                    if (isShouldHideInput(v, event)) {
                        hideSoftInput(v.getWindowToken());//隐藏键盘
                    }
                }
                break;
        }
        // The event always goes on to super, so views still get the touch whether or not the
        // keyboard was hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据一个输入框是否保持焦点，以及触摸事件的X，Y坐标来判断是否隐藏键盘
     *
     * @param v     输入框
     * @param event 触摸事件
     * @return 是否需要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // getLocationInWindow gives the view's top-left in window coordinates, the same space
            // the activity's touch events use.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict bounds: an EditText at (20,300) sized 200x50 spans x 20..220, y 300..350; a
            // tap at (100,320) is inside and keeps the keyboard, (100,400) hides it, and a tap
            // exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击在输入框内
                return false;
            } else {
                //隐藏键盘
                return true;
            }
        }
        // 焦点不在输入框上
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token 窗口令牌
     */
    private void hideSoftInput(IBinder token) {
        // A view no longer attached has no window token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
