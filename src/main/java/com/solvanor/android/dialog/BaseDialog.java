/*
 * Provides a reusable modal dialog with a message text and up to three buttons: left, right and a
 * single one. Each button is shown only when given both a label and a callback. The setters return
 * this, so calls can be chained. The constructor inflates dialog_base through initViews, wires the
 * clicks, and blocks cancelling by the back key or an outside touch, leaving the buttons as the
 * way out. A click dismisses the dialog first, then runs the stored callback. initViews is called
 * from the constructor, so an override runs before any subclass fields are initialized.
 */
package com.solvanor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararex.tools.R;

public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * These callbacks stay null until the matching setter receives a non-null label and callback,
     * which is why onClick checks each one for null.
     */
    protected DialogCallback callbackLeft;
    protected DialogCallback callbackRight;
    protected DialogCallback callbackOnly;

    private Button buttonLeft;
    private Button buttonRight;
    private Button buttonOnly;
    private TextView info;

    protected Context mContext;

    /**
     * Holds the left and right buttons; setButtonLeft and setButtonRight make it visible, but
     * setButtonOnly does not.
     */
    private LinearLayout ll_obtions;

    public BaseDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initViews();
        this.setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Full width, with the height wrapping the content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Must run before any setter, since every setter uses the views found here; initEvents needs
     * all three buttons to be found.
     */
    protected void initViews() {
        setContentView(com.drarazo.R.layout.dialog_base);
        ll_obtions = findViewById(com.quararex.health.R.id.ll_obtions);
        info =  findViewById(com.quararex.health.R.id.info);
        buttonLeft =  findViewById(com.quararex.health.R.id.buttonLeft);
        buttonRight =  findViewById(com.quararex.health.R.id.buttonRight);
        buttonOnly =  findViewById(com.quararex.health.R.id.buttonOnly);
        initEvents();
    }

    private void initEvents() {
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonOnly.setOnClickListener(this);
    }

    public BaseDialog setTextMessage(CharSequence text) {
        // A null text hides the message view instead of leaving an empty line.
        if (text != null) {
            info.setVisibility(View.VISIBLE);
            info.setText(text);
        } else
            info.setVisibility(View.GONE);
        return this;
    }

    /**
     * @param text
     * @param isCenter 是否使text居中
     */
    public BaseDialog setTextMessageCenter(CharSequence text, boolean isCenter) {
        if (text != null) {
            info.setVisibility(View.VISIBLE);
            info.setText(text);
            // These params replace the ones from the layout file, margins included, and apply as
            // intended only when info's parent is a RelativeLayout.
            if (isCenter) {
                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                info.setLayoutParams(textParams);
                info.setGravity(Gravity.CENTER);

            }
        } else
            info.setVisibility(View.GONE);
        return this;
    }

    /**
     * add is extra spacing in pixels and mult a multiplier, in the form TextView.setLineSpacing
     * takes them.
     */
    public void setLineSpace(float add, float mult) {
        info.setLineSpacing(add, mult);// 设置行间距
    }

    public void setButtonLeftBk(int resid) {
        buttonLeft.setBackgroundResource(resid);
    }

    /**
     * The int goes straight to setTextColor, so it must be a color value rather than a resource
     * id.
     */
    public void setButtonLeftTextColor(int resid) {
        buttonLeft.setTextColor(resid);
    }

    public BaseDialog setButtonLeft(CharSequence text, DialogCallback callback) {
        // Both arguments are required. A null label or callback hides the button but keeps any
        // callback stored by an earlier call.
        if (text != null && callback != null) {
            ll_obtions.setVisibility(View.VISIBLE);
            buttonLeft.setVisibility(View.VISIBLE);
            buttonLeft.setText(text);
            callbackLeft = callback;
        } else {
            buttonLeft.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseDialog setButtonRight(CharSequence text, DialogCallback callback) {
        if (text != null && callback != null) {
            ll_obtions.setVisibility(View.VISIBLE);
            buttonRight.setVisibility(View.VISIBLE);
            buttonRight.setText(text);
            callbackRight = callback;
        } else
            buttonRight.setVisibility(View.GONE);
        return this;
    }

    /**
     * Unlike the left and right setters, this leaves ll_obtions at whatever visibility the layout
     * or earlier calls gave it.
     */
    public BaseDialog setButtonOnly(CharSequence text, DialogCallback callback) {
        if (text != null && callback != null) {
            buttonOnly.setVisibility(View.VISIBLE);
            buttonOnly.setText(text);
            callbackOnly = callback;
        } else
            buttonOnly.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.quararex.health.R.id.buttonOnly:
                // A button with no stored callback still dismisses the dialog.
                BaseDialog.this.dismiss();
                if (callbackOnly != null)
                    callbackOnly.callback();
                break;

            case com.quararex.health.R.id.buttonLeft:
                BaseDialog.this.dismiss();
                if (callbackLeft != null)
                    callbackLeft.callback();
                break;

            case com.quararex.health.R.id.buttonRight:
                BaseDialog.this.dismiss();
                if (callbackRight != null)
                    callbackRight.callback();
                break;
        }
    }

    /**
     * A single no-argument action, run after a button has dismissed the dialog.
     */
    public interface DialogCallback {
        void callback();
    }
}
