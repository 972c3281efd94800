/*
 * An EditText that draws four outlined boxes across its width and writes each entered character
 * near the centre of its box. onTextChanged stores the text, its length and a per-character list
 * that onDraw reads. It notifies the input-finish listener when the length reaches four.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quararex.tools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义EditText
 */
public class CustomEditText extends EditText {
    /**
     * Gap in pixels between boxes; PWD_LENGTH is both the box count and the length that completes
     * input.
     */
    private final int PWD_SPACING = 25;
    private final int PWD_SIZE = 5;
    private final int PWD_LENGTH = 4;
    private List list = new ArrayList();
    private Paint mPaint;
    private Paint mRectPaint;
    //已输入的长度
    private int mInputLength;
    private int mHeight;
    private int mWidth;
    //    矩形
    private Rect mRect;
    //      密码的画笔
    private Paint mPwdPaint;
    private Context mContext;
    //    定义输入完成接口
    private OnInputFinishListener mOnInputFinishListener;
    private String textString;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(40);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextAlign(Paint.Align.LEFT);

        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.BLACK);
        mRectPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
//        获得控件宽高
        mWidth = this.getWidth();
        mHeight = this.getHeight();
//        绘制透明颜色的背景
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.transparent));
        canvas.drawRect(0, 0, mWidth, mHeight, paint);
//        获得矩形宽度后减去间隔
        int rectWidth = (mWidth - 3 * PWD_SPACING) / PWD_LENGTH;
//        循环绘制四个矩形
        for (int i = 0; i < PWD_LENGTH; i++) {
            int left = i * (rectWidth + PWD_SPACING);
            // PWD_SIZE / 2 is 2 by integer division, which is the inset at top and bottom.
            int top = PWD_SIZE / 2;
            int right = left + rectWidth;
            int bottom = mHeight - PWD_SIZE / 2;
            mRect = new Rect(left, top, right, bottom);
            canvas.drawRect(mRect, mRectPaint);
        }

        for (int i = 0; i < mInputLength; i++) {
            // Centre of box i: with 100px boxes these are 50, 175, 300 and 425. The fixed -11 and
            // +15 shift the glyph's origin from that centre.
            int cx = rectWidth / 2 + (rectWidth + PWD_SPACING) * i;
            int cy = mHeight / 2;
            Rect rect = new Rect();
            mPaint.getTextBounds(textString, 0, textString.length(), rect);
            canvas.drawText((String) list.get(i), cx - 11, cy + 15, mPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // invalidate only schedules a redraw, so fields updated after it still reach the next
        // onDraw.
        mInputLength = text.toString().length();
        invalidate();
        textString = text.toString();
        // On empty text the list keeps its old entries, but mInputLength is 0, so onDraw reads
        // none of them.
        if (textString.length() > 0) {
            list = null;
            list = new ArrayList();
            for (int i = 0; i < mInputLength; i++) {
                list.add(String.valueOf(textString.charAt(i)));
            }
        }
        // Fires each time the length becomes exactly four, including after deleting and retyping a
        // character.
        if (mInputLength == PWD_LENGTH) {
            if (mOnInputFinishListener != null) {
                mOnInputFinishListener.onInputFinish(text.toString());
            }
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }
}
