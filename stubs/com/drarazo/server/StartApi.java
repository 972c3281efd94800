/*
 * Stand-in server: the calls of the app's start (routes and params, area updates, login, upgrade, banners,
 * popular news, user info, bound people, guide pictures, area styles), answered from the Store. It draws
 * its own plain pictures (solid colours) and serves them with the other files of the Store.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StartApi {

	static void register(StandInServer s) {
		Store st = s.store;
		seed(st);
		s.fn("master.router.get", (head, body) -> {
			Map<String, Object> r = new LinkedHashMap<>();
			List<Map<String, Object>> routes = new ArrayList<>();
			int id = 1;
			for (Map.Entry<String, String> m : st.routes.entrySet()) {
				Map<String, Object> route = new LinkedHashMap<>();
				route.put("routerId", id++);
				route.put("routerModule", m.getKey());
				route.put("routerUrl", s.base() + m.getValue());
				route.put("routerArea", "");
				route.put("routerDesc", m.getKey());
				routes.add(route);
			}
			r.put("router", routes);
			List<Map<String, Object>> params = new ArrayList<>();
			for (Map.Entry<String, String> p : st.params.entrySet()) params.add(onBase(s, param(p.getKey(), p.getValue())));
			r.put("param", params);
			r.put("channelList", st.channels);
			return r;
		});
		s.fn("identify.area.get", (head, body) -> {
			// the areas changed after the time the app last fetched them ("yyyy-MM-dd HH:mm:ss" compare as text)
			List<Map<String, Object>> changed = new ArrayList<>();
			for (Map<String, Object> a : st.areas) {
				if (String.valueOf(a.get("changeTime")).compareTo(AccountApi.str(body.get("lastGetTime"))) > 0) changed.add(a);
			}
			return changed;
		});
		s.fn("user.login", (head, body) -> login(st, body));
		s.fn("user.info.get", (head, body) -> {
			Map<String, Object> u = user(st, head);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("nick", u.get("nickname"));
			r.put("age", u.get("age"));
			r.put("position", u.get("user_local"));
			r.put("sex", u.get("user_sex"));
			r.put("hobby", u.get("hobby"));
			r.put("mob", u.get("mob"));
			r.put("llh", u.get("llh"));
			return r;
		});
		s.fn("identify.bind.list.get", (head, body) -> {
			Map<String, Object> u = st.userByLlh(body.get("llh"));
			return u == null ? new ArrayList<>() : st.boundPeople.getOrDefault(String.valueOf(u.get("llh")), new ArrayList<>());
		});
		s.fn("master.upgrade.get", (head, body) -> {
			Map<String, Object> v = new LinkedHashMap<>();
			v.put("app_ver", String.valueOf(st.appVersion));
			v.put("app_new_ver", "3.4." + st.appVersion % 100);
			v.put("app_url", s.base() + st.appPath);
			v.put("app_des", "新版本");
			v.put("app_islog", "0");
			v.put("app_vlin", "0");
			return v;
		});
		StandInServer.FnHandler banners = (head, body) -> {
			Map<String, Object> r = new LinkedHashMap<>();
			for (Map.Entry<String, Object> b : st.banners.entrySet()) r.put(b.getKey(), onBase(s, list(b.getValue())));
			return r;
		};
		s.fn("user.banner.get", banners);
		s.fn("user.banner.group.get", banners);
		s.fn("info.popular.get", (head, body) -> {
			List<Map<String, Object>> all = new ArrayList<>();
			for (List<Map<String, Object>> l : st.articles.values()) all.addAll(l);
			int pageNo = Math.max(1, (int) num(body.get("pageNo"), 1));
			int pageSize = Math.max(1, (int) num(body.get("pageSize"), 10));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("list", onBase(s, all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize))));
			r.put("total", all.size());
			return r;
		});
		s.path("/mapp/app_guide.html", (params, raw) -> StandInServer.ok(onBase(s, st.guides)));
		// the style packages of the asked areas that the Store holds, as [{areaId: address of its zip}]
		s.path("/mapp/zip_img.html", (params, raw) -> {
			List<Map<String, Object>> zips = new ArrayList<>();
			for (String areaId : AccountApi.str(params.get("areaId")).split(",")) {
				if (st.styles.containsKey(areaId)) zips.add(Collections.singletonMap(areaId, s.base() + "/mapp/style_zip.html?areaId=" + areaId));
			}
			return Collections.singletonMap("data", zips);
		});
		s.path("/mapp/style_zip.html", (params, raw) -> {
			Map<String, byte[]> files = st.styles.get(AccountApi.str(params.get("areaId")));
			if (files == null) throw new Refusal(1, "没有该地区的样式");
			return zip(files);
		});
	}

	static Object login(Store st, Map<String, Object> body) throws Refusal {
		Map<String, Object> u = st.users.get(String.valueOf(body.get("mob")));
		if (u == null) throw new Refusal(1, "该账号未注册");
		if (!String.valueOf(u.get("password")).equals(String.valueOf(body.get("password")))) throw new Refusal(1, "账号或密码错误");
		return loggedIn(st, u);
	}

	/** Hands out a new token and answers as login does: llh and token, the user's fields, the bound people. */
	static Map<String, Object> loggedIn(Store st, Map<String, Object> u) {
		u.put("token", UUID.randomUUID().toString().replace("-", ""));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("llh", u.get("llh"));
		r.put("token", u.get("token"));
		Map<String, Object> data = new LinkedHashMap<>(u);
		data.remove("password");
		r.put("_data", data);
		Map<String, Object> top = new LinkedHashMap<>();
		top.put("userSsi", st.boundPeople.getOrDefault(String.valueOf(u.get("llh")), new ArrayList<>()));
		r.put("_top", top);
		return r;
	}

	/** The user whose token the head carries; a missing or stale token asks for a new login (-1). */
	static Map<String, Object> user(Store st, Map<String, Object> head) throws Refusal {
		Map<String, Object> u = st.userByToken(head.get("Token"));
		if (u == null) throw new Refusal(-1, "请重新登录");
		return u;
	}

	static double num(Object o, double def) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		try {
			return Double.parseDouble(String.valueOf(o));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static Map<String, Object> param(String code, String value) {
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("paramCode", code);
		p.put("paramValue", value);
		return p;
	}

	/** The stored item as answered: its addresses, kept as paths on this server ("/..."), made full on the server's base. */
	static Map<String, Object> onBase(StandInServer s, Map<String, Object> m) {
		Map<String, Object> r = new LinkedHashMap<>(m);
		r.replaceAll((k, v) -> v instanceof String && ((String) v).startsWith("/") ? s.base() + v : v);
		return r;
	}

	static List<Map<String, Object>> onBase(StandInServer s, List<Map<String, Object>> items) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> m : items) r.add(onBase(s, m));
		return r;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Object o) {
		return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
	}

	/** A plain picture of one colour (0xRRGGBB), as PNG. */
	static byte[] picture(int width, int height, int rgb) {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) img.setRGB(x, y, rgb);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** The files of a style package as a zip. */
	static byte[] zip(Map<String, byte[]> files) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (Map.Entry<String, byte[]> f : files.entrySet()) {
				z.putNextEntry(new ZipEntry(f.getKey()));
				z.write(f.getValue());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/**
	 * What the back end holds before anybody uses it: the routes (the gateway, and the pages the app loads
	 * as pages) and params, two news channels with an article each, the home banners, the guide pictures,
	 * and the plain pictures they show.
	 */
	static void seed(Store st) {
		for (String m : new String[] {"identify_ws_all", "identify_ws", "health_ws", "health_bs"}) st.routes.put(m, "/services/ws");
		st.routes.put("social_security", "/social/index.html");
		st.routes.put("examination", "/examination/index.html");
		st.routes.put("examination_orderlist", "/examination/orderList.html");
		st.routes.put("mall", "/app/");
		st.routes.put("info", "/infor/list.html?channelId=");
		st.routes.put("identify.video.detail.url", "/video/detail.html");
		st.params.put("request.crypt.switch", "0");
		st.params.put("health.module.switch", "1");
		st.params.put("ihome.module.switch", "1");
		st.params.put("appstore.audit.switch", "1");
		st.params.put("init.banner.switch", "0");
		st.params.put("ahcss.search.switch", "0");
		st.params.put("identify.video.detail.url", "/video/detail.html");
		String[][] ch = {{"1", "推荐", "4a90d9"}, {"2", "健康", "43a047"}};
		for (String[] c : ch) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", Integer.parseInt(c[0]));
			m.put("channelName", c[1]);
			st.channels.add(m);
			List<Map<String, Object>> list = new ArrayList<>();
			Map<String, Object> a = new LinkedHashMap<>();
			int id = Integer.parseInt(c[0]) * 10;
			a.put("_id", id);
			a.put("article_title", c[1] + "资讯:社保卡年审须知");
			a.put("summary", c[1] + "频道的文章");
			a.put("add_time", "2026-12-01");
			a.put("push_time", "2026-12-01");
			a.put("click_rate", "12");
			a.put("v_click_rate", "12");
			a.put("commentCount", "0");
			a.put("thumb", "0");
			a.put("info_type", 0);
			a.put("channel_id", c[0]);
			a.put("channel_name", c[1]);
			a.put("cover_img", "/pic/article" + id + ".png");
			a.put("jump_url", "/infor/detail.html?artId=" + id);
			st.uploads.put("/pic/article" + id + ".png", picture(120, 80, Integer.parseInt(c[2], 16)));
			list.add(a);
			st.articles.put(c[0], list);
		}
		List<Map<String, Object>> tops = new ArrayList<>();
		Map<String, Object> top = new LinkedHashMap<>();
		top.put("title", "社保认证服务上线");
		top.put("url", "/infor/detail.html?artId=10");
		top.put("newsType", "1");
		tops.add(top);
		st.banners.put("topNews", tops);
		List<Map<String, Object>> first = new ArrayList<>();
		String[][] ads = {{"1", "刷脸认证", "e53935"}, {"2", "健康体检", "fb8c00"}};
		for (String[] a : ads) {
			Map<String, Object> ad = new LinkedHashMap<>();
			ad.put("adTitle", a[1]);
			ad.put("imgPath", "/pic/banner" + a[0] + ".png");
			ad.put("jumpUrl", "/ad/" + a[0]);
			ad.put("adPosId", a[0]);
			ad.put("adDetails", "");
			st.uploads.put("/pic/banner" + a[0] + ".png", picture(360, 150, Integer.parseInt(a[2], 16)));
			first.add(ad);
		}
		st.banners.put("firstBanner", first);
		st.banners.put("initBannerList", new ArrayList<>());
		st.banners.put("secondBanner", new ArrayList<>());
		st.banners.put("dialog", new ArrayList<>());
		String[] guideColours = {"8e24aa", "00897b", "3949ab"};
		for (int i = 0; i < guideColours.length; i++) {
			Map<String, Object> g = new LinkedHashMap<>();
			g.put("adTitle", "引导" + (i + 1));
			g.put("imgPath", "/pic/guide" + (i + 1) + ".png");
			g.put("jumpUrl", "");
			g.put("adDetails", "");
			st.uploads.put("/pic/guide" + (i + 1) + ".png", picture(90, 160, Integer.parseInt(guideColours[i], 16)));
			st.guides.add(g);
		}
	}
}
