/*
 * Draws a toggle as a rounded track with a rounded knob inside it, which the user drags or taps
 * between off on the left and on on the right. The knob's left edge, frontRect_left, also sets the
 * track's fill alpha, from 0 at the left to 255 at max_left. On release, moveToDest starts a
 * worker thread that steps the knob to one end and then reports the new state to OnChangeListener
 * through a Handler. The UI thread and that worker share frontRect_left, alpha and isMoving, and
 * setState takes the view's lock to stop a running snap.
 */
package com.solvanor.android.view;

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
 * 开关按钮
 */
public class SwitchButton extends View {

    /**
     * Gap in pixels between the knob and the track edge on every side.
     */
    private static final int RIM_SIZE = 4;

    /**
     * Half the track height, so the track and knob corners are fully rounded.
     */
    private int radius;                    //绘制的基值

    private Rect mBackRect;                 //背景矩形

    private Rect mFrontRect;                //移动的矩形

    /**
     * Track inset by RIM_SIZE/2 on each side, used for the 2 px border.
     */
    private Rect mBackRect2;

    private int color_theme = Color.parseColor("#fff08519");   //默认为主题色

    private boolean isOpen = false;       //开关初始值

    private volatile int min_left;                 //前景色移动最小距离（左侧）

    private volatile int max_left;                 //前景色移动最大距离（右侧）

    /**
     * Written by the snap thread and read by onDraw on the UI thread, hence volatile.
     */
    private volatile int frontRect_left;            //前景色当前移动的距离，为frontRect_left_begin + diffX

    /**
     * Updated on release and at the end of each snap, so the next drag starts from where the knob
     * rests.
     */
    private int frontRect_left_begin = RIM_SIZE;  //前景色起始距离（滑动之前，手指点击时前景色距离）距离，滑动的基值

    private int diffX = 0;                //手指按下时距离初始位置的距离

    private int eventStartX;              //手指按下时距离屏幕边的距离

    /**
     * True while a snap runs; setState clears it, and the snap thread stops at its next check.
     */
    private volatile boolean isMoving = false;     //判断是否在移动，点击事件是否被消费

    private int eventLastX;                //手指活动时距离屏幕边的距离

    private volatile int alpha;                 //前景色的透明值

    private RectF rectF;

    private RectF rectF2;

    private OnChangeListener listener = null;

    private Paint paint = new Paint();         //画笔


    private Paint bPaint = new Paint();             //背景色画笔（主色 同前景色）

