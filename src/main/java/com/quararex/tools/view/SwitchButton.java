/*
 * Draws an on/off switch: a gray rounded outline, a rounded theme-colored fill whose opacity
 * follows the knob, and a knob drawn as a rounded square that slides between a left and a right
 * stop. onMeasure takes the sizes from the parent and calls initDrawingVal, which derives the
 * geometry and puts the knob at the stop matching isOpen. Touch input drags the knob directly.
 * Release or cancel hands off to moveToDest, whose background thread steps the knob to a stop,
 * records the new state and reports it to the listener on the handler's thread. Knob position,
 * opacity, isMoving and moveGeneration are shared between the UI thread and that thread and are
 * updated under the view's own lock; setState takes the same lock and stops any running animation.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * @describe 开关按钮
 */
public class SwitchButton extends View {

    /**
     * Inset in pixels between the view edge and the knob on each side when the knob rests at a
     * stop.
     */
    private static final int RIM_SIZE = 4;
    public static final int SHAPE_CIRCLE = 2;

    /**
     * Fill color drawn behind the knob; at each draw its alpha is replaced by the alpha field.
     */
    private int color_theme = Color.parseColor("#fff08519");
    private boolean isOpen = false;
    /**
     * Fill opacity, from 0 when off to 255 when on; once it passes 127 the knob is drawn white and
     * filled.
     */
    private volatile int alpha;

    private Rect backRect;
    private Rect backRect2;
    private Rect frontRect;
    private RectF rectF;
    private RectF rectF2;
    private int radius;
    /**
     * Knob left edge at the start of a drag; ACTION_MOVE adds the finger's travel to this value,
     * so it must be refreshed whenever the knob comes to rest.
     */
    private int frontRect_left_begin = RIM_SIZE;
    /**
     * Current knob left edge in pixels, written by drags, the animation thread and initDrawingVal,
     * and read by onDraw.
     */
    private volatile int frontRect_left;
    /**
     * Left-edge limits; for a 100x40 view min_left is 4 and max_left is 100 - 32 - 4 = 64, so the
     * 32-pixel knob ends 4 pixels from the right edge.
     */
    private volatile int min_left;
    private volatile int max_left;

    private int eventStartX;
    private int eventLastX;
    /**
     * Finger travel since ACTION_DOWN, in raw screen pixels.
     */
    private int diffX = 0;

    private Paint paint;
    private Paint bPaint;
    private Paint cPaint;

    /**
     * True while the animation thread runs; ACTION_DOWN is refused until it is cleared.
     */
    private volatile boolean isMoving = false;
    /**
     * Incremented by each moveToDest; an animation thread stops once it no longer matches.
     */
    private int moveGeneration = 0;

    /**
     * Receives the settled state after each completed animation; while it is null no message is
     * sent.
     */
    private OnChangeListener listener = null;

    public interface OnChangeListener {
        void onChange(SwitchButton sb, boolean isOpen);
    }

    public SwitchButton(Context context,
                        AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        // paint draws the outline, bPaint the fill and cPaint the knob.
        paint=new Paint();
        bPaint=new Paint();
        cPaint=new Paint();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are; an UNSPECIFIED spec yields 0 (see measureWidth).
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Geometry depends on the measured size, so it is recomputed on every measure pass; this
        // also puts the knob back at the stop matching isOpen, dropping any in-between position.
        initDrawingVal();
    }

