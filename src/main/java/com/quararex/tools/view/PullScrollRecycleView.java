/*
 * Pull-to-refresh container: the first child is a header laid out above the top edge, and the
 * second is an XRecyclerView filling the view. When the list is at its top and a downward drag
 * passes the touch slop, this view takes the gesture and scrolls itself to a negative scrollY,
 * which reveals the header. An ArrowRefreshHeader passed to setView shows the normal, release and
 * refreshing states. Releasing past the header height sets ON_REFRESH, calls the listener and
 * scrolls so that just the header stays visible. stopRefresh resets the state and scrolls back to
 * 0. onTouchEvent and returnView use the header without a null check, so setView must come first.
 */
package com.quararex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quararex.tools.R;

public class PullScrollRecycleView extends RelativeLayout {
	private XRecyclerView contentView;
	/**
	 * Y of the previous event; it is updated on every move, so each delta is measured from the
	 * last event.
	 */
	private int startY;
	private int mTouchSlop;
	private Scroller mScroller;
	/**
	 * Extra pixels added to the header's measured height, which raises the refresh threshold.
	 */
	private int topmargin = 0;
	private String TAG = PullScrollRecycleView.class.getSimpleName();
	private boolean operating = false;
	private boolean setTime = false;
	Animation loadingAnim, operatingAnim;
	private ArrowRefreshHeader arrowRefreshHeader;
	private ViewGroup bottomView;

	/**
	 * Header height plus topmargin, recomputed on each layout; pulls beyond it trigger a refresh.
	 */
	private int bottomHeight = 0;
	private onRefreshListener onreListener;
	private Context context;

	public PullScrollRecycleView(Context context) {
		super(context);
		this.context = context;
		init(context);

	}

