/*
 * Checks the pages built on web views. News and advert pages load their url, answer the script
 * bridge, share through the server and pass no login data to other hosts. The mall, health-check,
 * collection, help and video pages load from the test server. A payment link is handled without
 * closing the order page. web finds the WebView under a window so its Robolectric shadow can
 * report the last URL loaded. shareToQq reads the share back from the store.
 */
package com.solvanor.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.drarazo.R;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.User;
import com.solvanor.android.LoggedInTest;
import com.solvanor.android.methods.MethodsUtils;
import com.solvanor.android.ui.CollectionActivity;
import com.solvanor.android.ui.HealthCheckActivity;
import com.solvanor.android.ui.HealthCheckOrderActivity;
import com.solvanor.android.ui.HealthcareActivity;
import com.solvanor.android.ui.MallActivity;
import com.solvanor.android.ui.MallTextActivity;
import com.solvanor.android.ui.TestWebActivity;
import com.solvanor.android.ui.ThirdPartMallActivity;
import com.solvanor.android.ui.VideoPlayActivity;
import com.solvanor.android.ui.healthinfor.AdvertDetailsActivity;
import com.solvanor.android.ui.healthinfor.InformationDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import cn.jzvd.JZVideoPlayerStandard;

/** The news and advert pages, the web and mall pages, and the video page: each loads from the stand-in server. */
public class WebPagesTest extends LoggedInTest {

