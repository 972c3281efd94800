/*
 * Shows a bottom-anchored, full-width dialog holding one WheelView filled from the caller's string
 * list. Pressing done hands the selected text to the Callback, and either button closes the
 * dialog. popSelectDialog builds the dialog lazily through setDialog on first use and reuses it
 * afterwards, so the wheel keeps its last position between shows.
 */
package com.quararex.health.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.quararex.health.R;
import com.pl.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 滚轮选择对话框
 */
public class CommonDialog implements OnClickListener {
    private Dialog mDialog = null;
    private Activity mActivity = null;
    private int itemNumber;
    private ArrayList<String> list = new ArrayList<>();
    private WheelView wheelView;
    private Callback callback;
    private Button done, cancel;

    /**
     * The list is stored as given, not copied. It is passed to the wheel, together with
     * itemNumber, only when the dialog is first built.
     */
    public CommonDialog(Activity act, Callback callback, int itemNumber, ArrayList<String> list) {
        this.mActivity = act;
        this.callback = callback;
        this.list = list;
        this.itemNumber = itemNumber;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.done) { //设定
            // The callback receives the text of the selected item, not its index.
            callback.setStr(wheelView.getSelectedText());
            this.mDialog.dismiss();
        } else if (viewId == R.id.cancel) { //取消
            this.mDialog.dismiss();
        }
    }

    public void popSelectDialog() {
        setDialog();
        this.mDialog.show();
    }

    public void setDialog() {
        // Guarded so the views and listeners are set up once; later calls do nothing.
        if (mDialog == null) {
            this.mDialog = new Dialog(this.mActivity, R.style.MyDialog);
            this.mDialog.setContentView(R.layout.dialog_common);
            this.mDialog.setCanceledOnTouchOutside(true);

            Window window = this.mDialog.getWindow();
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);

            done = (Button) this.mDialog.findViewById(R.id.done);
            cancel = (Button) this.mDialog.findViewById(R.id.cancel);
            wheelView = (WheelView) this.mDialog.findViewById(R.id.sex_content);
            wheelView.setItemNumber(itemNumber);
            wheelView.setData(list);
            done.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }
    }

    public interface Callback {
        void setStr(String str);
    }
}
