/*
 * Stand-in server: the calls of the app's start (routes, area updates, login, upgrade, banners,
 * popular news, user info, bound people, guide pictures), answered from the Store.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StartApi {

	/** Route modules the app looks up; each points at this server. */
	static final String[] MODULES = {"identify_ws_all", "identify_ws", "health_ws", "health_bs", "social_security",
			"examination", "examination_orderlist", "mall", "info", "identify.video.detail.url"};

	static void register(StandInServer s) {
		Store st = s.store;
		seed(st);
		s.fn("master.router.get", (head, body) -> {
			Map<String, Object> r = new LinkedHashMap<>();
			List<Map<String, Object>> routes = new ArrayList<>();
			int id = 1;
			for (String m : MODULES) {
				Map<String, Object> route = new LinkedHashMap<>();
				route.put("routerId", id++);
				route.put("routerModule", m);
				route.put("routerUrl", s.base() + "/services/ws");
				route.put("routerArea", "");
				route.put("routerDesc", m);
				routes.add(route);
			}
			r.put("router", routes);
			List<Map<String, Object>> params = new ArrayList<>();
			params.add(param("request.crypt.switch", "0"));
			r.put("param", params);
			r.put("channelList", st.channels);
			return r;
		});
		s.fn("identify.area.get", (head, body) -> new ArrayList<>());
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
		StandInServer.FnHandler banners = (head, body) -> new LinkedHashMap<>(st.banners);
		s.fn("user.banner.get", banners);
		s.fn("user.banner.group.get", banners);
		s.fn("info.popular.get", (head, body) -> {
			List<Map<String, Object>> all = new ArrayList<>();
			for (List<Map<String, Object>> l : st.articles.values()) all.addAll(l);
			int pageNo = Math.max(1, (int) num(body.get("pageNo"), 1));
			int pageSize = Math.max(1, (int) num(body.get("pageSize"), 10));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("list", all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize)));
			r.put("total", all.size());
			return r;
		});
		s.path("/mapp/app_guide.html", (params, raw) -> StandInServer.ok(new ArrayList<>()));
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

	/** What the back end holds before anybody uses it: two news channels with an article each, the home banners. */
	static void seed(Store st) {
		String[][] ch = {{"1", "推荐"}, {"2", "健康"}};
		for (String[] c : ch) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", Integer.parseInt(c[0]));
			m.put("channelName", c[1]);
			st.channels.add(m);
			List<Map<String, Object>> list = new ArrayList<>();
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("_id", Integer.parseInt(c[0]) * 10);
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
			a.put("jump_url", "/info/article/" + c[0]);
			list.add(a);
			st.articles.put(c[0], list);
		}
		List<Map<String, Object>> tops = new ArrayList<>();
		Map<String, Object> top = new LinkedHashMap<>();
		top.put("title", "社保认证服务上线");
		top.put("url", "/info/top/1");
		top.put("newsType", "1");
		tops.add(top);
		st.banners.put("topNews", tops);
		List<Map<String, Object>> first = new ArrayList<>();
		Map<String, Object> ad = new LinkedHashMap<>();
		ad.put("adTitle", "刷脸认证");
		ad.put("imgPath", "");
		ad.put("jumpUrl", "/ad/1");
		ad.put("adPosId", "1");
		ad.put("adDetails", "");
		first.add(ad);
		st.banners.put("firstBanner", first);
		st.banners.put("initBannerList", new ArrayList<>());
		st.banners.put("secondBanner", new ArrayList<>());
		st.banners.put("dialog", new ArrayList<>());
	}
}