	/** The first web view under a view (the X5 and custom web views hold one). */
	private static WebView web(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup) {
			// Depth first: the first WebView in child order is returned, and null if there is
			// none.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = web(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}

	private static String loaded(Activity a) {
		// The last URL loaded into the first web view of the activity's window, as Robolectric
		// recorded it.
		return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
	}

	/** Shares the page to QQ from its share dialog; the share the server was told of. */
	private Map<String, Object> shareToQq(Activity page) {
		// Counted before the tap, so the wait ends only when a new share reaches the store.
		int before = server.store.shares.size();
		page.findViewById(R.id.rl_right_icon).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((GridView) dialog.findViewById(R.id.gv_shared_list)).performItemClick(null, 2, 2);
		// Grid item 2 is the one the callers find stored with shareChannel qq. Once a new share is
		// recorded, the last entry is that share.
		assertTrue(await(() -> server.store.shares.size() > before, 5000));
		return server.store.shares.get(server.store.shares.size() - 1);
	}

	@Test
	public void newsAndAdvertPagesShowTheirPageAndShare() throws Exception {
		String page = server.base() + "/infor/detail.html?artId=7";
		Intent intent = new Intent().putExtra("url", page).putExtra("title", "养老金")
				.putExtra("inforImgUrl", server.base() + "/img/7.png");
		InformationDetailsActivity news = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
		// The url extra is loaded unchanged.
		assertEquals(page, loaded(news));
		// the page's script calls the bridge: it names the page and offers sharing
		Object bridge = shadowOf(web(news.getWindow().getDecorView())).getJavascriptInterface("NativeAPI");
		// The bridge's methods are called by reflection, as the page's script would call them,
		// since its type is only Object here.
		bridge.getClass().getMethod("setTitle", String.class).invoke(bridge, "调整通知");
		bridge.getClass().getMethod("showShare").invoke(bridge);
		settle(100);
		assertEquals("调整通知", ((TextView) news.findViewById(R.id.info_title)).getText().toString());
		assertEquals(View.VISIBLE, news.findViewById(R.id.rl_right_icon).getVisibility());
		// the script asks for the waiting dialog on the bridge's own thread, then closes it
		Thread js = new Thread(() -> {
			try {
				bridge.getClass().getMethod("loading").invoke(bridge);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		js.start();
		// join waits for loading to return before the dialog is looked for.
		js.join();
		settle(100);
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting != null && waiting.isShowing());
		// loadingClose is called on the test thread, and the same dialog must then be hidden.
		bridge.getClass().getMethod("loadingClose").invoke(bridge);
		settle(100);
		assertFalse(waiting.isShowing());
		Map<String, Object> share = shareToQq(news);
		// The share is recorded under the logged-in user's llh.
		assertEquals(llh, share.get("llh"));
		assertEquals("qq", share.get("shareChannel"));
		// the page's forward link opens the share dialog too
		String forward = "http://www.app.example/infor/forward.html";
		WebView view = web(news.getWindow().getDecorView());
		// The link is made to look like a tapped anchor. shouldOverrideUrlLoading then takes it
		// over, and the share grid is shown.
		shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, forward));
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, forward));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gv_shared_list).isShown());

		String ad = server.base() + "/ad/idfDetail.html?id=3";
		AdvertDetailsActivity advert = Robolectric.buildActivity(AdvertDetailsActivity.class,
				new Intent().putExtra("url", ad).putExtra("title", "重阳优惠").putExtra("inforImgUrl", server.base() + "/img/3.png")).setup().get();
		assertEquals(ad, loaded(advert));
		assertEquals("qq", shareToQq(advert).get("shareChannel"));
		// a page on another host that a link leads to is given no login data
		for (Activity a : new Activity[] {news, advert}) {
			WebView other = web(a.getWindow().getDecorView());
			other.loadUrl("http://other.example/page.html");
			// onPageFinished is called by hand because Robolectric loads nothing. No
			// setLocalStorage script may be loaded afterwards.
			shadowOf(other).getWebViewClient().onPageFinished(other, "http://other.example/page.html");
			settle(300);
			assertFalse(loaded(a).contains("setLocalStorage"));
		}
	}

	@Test
	public void webAndMallPagesLoadFromTheServer() {
		// Only the prefix is checked for these three: each must point at the test server.
		assertTrue(loaded(Robolectric.buildActivity(MallActivity.class).setup().get()).startsWith(server.base()));
		assertTrue(loaded(Robolectric.buildActivity(HealthCheckActivity.class).setup().get()).startsWith(server.base()));
		assertTrue(loaded(Robolectric.buildActivity(HealthCheckOrderActivity.class).setup().get()).startsWith(server.base()));
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// The collection page passes the llh as a query parameter and registers the jsObj bridge.
		assertEquals(server.base() + "/infor/myCollection.html?llh=" + User.getInstance().getLlh(), loaded(collection));
		assertNotNull(shadowOf(web(collection.getWindow().getDecorView())).getJavascriptInterface("jsObj"));
		String test = server.base() + "/help/yhsc.html";
		assertEquals(test, loaded(Robolectric.buildActivity(TestWebActivity.class, new Intent().putExtra("url", test)).setup().get()));
		VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
		assertEquals(server.base() + "/video/others/shebaorenzheng.mp4",
				((JZVideoPlayerStandard) video.findViewById(R.id.videoplayer)).getCurrentUrl());

		// the mall: logging in to it (with the password the login saved) gives the key its pages need
		HealthcareActivity from = Robolectric.buildActivity(HealthcareActivity.class).setup().get();
		// Stored under password plus the account in sp_user_info, the same key that logout blanks.
		PreferencesUtils.putString("sp_user_info", RuntimeEnvironment.getApplication(), "password" + User.getInstance().getAccount(), "abc12345");
		MethodsUtils.loginMall(from, new Bundle());
		// A successful mall login starts MallTextActivity and keeps the server's shopncKey for the
		// user.
		assertEquals(MallTextActivity.class.getName(), awaitNext(from, 5000));
		assertEquals(user.get("shopncKey"), User.getInstance().getShopncKey());
		// The mall page opens at the server's /app/ path.
		assertEquals(server.base() + "/app/", loaded(Robolectric.buildActivity(MallTextActivity.class).setup().get()));
		String goods = server.base() + "/app/goods.html?id=12";
		ThirdPartMallActivity third = Robolectric.buildActivity(ThirdPartMallActivity.class,
				new Intent().putExtra("url", goods).putExtra("title", "助听器")).setup().get();
		assertEquals(goods, loaded(third));
	}

	@Test
	public void aWeChatPayLinkWithoutWeChatLeavesTheOrderPageOpen() {
		HealthCheckOrderActivity orders = Robolectric.buildActivity(HealthCheckOrderActivity.class).setup().get();
		WebView page = web(orders.getWindow().getDecorView());
		// With checkActivities on, starting an activity that nothing can handle throws, as on a
		// device that cannot open a weixin: link.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// The link is taken over by the page's client, and the order page stays open.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1"));
		assertFalse(orders.isFinishing());
	}
}
