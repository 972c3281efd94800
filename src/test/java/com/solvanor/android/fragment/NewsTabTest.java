/*
 * Covers the news tab and two singletons behind it. The channel bar must list the channels loaded
 * at login, and the shown channel's web view must load the info route plus the channel id. A link
 * taken from that page, fed to the web view client, must open InformationDetailsActivity with the
 * link's URL. The other tests reorder channels through ChannelManagerActivity and check
 * ConfigEntity's list, and fill the search history DAO past ten entries. get and findWebView are
 * package-visible so HomeTabTest reuses them.
 */
package com.solvanor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drarazo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.Channel;
import com.quararex.tools.entity.ConfigEntity;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.dao.health.HealthSearchHistoryDao;
import com.solvanor.android.ui.MainActivity;
import com.solvanor.android.ui.healthinfor.ChannelManagerActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

public class NewsTabTest extends LoggedInTest {

	@Test
	public void newsTabShowsTheRoutedChannelsAndTheirPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_info).performClick();
		// Lets pending UI work run before the channel bar is read.
		settle(300);
		ViewGroup columns = (ViewGroup) main.findViewById(R.id.radio_group_column);
		assertEquals("[推荐, 健康]", columnNames(columns));
		// the shown channel's page comes from the info route
		android.webkit.WebView web = findWebView(main.findViewById(R.id.vp_infor_content));
		String url = Shadows.shadowOf(web).getLastLoadedUrl();
		// The expected address is the info route with "1" appended directly, with no separator
		// added between them.
		assertEquals(RouteConfig.getInstance().getRoutURL(RouteConfig.INFO, "") + "1", url);
		// the page lists the channel's articles; tapping one opens its details
		String page = get(url);
		assertTrue(page, page.contains("推荐资讯:社保卡年审须知") && !page.contains("健康资讯"));
		// The first href in the page is taken as the article; the pattern ends at the next double
		// quote, so only double-quoted links match.
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		String article = link.group(1);
		// Mimics a tap on an anchor: the hit-test result is set to that anchor first, then the
		// client's shouldOverrideUrlLoading is called with the same URL.
		Shadows.shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE, article));
		Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article);
		Intent details = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(article, details.getStringExtra("url"));
		assertTrue(details.getBooleanExtra("showFontSize", false));
		assertTrue(get(article).contains("推荐频道的文章"));

		main.findViewById(R.id.ll_add_column).performClick();
		assertEquals(ChannelManagerActivity.class.getName(), nextActivity(main));
	}

	@Test
	public void channelManagerMovesAChannelForwardButNotPastTheFixedOne() {
		List<Channel> three = new Gson().fromJson("[{\"id\":1,\"channelName\":\"推荐\"},{\"id\":2,\"channelName\":\"健康\"},"
				+ "{\"id\":3,\"channelName\":\"养老\"}]", new TypeToken<List<Channel>>() {}.getType());
		ConfigEntity.getInstance().setChannelList(new ArrayList<>(three));
		ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class, new Intent()).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.lv_channel);
		// Starting from 推荐, 健康, 養老 in that order, the expected end order 推荐, 养老, 健康 means the two
		// taps moved 养老 up one place and left 推荐 at the head.
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 1, 1);
		List<Channel> now = ConfigEntity.getInstance().getChannelList();
		assertEquals("推荐", now.get(0).getChannelName());
		assertEquals("养老", now.get(1).getChannelName());
		assertEquals("健康", now.get(2).getChannelName());
	}

	@Test
	public void searchHistoryKeepsTheNewestTen() {
		HealthSearchHistoryDao dao = HealthSearchHistoryDao.getInstance(RuntimeEnvironment.getApplication());
		// Twelve inserts, 关键词1 to 关键词12; keeping the newest ten drops 1 and 2, and the list comes
		// back newest first, so index 0 holds 关键词12.
		for (int i = 1; i <= 12; i++) dao.insertSearchHistoty("关键词" + i);
		List<String> history = dao.findHistoryList();
		// Closed before the asserts, so a failing assertion does not leave the DAO open.
		dao.close();
		assertEquals(10, history.size());
		assertEquals("关键词12", history.get(0));
		assertTrue(!history.contains("关键词2"));
	}

	/** The page at the address, as a web view gets it. */
	static String get(String url) throws java.io.IOException {
		// The body is decoded as UTF-8 whatever charset the response declares.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/**
	 * Depth-first search that returns the first WebView found, or null if the subtree has none;
	 * unlike texts, it also searches invisible views.
	 */
	static android.webkit.WebView findWebView(android.view.View v) {
		if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}
}
