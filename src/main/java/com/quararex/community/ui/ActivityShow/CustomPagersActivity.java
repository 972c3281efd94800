/*
 * Shows the images whose URLs arrive in "image_urls" in a swipeable pager, starting at
 * "image_index", with a text indicator of page and total. The current page is saved in the
 * instance state and restored on recreation, overriding the intent's index.
 */
package com.quararex.community.ui.ActivityShow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quararex.community.R;
import com.quararex.community.view.HackyViewPager;

import java.util.ArrayList;

public class CustomPagersActivity extends FragmentActivity {

	private int position;
	HackyViewPager pager;
	TextView indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_image_detail_pager);

		position = getIntent().getIntExtra("image_index", 0);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("image_urls");

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator is always first filled for page 1 of the adapter's count, whatever page
		// the pager later opens on.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		pager.setOnPageChangeListener(new PagersPageChangeListener(this));

		// A saved position wins over the intent extra, so recreation returns to the page last
		// viewed.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		pager.setCurrentItem(position);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Key must match the one read in onCreate.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

}
