/*
 * Two-button text dialog built on BaseDialog. setLayout installs a layout and binds a text view
 * plus ok and cancel buttons, whose clicks go to this dialog itself until a caller replaces either
 * listener. Callers then set the message, optionally with an underlined clickable prefix, and
 * relabel the buttons. setLayout must run before any other setter, because the views stay null
 * until then.
 */
package com.solvanor.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quararex.health.R;

public class DoubleButtonDialog extends BaseDialog {
    private Button btn_ok;
    private Button btn_cancel;
    private TextView Tv_text1;

    public DoubleButtonDialog(Context context) {
        super(context);
    }

    public void setLayout(int layout) {
        setContentView(layout);
        Tv_text1 = (TextView) findViewById(R.id.Tv_text1);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // This object is the default listener for both buttons; setOkClickListener and
        // setCacelClickListener replace it.
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public void setText(CharSequence string) {
        Tv_text1.setText(string);
    }

    /**
     * Underlines characters 0 to lenth of string and paints them in a fixed color, using a
     * ClickableSpan whose onClick does nothing. For example, "Terms apply" with lenth 5 marks
     * "Terms". A lenth longer than the string makes setSpan throw.
     */
    public void setTextWithUnderLine(String string, int lenth) {
        SpannableStringBuilder style = new SpannableStringBuilder(string.toString());
        style.clearSpans();
        style.setSpan(new ClickableSpan() {
            private boolean isClick = false;
            private TextPaint ds;

            public void updateDrawState(TextPaint ds) {
                if (this.isClick) {
                    ds.setColor(Color.parseColor("#fd7202"));
                } else {
                    this.ds = ds;
                    ds.setColor(Color.parseColor("#fd7202"));
                }
                ds.setUnderlineText(true);
            }

            public void onClick(View view) {
            }
        }, 0, lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Tv_text1.setText(style);
    }

    /**
     * The left label goes on btn_ok and the right label on btn_cancel.
     */
    public void setButtonLeft(String string) {
        btn_ok.setText(string);
    }

    public void setButtonRight(String string) {
        btn_cancel.setText(string);
    }

    public void setOkClickListener(View.OnClickListener l) {
        btn_ok.setOnClickListener(l);
    }

    public void setCacelClickListener(View.OnClickListener l) {
        btn_cancel.setOnClickListener(l);
    }
}