    private Paint cPaint = new Paint();             //前景色画笔 (主色/白色)

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // In either direction, UNSPECIFIED yields 0 and AT_MOST or EXACTLY takes the offered size;
        // the drawing values are then rebuilt for the new size.
        setMeasuredDimension(width, height);
        initDrawingVal();
    }

    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;

        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec);
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec);
        switch (widthMode) {
            /**
             * mode shows the measureSpec is UNSPECIFIED ,the view doesn't have
             * limit on the size here ,the result stays 0
             */
            case MeasureSpec.UNSPECIFIED:
                break;
            /**
             * mode shows the measureSpec is AT_MOST ,the view can't exceed the
             * parent,here we set the widthSize as its measured size
             */
            case MeasureSpec.AT_MOST:
            /**
             * mode shows the measureSpec is EXACTLY , we can get the
             * specificSize,here we use it as the measured size
             */
            case MeasureSpec.EXACTLY:
                result = widthSize;
                break;
        }
        return result;
    }

    private int measureHeight(int pHeightMeasureSpec) {
        int result = 0;

        int heightMode = MeasureSpec.getMode(pHeightMeasureSpec);
        int heightSize = MeasureSpec.getSize(pHeightMeasureSpec);

        switch (heightMode) {
            /**
             * mode shows the measureSpec is UNSPECIFIED ,the view doesn't have
             * limit on the size here ,the result stays 0
             */
            case MeasureSpec.UNSPECIFIED:
                break;
             /*
             * mode shows the measureSpec is AT_MOST ,the view can't exceed the
             * parent,here we set the heightSize as its measured size
             */
            case MeasureSpec.AT_MOST:
            /*
             * mode shows the measureSpec is EXACTLY , we can get the
             * specificSize,here we use it as the measured size
             */
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
        }
        return result;

    }

    /**
     * init the x,y postion ,the color and alpha when the view is initiated
     */
    public synchronized void initDrawingVal() {
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();

        //背景矩形
        mBackRect = new Rect(0, 0, mWidth, mHeight);
        mBackRect2 = new Rect(RIM_SIZE / 2, RIM_SIZE / 2, mWidth - RIM_SIZE / 2, mHeight - RIM_SIZE / 2);
        min_left = RIM_SIZE;
        // Worked example at 100 x 50: the knob is 50 - 8 = 42 wide and max_left = 100 - 42 - 4 =
        // 54, so when on the knob spans 54 to 96 and leaves a 4 px rim; radius is 25.
        max_left = mWidth - (mHeight - RIM_SIZE * 2) - RIM_SIZE;

        // isOpen is read again on every measure, so a state set before layout still places the
        // knob correctly.
        if (isOpen) {
            frontRect_left = max_left;
            alpha = 255;
        } else {
            frontRect_left = RIM_SIZE;
            alpha = 0;
        }

        frontRect_left_begin = frontRect_left;

        radius = mBackRect.height() / 2;
        rectF = new RectF(mBackRect);
        rectF2 = new RectF(mBackRect2);
    }

    /**
     * we need calculate the width and height of the view and then supply the
     * suitable value
     *
     * @param defaultSize  it supplied by the Parent ,and can juse as the default
     *                     value
     * @param measureSpec  {@link MeasureSpec}
     */
    public int measureDimension(int defaultSize, int measureSpec) {

        // EXACTLY gives the spec size, AT_MOST gives the smaller of the default and the spec size,
        // and any other mode gives the default.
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
        //绘制背景
        int borderColor = Color.parseColor("#e5e5e5");
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Border first, then the theme fill on top, whose alpha grows as the knob moves right.
        canvas.drawRoundRect(rectF2, radius, radius, paint);        //绘制内背景

        bPaint.setColor(color_theme);                    //注意该处应使用color_theme
        bPaint.setAlpha(this.alpha);
        canvas.drawRoundRect(rectF, radius, radius, bPaint);        //绘制外背景

        //绘制移动矩形
        mFrontRect = new Rect(frontRect_left, RIM_SIZE, frontRect_left + mBackRect.height() - RIM_SIZE * 2, mBackRect.height() - RIM_SIZE);
        // Past the middle of the fade the knob turns solid white; below it the knob is an outline.
        // With max_left 54, a knob at 27 gives alpha 127 and is still drawn as an outline.
        if (alpha > 127) {
            cPaint.setColor(Color.WHITE);                //此时移动矩形的颜色应为白色
            cPaint.setStyle(Paint.Style.FILL);            //设置填充
        } else {
            cPaint.setColor(borderColor);                //此时移动矩形的颜色应为提供的边框颜色
            cPaint.setStyle(Paint.Style.STROKE);        //设置为未填充
            cPaint.setStrokeWidth(1);
        }
        canvas.drawRoundRect(new RectF(mFrontRect), radius, radius, cPaint);         //绘制前景
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // While a snap is running, a new press returns false and the gesture is not taken.
                if (!isMoving) {
                    /*获取手指按下时距离屏幕边的距离*/
                    eventStartX = (int) event.getRawX();
                } else {
                    return b;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                eventLastX = (int) event.getRawX();
                diffX = eventLastX - eventStartX;
                // The knob follows the finger from where it rested at the press and is clamped to
                // min_left..max_left; alpha follows as 255 * left / max_left.
                int temp_x = diffX + frontRect_left_begin;

                /*以下控制返回边界*/
                if (temp_x > max_left)
                    temp_x = max_left;
                if (temp_x < min_left)
                    temp_x = min_left;

                if (temp_x >= min_left && temp_x <= max_left) {
                    /*此处获取正确的frontRect_left*/
                    frontRect_left = temp_x;
                    alpha = (int) ((float) 255 * frontRect_left / max_left);

                    /*根据Looper.myLooper() == Looper.getMainLooper()来判断当前是否在主线程*/
                    invalidateView();
                }
                break;

            case MotionEvent.ACTION_UP:

                // 获取手指抬起时距离屏幕边的距离
                int diffeX = (int) (event.getRawX() - eventStartX);
                frontRect_left_begin = frontRect_left;  //给frontRect_left_begin 赋值
                boolean toRight = false;
                // Released past half of max_left the knob heads right, otherwise left; a release
                // within 6 px of the press counts as a tap and flips that choice. Example with
                // max_left 54: off at 4 and tapped, 4 > 27 is false, so the tap flips it to right
                // and the switch opens; dragged to 40 and released, it snaps on.
                if (frontRect_left_begin > max_left / 2) {
                    toRight = true;
                } else {
                    toRight = false;
                }

                if (Math.abs(diffeX) < 6) {
                    toRight = toRight ? false : true;
                }
                moveToDest(toRight);
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the knob back at the current state.
                setState(isOpen);
                break;
        }
        // Reports the event as handled in every case except the early return for a press during a
        // snap.
        return true;
    }

    /**
     * 根据Looper.myLooper() == Looper.getMainLooper() 判断是否是UI线程，来调用不同方法重绘。
     */
    private void invalidateView() {
        // invalidate must run on the UI thread, so calls from the snap thread use postInvalidate
        // instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void moveToDest(final boolean toRight) {
        isMoving = true;

        //改变状态函数，用来在动画结束改变开关状态
        final Handler handler = new Handler( ) {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    listener.onChange(SwitchButton.this, true);
                } else {
                    listener.onChange(SwitchButton.this, false);
                }
            }
        };

        Runnable runnable = new Runnable() {
            public void run() {
                if (toRight) {
                    // Moves 3 px every 3 ms under the view's lock and checks isMoving on each
                    // step; going from 4 to 54 takes about 17 steps. The loop can overshoot
                    // max_left, so the block below pins the knob there.
                    for (; frontRect_left <= max_left; ) {

                        synchronized (SwitchButton.this) {
                            if (isMoving == false) {
                                return;
                            }
                            // 颜色渐变
                            alpha = (int) ((float) 255 * frontRect_left / max_left);
                            invalidateView();
                            frontRect_left = frontRect_left + 3;
                        }

                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            // An interrupt only prints the trace; the loop goes on.
                            e.printStackTrace();
                        }
                    }
                    synchronized (SwitchButton.this) {
                        if (isMoving == false) {
                            return;
                        }
                        // The final state is written under the lock, and only if setState has not
                        // cleared isMoving in the meantime.
                        alpha = 255;
                        frontRect_left = max_left;
                        isOpen = true;
                        if(listener!=null) {
                            handler.sendEmptyMessage(1);
                        }
                        frontRect_left_begin = max_left;
                        isMoving = false;
                        invalidateView();
                    }
                } else {
                    // Mirror of the rightward loop: it steps down past min_left, then the final
                    // block pins the knob there with alpha 0.
                    for (; frontRect_left >= min_left; ) {
                        synchronized (SwitchButton.this) {
                            if (isMoving == false) {
                                return;
                            }
                            // 颜色渐变
                            alpha = (int) ((float) 255 * frontRect_left / max_left);
                            invalidateView();
                            frontRect_left = frontRect_left - 3;
                        }

                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    synchronized (SwitchButton.this) {
                        if (isMoving == false) {
                            return;
                        }
                        alpha = 0;
                        frontRect_left = min_left;
                        isOpen = false;
                        if(listener!=null) {
                            handler.sendEmptyMessage(0);
                        }
                        frontRect_left_begin = min_left;
                        isMoving = false;
                        invalidateView();
                    }
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Synchronized on the same lock as each snap step, so it never interleaves with one; it does
     * not call the listener.
     */
    public synchronized void setState(boolean isOpen){
        // A running snap stops here instead of overwriting the new state.
        isMoving = false;
        this.isOpen = isOpen;

        // Rebuilds the knob position and alpha from isOpen at the current measured size.
        initDrawingVal();
        invalidateView();
    }

    public interface OnChangeListener {
        /**
         * state is true when the switch has ended on the right, that is, on.
         */
        void onChange(SwitchButton sb, boolean state);
    }

    public static final int SHAPE_CIRCLE = 2;
}
