/*
 * Shows a choice between the front and back camera and reports the chosen one through an optional
 * DialogCallback. Tapping a row stores the matching Camera.CameraInfo facing constant in cameraId,
 * swaps the highlight of the two labels and enables the confirm button. Confirm and cancel both
 * dismiss the dialog first and then notify the callback. haveCancle(false) switches to the second
 * button group and rebinds btn_confirm to btn_confirm1, so it needs the views bound by initViews.
 */
package com.quararex.tools.dialog;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.R;

public class SwitchCameraDialog extends BaseDialog {

    /**
     * Holds a Camera.CameraInfo facing constant and stays 0 until a row is tapped; 0 is the value
     * of CAMERA_FACING_BACK, so confirming before any tap reports the back camera.
     */
    private int cameraId;

    private LinearLayout ll_back, ll_front;
    private Button btn_cancel, btn_confirm;
    private TextView btn_back, btn_front;

    /**
     * The two button groups that haveCancle toggles: false shows btn_1 and hides btn_2.
     */
    private View btn_1, btn_2;
    public TextView tv_title;

    /**
     * May be null; every branch that reports checks it first.
     */
    protected DialogCallback callback;

    public SwitchCameraDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.t_switch_camera_dialog);

        tv_title = (TextView) findViewById(R.id.tv_title);

        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);

        ll_front = (LinearLayout) findViewById(R.id.ll_front);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        btn_front = (TextView) findViewById(R.id.btn_front);
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Listeners go on the rows, not on the btn_front and btn_back labels, so a tap anywhere in
        // a row selects that camera.
        ll_front.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The two row branches mirror each other: the chosen label gets the "2" drawable and white
        // text, and the other gets its plain drawable and an orange text colour.
        if (i == R.id.ll_front) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            btn_front.setBackgroundResource(R.drawable.t_bg_circle_camera_front2);
            btn_front.setTextColor(mContext.getResources().getColor(R.color.t_white));
            btn_back.setBackgroundResource(R.drawable.t_bg_circle_camera_back);
            btn_back.setTextColor(mContext.getResources().getColor(R.color.t_orange_81511c));
            btn_confirm.setEnabled(true);
        } else if (i == R.id.ll_back) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            btn_front.setBackgroundResource(R.drawable.t_bg_circle_camera_front);
            btn_front.setTextColor(mContext.getResources().getColor(R.color.t_orange_fd7202));
            btn_back.setBackgroundResource(R.drawable.t_bg_circle_camera_back2);
            btn_back.setTextColor(mContext.getResources().getColor(R.color.t_white));
            btn_confirm.setEnabled(true);
        } else if (i == R.id.btn_confirm || i == R.id.btn_confirm1) {
            // Dismisses before the callback runs, so the callback already sees the dialog closed.
            dismiss();
            if (callback != null) {
                callback.callbackOk(cameraId);
            }
        } else if (i == R.id.btn_cancel) {
            dismiss();
            if (callback != null) {
                callback.callbackCancle();
            }
        }
    }

    public void haveCancle(boolean have) {
        if (!have) {
            btn_1.setVisibility(View.VISIBLE);
            btn_2.setVisibility(View.GONE);
            // The field now points at btn_confirm1, so the row branches enable this button from
            // here on. The first confirm button keeps its listener.
            btn_confirm = (Button) findViewById(R.id.btn_confirm1);
            btn_confirm.setOnClickListener(this);
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public interface DialogCallback {

        /**
         * 回调
         *
         * @param cameraId
         */
        void callbackOk(int cameraId);

        /**
         * 回调
         *
         */
        void callbackCancle();

    }

}
