/*
 * A guide screen that pages through three full-screen images, with a dot indicator below them.
 * initData creates one ImageView per drawable in pics and attaches the pager adapter and the page
 * listener. fillView then creates a PointsView with one dot per picture and adds it to the footer.
 * Selecting a page moves the highlighted dot. The listener is registered before points exists, but
 * selection events come from swipes after onCreate has finished.
 */
package com.solvanor.android.ui.authentication;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarazo.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.view.PointsView;

import java.util.ArrayList;

/**
 * 认证引导页
 *
 */
public class AuthenticationGuideActivity extends BaseActivity{
	
	/**
	 * These ids come from com.quararex.health.R, not the app's own R.
	 */
	@ViewInject(com.quararex.health.R.id.viewpager)
	private ViewPager viewpager;
	@ViewInject(com.quararex.health.R.id.ll_footer)
	private LinearLayout ll_footer;
	private PointsView points;

	// 设置图片
	private ArrayList<View> views;
	/**
	 * The number of images here sets both the page count and the dot count.
	 */
	private static final int[] pics = { R.drawable.welcome_01, R.drawable.welcome_02, R.drawable.welcome_03 };

	ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			points.setIndex(arg0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_authentication_guide);
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initData();
		fillView();
	}

	private void initData() {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT,
				ViewPager.LayoutParams.WRAP_CONTENT);
		views = new ArrayList<View>();
		// 填充ImageView到Views中
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Every bitmap is decoded up front, and all pages stay in views for the life of the
			// screen.
			iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), pics[i]));

			views.add(iv);
		}
		viewpager.setAdapter(new ViewPagerAdapter());
		viewpager.setOnPageChangeListener(mOnPageChangeListener);
	}

	private void fillView() {
		// One dot per picture, drawn with the default drawable and the selected drawable.
		points = new PointsView(this, pics.length, R.drawable.bg_point_default, R.drawable.bg_point_select);
		ll_footer.addView(points);
	}

	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Pages are only detached. They stay in views, so instantiateItem can attach the same view
		 * again.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
