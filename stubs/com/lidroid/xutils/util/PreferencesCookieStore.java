/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * a cookie store kept in memory and in the app's SharedPreferences, so its cookies outlive the
 * process. A cookie is known by its name, domain and path; one that has expired is dropped. */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each cookie as one JSON string in SharedPreferences, keyed by name, domain and path, and
 * reads them all back in the constructor; an entry that is not such JSON is skipped.
 */
public class PreferencesCookieStore implements CookieStore {
	private static final String PREFS_NAME = "CookiePrefsFile";

	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			try {
				JSONObject o = new JSONObject(String.valueOf(e.getValue()));
				BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value", null));
				c.setDomain(o.optString("domain", null));
				c.setPath(o.optString("path", null));
				c.setVersion(o.optInt("version", 0));
				if (o.has("expiry")) {
					c.setExpiryDate(new Date(o.getLong("expiry")));
				}
				cookies.put(e.getKey(), c);
			} catch (JSONException ignored) {
				// a value this store did not write is skipped
			}
		}
	}

	private static String keyOf(Cookie c) {
		return c.getName() + "|" + c.getDomain() + "|" + c.getPath();
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		String key = keyOf(cookie);
		if (cookie.isExpired(new Date())) {
			cookies.remove(key);
			prefs.edit().remove(key).apply();
			return;
		}
		cookies.put(key, cookie);
		JSONObject o = new JSONObject();
		try {
			o.put("name", cookie.getName());
			o.put("value", cookie.getValue());
			o.put("domain", cookie.getDomain());
			o.put("path", cookie.getPath());
			o.put("version", cookie.getVersion());
			if (cookie.getExpiryDate() != null) {
				o.put("expiry", cookie.getExpiryDate().getTime());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		prefs.edit().putString(key, o.toString()).apply();
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean any = false;
		SharedPreferences.Editor editor = prefs.edit();
		for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Cookie> e = it.next();
			if (e.getValue().isExpired(date)) {
				it.remove();
				editor.remove(e.getKey());
				any = true;
			}
		}
		if (any) {
			editor.apply();
		}
		return any;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		prefs.edit().clear().apply();
	}
}
