/*
 * Wraps a Dialog that asks for a password and hands the typed text to a Callback. popSelectDialog
 * builds the dialog on first use, shows it, focuses the field and toggles the soft keyboard after
 * a short delay. The confirm and cancel buttons each drop focus, queue a keyboard hide on the main
 * thread and dismiss the dialog; only confirm also passes the text on. The Dialog and its views
 * are reused for the life of this object and the field is never cleared, so a second show still
 * holds the earlier text.
 */
package com.solvanor.android.ui.veinlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;

/**
 * 开锁密码输入框
 */
public class LockAuthorizationDialog implements View.OnClickListener{
    // 确定
    private TextView tv_commit;
    // 取消
    private TextView tv_cancle;
    // title
    private TextView tv_title;
    // 密码
    private EditText et_authorCode;
    private Dialog mDialog = null;
    private Activity mActivity = null;
    private Handler handler;
    private InputMethodManager inputManager;
    private Callback callback;
    private String title;

    public LockAuthorizationDialog(Activity act, String title, Callback callback) {
        this.mActivity = act;
        // Bound to the activity's main looper, so the keyboard runnables posted from onClick and
        // popSelectDialog run on the UI thread.
        handler = new Handler(mActivity.getMainLooper());
        this.callback = callback;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Removes focus from the field and posts the keyboard hide, so the hide runs only
                // after this handler has dismissed the dialog and called the callback.
                et_authorCode.setFocusable(false);
                et_authorCode.setFocusableInTouchMode(false);
                handler.post(new Runnable() {
                    public void run() {
                        inputManager.hideSoftInputFromWindow(et_authorCode.getWindowToken(), 0);
                    }
                });
                mDialog.dismiss();
                // The text is read after dismiss and passed raw, with no trimming or empty check.
                callback.intput(et_authorCode.getText().toString());
                break;
            // Cancel does the same teardown but never calls the callback.
            case R.id.tv_cancle:
                et_authorCode.setFocusable(false);
                et_authorCode.setFocusableInTouchMode(false);
                handler.post(new Runnable() {
                    public void run() {
                        inputManager.hideSoftInputFromWindow(et_authorCode.getWindowToken(), 0);
                    }
                });
                mDialog.dismiss();
                break;
        }
    }
    /**
     * Must run before any button click, because it is the only place inputManager is set, and both
     * click paths use it.
     */
    public void popSelectDialog() {
        setDialog();
        mDialog.show();
        et_authorCode.setFocusable(true);
        et_authorCode.setFocusableInTouchMode(true);
        et_authorCode.requestFocus();
        inputManager = (InputMethodManager) et_authorCode.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard 100 ms after show, on the main looper; toggleSoftInput flips the
        // current keyboard state rather than forcing it visible.
        handler.postDelayed(new Runnable() {
            public void run() {
                inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);

    }

    private void setDialog() {
        // Builds the dialog only once per instance and reuses it afterwards, so the title given to
        // the constructor is applied a single time.
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, R.style.Theme_Light_NoTitle_Dialog);
            mDialog.setContentView(R.layout.dialog_openlock);
            mDialog.setCanceledOnTouchOutside(true);
            //设置dialog大小
            WindowManager wm = mActivity.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            // The width is 70% of the display width, truncated: for example, 1080 px gives 756.
            // The height is left to wrap the content.
            int dialogwidth = (int) (width * 0.7);
            int height = wm.getDefaultDisplay().getHeight();
            int dialogHeight = (int) (height * 0.6);
            mDialog.getWindow().setLayout(dialogwidth, WindowManager.LayoutParams.WRAP_CONTENT);

            et_authorCode = (EditText) mDialog.findViewById(R.id.et_password);
            tv_cancle = (TextView) mDialog.findViewById(R.id.tv_cancle);
            tv_commit = (TextView) mDialog.findViewById(R.id.tv_confirm);
            tv_title = (TextView) mDialog.findViewById(com.quararex.health.R.id.title);
            tv_title.setText(title);
            tv_cancle.setOnClickListener(this);
            tv_commit.setOnClickListener(this);
        }
    }

    /**
     * Receives the confirmed text; only the confirm button calls it.
     */
    public interface Callback {
        void intput(String input);
    }
}
