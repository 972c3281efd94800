package com.solvanor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.drarazo.R;
import com.drarazo.server.StandInServer;
import com.drarazo.testing.AppTest;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.User;
import com.solvanor.android.utils.CommonUtils;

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
		ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
		return nextStarted(c.get(), wait);
	}

	@Test
	public void firstRunFetchesRoutesCopiesTheDatabaseAndWelcomesTheUser() {
		Intent next = launch();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(server.base() + "/services/ws", RouteConfig.BASE_URL);
		assertTrue(new File(CommonUtils.getLocationDbPath(RuntimeEnvironment.getApplication())).length() > 0);

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		settle(500);
		welcome.findViewById(R.id.btn_start).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(welcome, 2000).getComponent().getClassName());
	}

	@Test
	public void laterRunLogsTheRememberedAccountInOrGoesOnAsTourist() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("init", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		assertNull(User.getInstance().getCurrentToken());

		Map<String, Object> user = server.store.addUser("13800000001", "abc123");
		ctx.getSharedPreferences("sp_user_info", Context.MODE_PRIVATE).edit().putString("account", "13800000001")
				.putString("password13800000001", "abc123").commit();
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(user.get("llh"), User.getInstance().getCurrentllh());
		assertEquals(user.get("token"), User.getInstance().getCurrentToken());
	}

	@Test
	public void aRefusingOrDownServerLeavesTheUserOnTheLoadingScreen() {
		StandInServer.FnHandler routes = (head, body) -> {
			throw new StandInServer.Refusal(1, "系统维护");
		};
		server.fn("master.router.get", routes);
		try {
			assertNull(launch(3000));
			assertEquals("网络连接异常", toastText());
		} finally {
			server = null;
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("debug_requseturl", "http://127.0.0.1:9").commit();
		assertNull(launch(3000));
		assertEquals("网络连接异常", toastText());
	}
}