    /**
     * Determines the width of this view
     *
     * @param pWidthMeasureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int pWidthMeasureSpec) {
        // UNSPECIFIED falls through the switch with result still 0, so the view has no intrinsic
        // width.
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
        }
        return result;
    }
    /**
     * Determines the height of this view
     *
     * @param pHeightMeasureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int pHeightMeasureSpec) {
        // Same rule as measureWidth: AT_MOST and EXACTLY give the spec size, UNSPECIFIED gives 0.
        int result = 0;
        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
        }
        return result;
    }

    // 计算宽高等
    public synchronized void initDrawingVal() {
        // Runs from onMeasure and setState, after measuring; it is synchronized with the animation
        // thread's updates, which take the same lock.
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // 背景矩形边界
        backRect = new Rect(0, 0, width, height);
        // 背景圆角矩形边界
        backRect2 = new Rect(RIM_SIZE / 2, RIM_SIZE / 2, width - RIM_SIZE / 2, height - RIM_SIZE / 2);
        //最小左边界
        min_left = RIM_SIZE;
        //最大左边界
        max_left = width - (height - 2 * RIM_SIZE) - RIM_SIZE;
        if (isOpen) {
            //圆角矩形左边界在最右边
            frontRect_left = max_left;
            //不透明度最大
            alpha = 255;
        } else {
            frontRect_left = RIM_SIZE;
            alpha = 0;
        }
        // Keeps the drag base in line with the knob, so the next drag starts from where the knob
        // is drawn.
        frontRect_left_begin = frontRect_left;
        // 背景圆角半径
        radius = backRect.height() / 2;
        rectF = new RectF(backRect);
        rectF2 = new RectF(backRect2);
    }

    public int measureDimension(int defaultSize, int measureSpec) {
        // The default is kept unless the spec is EXACTLY; under AT_MOST it is capped, e.g. default
        // 80 with AT_MOST 60 gives 60, and under UNSPECIFIED the default is returned.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 背景空心圆角矩形
        int color_gray = Color.parseColor("#e5e5e5");
        // The outline is drawn first, under the fill and the knob.
        paint.setColor(color_gray);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(rectF2, radius, radius, paint);
        // 背景圆角矩形
        bPaint.setColor(color_theme);
        // 设置背景不透明度
        bPaint.setAlpha(alpha);
        // The fill opacity follows the knob, so the theme color fades in as the knob moves right.
        canvas.drawRoundRect(rectF, radius, radius, bPaint);

        // 可移动圆角矩形
        frontRect = new Rect(frontRect_left, RIM_SIZE, frontRect_left + backRect.height() - 2 * RIM_SIZE, backRect.height() - RIM_SIZE);
        // Past half opacity the knob is a white filled shape, otherwise a 1-pixel gray outline, so
        // its look flips near the middle of the track.
        if (alpha > 127) {
            cPaint.setColor(Color.WHITE);
            cPaint.setStyle(Paint.Style.FILL);
        } else {
            cPaint.setColor(color_gray);
            cPaint.setStyle(Paint.Style.STROKE);
            cPaint.setStrokeWidth(1);
        }
        canvas.drawRoundRect(new RectF(frontRect), radius, radius, cPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so the action compares cleanly with the constants
        // below.
        int eventAction = MotionEventCompat.getActionMasked(event);
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // Returning false from ACTION_DOWN during an animation means this view gets no
                // further events of that gesture, so the drag cases below run only for gestures
                // that began while idle.
                if (!isMoving) {
                    eventStartX = (int) event.getRawX();
                } else {
                    // 动画进行中不处理新的触摸
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                eventLastX = (int) event.getRawX();
                // Travel is measured from the down position, not from the last move, and added to
                // the drag base; e.g. base 4 and a 30-pixel swipe right give 34.
                diffX = eventLastX - eventStartX;
                int tempX = diffX + frontRect_left_begin;
                if (tempX > max_left) {
                    tempX = max_left;
                }
                if (tempX < min_left) {
                    tempX = min_left;
                }
                // After clamping this holds unless max_left is below min_left, in which case the
                // knob stays where it is.
                if (tempX >= min_left && tempX <= max_left) {
                    frontRect_left = tempX;
                    // Opacity is proportional to the left edge over max_left; with max_left 64 a
                    // knob at 32 gives 127 and the outline style, and at min_left 4 it gives 15,
                    // not 0.
                    alpha = (int) ((255f) * tempX / max_left);
                    invalidateView();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Total horizontal travel of the whole gesture, used to tell a tap from a drag.
                int wholeX = (int) (event.getRawX() - eventStartX);
                // The drag base rests at the released position before the animation takes over.
                frontRect_left_begin = frontRect_left;
                // A knob right of half of max_left settles on the right; with max_left 64 the
                // threshold is 32.
                boolean toRight = (frontRect_left_begin > (max_left / 2));
                // A gesture shorter than 6 pixels counts as a tap and reverses the choice: a knob
                // resting at 4 gives toRight false, which becomes true, so the switch animates
                // open.
                if (Math.abs(wholeX) < 6) {
                    toRight = !toRight;
                }
                moveToDest(toRight);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearer side without toggling.
                frontRect_left_begin = frontRect_left;
                moveToDest(frontRect_left_begin > (max_left / 2));
                break;
        }
        // Every action reaching this point is consumed.
        return true;
    }

    private void invalidateView() {
        // The animation thread also calls this; invalidate is used only on the main thread, and
        // any other thread goes through postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts one background thread per call; each call raises moveGeneration, so an earlier thread
     * exits at its next check and only the newest one finishes.
     */
    public void moveToDest(final boolean toRight) {
        final int generation;
        synchronized (this) {
            isMoving = true;
            generation = ++moveGeneration;
        }
        // A no-argument Handler binds to the calling thread's Looper, so listener calls run there,
        // on the UI thread for touch-driven calls; message 1 means open and any other means
        // closed.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1){
                    listener.onChange(SwitchButton.this,true);
                }else{
                    listener.onChange(SwitchButton.this,false);
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (toRight) {
                    // Moves 3 pixels every 3 ms until past max_left; e.g. from 34 to 64 takes 11
                    // steps, and because alpha is set before each step it stays at or below 255.
                    while (frontRect_left <= max_left) {
                        synchronized (SwitchButton.this) {
                            // If isMoving is cleared or a newer animation has started, the thread
                            // exits without the final snap, the state change or the listener call.
                            if (!isMoving || generation != moveGeneration) {
                                return;
                            }
                            alpha = (int) ((255f) * frontRect_left / max_left);
                            invalidateView();
                            //左侧边界+3
                            frontRect_left += 3;
                        }
                        // The sleep is outside the lock, so setState and initDrawingVal can take
                        // it between steps.
                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    synchronized (SwitchButton.this) {
                        if (!isMoving || generation != moveGeneration) {
                            return;
                        }
                        // Snaps to the exact stop, since 3-pixel steps overshoot max_left, then
                        // updates the state, drag base and isMoving together under the lock.
                        alpha = 255;
                        frontRect_left = max_left;
                        isOpen = true;
                        if (listener != null) {
                            // The message is sent before isMoving is cleared; the listener itself
                            // runs later on the handler's thread.
                            handler.sendEmptyMessage(1);
                        }
                        frontRect_left_begin = max_left;
                        isMoving = false;
                        invalidateView();
                    }
                } else {
                    // Mirrors the opening loop, stepping left while the edge is at or above
                    // min_left.
                    while (frontRect_left >= min_left) {
                        synchronized (SwitchButton.this) {
                            if (!isMoving || generation != moveGeneration) {
                                return;
                            }
                            alpha = (int) ((255f) * frontRect_left / max_left);
                            invalidateView();
                            frontRect_left -= 3;
                        }
                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    synchronized (SwitchButton.this) {
                        if (!isMoving || generation != moveGeneration) {
                            return;
                        }
                        // Same final snap for the left stop, with opacity 0.
                        alpha = 0;
                        frontRect_left = min_left;
                        isOpen = false;
                        if (listener != null) {
                            handler.sendEmptyMessage(0);
                        }
                        frontRect_left_begin = min_left;
                        isMoving = false;
                        invalidateView();
                    }
                }
            }
        }).start();
    }

    /**
     * Jumps straight to the given state without animating and without calling the listener.
     */
    public synchronized void setState(boolean isOpen) {
        // A running animation stops here instead of overwriting the new state.
        isMoving = false;
        this.isOpen = isOpen;
        initDrawingVal();
        invalidateView();
    }

}
