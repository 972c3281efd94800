/*
 * Base for help dialogs that show a message above a paged set of views with a dot indicator. The
 * constructor loads the t_authentication_help layout and shows the dialog. It then calls initView,
 * initData, initPager and initFooter in that order. Subclasses fill mListViews and count in
 * initData, which the later steps need. Any dismissal, including a tap on the close image, calls
 * the DialogCallback set here.
 */
package com.quararex.tools.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.tools.R;
import com.quararex.tools.adapter.AuthenticationHelpPagerAdapter;
import com.quararex.tools.view.PointsView;

import java.util.List;

/**
 * 一个Dialog只能显示2条信息(Tip提示，Pager图片页)
 *
 */
public abstract class PagerBaseDialog extends BaseDialog {
	protected List<View> mListViews;
	/**
	 * Starts far from zero so the user can page backward; position % count maps it to a dot, so
	 * 3000 % 4 = 0 selects the first dot.
	 */
	protected int currentIndex = 3000;// 防止滑动到第0页
	private TextView tv_info;
	protected ViewPager viewpager;
	protected LinearLayout ll_footer;
	/**
	 * Must be positive once initData returns, because it is the divisor when mapping pages to
	 * dots.
	 */
	protected int count = 0;// 分页总数量

	protected PointsView points;

	protected Context context;

	protected DialogCallback callback;

	public PagerBaseDialog(Context context) {
		super(context);
		this.context = context;
		// Replaces the layout that BaseDialog set up.
		setContentView(R.layout.t_authentication_help);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (callback != null) {
					callback.callback();
				}
			}
		});
		// The dialog is shown before its views are filled.
		show();
		initView();
		initData();
		initPager();
		initFooter();
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	protected void setInfo(String info) {
		tv_info.setText(info);
	}

	private void initView() {
		tv_info = (TextView) super.findViewById(R.id.tv_info);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		ll_footer = (LinearLayout) findViewById(R.id.ll_footer);
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	protected abstract void initData();

	protected void initPager() {
		viewpager.setAdapter(new AuthenticationHelpPagerAdapter(mListViews));
		viewpager.setCurrentItem(currentIndex);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps currentIndex as the raw pager position and moves the dot to its remainder;
				// position 3005 with count 4 selects dot 1.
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
		points.setCallback(new com.quararex.tools.view.PointsView.Callback() {

			@Override
			public void callback(int selectedIndex) {
				int current = currentIndex % count;// 当前索引
				// For example, currentIndex 3000 (dot 0) and a tap on dot 2 give diff -2, so the
				// pager steps forward twice; a positive diff steps backward.
				int diff = current - selectedIndex;
				if (diff > 0) {// 返回
					for (int i = 0; i < Math.abs(diff); i++) {
						viewpager.setCurrentItem(currentIndex - 1);
					}
				} else if (diff < 0) {
					for (int i = 0; i < Math.abs(diff); i++) {
						viewpager.setCurrentItem(currentIndex + 1);
					}
				}
			}
		});
		ll_footer.addView(points);
	}

	/**
	 * Separate from BaseDialog.DialogCallback and used only for the dismissal event.
	 */
	public interface DialogCallback {
		public void callback();
	}
}
