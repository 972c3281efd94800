/*
 * Builds and shows, in the constructor itself, a centred dialog with four text rows and one button
 * that dismisses it. Callers fill the public text views after construction, which updates the
 * dialog already on screen.
 */
package com.quararex.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.view.CustomLoadButton;

public class WhyDialog {

    private Dialog mDialog;
    private CustomLoadButton bt_know;


    public TextView tv_title, tv_text1, tv_text2, tv_text3, tv_text4;

    /**
     * 构造方法
     *
     * @param context
     */
    public WhyDialog(Context context) {
        mDialog = new Dialog(context, R.style.t_MyDialog);
        mDialog.setContentView(R.layout.t_llw_dialog_why);

        bt_know = (CustomLoadButton) mDialog.findViewById(R.id.bt_know);
        // Passes a selector drawable resource id for the button background.
        bt_know.setBackColor(R.drawable.t_selector_button_down_circle);
        tv_title = (TextView) mDialog.findViewById(R.id.Tv_title);
        tv_text1 = (TextView) mDialog.findViewById(R.id.Tv_text1);
        tv_text2 = (TextView) mDialog.findViewById(R.id.Tv_text2);
        tv_text3 = (TextView) mDialog.findViewById(R.id.Tv_text3);
        tv_text4 = (TextView) mDialog.findViewById(R.id.Tv_text4);

        bt_know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // A touch outside closes the dialog, just as the button does.
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The gravity is set and then the unchanged attributes are applied again.
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        // Constructing the object is enough to display it.
        mDialog.show();
    }


    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        // Returns false when no dialog exists; otherwise it reports the dialog's current state.
        return mDialog == null ? false : mDialog.isShowing();
    }
}
