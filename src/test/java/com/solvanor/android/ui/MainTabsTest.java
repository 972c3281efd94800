/*
 * Starts the app as a returning user and checks MainActivity's home, news and card tabs against
 * the data the server was seeded with. The test seeds a user and stores the preferences
 * LoadingActivity reads. It builds MainActivity from the intent LoadingActivity starts, then taps
 * the tab views. texts and collect read only visible text under the fragment container, so each
 * assertion sees just the current tab.
 */
package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** MainActivity after a start with a remembered account: the three tabs switch and show what the server holds. */
public class MainTabsTest extends AppTest {

	@Test
	public void tabsShowTheBannersNewsChannelsAndTheNickname() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The nickname is what the card tab must show at the end.
		server.store.addUser("13800000002", "abc123").put("nickname", "小明");
		ctx.getSharedPreferences("init", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		// The password key is "password" followed by the account, the form the login screen also
		// writes.
		ctx.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).edit().putString("account", "13800000002")
				.putString("password13800000002", "abc123").commit();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// nextStarted waits up to 10 s for the intent LoadingActivity starts after its login, and
		// MainActivity is built from that intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(loading, 10000)).setup().get();
		settle(1500);
		assertTrue(texts(main).toString(), texts(main).contains("推荐资讯:社保卡年审须知") || texts(main).contains("社保认证服务上线"));
		// the banner strip shows the server's pictures
		ViewGroup banners = (ViewGroup) main.findViewById(R.id.chosenViewpager);
		// Pictures arrive after the pager has pages, so the wait is for a drawable on the first
		// child, not just for a child.
		assertTrue(await(() -> banners.getChildCount() > 0 && ((ImageView) banners.getChildAt(0)).getDrawable() != null, 5000));

		main.findViewById(R.id.ll_info).performClick();
		settle(500);
		assertTrue(texts(main).toString(), texts(main).contains("推荐") && texts(main).contains("健康"));

		main.findViewById(R.id.ll_business_card).performClick();
		assertTrue(await(() -> "小明".contentEquals(((TextView) main.findViewById(R.id.tv_nickName)).getText()), 5000));
	}

	private static List<String> texts(android.app.Activity a) {
		List<String> out = new ArrayList<>();
		collect(a.findViewById(R.id.llw_main_fragment_container), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden view ends the walk for its whole subtree, so text of tabs not shown is never
		// gathered; a missing container gives an empty list.
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
