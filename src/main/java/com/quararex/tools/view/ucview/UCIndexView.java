/*
 * Stacks three children in a FrameLayout: a navigation view, an optional content-head view and a
 * content view, each built by inflating a layout id given in XML attributes. init reads the
 * attributes and must add the navigation view first, because its measured height becomes the top
 * margin of the other two. The navigation and content views report touches through
 * TouchMoveListener. onTouchMoveEvent turns each move into viewMove, which shifts all children by
 * steps scaled to each child's move height. On release, slip repeats fixed steps via postDelayed
 * until every child reports finished, then notifies PullListenerCallBack.
 */
package com.quararex.tools.view.ucview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quararex.tools.R;
import com.quararex.tools.utils.LogUtils;

/**
 * 打造如同uc首页效果的控件
 * 由以下部分组成：
 * PageNavigationView
 * ContentHeadView
 * ContentView
 *
 * 其中ContentHeadView为可选部分
 */
public class UCIndexView extends FrameLayout implements TouchMoveView.TouchMoveListener{

    private String TAG = UCIndexView.class.getSimpleName();

    /**
     * Context kept for creating and inflating the children in the add methods.
     */
    private Context mContext;


    /**
     * Children are created once in init; mContentHeadView stays null when the head is disabled, so
     * each use checks mIsContentHeadViewEnable first.
     */
    private PageNavigationView mPageNavigationView;
    private ContentHeadView mContentHeadView;
    private ContentView mContentView;


    //PageHeadView是否为固定的
    private boolean mIsPageHeadViewFixed = false;
    //是否初始化ContentHeadView,即是否可以吧mContentHeadView设置为null
    private boolean mIsContentHeadViewEnable = true;
    //是否可以下拉回弹
    private boolean mIsPullRestoreEnable = false;



    /**
     * Set to 0 in init; it feeds the navigation padding, the stop margins and the content view's
     * top margin.
     */
    private int mPageHeadViewHeight = 0;
    /**
     * Rounded head height, or 0 when the head is disabled.
     */
    private int mContentHeadViewHeight = 0;


    //控件在滑动时的每次移动距离(默认100)
    private int mAutoSlipStep = 100;
    //移动每一个步长的所用时间
    private int mAutoSlipTimeStep = 10;

    //触摸移动时取手指的坐标
    private float mLastTouchY = 0;
    /**
     * Change over the last move event only, since mLastTouchY is reset at every move; positive
     * means the finger moved down.
     */
    private float mDelY =0;

    /**
     * Natural height of the navigation view, measured before layout and used as the top margin of
     * the head and content views.
     */
    private int pageNavigationViewHeight;//导航栏实际高度

    public UCIndexView(Context context) {
        super(context);
        init(context,null);
    }

    public UCIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public UCIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {

        mContext = context;
        // Attributes must be read before any child is added, since the add methods use the fields
        // set here.
        TypedArray typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.UCIndexView);
        typeArray.getDimension(R.styleable.UCIndexView_pageHeadViewHeight, 0);
        mPageHeadViewHeight = 0;
        mIsPageHeadViewFixed = typeArray.getBoolean(R.styleable.UCIndexView_isPageHeadViewFixed, false);
        typeArray.getResourceId(R.styleable.UCIndexView_pageHeadViewLayoutId, 0);
        int pageNavigationViewId = typeArray.getResourceId(R.styleable.UCIndexView_pageNavigationViewLayoutId, 0);
        float contentHeadViewHeight = typeArray.getDimension(R.styleable.UCIndexView_contentHeadViewHeight, 0);
        // Adding 0.5 before truncating rounds a non-negative dimension to the nearest pixel, e.g.
        // 120.6 becomes 121.
        mContentHeadViewHeight = (int) (contentHeadViewHeight + 0.5f);
        mIsContentHeadViewEnable = typeArray.getBoolean(R.styleable.UCIndexView_isContentHeadViewEnable, true);
        int contentHeadViewId = typeArray.getResourceId(R.styleable.UCIndexView_contentHeadViewLayoutId, 0);
        int contentViewId = typeArray.getResourceId(R.styleable.UCIndexView_contentViewLayoutId, 0);

