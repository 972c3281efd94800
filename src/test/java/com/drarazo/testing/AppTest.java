package com.drarazo.testing;

import android.content.Context;

import com.drarazo.server.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Base of the app's tests: one stand-in server per JVM on a loopback port, and the app pointed at it
 * by its own settings (debug server preference and default_server_address.conf), as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
	public static StandInServer server;
	private static Class<?> serverFor;

	@Before
	public void pointAppAtServer() throws Exception {
		synchronized (AppTest.class) {
			// each test class gets a fresh server (fresh store) on the same port, so no state leaks between classes
			if (serverFor != getClass()) {
				server = server == null ? new StandInServer().start(0) : new StandInServer().replacing(server);
				serverFor = getClass();
			}
		}
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("debug_requseturl", server.base()).commit();
		Properties conf = new Properties();
		for (String key : new String[] {"idf", "midf", "comm", "shequ", "info", "sms"}) conf.put(key, server.base());
		try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), "default_server_address.conf"))) {
			conf.store(out, "");
		}
		// the request layer caches that file: read it anew (a sandbox of another graphics mode may have cached another port)
		org.robolectric.util.ReflectionHelpers.setStaticField(com.quararex.httputils.LLWHttpUtils.class, "properties", null);
	}

	/** The text the latest toast shows (the app's toasts carry their own view). */
	public static String toastText() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast == null) return null;
		if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		StringBuilder sb = new StringBuilder();
		texts(toast.getView(), sb);
		return sb.toString();
	}

	private static void texts(android.view.View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText());
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) texts(((android.view.ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** The next activity the app started, from the given activity or the application, waiting for it. */
	public static android.content.Intent nextStarted(android.app.Activity from, long millis) {
		android.content.Intent[] found = new android.content.Intent[1];
		await(() -> {
			found[0] = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
			if (found[0] == null) found[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			return found[0] != null;
		}, millis);
		return found[0];
	}

	/** Lets the main looper and the HTTP threads finish, for at most the given time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		idle();
	}

	/**
	 * Runs the main looper's tasks that come due within the next 50 ms, one by one and at most 500,
	 * and moves the clock on by 50 ms (for delayed posts): bounded, since endless loading animations
	 * keep posting frames that move the clock.
	 */
	private static void idle() {
		ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
		long horizon = android.os.SystemClock.uptimeMillis() + 50;
		for (int i = 0; i < 500; i++) {
			long next = looper.getNextScheduledTaskTime().toMillis();
			if (next == 0 || next > horizon) break;
			looper.runOneTask();
		}
		long now = android.os.SystemClock.uptimeMillis();
		if (now < horizon) org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(horizon - now));
	}

	/** Waits until the condition holds, running the main looper meanwhile. */
	public static boolean await(java.util.function.BooleanSupplier cond, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
			if (cond.getAsBoolean()) return true;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return cond.getAsBoolean();
	}

	/**
	 * Draws the activity's window at 1080x1920 as the start draws its last screen, into target/NAME.png
	 * (real pixels only in a class under @GraphicsMode(NATIVE)).
	 */
	public static File snapshot(android.app.Activity activity, String name) throws java.io.IOException {
		android.view.View root = layOut(activity);
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File png = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return png;
	}

	/** Puts the bundled location database where LoadingActivity puts it. */
	public static void putLocationDb(Context ctx) throws java.io.IOException {
		File db = new File(com.solvanor.android.utils.CommonUtils.getLocationDbPath(ctx));
		db.getParentFile().mkdirs();
		try (java.io.InputStream in = ctx.getAssets().open("location.db"); FileOutputStream out = new FileOutputStream(db)) {
			in.transferTo(out);
		}
	}

	/** Lays the activity's window out at 1080x1920, as the start draws it; its decor view. */
	public static android.view.View layOut(android.app.Activity activity) {
		android.view.View root = activity.getWindow().getDecorView();
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		return root;
	}

	/** Calls the stand-in server's gateway as another client would; the whole reply. */
	protected static java.util.Map<String, Object> gateway(String fnId, Object... keyValues) throws Exception {
		java.util.Map<String, Object> body = new java.util.LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
		java.util.Map<String, Object> req = new java.util.LinkedHashMap<>();
		req.put("head", java.util.Collections.singletonMap("fnId", fnId));
		req.put("body", body);
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.base() + "/services/ws").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (java.io.OutputStream out = c.getOutputStream()) {
			out.write(StandInServer.GSON.toJson(req).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		try (java.io.InputStream in = c.getInputStream()) {
			return StandInServer.GSON.fromJson(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8),
					new com.google.gson.reflect.TypeToken<java.util.Map<String, Object>>() {}.getType());
		}
	}

	/** The respData of a gateway call. */
	@SuppressWarnings("unchecked")
	protected static java.util.Map<String, Object> call(String fnId, Object... keyValues) throws Exception {
		return (java.util.Map<String, Object>) ((java.util.Map<String, Object>) gateway(fnId, keyValues).get("data")).get("respData");
	}
}
