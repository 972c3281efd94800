package com.solvanor.android.ui.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarazo.server.AuthApi;
import com.drarazo.testing.AppTest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.httputils.entity.Route;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.tools.utils.User;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the face authentication tests: the routes come from the stand-in server, the area database is in
 * place (as LoadingActivity copies it), and a registered user with one bound person is logged in as
 * LoginCallBackBase does (the bound people from login's userSsi).
 */
public abstract class AuthTest extends AppTest {
	protected static final Gson GSON = new Gson();
	protected Map<String, Object> user;
	protected String llh;
	protected AuthApi auth;
	protected Context ctx;

	@Before
	public void logIn() throws Exception {
		// a frame each 16 ms, as on a device: with the default of 1 ms every idle of the looper redraws the
		// spinning load views and focused edit fields fifty times
		org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
		ctx = RuntimeEnvironment.getApplication();
		putLocationDb(ctx);
		Map<String, Object> r = call("master.router.get", "ctiy", "");
		List<Route> routes = GSON.fromJson(GSON.toJson(r.get("router")), new TypeToken<List<Route>>() {}.getType());
		RouteConfig.getInstance().setRouteList(routes);
		RouteConfig.BASE_URL = RouteConfig.getInstance().getRoutURL("identify_ws_all", "");

		String mob = "138" + (10000000 + (System.nanoTime() / 1000) % 89999999);
		user = server.store.addUser(mob, "abc12345");
		llh = String.valueOf(user.get("llh"));
		auth = AuthApi.of(server.store);
		person("王秀英", "510104195001011234");
		Map<String, Object> login = call("user.login", "mob", mob, "password", "abc12345");
		User u = User.getInstance();
		u.setAccount(mob);
		u.setUserMobile(mob);
		u.setLlh(llh);
		u.setCurrentllh(llh);
		u.setCurrentToken(String.valueOf(login.get("token")));
		u.setToken(String.valueOf(login.get("token")));
		u.setTouristmode(false);
		refreshPeople();
	}

	/** Binds a person in 成都市 to the user, as activation does on the server. */
	protected Map<String, Object> person(String name, String card) {
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("userSsiId", "SSI" + server.store.ids.incrementAndGet());
		p.put("userName", name);
		p.put("cardnum", card);
		p.put("areaId", "510100");
		p.put("areaName", "成都市");
		p.put("actState", "10");
		p.put("mbrSysType", "城乡居民养老保险");
		p.put("syscode", "1");
		Map<String, Object> sys = new LinkedHashMap<>();
		sys.put("sysCode", "1");
		sys.put("sysName", "城乡居民养老保险");
		p.put("sysCodeNameList", java.util.Collections.singletonList(sys));
		server.store.boundPeople.computeIfAbsent(llh, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(p);
		return p;
	}

	/** The app's bound people, as login hands them over (userSsi). */
	protected void refreshPeople() {
		User.getInstance().initSocUser(ctx, new ArrayList<>(server.store.boundPeople.get(llh)));
	}

	/** The activity the given one started last, or null. */
	protected static Intent next(Activity a) {
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	/** Waits for the next activity the given one starts (HTTP answers included). */
	protected static Intent awaitNext(Activity a, long millis) {
		final Intent[] i = new Intent[1];
		await(() -> (i[0] = next(a)) != null, millis);
		return i[0];
	}

	protected static String name(Intent i) {
		return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/** The texts of the shown TextViews under a view, one per line. */
	protected static String texts(android.view.View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	/** Clicks the shown TextView with the given text under v; false if there is none. */
	protected static boolean click(android.view.View v, String text) {
		if (v.getVisibility() != android.view.View.VISIBLE) return false;
		if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v.performClick();
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}

	private static void collect(android.view.View v, StringBuilder sb) {
		if (v.getVisibility() != android.view.View.VISIBLE) return;
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
		}
	}
}