        float fAutoSlipStep = typeArray.getDimension(R.styleable.UCIndexView_autoSlipDistanceStep, mAutoSlipStep);
        mAutoSlipStep = (int) (fAutoSlipStep + 0.5f);
        mAutoSlipTimeStep = typeArray.getInt(R.styleable.UCIndexView_autoSlipTimeStep, mAutoSlipTimeStep);
        //默认下拉回弹不可用
        mIsPullRestoreEnable = typeArray.getBoolean(R.styleable.UCIndexView_isPullRestoreEnable, false);
        typeArray.recycle();

        // addPageNavigationView fills pageNavigationViewHeight, which the next two calls need;
        // children are also added in this order, so later ones draw on top.
        addPageNavigationView(pageNavigationViewId);
        //在设置导航栏之后设置高度，才能获得布局中的实际高度
        LogUtils.e(TAG,"addContentView2=="+pageNavigationViewHeight);
        addContentHeadView(contentHeadViewId, contentHeadViewHeight, pageNavigationViewHeight);
        LogUtils.e(TAG,"addContentView3=="+pageNavigationViewHeight);
        addContentView(contentViewId, pageNavigationViewHeight);
    }

    private void addPageNavigationView(int pageNavigationViewLayoutId) {
        // A missing navigation layout id is a hard error.
        if (pageNavigationViewLayoutId == 0) {
            throw new IllegalArgumentException("please set attribution pageNavigationViewLayoutId int UCIndexView");
        }
        mPageNavigationView = new PageNavigationView(mContext);
        //如果pageHeadView是固定的，那么导航栏就要离顶部有一段距离，距离即为pageHeadView的高度
        if (mIsPageHeadViewFixed) {
            mPageNavigationView.setPadding(0, mPageHeadViewHeight, 0, 0);
        }
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mPageNavigationView.setLayoutParams(layoutParams);
        mPageNavigationView.setTouchMoveListener(this);
        // With mPageHeadViewHeight at 0 these values are all 0; the hide stop comes from fresh
        // layout params, whose top margin is 0.
        mPageNavigationView.setShowStopMarginTop(-mPageHeadViewHeight/2);
        mPageNavigationView.setNeedMoveHeight(mPageHeadViewHeight / 2);
        mPageNavigationView.setHideStopMarginTop(layoutParams.topMargin);
        // Inflates the layout with the navigation view as its parent, so the layout's views become
        // its children.
        inflate(mContext, pageNavigationViewLayoutId, mPageNavigationView);


        // Unspecified specs give the content's natural height before attachment; e.g. a 150-pixel
        // navigation layout sets pageNavigationViewHeight to 150.
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        mPageNavigationView.measure(w, h);
        int height = mPageNavigationView.getMeasuredHeight();
        pageNavigationViewHeight = height;
        LogUtils.e(TAG,"pageNavigationViewHeight=="+pageNavigationViewHeight);
        addView(mPageNavigationView);

    }

    private void addContentHeadView(int contentHeadViewId, float contentOriginHeight, float moveTopHeight) {
        // When the head is disabled no view is created and its height is zeroed, so viewMove and
        // the finish checks treat it as absent.
        if(!mIsContentHeadViewEnable){
            mContentHeadViewHeight = 0;
            return;
        }
        if (contentHeadViewId == 0) {
            throw new IllegalArgumentException("please set attribution contentHeadViewLayoutId int UCIndexView");
        }
        mContentHeadView = new ContentHeadView(mContext);
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (contentOriginHeight + 0.5f));
        // Placed directly below the navigation view; this margin is also its hide stop, and its
        // move height is its own rounded height.
        layoutParams.topMargin = (int) (moveTopHeight + 0.5f);
        mContentHeadView.setLayoutParams(layoutParams);
        mContentHeadView.setShowStopMarginTop(mPageHeadViewHeight);
        mContentHeadView.setHideStopMarginTop(layoutParams.topMargin);
        mContentHeadView.setNeedMoveHeight((int) (contentOriginHeight + 0.5f));
        inflate(mContext, contentHeadViewId, mContentHeadView);

        addView(mContentHeadView);
    }

    private void addContentView(int contentViewId, float topMargin) {
        if (contentViewId == 0) {
            throw new IllegalArgumentException("please set attribution contentViewLayoutId int UCIndexView");
        }
        mContentView = new ContentView(mContext);
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        LogUtils.e(TAG,"topMargin=="+mPageHeadViewHeight);
        // Sits below the navigation view plus the page-head height; with a 150-pixel navigation
        // view, the top margin and the move height are both 150.
        layoutParams.topMargin = (int) (topMargin+0.5f) +mPageHeadViewHeight;
        mContentView.setLayoutParams(layoutParams);
        mContentView.setTouchMoveListener(this);
        mContentView.setShowStopMarginTop(mContentHeadViewHeight+mPageHeadViewHeight);
        // The show stop margin is passed twice; 1 is the last value given.
        mContentView.setShowStopMarginTop(1);
        mContentView.setHideStopMarginTop(layoutParams.topMargin);
        // This move height is the divisor in viewMove, so the other children move in proportion to
        // it.
        mContentView.setNeedMoveHeight(Math.abs(layoutParams.topMargin));
        inflate(mContext, contentViewId, mContentView);

        addView(mContentView);
    }

    /*
     * 触摸事件的一些处理
     *
     */
    @Override
    public void onTouchMoveEvent(MotionEvent event) {
        LogUtils.e(TAG,"--------"+event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Starts a new gesture; later deltas are measured from here.
                mLastTouchY = event.getRawY();
                mDelY = 0;
                break;
            case MotionEvent.ACTION_UP:
                int offset=0;
                // A release whose last move went down ends here without an auto-slide.
                if(mDelY>0){
                    if(mIsPullRestoreEnable){
                        offset = mContentView.getHideOffset();
                        LogUtils.e(TAG,"offset1:"+offset);
                    }
                    break;
                }

                // The content view's show offset picks the direction: at most 200 slides the hide
                // way (slip gets -mDelY, which is not negative), otherwise the show way with the
                // current restore flag; a last move of 0 takes the show way in both branches,
                // since slip treats 0 as not positive.
                offset = mContentView.getShowOffset();
                LogUtils.e(TAG,"offset2:"+offset);
                if(offset<=200){
                    slip(-mDelY, true);
                }else{
                    slip(mDelY, mIsPullRestoreEnable);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mDelY = event.getRawY()-mLastTouchY;

                // Moves the views at once; downward moves change nothing unless pull restore is
                // on.
                viewMove(mDelY,mIsPullRestoreEnable);
                mLastTouchY = event.getRawY();
                break;
        }
    }

    /**
     * 自动滑动
     * @param delY
     * @param isPullRestoreEnable
     */
    private void slip(float delY, final boolean isPullRestoreEnable) {

        // Positive delY slides the hide way, anything else the show way; each tick moves one
        // mAutoSlipStep, then calls slip again with the same sign, so the first direction holds
        // until the finish check ends the chain. If the views are already finished on the first
        // call, the callback fires at once without moving.
        if (delY > 0) {
            if(isHideFinish()){
                if(callBack!=null){
                    callBack.OnHideFinish();
                }
                return;
            }
            // postDelayed runs each tick on the UI thread, e.g. one 100-pixel step every 10 ms
            // with the defaults.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewMove(mAutoSlipStep,isPullRestoreEnable);
                    slip(mAutoSlipStep,isPullRestoreEnable);
                }
            },mAutoSlipTimeStep);
        } else{
            if(isShowFinish()){
                if(callBack!=null){
                    callBack.OnPullFinish();
                }
                return;
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewMove(-mAutoSlipStep,isPullRestoreEnable);
                    slip(-mAutoSlipStep,isPullRestoreEnable);
                }
            },mAutoSlipTimeStep);
        }
    }

    private void viewMove(float delY, boolean isPullRestoreEnable) {

        // Steps scale with each child's move height over the content's: with content 150, head 120
        // and a 30-pixel step, the content moves 30, the head 30 + 120 * 30 / 150 = 54, and the
        // navigation view 0 while its move height is 0.
        float moveStep = Math.abs(delY);
        float step=moveStep;
        float stepHead = 0;
        if(mIsContentHeadViewEnable){
            stepHead = moveStep + mContentHeadView.getNeedMoveHeight() * moveStep / mContentView.getNeedMoveHeight();
        }
        float step2 = mPageNavigationView.getNeedMoveHeight() * moveStep / mContentView.getNeedMoveHeight();
        // Downward motion hides only with pull restore on and while not all children are hidden;
        // any other motion shows until all are shown.
        if (delY > 0) {
            if (isPullRestoreEnable && !isHideFinish()) {
                if (!mIsPageHeadViewFixed) {
                }
                mContentView.onHideAnimation(step);
                if(mIsContentHeadViewEnable){
                    mContentHeadView.onHideAnimation(stepHead);
                }
                mPageNavigationView.onHideAnimation(step2);
            }
        } else {
            if (!isShowFinish()) {
                if (!mIsPageHeadViewFixed) {
                }
                mContentView.onShowAnimation(step);
                if(mIsContentHeadViewEnable){
                    mContentHeadView.onShowAnimation(stepHead);
                }
                mPageNavigationView.onShowAnimation(step2);
            }
        }

    }

    private boolean isHideFinish() {
        // The page-head term is true in both branches, so the result rests on the navigation view,
        // the content view and, when enabled, the head view, all of which must report finished.
        boolean isPageHeadViewHideFinish;
        boolean isContentHeadViewHideFinish;
        if (mIsPageHeadViewFixed) {
            isPageHeadViewHideFinish = true;
        } else {
            isPageHeadViewHideFinish = true;
        }
        if(mIsContentHeadViewEnable){
            isContentHeadViewHideFinish = mContentHeadView.isHideFinish();
        }else{
            isContentHeadViewHideFinish = true;
        }
        return isPageHeadViewHideFinish && mPageNavigationView.isHideFinish()
                && isContentHeadViewHideFinish && mContentView.isHideFinish();
    }

    private boolean isShowFinish() {

        // Same structure as isHideFinish, using each child's show state.
        boolean isPageHeadViewShowFinish;
        boolean isContentHeadViewShowFinish;
        if (mIsPageHeadViewFixed) {
            isPageHeadViewShowFinish = true;
        } else {
            isPageHeadViewShowFinish = true;
        }
        if(mIsContentHeadViewEnable){
            isContentHeadViewShowFinish = mContentHeadView.isShowFinish();
        }else{
            isContentHeadViewShowFinish = true;
        }
        return isPageHeadViewShowFinish && mPageNavigationView.isShowFinish()
                && isContentHeadViewShowFinish && mContentView.isShowFinish();
    }

    /**
     * 回弹操作
     */
    public void onBackRestore(){

        // A positive step with restore forced on, so this slides the hide way whatever
        // mIsPullRestoreEnable is, and ends with OnHideFinish.
        slip(1,true);
    }


    public boolean isPullRestoreEnable() {
        return mIsPullRestoreEnable;
    }

    public void setPullRestoreEnable(boolean mIsPullRestoreEnable) {
        // Read by later moves and releases; an auto-slide already running keeps the value it
        // started with.
        this.mIsPullRestoreEnable = mIsPullRestoreEnable;
    }

    public void setPullListenerCallBack(PullListenerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Optional; while it is null, slip ends without notifying.
     */
    private PullListenerCallBack callBack;
    public interface PullListenerCallBack{
        /**
         * Called on the UI thread when a hide-way slide finds every child hidden.
         */
        void OnHideFinish();
        /**
         * Called on the UI thread when a show-way slide finds every child shown.
         */
        void OnPullFinish();
    }
}
