/* Stand-in server state: the users and what each area keeps, in memory. */
package com.drarazo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
	/** Users by mobile: each a map of the fields user.info.get answers, plus "password", "llh", "token". */
	public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
	/** People bound to each user (by llh): the userSsi list login and identify.bind.list.get answer. */
	public final Map<String, List<Map<String, Object>>> boundPeople = new ConcurrentHashMap<>();
	/** News channels and their articles (by channel id). */
	public final List<Map<String, Object>> channels = new ArrayList<>();
	public final Map<String, List<Map<String, Object>>> articles = new ConcurrentHashMap<>();
	/** Banners of the home screen: firstBanner, topNews, dialog, ... */
	public final Map<String, Object> banners = new LinkedHashMap<>();
	/** The routes master.router.get answers (module -> path on this server) and its params (code -> value). */
	public final Map<String, String> routes = new LinkedHashMap<>();
	public final Map<String, String> params = new LinkedHashMap<>();
	/** Changes of the supported areas (identify.area.get): UpdateDBLocEntity fields and changeTime "yyyy-MM-dd HH:mm:ss". */
	public final List<Map<String, Object>> areas = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Guide pictures of the first run (app_guide): imgPath, adTitle, jumpUrl, adDetails. */
	public final List<Map<String, Object>> guides = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Style packages of the areas (zip_img), by area id: file name -> content. */
	public final Map<String, Map<String, byte[]>> styles = new ConcurrentHashMap<>();
	/** Newest app version code and its download path. */
	public volatile int appVersion = 348;
	public volatile String appPath = "/apk/app.apk";
	public final AtomicLong ids = new AtomicLong(100000);
	/** Feedback sent from the app (user_suggn): llh, text, pictures. */
	public final List<Map<String, Object>> feedbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Share callbacks (user.share.callback): llh, shareType, shareChannel, shareContentJson. */
	public final List<Map<String, Object>> shares = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Push bindings uploaded by the app (upSingleDeviceMsgn), by llh. */
	public final Map<String, Map<String, Object>> pushBindings = new ConcurrentHashMap<>();

	/** Vein locks (LockApi), by the owner's llh: apiKey, userid, deviceId, door, defense, codes, records, family. */
	public final Map<String, Map<String, Object>> locks = new ConcurrentHashMap<>();
	/** Moments (MomentsApi) in the order posted, their comments, and the likes of moments and comments. */
	public final List<Map<String, Object>> moments = new java.util.concurrent.CopyOnWriteArrayList<>();
	public final List<Map<String, Object>> momentComments = new java.util.concurrent.CopyOnWriteArrayList<>();
	public final List<Map<String, Object>> likes = new java.util.concurrent.CopyOnWriteArrayList<>();
	/** Files served by path: uploaded from the app (moment pictures) and the server's own plain pictures. */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	public Map<String, Object> userByToken(Object token) {
		for (Map<String, Object> u : users.values()) {
			if (token != null && token.equals(u.get("token"))) return u;
		}
		return null;
	}

	public Map<String, Object> userByLlh(Object llh) {
		for (Map<String, Object> u : users.values()) {
			if (llh != null && llh.equals(u.get("llh"))) return u;
		}
		return null;
	}

	/** Adds a user with the given mobile and password, as registering does; returns it. */
	public Map<String, Object> addUser(String mob, String password) {
		Map<String, Object> u = new ConcurrentHashMap<>();
		u.put("mob", mob);
		u.put("password", password);
		u.put("llh", String.valueOf(ids.incrementAndGet()));
		u.put("nickname", "用户" + mob.substring(Math.max(0, mob.length() - 4)));
		u.put("user_sex", "1");
		u.put("age", "");
		u.put("hobby", "");
		u.put("user_local", "");
		users.put(mob, u);
		return u;
	}
}
