/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a WheelView of the five
 * fixed strings added in the constructor. Pressing done hands the selected text to a Callback.
 * popSelectDialog builds the dialog on first use through setDialog and reuses it afterwards.
 * Cancel, or a touch outside the dialog, closes it without calling back.
 */
package com.solvanor.android.ui.veinlock;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drarazo.R;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 授权参数选择框
 */
public class LockParamSelectDialog implements View.OnClickListener{


    private WheelView wheelView;

    private Dialog mDialog = null;
    private Activity mActivity = null;
    private int locationId;
    private Button done, cancel;
    private ArrayList<String> list1 = new ArrayList<String>();
    private Callback callback;


    public LockParamSelectDialog(Activity act, Callback callback) {
        this.mActivity = act;
        this.callback = callback;
        list1.add("1");
        list1.add("11");
        list1.add("111");
        list1.add("1111");
        list1.add("11111");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                // Reads the wheel's current text at the moment done is pressed, then closes the
                // dialog.
                callback.setStr(wheelView.getSelectedText());
                mDialog.dismiss();
                break;
            case R.id.cancel:
                mDialog.dismiss();
                break;
        }
    }
    public void popSelectDialog() {
        setDialog();
        mDialog.show();
    }

    /**
     * This is public, but popSelectDialog already calls it, and the null check makes every call
     * after the first build do nothing.
     */
    public void setDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(mActivity, com.quararex.tools.R.style.MyDialog);
            mDialog.setContentView(R.layout.dialog_lock_timeselect);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            done = (Button)mDialog.findViewById(R.id.done);
            cancel = (Button)mDialog.findViewById(R.id.cancel);
            wheelView = (WheelView)mDialog.findViewById(R.id.author_param);
            // The list is filled in the constructor, so it is complete when the wheel receives it.
            wheelView.setData(list1);

            done.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }
    }

    public interface Callback {
        void setStr(String str);
    }
}
