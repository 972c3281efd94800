/*
 * Launches LoadingActivity the way the manifest does and follows where it leads in three
 * situations. On a first run it fetches routes, copies the location database, applies newer area
 * changes and hands over to the welcome pages. On a later run it logs in the remembered account or
 * goes on as a tourist. When the route call is refused or unreachable, it starts nothing. launch
 * builds the activity and returns the intent it started within the wait, or null.
 */
package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarazo.R;
import com.drarazo.server.StandInServer;
import com.drarazo.testing.AppTest;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.User;
import com.solvanor.android.utils.CommonUtils;
import com.solvanor.android.utils.DBLocUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Map;

/** The start: LoadingActivity as the manifest launches it, on a first run, a later run and a refusing server. */
public class StartTest extends AppTest {

	private Intent launch() {
		return launch(10000);
	}

	private Intent launch(long wait) {
		// setup() runs create, start and resume, so the loading work begins before nextStarted
		// waits.
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		return nextStarted(c.get(), wait);
	}

	@Test
	public void firstRunFetchesRoutesCopiesTheDatabaseAndWelcomesTheUserWithTheGuidePictures() {
		// One area changed after the copied database's date and one before it; only the first may
		// be applied.
		server.store.areas.add(area("110199", "2026-06-01 00:00:00"));
		server.store.areas.add(area("110198", "2025-06-01 00:00:00"));
		Map<String, Object> renamed = area("110100", "2026-06-01 00:00:00");
		// This entry reuses an id the database already holds; cityOperate "2" makes it a change to
		// that city rather than a new one.
		renamed.put("cityOperate", "2");
		server.store.areas.add(renamed);
		Intent next = launch();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		// The fetched routes point the HTTP base address at the server's services path.
		assertEquals(server.base() + "/services/ws", RouteConfig.BASE_URL);
		assertTrue(new File(CommonUtils.getLocationDbPath(RuntimeEnvironment.getApplication())).length() > 0);
		// the copied database (of 2026-01-01) takes the areas changed since then, not the older changes
		DBLocUtils areas = DBLocUtils.getDBLocUtils(RuntimeEnvironment.getApplication());
		// Area updates run after the copy, so they are polled for; 110199 must now have the seeded
		// parent.
		assertTrue(await(() -> "110000".equals(areas.getParentIdFromCityId("110199")), 5000));
		assertNull(areas.getParentIdFromCityId("110198"));
		// a city the database holds, changed on the server, takes the change
		assertTrue(await(() -> "110100".equals(areas.findCityIdByCityName("新区110100", "110000")), 5000));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		// the welcome pages show the server's guide pictures (90 wide), not the app's own
		ViewGroup pages = (ViewGroup) welcome.findViewById(R.id.vp_welcome);
		assertTrue(await(() -> {
			ImageView photo = pages.getChildCount() == 0 ? null : (ImageView) pages.getChildAt(0).findViewById(com.quararex.tools.R.id.iv_photo);
			return photo != null && photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 90;
		}, 5000));
		// The adapter holds three guide pages.
		assertEquals(3, ((android.support.v4.view.ViewPager) pages).getAdapter().getCount());
		welcome.findViewById(R.id.btn_start).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(welcome, 2000).getComponent().getClassName());
	}

	/** A city of Beijing added on the server at the given time. */
	private static Map<String, Object> area(String id, String changeTime) {
		// LinkedHashMap keeps the fields in the order they are put.
		Map<String, Object> a = new java.util.LinkedHashMap<>();
		a.put("areaId", id);
		// The name is "新区" plus the id, which is the name the lookup in the first-run test
		// searches for.
		a.put("areaName", "新区" + id);
		a.put("areaParent", "110000");
		a.put("areaParentName", "北京市");
		a.put("cityIsSupport", "1");
		a.put("provinceIsSupport", "1");
		a.put("cityOperate", "1");
		a.put("changeTime", changeTime);
		return a;
	}

	@Test
	public void laterRunLogsTheRememberedAccountInOrGoesOnAsTourist() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("init", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		// With no account stored, the start still reaches MainActivity but leaves the token null,
		// so the user continues as a tourist.
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		assertNull(User.getInstance().getCurrentToken());

		Map<String, Object> user = server.store.addUser("13800000001", "abc123");
		ctx.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).edit().putString("account", "13800000001")
				.putString("password13800000001", "abc123").commit();
		// With the account and its password stored, the start logs in, and User holds the llh and
		// token the server issued.
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(user.get("llh"), User.getInstance().getCurrentllh());
		assertEquals(user.get("token"), User.getInstance().getCurrentToken());
	}

	@Test
	public void aRefusingOrDownServerLeavesTheUserOnTheLoadingScreen() {
		StandInServer.FnHandler routes = (head, body) -> {
			// The route call answers with a refusal of code 1, so no route table is set.
			throw new StandInServer.Refusal(1, "系统维护");
		};
		server.fn("master.router.get", routes);
		try {
			// Within 3 s nothing is started, and the network error toast is shown.
			assertNull(launch(3000));
			assertEquals("网络连接异常", toastText());
		} finally {
			// The field is cleared in finally, even when an assertion above fails.
			server = null;
		}
		// The settings key redirects requests to a local address, and the launch again starts
		// nothing and shows the same toast.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("debug_requseturl", "http://127.0.0.1:9").commit();
		assertNull(launch(3000));
		assertEquals("网络连接异常", toastText());
	}
}
