/*
 * Builds the first-run guide pager. It requests guide pictures from the server, then fills a
 * ViewPager with one GuideView per picture, using the three bundled images when the request fails
 * or returns nothing. Server images load asynchronously through Glide into views already in the
 * pager, and a PointsView below the pager tracks the current page. The start button finishes this
 * screen and opens MainActivity.
 */
package com.solvanor.android.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarazo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solvanor.android.entity.GuidePictureEntity;
import com.solvanor.android.https.DefaultRequestCallBack;
import com.solvanor.android.https.HttpRequestUtils;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.view.GuideView;
import com.solvanor.android.view.PointsView;

import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 第一次运行时的引导页:显示服务器的引导图片,没有时显示本地的引导图片
 */
public class WelcomeActivity extends BaseActivity {

	/**
	 * These are the fallback pages, in display order. Their count sets the page count when the
	 * server gives no pictures.
	 */
	private static final int[] pics = { R.drawable.welcome_01, R.drawable.welcome_02, R.drawable.welcome_03 };

	@ViewInject(R.id.vp_welcome)
	private ViewPager vp_welcome;
	@ViewInject(R.id.ll_points)
	private LinearLayout ll_points;
	@ViewInject(R.id.btn_start)
	private Button btn_start;

	private PointsView points;
	/**
	 * Every page view is created up front and kept here. The adapter hands out these same
	 * instances instead of creating new ones.
	 */
	private List<GuideView> views = new ArrayList<GuideView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewUtils.inject(this);
		HttpRequestUtils.getGuidePictures(this, new DefaultRequestCallBack(this) {

			@Override
			protected void responseTrue() {
				super.responseTrue();
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>) getResultByKey("data");
				Gson gson = new Gson();
				// respData arrives as a generic parsed object, so it is written back to JSON and
				// read again to get a typed GuidePictureEntity list.
				List<GuidePictureEntity> list = gson.fromJson(gson.toJson(data.get("respData")),
						new TypeToken<List<GuidePictureEntity>>() {
						}.getType());
				showPictures(list);
			}

			@Override
			protected void responseFalse(String msg) {
				// Both failure paths go to the local pictures, so a failed request still gives a
				// usable guide.
				showPictures(null);
			}

			@Override
			protected void responseError() {
				showPictures(null);
			}
		});
	}

	/**
	 * 显示引导图片,服务器没有返回时用本地图片
	 */
	private void showPictures(List<GuidePictureEntity> list) {
		// Example: a null or empty list gives 3 pages from pics, while a server list of 5 entries
		// gives 5 pages, each loaded from its getImgPath.
		int count = list == null || list.isEmpty() ? pics.length : list.size();
		for (int i = 0; i < count; i++) {
			final GuideView view = new GuideView(this);
			views.add(view);
			if (list == null || list.isEmpty()) {
				view.showPhoto(BitmapFactory.decodeResource(getResources(), pics[i]));
			} else {
				// startLoad runs before the request, and showPhoto replaces that state when Glide
				// delivers the bitmap to onResourceReady.
				view.startLoad();
				Glide.with(this).asBitmap().load(list.get(i).getImgPath()).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						view.showPhoto(resource);
					}
				});
			}
		}
		vp_welcome.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The dot count equals the page count, so each page has exactly one indicator.
		points = new PointsView(this, count, R.drawable.bg_point_default, R.drawable.bg_point_select);
		ll_points.addView(points);
		vp_welcome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				points.setIndex(position);
			}
		});
	}

	/**
	 * 立即体验
	 */
	@OnClick(R.id.btn_start)
	public void onStartClick(View v) {
		switchActivityFinish(MainActivity.class);
	}
}