	public PullScrollRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public PullScrollRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getTopPosition();
		return super.dispatchTouchEvent(ev);
	}

	private void init(Context context) {
		loadingAnim = AnimationUtils.loadAnimation(context, R.anim.operating);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnim.setInterpolator(lin);

		// Rotates 180 degrees around the center in 500 ms and keeps the final angle.
		operatingAnim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
											Animation.RELATIVE_TO_SELF, 0.5f);
		operatingAnim.setDuration(500);
		operatingAnim.setRepeatCount(0);
		operatingAnim.setFillAfter(true);
		operatingAnim.setStartOffset(1);

		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		// Minimum movement, scaled for the screen, before a move counts as a drag.
		mTouchSlop = configuration.getScaledTouchSlop();
		// Decelerating, so the scroll back slows down near its end.
		mScroller = new Scroller(context, new DecelerateInterpolator());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child index 0 is taken as the header and index 1 as the list.
		if (getChildCount() > 2) {
			throw new RuntimeException("子孩子只能有两个");
		}
		bottomView = (ViewGroup) getChildAt(0);
		contentView = (XRecyclerView) getChildAt(1);
	}

	public void setView(ArrowRefreshHeader arrowRefreshHeader) {
		this.arrowRefreshHeader = arrowRefreshHeader;
		this.arrowRefreshHeader.setVisibleHeight(160);
		this.arrowRefreshHeader.setProgressStyle(22);
		this.arrowRefreshHeader.setRefreshTimeVisible(true);
	}
	
	public void setView(ArrowRefreshHeader arrowRefreshHeader,int height) {
		this.arrowRefreshHeader = arrowRefreshHeader;
		this.arrowRefreshHeader.setVisibleHeight(160);
		this.arrowRefreshHeader.setProgressStyle(22);
		// The height becomes topmargin, which getBottomViewHeight adds to the header's measured
		// height.
		this.topmargin = height;
		this.arrowRefreshHeader.setRefreshTimeVisible(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 下拉状态中（scrollY < 0）始终拦截事件
		boolean intercept = true;
		// When not pulled down, only a downward move beyond the slop with the list at its top is
		// taken; returning true sends the rest of the gesture to onTouchEvent.
		if (getScrollY() >= 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = (int) ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getY();
				int delayY = moveY - startY;
				Log.i(TAG, delayY + " =  " + mTouchSlop);
				if (getTopPosition() && delayY > mTouchSlop) {
					ev.setAction(MotionEvent.ACTION_DOWN);
					return intercept;
				}

				break;
			}
			// Every other event is left to RelativeLayout's default decision.
			intercept = super.onInterceptTouchEvent(ev);
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(state != PullState.ON_REFRESH){
			}
			startY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int delayY = (int) (event.getY() - startY);
			// Example: with bottomHeight 200 and scrollY -250, 250 > 200, so the header shows
			// release-to-refresh.
			if (Math.abs(getScrollY()) > bottomHeight && !operating) {
				arrowRefreshHeader.setState(ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH);

			} else {
				arrowRefreshHeader.setState(ArrowRefreshHeader.STATE_NORMAL);
			}
			if (getTopPosition()) {
				if (getScrollY() <= 0 && state != PullState.ON_REFRESH) {
					// The 0.8 factor damps the drag: a 10px finger move gives pullMove(-8), and
					// the negative scroll moves the content down.
					pullMove((int) (-delayY * 0.8));
				}
			}
			
			startY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			setTime = false;
			operating = false;
			int scrollY = getScrollY();
			// Already refreshing and pulled past the header: scroll back so the header stays
			// exposed, e.g. scrollY -300 and bottomHeight 200 give dy 100, ending at -200.
			if(state == PullState.ON_REFRESH && scrollY < 0 && Math.abs(scrollY) > bottomHeight){
				//刷新中
				restView(-getScrollY() - bottomHeight );
			}else if(state == PullState.ON_REFRESH && scrollY < 0 && Math.abs(scrollY) < bottomHeight){
				
			}else if (scrollY < 0 && Math.abs(scrollY) < bottomHeight) {
				// Released short of the header height: scroll fully back to 0.
				returnView();
			} else if (scrollY < 0 && Math.abs(scrollY) > bottomHeight) {
				if(state != PullState.ON_REFRESH) {
					if(onreListener != null){
						// The state is set before the listener runs, so further pulls while
						// refreshing do not move or trigger again.
						this.state = PullState.ON_REFRESH;
						//调用监听回调
						onreListener.refresh();
						// restView then keeps exactly the header height visible while the refresh
						// runs.
						arrowRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);

					}
					//刷新动画
					restView(-getScrollY() - bottomHeight );
				}
			}
			break;
			
		default:
			break;
		}
		// Every touch is consumed here.
		return true;
	}
	
	
	
	

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Applies one step of the scroller animation per frame and schedules the next until it
		// finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	private void returnView() {
		restView(-getScrollY());
		arrowRefreshHeader.setState(ArrowRefreshHeader.STATE_DONE);
	}

	private void restView(int dy) {
		// Animates from the current scrollY by dy over 340 ms; computeScroll applies each step.
		mScroller.startScroll(0, getScrollY(), 0, dy, 340);
		postInvalidate();
	}

	private void pullMove(int delay) {
		// Example: scrollY -50 with delay 30 goes to -20, but with delay 60 the result would be
		// +10, so it snaps to 0; the scroll never goes positive.
		if (getScrollY() <= 0 && getScrollY() + delay <= 0) {
			scrollBy(0, delay);
		} else {
			scrollTo(0, 0);
		}
	}

	private boolean getTopPosition() {
		return contentView.isOnTop();
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
  
        // The header height is read again on every layout.
        bottomHeight = getBottomViewHeight();
		Log.i(TAG, l + "ceshi t=" + t
				+ " r" + r + " b=" + b+ " height= "+ bottomHeight);
		// The header sits from -bottomHeight to 0, above the visible area, and only a negative
		// scroll reveals it; the list fills the view.
		bottomView.layout(0, -bottomHeight, r - l, 0);
		contentView.layout(0, 0, r - l, b - t);
	}
	
    private int getBottomViewHeight(){
    	 return bottomView.getMeasuredHeight() + topmargin;
    }

	/**
	 * REST until a release past the threshold; only stopRefresh sets it back.
	 */
	PullState state = PullState.REST;
	
	public void stopRefresh() {
		this.state = PullState.REST;
		// Scrolls back to 0 and sets the header to STATE_DONE.
		returnView();
		
	}
	
	enum PullState {
        REST, ON_REFRESH
    }

	public void setOnRefreshListener(onRefreshListener onreListener){
		this.onreListener = onreListener;
	}
	
	public interface onRefreshListener{
		void refresh();
	}
}
