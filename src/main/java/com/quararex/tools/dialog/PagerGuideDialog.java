/*
 * Guide dialog with four pages, each an image with a numbered label, plus an info text from
 * resources.
 */
package com.quararex.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.tools.R;

import java.util.ArrayList;

public class PagerGuideDialog extends PagerBaseDialog {

	public PagerGuideDialog(Context context) {
		super(context);
	}

	/**
	 * Runs inside the PagerBaseDialog constructor, before this class's constructor body, and must
	 * set mListViews and count before initPager and initFooter use them.
	 */
	protected void initData() {
		setInfo(context.getResources().getString(R.string.t_authentication_guide_info));

		mListViews = new ArrayList<View>();
		int pics[] = { R.drawable.t_icon_demo_up, R.drawable.t_icon_demo_down, R.drawable.t_icon_demo_left, R.drawable.t_icon_demo_right };
		// Paired with pics by index, so both arrays must keep the same length.
		String gride[] = { "示例1：", "示例2：", "示例3：", "示例4：" };
		count = pics.length;// 分页数量
		for (int i = 0; i < pics.length; i++) {
			View pagerView = getLayoutInflater().inflate(R.layout.t_authentication_help_pager, null);
			ImageView iv_guide = ((ImageView) pagerView.findViewById(R.id.iv_guide));
			TextView tv_guide = ((TextView) pagerView.findViewById(R.id.tv_guide));
			iv_guide.setBackgroundResource(pics[i]);
			tv_guide.setText(gride[i]);

			pagerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping a page moves the pager to the next one.
					viewpager.setCurrentItem(currentIndex + 1);
				}
			});
			mListViews.add(pagerView);
		}
	}

}
