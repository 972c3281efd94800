package com.solvanor.android;

import com.drarazo.testing.AppTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.httputils.entity.Route;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.entity.Channel;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.entity.ConfigParam;
import com.quararex.tools.utils.User;
import com.solvanor.android.dao.message.MessageDao;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Tests of the home, news, mine and message screens: the routes and channels come from the stand-in
 * server as LoadingActivity fetches them, and a registered user is logged in as LoginCallBackBase does.
 */
public abstract class LoggedInTest extends AppTest {
	protected Map<String, Object> user;
	protected String llh;
	private static final Gson GSON = new Gson();

	@Before
	public void logIn() throws Exception {
		Map<String, Object> r = call("master.router.get", "ctiy", "");
		List<Route> routes = GSON.fromJson(GSON.toJson(r.get("router")), new TypeToken<List<Route>>() {}.getType());
		RouteConfig.getInstance().setRouteList(routes);
		RouteConfig.BASE_URL = RouteConfig.getInstance().getRoutURL("identify_ws_all", "");
		List<ConfigParam> params = GSON.fromJson(GSON.toJson(r.get("param")), new TypeToken<List<ConfigParam>>() {}.getType());
		ConfigEntity.getInstance().setParam(params);
		List<Channel> channels = GSON.fromJson(GSON.toJson(r.get("channelList")), new TypeToken<List<Channel>>() {}.getType());
		ConfigEntity.getInstance().setChannelList(channels);

		String mob = "139" + (10000000 + (System.nanoTime() / 1000) % 89999999);
		user = server.store.addUser(mob, "abc12345");
		Map<String, Object> login = call("user.login", "mob", mob, "password", "abc12345");
		llh = String.valueOf(login.get("llh"));
		User u = User.getInstance();
		u.setAccount(mob);
		u.setLlh(llh);
		u.setCurrentllh(llh);
		u.setCurrentToken(String.valueOf(login.get("token")));
		u.setTouristmode(false);
		// the message store is a singleton holding the context of the test that made it
		Field f = MessageDao.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** The texts of the shown TextViews under a view, one per line. */
	protected static String texts(android.view.View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(android.view.View v, StringBuilder sb) {
		if (v.getVisibility() != android.view.View.VISIBLE) return;
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
		}
	}

	/** The text of the last toast (ToastUtil shows its text in a view of its own). */
	protected static String latestToast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null) return null;
		if (t.getView() != null) return texts(t.getView()).trim();
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The channel names of the news column bar, in order. */
	protected static String columnNames(android.view.ViewGroup columns) {
		List<String> names = new java.util.ArrayList<>();
		for (int i = 0; i < columns.getChildCount(); i++) {
			names.add(((android.widget.TextView) ((android.view.ViewGroup) columns.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		return names.toString();
	}

	/** The activity the given one started last, or null. */
	protected static String nextActivity(android.app.Activity a) {
		android.content.Intent i = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** Waits for the next activity the given one starts (HTTP answers included); its class name, or null. */
	protected static String awaitNext(android.app.Activity a, long millis) {
		final String[] name = new String[1];
		await(() -> (name[0] = nextActivity(a)) != null, millis);
		return name[0];
	}
}
