/*
 * Auto-rotating advert carousel for a ViewPager: one ImageView is built per AdvertBanner, loaded
 * through Glide and handed to MyPagerAdapter. A Handler message loop advances the page every 3
 * seconds. Page selection records the position into mCount, scroll-state changes start or stop the
 * timer, and attaching or detaching the pager restarts or clears it. A click maps mCount back to a
 * banner and opens either the mall or a detail page. IniteViewPager must be called before setData,
 * because setData uses the adapter it creates.
 */
package com.solvanor.android.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvanor.android.adapter.MyPagerAdapter;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.MallActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;
import com.solvanor.android.utils.TouristModeUtils;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.AdvertBanner;
import com.quararex.tools.methods.AllMethods;
import com.quararex.tools.utils.ActivityUtils;
import com.quararex.tools.utils.DisplayUtil;
import com.quararex.tools.utils.GlideRoundTransform;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告轮播工具类
 * 
 */
public class ViewPagerBanner {
	private static final String TAG = ViewPagerBanner.class.getSimpleName();

	/**
	 * Negative message codes for handler: START schedules an advance, STOP cancels it, UPDATE
	 * advances, and RECORD stores the page.
	 */
	public static final int START = -1;
	public static final int STOP = -2;
	public static final int UPDATE = -3;
	public static final int RECORD = -4;
	/**
	 * The pager position, not a banner index; UPDATE increments it and RECORD overwrites it with
	 * the actually selected page.
	 */
	private int mCount = 0;
	private List<ImageView> mList;
	private List<AdvertBanner> advertBanners;
	private MyPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private HomeFragmentPointView points;
	private Context context;
	private String loginWay;

	/** 广告轮播 消息处理器 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START:// 收到应该要开始自动播放的时候
				// START only schedules one UPDATE. The loop keeps going because each finished page
				// change reaches SCROLL_STATE_IDLE, which sends START again.
				handler.sendEmptyMessageDelayed(UPDATE, 3000);// 宣告3秒中后再发这条消息启动viewpager；这样才会有旋转的效果
				break;
			case STOP:// 收到忽然按下viewpager的时候
				handler.removeMessages(UPDATE);
				break;
			case UPDATE:// 收到时间到要切换
				mCount++;
				// Changing the page fires onPageSelected, whose RECORD message resets mCount to
				// the real position.
				mViewPager.setCurrentItem(mCount);
				break;
			case RECORD:// 拖动或因为时间到自增时，记录当前页的位置，不至于重启时有问题
				mCount = msg.arg1;
				break;

			}

		}

	};

	/**
	 * 初始化轮播控件
	 */
	public ViewPagerBanner(Context context, List<AdvertBanner> advertBanners, ViewPager mViewPager, HomeFragmentPointView points) {
		this.context = context;
		// A list of two, A and B, becomes A, B, A, B, so four pages are built.
		if (advertBanners.size() == 2) {
			this.advertBanners = new ArrayList<>();
			this.advertBanners.addAll(advertBanners);
			this.advertBanners.addAll(advertBanners);
		} else {
			this.advertBanners = advertBanners;
		}
		this.mViewPager = mViewPager;
		this.points = points;
	}

	/**
	 * 初始化viewPager数据
	 */
	public void IniteViewPager() {
		init();
		setListener();
		mAdapter = new MyPagerAdapter(mList);
		mViewPager.setAdapter(mAdapter);
		// 设置页进之间的间距
		mViewPager.setPageMargin(DisplayUtil.dip2px(context, 10));
		// With a single banner there is no start page and no autoplay. Otherwise the pager starts
		// at position 50; with three banners that is index 50 % 3 = 2.
		if (mList.size() > 1) {
			mViewPager.setCurrentItem(50);// 首先显示中间那张图,
			handler.sendEmptyMessage(START);
		}
	}

	private void init() {
		mList = new ArrayList<ImageView>();
		// Centre-cropped images with a round transform of radius 6, cached on disk for both source
		// and result.
		RequestOptions myOptions = new RequestOptions().centerCrop().transform(new GlideRoundTransform(context, 6))
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		for (int i = 0; i < advertBanners.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(DisplayUtil.dip2px(context, 15), 0, DisplayUtil.dip2px(context, 15), 0);
			Glide.with(context).load(advertBanners.get(i).getImgPath()).apply(myOptions).into(imageView);
			mList.add(imageView);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the recorded page, not the clicked view. Example: mCount 53 with 3
					// banners gives m = 2 and the event "banner2_3".
					int m = mCount % advertBanners.size();
					LogUtils.e("轮播图点击的是：", "==========m==" + m + "jumpUrl===" + advertBanners.get(m).getJumpUrl());
					// A URL that is empty or five characters or fewer makes the click do nothing,
					// with no event logged.
					if (StringUtils.isEmpty(advertBanners.get(m).getJumpUrl()) || advertBanners.get(m).getJumpUrl().length() <= 5) {
						return;
					}
					AllMethods.stcsEvents(context, "banner2_" + (m + 1), "v3.4",
							User.getInstance().getSocUserIdNotNull());
					goToWebView(advertBanners.get(m).getJumpUrl(), advertBanners.get(m).getAdTitle());
				}
			});
		}
	}

	/**
	 * 跳转到webview去
	 */
	private void goToWebView(String url, String title) {
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("title", title);
		// URLs that start with the mall route open MallActivity, but only when goBackLoginActivity
		// returns false.
		if (url.startsWith(RouteConfig.getInstance().getRoutURL(RouteConfig.MALL, ""))) {// 如果是跳商城的值
			if (!TouristModeUtils.getInstance().goBackLoginActivity(context, MainActivity.currentPage)) {
				ActivityUtils.switchActivity(context, MallActivity.class, b);
			}
		} else {
			ActivityUtils.switchActivity(context, InformationDetailsActivity.class, b);
		}
	}

	private void setListener() {
		mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Clears pending START and UPDATE first, so reattaching does not stack two timers.
				handler.removeMessages(START);
				handler.removeMessages(UPDATE);
				if (mList != null && mList.size() > 1) {
					handler.sendEmptyMessage(START);
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Detaching drops every pending message and stops autoplay.
				handler.removeCallbacksAndMessages(null);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// The indicator index is the position modulo the page count; with a doubled
				// two-item list it runs 0 to 3.
				points.setIndex(arg0 % mList.size());
				handler.sendMessage(Message.obtain(handler, RECORD, arg0, 0));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				switch (arg0) {
				case ViewPager.SCROLL_STATE_IDLE:// 静止没有滑动状态
					handler.sendEmptyMessage(START);
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:// 拖拽状态
					handler.sendEmptyMessage(STOP);
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 滑动后自然沉降的状态
					break;
				}
			}
		});
	}

	/**
	 * 更换viewpager图片
	 */
	public void setData(List<AdvertBanner> advertBanners, HomeFragmentPointView points) {
		// Applies the same doubling as the constructor and rebuilds all ImageViews. It keeps the
		// current position and the page listeners.
		if (advertBanners.size() == 2) {
			this.advertBanners = new ArrayList<>();
			this.advertBanners.addAll(advertBanners);
			this.advertBanners.addAll(advertBanners);
		} else {
			this.advertBanners = advertBanners;
		}
		this.points = points;
		init();
		mAdapter.setdata(mList);
	}

}
