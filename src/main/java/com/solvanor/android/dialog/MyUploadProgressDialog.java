/*
 * Shows an upload dialog whose image is a ClipDrawable revealed by setting its level, in one of
 * two modes chosen by setAutoRefresh. In the default mode a background thread raises a shared
 * progress counter and posts AUTO_REFRESH to the handler, which applies the level on the handler's
 * thread. In the other mode callers supply real progress through setMax and setProgress, which
 * post SET_REFRESH. The dismiss listener stops the thread in auto mode, then notifies
 * MyOnDismissCallBack once.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * @描述: 上传进度 dialog
 */
public class MyUploadProgressDialog {
    private Dialog progressDialog;
    private ClipDrawable clip;
    private boolean running;
    private int progress;
    private Thread progressThread;
    private static final int SET_REFRESH = 1110;
    /**
     * Matches a Drawable's full level of 10000, so progress values map directly onto clip levels.
     */
    private static final int MAX_PROGRESS = 10000;
    private static final int AUTO_REFRESH = 291;
    /**
     * false, the default, means auto-refresh. setAutoRefresh(true) switches to caller-driven
     * progress and must be called before show(), since the thread already exists after the
     * constructor.
     */
    private boolean flag = false;
    private int max;
    private MyOnDismissCallBack callBack;
    private MyOnDisMissListener listener;
    private Context context;
    private String desc;

    /**
     * Created with no Looper argument, so it binds to the constructing thread, and the worker
     * thread's level changes are applied on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

            case AUTO_REFRESH:
                clip.setLevel(progress);
                break;
            case SET_REFRESH:
                // msg.obj holds the boxed Double posted by setProgress; it is truncated to an int
                // level.
                double prog = (double) msg.obj;
                clip.setLevel((int) prog);
                break;
            default:
                break;

            }
        }
    };


    public interface MyOnDismissCallBack {
        public void onDialogDismiss(DialogInterface dialog);
    }


    public MyUploadProgressDialog(Context context,
            MyOnDismissCallBack callback, String desc) {
        this.context = context;
        this.callBack = callback;
        this.desc = desc;
        init();
    }


    private void init() {
        listener = new MyOnDisMissListener();
        progressDialog = new Dialog(context, R.style.dialog_uploading);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnDismissListener(listener);
        Window dialogWindow = progressDialog.getWindow();
        dialogWindow.setContentView(R.layout.view_upload_dialog);
        ImageView iv = (ImageView) dialogWindow.findViewById(R.id.progress_img);
        clip = (ClipDrawable) iv.getDrawable();
        TextView tvDesc = (TextView) dialogWindow.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        // Always true here, because init runs only from the constructor, before flag can change;
        // the thread is created but not started until show().
        if (!flag) {
            progressThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    running = true;
                    while (running) {
                        handler.sendEmptyMessage(AUTO_REFRESH);
                        // Wraps to 0 once full, so after the first pass the posted level cycles
                        // from 100 to 10000; at 18 ms a step, a sweep takes about 1.8 s.
                        if (progress == MAX_PROGRESS) {
                            progress = 0;
                        }
                        progress += 100;
                        try {
                            Thread.sleep(18);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }

    }


    public void show() {

        if (progressDialog != null) {
            progressDialog.show();
            if (!flag) {
                progressThread.start();
            }
        }
    }


    public void setAutoRefresh(boolean state) {
        flag = state;

    }


    public void setMax(int max) {
        // Ignored unless caller-driven mode is on; a value of 0 or below is stored as 1, so any
        // max set here is positive.
        if (flag) {
            if (max > 0) {
                this.max = max;
            } else {
                this.max = 1;
            }

        }
    }


    public void setProgress(double progress) {
        if (flag) {
            // Scales progress to the 0 to 10000 level range; e.g. max 200 and progress 50 give
            // 2500.
            double prog = (progress / max) * MAX_PROGRESS;
            // Only an exact ratio of 1 dismisses the dialog; every other value, including one
            // beyond max, is posted to the handler.
            if (prog == MAX_PROGRESS) {
                dismiss();
            } else {
                handler.sendMessage(Message.obtain(handler, SET_REFRESH, prog));
            }
        }
    }


    public void dismiss() {
        // Acts only while the dialog is showing; clearing the reference turns later calls into
        // no-ops, while the listener stops the thread and runs the callback.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public boolean isShowing() {
        return (progressDialog != null) ? progressDialog.isShowing() : false;
    }


    public void setCancelable(boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }


    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    private class MyOnDisMissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // In auto mode this clears the loop flag and interrupts the sleep so the worker exits
            // promptly, and progress is reset to 0.
            if (!flag) {
                // 中断线程

                running = false;
                progressThread.interrupt();
                progress = 0;
            }
            if (callBack != null) {
                callBack.onDialogDismiss(dialog);
            }
            // Clearing the callback after the call means it fires at most once per instance.
            callBack = null;
            listener = null;

        }

    }
}
