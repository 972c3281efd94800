/*
 * Stand-in for the JPush push service (cn.jpush.android.api.JPushInterface). No server: init gives this install
 * a registration id (made once, kept in preferences), stop/resume keep the stopped state, setAliasAndTags keeps
 * the alias and tags and answers the callback with success (0) on the main thread. Nothing is ever pushed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
	/** Intent action of a tap on a push notification. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Intent action of a custom (pass-through) message. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** Intent extras of a push: its message, title and extra JSON. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_standin";

	private JPushInterface() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		SharedPreferences sp = prefs(context);
		if (sp.getString("registrationId", null) == null) {
			sp.edit().putString("registrationId", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
		}
	}

	/** "" until init has run. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString("registrationId", "");
	}

	/** Activity statistics: nothing to keep without a server. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).apply();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).apply();
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		prefs(context).edit().putString("alias", alias)
				.putStringSet("tags", tags == null ? new HashSet<String>() : new HashSet<String>(tags)).apply();
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
