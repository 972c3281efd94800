/*
 * Base for a dialog that pages through views in a ViewPager, with a row of dot indicators and an
 * info line. The constructor sets the layout and a dismiss listener, shows the dialog, then runs
 * initView, the subclass's initData, initPager and initFooter in that order. initData must fill
 * mListViews and set a nonzero count, because the pager and the dots both use them. Page positions
 * start at 3000 and map to dots by position % count.
 */
package com.solvanor.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.adapter.AuthenticationHelpPagerAdapter;
import com.solvanor.android.view.PointsView;

import java.util.List;

/**
 * 带ViewPager的loading
 * 
 */
public abstract class PagerBaseDialog extends BaseDialog {
	protected LinearLayout ll_footer;
	private TextView tv_info;
	protected ViewPager viewpager;
	protected PointsView points;
	/**
	 * A large start position: 3000 % 6 = 0, so with six pages the first dot is selected and there
	 * is room to swipe backward.
	 */
	protected int currentIndex = 3000;
	protected List<View> mListViews;
	protected int count = 0;
	protected Context context;
	protected DialogCallback callback;

	public PagerBaseDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.authentication_help);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(callback!=null)
				{
					// Runs on any dismissal, including the close icon.
					callback.callback();
				}
				
			}
		});
		show();
		// initData runs inside this constructor, before subclass field initializers, so subclasses
		// can rely only on fields of this class such as context.
		initView();// 初始化控件
		initData();
		initPager();
		initFooter();
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	protected abstract void initData();// 初始化资源

	protected void setInfo(String info) {
		tv_info.setText(info);
	}

	private void initView() {
		tv_info = (TextView) findViewById(com.quararex.health.R.id.tv_info);
		viewpager = (ViewPager) findViewById(com.quararex.health.R.id.viewpager);
		ll_footer = (LinearLayout) findViewById(com.quararex.health.R.id.ll_footer);
		findViewById(com.quararex.health.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PagerBaseDialog.this.dismiss();
			}
		});
	}

	protected void initPager() {
		// 实例化适配器并且传入实体类集合
		viewpager.setAdapter(new AuthenticationHelpPagerAdapter(mListViews));
		// 选中初始位置
		viewpager.setCurrentItem(currentIndex);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				points.setIndex(position % count);
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	protected void initFooter() {
		points = new PointsView(context, count);
		points.setCallback(new PointsView.Callback() {
			@Override
			public void callback(int index) {
				// Moves one page per iteration toward the tapped dot. At position 3001 (dot 1),
				// tapping dot 4 gives y = -3, so three forward moves; each reads currentIndex,
				// which onPageSelected updates.
				int i = currentIndex % count;
				int y = i - index;
				if (y > 0) {
					for (int z = 0; z < Math.abs(y); z++) {
						viewpager.setCurrentItem(currentIndex - 1);
					}
				} else if (y < 0) {
					for (int z = 0; z < Math.abs(y); z++) {
						viewpager.setCurrentItem(currentIndex + 1);
					}
				}
			}
		});
		ll_footer.addView(points);
	}
}
