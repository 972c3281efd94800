/*
 * Fills the guide pager with six pages, each pairing a demonstration drawable with a matching
 * prompt for a head or face movement; tapping a page moves to the next one.
 */
package com.solvanor.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;

import java.util.ArrayList;

/**
 * 认证动作引导用的
 * 
 */
public class PagerGuideDialog extends PagerBaseDialog {

	public PagerGuideDialog(Context context) {
		super(context);
	}

	@Override
	protected void initData() {
		// Runs from the base constructor, where context has already been assigned.
		setInfo(context.getResources().getString(R.string.authentication_guide_info));
		mListViews = new ArrayList<View>();

		int resources[] = { R.drawable.t_icon_demo_up, R.drawable.t_icon_demo_down, R.drawable.t_icon_demo_left,
				R.drawable.t_icon_demo_right, R.drawable.icon_demo_blink, R.drawable.icon_demo_mouth };
		String resources2[] = { "请抬头", "请低头", "请左转", "请右转", "请眨眼",
				"请张嘴" };
		// count comes from the drawable array; the prompt array must be the same length, since
		// both are read by index i.
		count = resources.length;
		for (int i = 0; i < count; i++) {
			View inflater = getLayoutInflater().inflate(
					R.layout.authentication_help_pager, null);
			ImageView iv_guide = (ImageView) inflater
					.findViewById(com.quararex.health.R.id.iv_guide);
			TextView tv_guide = (TextView) inflater.findViewById(com.quararex.health.R.id.tv_guide);
			iv_guide.setBackgroundResource(resources[i]);
			tv_guide.setText(resources2[i]);
			inflater.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Advances one position; dots map by modulo, so from the sixth page the first
					// dot becomes selected.
					viewpager.setCurrentItem(currentIndex + 1);
				}
			});
			mListViews.add(inflater);
		}
	}
}
