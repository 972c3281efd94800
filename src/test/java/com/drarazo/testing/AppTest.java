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

	@Before
	public void pointAppAtServer() throws Exception {
		synchronized (AppTest.class) {
			if (server == null) server = new StandInServer().start(0);
		}
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("debug_requseturl", server.base()).commit();
		Properties conf = new Properties();
		for (String key : new String[] {"idf", "midf", "comm", "shequ", "info", "sms"}) conf.put(key, server.base());
		try (FileOutputStream out = new FileOutputStream(new File(ctx.getFilesDir(), "default_server_address.conf"))) {
			conf.store(out, "");
		}
	}

	/** Lets the main looper and the HTTP threads finish, for at most the given time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	/** Waits until the condition holds, running the main looper meanwhile. */
	public static boolean await(java.util.function.BooleanSupplier cond, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) return true;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return cond.getAsBoolean();
	}
}
