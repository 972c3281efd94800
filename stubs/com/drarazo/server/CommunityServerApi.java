/*
 * Stand-in server: the community calls (com.quararex.community.http.CommunityApi), form POSTs to
 * /community/<method>, answered as {"resultCode":"0","resultMsg":"...",<data keys>} (resultCode other than
 * "0" on refusal). It keeps communities, their members, admins, activities and sign-ups, shows with
 * votes and forwards, announcements and uploaded pictures, all computed from the requests.
 * Communities and admins are put in by whoever runs the server (an operator; tests through of(server)).
 */
package com.drarazo.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CommunityServerApi {
	private static final Map<StandInServer, CommunityServerApi> STATES = Collections.synchronizedMap(new WeakHashMap<>());

	/** Communities: id, name, city, address, longitude, latitude, invitationCode, logo. */
	public final List<Map<String, Object>> communities = new ArrayList<>();
	/** Admins: userId, token, name, phone, communityId. */
	public final List<Map<String, Object>> admins = new ArrayList<>();
	/** Users who chose a community, by userId: phone, communityId. */
	public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	/** Activities as added (ActivityCompact fields, times as millis) plus id, createUserId. */
	public final List<Map<String, Object>> activities = new ArrayList<>();
	/** Sign-ups: the participant fields as sent. */
	public final List<Map<String, Object>> participants = new ArrayList<>();
	/** Activity shows: id, activityId, photos, authorMobile, authorNickname, authorCommunityName, pubTime. */
	public final List<Map<String, Object>> shows = new ArrayList<>();
	/** Voters' phones by show id. */
	public final Map<Integer, Set<String>> votes = new HashMap<>();
	/** Forward counts by show id. */
	public final Map<Integer, Integer> forwards = new HashMap<>();
	/** Announcements: id, communityId, title, content, createName, createPhone, expiredTime, isTop, photoURL, status, pubTime. */
	public final List<Map<String, Object>> announcements = new ArrayList<>();
	/** Uploaded pictures by name. */
	public final Map<String, byte[]> media = new HashMap<>();
	private final Map<String, Integer> tagQueries = new HashMap<>();
	private int nextId = 1;
	/** The server's users, whose nicknames the lists carry. */
	private Store store;

	interface Method {
		Object handle(Map<String, String> p, byte[] body);
	}

	public static CommunityServerApi of(StandInServer s) {
		return STATES.get(s);
	}

	static void register(StandInServer s) {
		CommunityServerApi api = new CommunityServerApi();
		api.store = s.store;
		STATES.put(s, api);
		api.on(s, "getCityList", api::getCityList);
		api.on(s, "getCommunityListByCity", api::getCommunityListByCity);
		api.on(s, "getCommunityListByLocation", api::getCommunityListByLocation);
		api.on(s, "searchCommunities", api::searchCommunities);
		api.on(s, "selectCommunity", api::selectCommunity);
		api.on(s, "joinByInvitationCode", api::joinByInvitationCode);
		api.on(s, "registerParticipant", api::registerParticipant);
		api.on(s, "getActivityTags", api::getActivityTags);
		api.on(s, "loadActivityList", api::loadActivityList);
		api.on(s, "getActivityMembers", api::getActivityMembers);
		api.on(s, "addActivity", api::addActivity);
		api.on(s, "uploadImage", api::uploadImage);
		api.on(s, "media", api::media);
		api.on(s, "addActivityShow", api::addActivityShow);
		api.on(s, "deleteActivityShow", api::deleteActivityShow);
		api.on(s, "searchCompetitorShows", api::searchCompetitorShows);
		api.on(s, "searchMyShows", api::searchMyShows);
		api.on(s, "getMyActivityShows", api::getMyActivityShows);
		api.on(s, "queryVoteInfo", api::queryVoteInfo);
		api.on(s, "shareActivity", api::vote);
		api.on(s, "voteMultiple", api::voteMultiple);
		api.on(s, "voteForward", api::voteForward);
		api.on(s, "getCommunityMembers", api::getCommunityMembers);
		api.on(s, "getMySignUpActivities", api::getMySignUpActivities);
		api.on(s, "getMessageList", api::getMessageList);
		api.on(s, "getMessageDetail", api::getMessageDetail);
		api.on(s, "getAnnouncementList", api::getAnnouncementList);
		api.on(s, "getAnnouncementDetail", api::getAnnouncementDetail);
		api.on(s, "updateAnnouncementStatus", api::updateAnnouncementStatus);
		api.on(s, "submitAnnouncement", api::submitAnnouncement);
		api.on(s, "getAdminList", api::getAdminList);
	}

	private void on(StandInServer s, String name, Method m) {
		s.path("/community/" + name, (params, body) -> {
			synchronized (this) {
				return m.handle(params, body);
			}
		});
	}

	/** Adds a community (operator's job); returns its id. */
	public synchronized int addCommunity(String name, String city, String address, double longitude, double latitude,
			String invitationCode) {
		Map<String, Object> c = new LinkedHashMap<>();
		int id = nextId++;
		c.put("id", id);
		c.put("name", name);
		c.put("city", city);
		c.put("address", address);
		c.put("longitude", longitude);
		c.put("latitude", latitude);
		c.put("invitationCode", invitationCode);
		communities.add(c);
		return id;
	}

	/** Makes a user admin of a community (operator's job). */
	public synchronized void addAdmin(String userId, String token, String name, String phone, int communityId) {
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("userId", userId);
		a.put("token", token);
		a.put("name", name);
		a.put("phone", phone);
		a.put("communityId", communityId);
		admins.add(a);
	}

	// ---------- replies ----------

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resultCode", "0");
		m.put("resultMsg", "成功");
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> fail(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resultCode", code);
		m.put("resultMsg", msg);
		return m;
	}

	private static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null || "null".equals(v) ? "" : v.trim();
	}

	private static int num(Map<String, String> p, String key, int def) {
		try {
			return (int) Double.parseDouble(str(p, key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static int intOf(Object o) {
		return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : (int) Double.parseDouble(o.toString());
	}

	private static long longOf(Object o) {
		if (o instanceof Number) {
			return ((Number) o).longValue();
		}
		try {
			return o == null ? 0 : (long) Double.parseDouble(o.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String textOf(Object o) {
		return o == null ? "" : o.toString();
	}

	private static <T> List<T> page(List<T> list, int offset, int size) {
		if (offset < 0) {
			offset = 0;
		}
		if (size <= 0 || offset >= list.size()) {
			return offset >= list.size() ? new ArrayList<>() : list.subList(offset, list.size());
		}
		return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + size)));
	}

	private Map<String, Object> community(int id) {
		for (Map<String, Object> c : communities) {
			if (intOf(c.get("id")) == id) {
				return c;
			}
		}
		return null;
	}

	private Map<String, Object> admin(Map<String, String> p) {
		String userId = str(p, "userId");
		String token = str(p, "token");
		for (Map<String, Object> a : admins) {
			if ((!userId.isEmpty() && userId.equals(a.get("userId"))) || (!token.isEmpty() && token.equals(a.get("token")))) {
				return a;
			}
		}
		return null;
	}

	/** The community of the caller: chosen one, else the one they administer; -1 if none. */
	private int communityOf(Map<String, String> p) {
		Map<String, Object> u = users.get(str(p, "userId"));
		if (u != null) {
			return intOf(u.get("communityId"));
		}
		Map<String, Object> a = admin(p);
		return a == null ? -1 : intOf(a.get("communityId"));
	}

	private static List<Map<String, Object>> communityViews(List<Map<String, Object>> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : list) {
			Map<String, Object> v = new LinkedHashMap<>();
			v.put("id", c.get("id"));
			v.put("name", c.get("name"));
			v.put("address", c.get("address"));
			out.add(v);
		}
		return out;
	}

	// ---------- communities ----------

	private Object getCityList(Map<String, String> p, byte[] body) {
		Set<String> names = new LinkedHashSet<>();
		for (Map<String, Object> c : communities) {
			names.add(textOf(c.get("city")));
		}
		List<Map<String, Object>> cities = new ArrayList<>();
		for (String n : names) {
			cities.add(Collections.singletonMap("name", n));
		}
		return ok("cities", cities);
	}

	private List<Map<String, Object>> find(String city, String keyword) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> c : communities) {
			if ((city.isEmpty() || city.equals(c.get("city"))) && textOf(c.get("name")).contains(keyword)) {
				out.add(c);
			}
		}
		return out;
	}

	private Object getCommunityListByCity(Map<String, String> p, byte[] body) {
		return ok("communities", communityViews(find(str(p, "city"), str(p, "keyword"))));
	}

	private Object getCommunityListByLocation(Map<String, String> p, byte[] body) {
		double lng = Double.parseDouble(p.getOrDefault("longitude", "0"));
		double lat = Double.parseDouble(p.getOrDefault("latitude", "0"));
		List<Map<String, Object>> list = find(str(p, "city"), "");
		list.sort(Comparator.comparingDouble(c -> Math.hypot(((Number) c.get("longitude")).doubleValue() - lng,
				((Number) c.get("latitude")).doubleValue() - lat)));
		return ok("communities", communityViews(list));
	}

	private Object searchCommunities(Map<String, String> p, byte[] body) {
		String keyword = str(p, "keyword");
		if (keyword.isEmpty()) {
			return ok("communities", new ArrayList<>());
		}
		return ok("communities", communityViews(find(str(p, "city"), keyword)));
	}

	private Object join(Map<String, String> p, Map<String, Object> c) {
		String userId = str(p, "userId");
		if (userId.isEmpty()) {
			return fail("403", "请先登录");
		}
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("phone", str(p, "phone"));
		u.put("communityId", c.get("id"));
		users.put(userId, u);
		return ok("community", communityViews(Collections.singletonList(c)).get(0));
	}

	private Object selectCommunity(Map<String, String> p, byte[] body) {
		Map<String, Object> c = community(num(p, "communityId", -1));
		return c == null ? fail("404", "社区不存在") : join(p, c);
	}

	private Object joinByInvitationCode(Map<String, String> p, byte[] body) {
		String code = str(p, "code");
		for (Map<String, Object> c : communities) {
			if (!code.isEmpty() && code.equals(c.get("invitationCode"))) {
				return join(p, c);
			}
		}
		return fail("404", "邀请码无效");
	}

	private Object getCommunityMembers(Map<String, String> p, byte[] body) {
		int communityId = num(p, "communityId", -1);
		Map<String, Object> c = community(communityId);
		if (c == null) {
			return fail("404", "社区不存在");
		}
		String keyword = str(p, "keyword");
		List<Map<String, Object>> members = new ArrayList<>();
		for (Map<String, Object> u : users.values()) {
			if (intOf(u.get("communityId")) == communityId && textOf(u.get("phone")).contains(keyword)) {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("phone", u.get("phone"));
				m.put("nickname", nickname(u.get("phone")));
				members.add(m);
			}
		}
		return ok("members", page(members, num(p, "offset", 0), num(p, "pageSize", 10)), "total", members.size(),
				"logo", c.get("logo"));
	}

	/** The nickname of the server's user with that phone, or "". */
	private String nickname(Object phone) {
		Map<String, Object> u = phone == null ? null : store.users.get(String.valueOf(phone));
		return u == null ? "" : textOf(u.get("nickname"));
	}

	private Object getAdminList(Map<String, String> p, byte[] body) {
		int communityId = communityOf(p);
		Map<String, Object> c = community(communityId);
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> a : admins) {
			if (intOf(a.get("communityId")) == communityId) {
				Map<String, Object> v = new LinkedHashMap<>();
				v.put("name", a.get("name"));
				v.put("phone", a.get("phone"));
				v.put("communityName", c == null ? "" : c.get("name"));
				out.add(v);
			}
		}
		return ok("admins", out);
	}

	// ---------- activities ----------

	private Map<String, Object> activity(int id) {
		for (Map<String, Object> a : activities) {
			if (intOf(a.get("id")) == id) {
				return a;
			}
		}
		return null;
	}

	/** 1 sign-up open (until expiry), 3 under way (until end), 4 ended. */
	private static int status(Map<String, Object> a) {
		long now = System.currentTimeMillis();
		if (now <= longOf(a.get("expiryDate"))) {
			return 1;
		}
		return now <= longOf(a.get("endTime")) ? 3 : 4;
	}

	private List<Map<String, Object>> participantsOf(int activityId) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> p : participants) {
			if (intOf(p.get("activityId")) == activityId) {
				out.add(p);
			}
		}
		return out;
	}

	private boolean signedUp(int activityId, String phone) {
		for (Map<String, Object> p : participantsOf(activityId)) {
			if (!phone.isEmpty() && (phone.equals(p.get("userPhone")) || phone.equals(p.get("phone")))) {
				return true;
			}
		}
		return false;
	}

	private Map<String, Object> showOf(int activityId, String phone) {
		for (Map<String, Object> sh : shows) {
			if (intOf(sh.get("activityId")) == activityId && phone.equals(sh.get("authorMobile"))) {
				return sh;
			}
		}
		return null;
	}

	private Map<String, Object> activityView(Map<String, Object> a, String phone) {
		int id = intOf(a.get("id"));
		Map<String, Object> v = new LinkedHashMap<>(a);
		v.remove("createUserId");
		v.put("authorCommunityId", a.get("communityId"));
		v.put("status", status(a));
		v.put("signUpCount", participantsOf(id).size());
		v.put("signUp", signedUp(id, phone));
		v.put("showStatus", showOf(id, phone) == null ? 0 : 1);
		List<Map<String, Object>> journey = new ArrayList<>();
		journey.add(label("报名截止", new java.text.SimpleDateFormat("yyyy-MM-dd").format(longOf(a.get("expiryDate")))));
		journey.add(label("活动费用", textOf(a.get("cost"))));
		journey.add(label("主办方", textOf(a.get("sponsorName"))));
		v.put("journeyObject", journey);
		return v;
	}

	private static Map<String, Object> label(String label, String text) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("label", label);
		m.put("text", text);
		return m;
	}

	private static List<String> tagsOf(Map<String, Object> a) {
		List<String> tags = new ArrayList<>();
		for (String t : textOf(a.get("tag")).split(" ")) {
			if (!t.isEmpty()) {
				tags.add(t);
			}
		}
		return tags;
	}

	private Object getActivityTags(Map<String, String> p, byte[] body) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (Map<String, Object> a : activities) {
			for (String t : tagsOf(a)) {
				counts.merge(t, 1, Integer::sum);
			}
		}
		List<Map<String, Object>> tags = new ArrayList<>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			Map<String, Object> t = new LinkedHashMap<>();
			t.put("name", e.getKey());
			t.put("applyCount", e.getValue());
			t.put("queryCount", tagQueries.getOrDefault(e.getKey(), 0));
			tags.add(t);
		}
		return ok("tags", tags);
	}

	private Object loadActivityList(Map<String, String> p, byte[] body) {
		String tag = str(p, "tag");
		int communityId = num(p, "communityId", 0);
		int type = num(p, "activityType", 0);
		String phone = str(p, "phone");
		if (!tag.isEmpty()) {
			tagQueries.merge(tag, 1, Integer::sum);
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = activities.size() - 1; i >= 0; i--) {
			Map<String, Object> a = activities.get(i);
			if ((tag.isEmpty() || tagsOf(a).contains(tag)) && (communityId <= 0 || intOf(a.get("communityId")) == communityId)
					&& (type == 0 || status(a) == type)) {
				list.add(activityView(a, phone));
			}
		}
		int size = num(p, "pageSize", 10);
		return ok("activities", page(list, num(p, "pageIndex", 0) * size, size), "total", list.size());
	}

	private Object getMySignUpActivities(Map<String, String> p, byte[] body) {
		String phone = str(p, "phone");
		String keyword = str(p, "keyword");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> a : activities) {
			if (signedUp(intOf(a.get("id")), phone) && textOf(a.get("title")).contains(keyword)) {
				list.add(activityView(a, phone));
			}
		}
		return ok("activities", page(list, num(p, "offset", 0), num(p, "pageSize", 10)), "total", list.size());
	}

	private Object getActivityMembers(Map<String, String> p, byte[] body) {
		int activityId = num(p, "activityId", -1);
		if (activity(activityId) == null) {
			return fail("404", "活动不存在");
		}
		List<Map<String, Object>> list = participantsOf(activityId);
		int size = num(p, "pageSize", 10);
		return ok("participants", page(list, num(p, "pageIndex", 0) * size, size), "total", list.size());
	}

	private Object registerParticipant(Map<String, String> p, byte[] body) {
		Map<String, Map<String, Object>> req = StandInServer.GSON.fromJson(str(p, "json"),
				new TypeToken<Map<String, Map<String, Object>>>() {}.getType());
		Map<String, Object> part = req == null ? null : req.get("participant");
		if (part == null) {
			return fail("415", "报名信息不完整");
		}
		Map<String, Object> a = activity(intOf(part.get("activityId")));
		if (a == null) {
			return fail("404", "活动不存在");
		}
		if (textOf(part.get("realName")).isEmpty() || textOf(part.get("phone")).isEmpty()) {
			return fail("415", "请填写姓名和手机号");
		}
		int id = intOf(a.get("id"));
		if (status(a) != 1) {
			return fail("417", "活动报名已截止");
		}
		String userPhone = textOf(part.get("userPhone"));
		if (signedUp(id, userPhone.isEmpty() ? textOf(part.get("phone")) : userPhone)) {
			return fail("701", "您已报名该活动");
		}
		int upper = intOf(a.get("upperNum"));
		if (upper > 0 && participantsOf(id).size() >= upper) {
			return fail("417", "报名人数已满");
		}
		Map<String, Object> stored = new LinkedHashMap<>(part);
		stored.put("activityId", id);
		participants.add(stored);
		return ok();
	}

	private Object addActivity(Map<String, String> p, byte[] body) {
		Map<String, Object> admin = admin(p);
		if (admin == null) {
			return fail("403", "没有发布活动的权限");
		}
		Map<String, Object> a = StandInServer.GSON.fromJson(str(p, "activity"), new TypeToken<Map<String, Object>>() {}.getType());
		if (a == null || textOf(a.get("title")).isEmpty()) {
			return fail("415", "请输入标题");
		}
		Map<String, Object> stored = new LinkedHashMap<>();
		int id = nextId++;
		stored.put("id", id);
		for (String k : new String[] { "title", "tag", "introduction", "cost", "sponsorName", "sponsorPhone", "pictrues" }) {
			stored.put(k, a.get(k));
		}
		for (String k : new String[] { "type", "upperNum", "supportShow", "voteUpperNum" }) {
			stored.put(k, intOf(a.get(k)));
		}
		for (String k : new String[] { "beginTime", "endTime", "expiryDate", "showBeginTime", "showEndTime" }) {
			stored.put(k, longOf(a.get(k)));
		}
		int communityId = intOf(a.get("communityId"));
		stored.put("communityId", communityId > 0 ? communityId : intOf(admin.get("communityId")));
		stored.put("createUserId", admin.get("userId"));
		activities.add(stored);
		return ok("activityId", id);
	}

	// ---------- pictures ----------

	private Object uploadImage(Map<String, String> p, byte[] body) {
		if (body == null || body.length == 0) {
			return fail("415", "没有图片内容");
		}
		String name = "img" + nextId++ + ".jpg";
		media.put(name, body);
		return ok("fileName", name);
	}

	private Object media(Map<String, String> p, byte[] body) {
		byte[] data = media.get(str(p, "name"));
		return data != null ? data : fail("404", "图片不存在");
	}

	// ---------- shows and votes ----------

	private Map<String, Object> show(int id) {
		for (Map<String, Object> sh : shows) {
			if (intOf(sh.get("id")) == id) {
				return sh;
			}
		}
		return null;
	}

	private int votesOf(int showId) {
		Set<String> v = votes.get(showId);
		return v == null ? 0 : v.size();
	}

	private int votesBy(int activityId, String phone) {
		int n = 0;
		for (Map<String, Object> sh : shows) {
			if (intOf(sh.get("activityId")) == activityId && votes.getOrDefault(intOf(sh.get("id")), Collections.emptySet()).contains(phone)) {
				n++;
			}
		}
		return n;
	}

	/** The show as the phone's user sees it: rank in its activity, votes, voting state. */
	private Map<String, Object> showView(Map<String, Object> sh, String phone) {
		int id = intOf(sh.get("id"));
		int activityId = intOf(sh.get("activityId"));
		Map<String, Object> a = activity(activityId);
		Map<String, Object> v = new LinkedHashMap<>(sh);
		int mine = votesOf(id);
		int rank = 1;
		for (Map<String, Object> other : shows) {
			if (intOf(other.get("activityId")) == activityId && votesOf(intOf(other.get("id"))) > mine) {
				rank++;
			}
		}
		v.put("voteCount", mine);
		v.put("rank", rank);
		long end = a == null ? 0 : longOf(a.get("showEndTime"));
		v.put("showEndTime", end);
		v.put("status", System.currentTimeMillis() <= end ? 1 : 2);
		int upper = a == null ? 0 : intOf(a.get("voteUpperNum"));
		int voteStatus = votes.getOrDefault(id, Collections.emptySet()).contains(phone) ? 1
				: upper > 0 && votesBy(activityId, phone) >= upper ? 2 : 0;
		v.put("voteStatus", voteStatus);
		return v;
	}

	private List<Map<String, Object>> showViews(List<Map<String, Object>> list, String phone) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> sh : list) {
			out.add(showView(sh, phone));
		}
		out.sort(Comparator.comparingInt(v -> intOf(v.get("rank"))));
		return out;
	}

	private static boolean matches(Map<String, Object> sh, String keyword) {
		return keyword.isEmpty() || textOf(sh.get("title")).contains(keyword) || textOf(sh.get("authorNickname")).contains(keyword)
				|| textOf(sh.get("authorMobile")).contains(keyword);
	}

	private Object addActivityShow(Map<String, String> p, byte[] body) {
		Map<String, Object> a = activity(num(p, "activityId", -1));
		if (a == null) {
			return fail("404", "活动不存在");
		}
		long now = System.currentTimeMillis();
		if (intOf(a.get("supportShow")) != 1 || now < longOf(a.get("showBeginTime")) || now > longOf(a.get("showEndTime"))) {
			return fail("417", "不在活动秀上传时间内");
		}
		String phone = str(p, "phone");
		String photos = str(p, "photos");
		if (phone.isEmpty() || photos.isEmpty()) {
			return fail("415", "请选择图片");
		}
		if (showOf(intOf(a.get("id")), phone) != null) {
			return fail("701", "您已上传过活动秀");
		}
		Map<String, Object> u = users.get(str(p, "userId"));
		Map<String, Object> c = u == null ? null : community(intOf(u.get("communityId")));
		Map<String, Object> sh = new LinkedHashMap<>();
		int id = nextId++;
		sh.put("id", id);
		sh.put("activityId", a.get("id"));
		sh.put("activityShowType", intOf(a.get("type")) == 2 ? 2 : 1);
		sh.put("title", a.get("title"));
		sh.put("photos", photos);
		sh.put("authorMobile", phone);
		sh.put("authorNickname", nickname(phone));
		sh.put("authorCommunityName", c == null ? "" : c.get("name"));
		sh.put("pubTime", now);
		shows.add(sh);
		return ok("showId", id);
	}

	private Object deleteActivityShow(Map<String, String> p, byte[] body) {
		Map<String, Object> sh = show(num(p, "showId", -1));
		if (sh == null || !str(p, "phone").equals(sh.get("authorMobile"))) {
			return fail("403", "只能删除自己的活动秀");
		}
		shows.remove(sh);
		votes.remove(intOf(sh.get("id")));
		return ok();
	}

	private Object searchCompetitorShows(Map<String, String> p, byte[] body) {
		int activityId = num(p, "activityId", -1);
		String keyword = str(p, "keyword");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> sh : shows) {
			if ((activityId <= 0 || intOf(sh.get("activityId")) == activityId) && matches(sh, keyword)) {
				list.add(sh);
			}
		}
		return ok("shows", page(showViews(list, str(p, "phone")), num(p, "offset", 0), num(p, "pageSize", 10)));
	}

	private Object myShows(Map<String, String> p, int activityId, int communityId) {
		String phone = str(p, "phone");
		String keyword = str(p, "keyword");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> sh : shows) {
			Map<String, Object> a = activity(intOf(sh.get("activityId")));
			if (phone.equals(sh.get("authorMobile")) && matches(sh, keyword)
					&& (activityId <= 0 || intOf(sh.get("activityId")) == activityId)
					&& (communityId <= 0 || (a != null && intOf(a.get("communityId")) == communityId))) {
				list.add(sh);
			}
		}
		return ok("shows", page(showViews(list, phone), num(p, "offset", 0), num(p, "pageSize", 10)));
	}

	private Object searchMyShows(Map<String, String> p, byte[] body) {
		return myShows(p, num(p, "activityId", -1), 0);
	}

	private Object getMyActivityShows(Map<String, String> p, byte[] body) {
		return myShows(p, -1, num(p, "communityId", 0));
	}

	private Map<String, Object> count(Map<String, Object> sh) {
		Map<String, Object> c = new LinkedHashMap<>();
		int id = intOf(sh.get("id"));
		c.put("activityId", sh.get("activityId"));
		c.put("voteCount", votesOf(id));
		c.put("forwardCount", forwards.getOrDefault(id, 0));
		return c;
	}

	private Object queryVoteInfo(Map<String, String> p, byte[] body) {
		Map<String, Object> sh = show(num(p, "showId", -1));
		return sh == null ? fail("404", "活动秀不存在") : ok("count", count(sh), "voteStatus", showView(sh, str(p, "phone")).get("voteStatus"));
	}

	/** One vote of phone for the show, or the reason it is refused (null when counted). */
	private String voteOnce(Map<String, Object> sh, String phone) {
		if (phone.isEmpty()) {
			return "请先登录";
		}
		Map<String, Object> view = showView(sh, phone);
		if (intOf(view.get("status")) != 1) {
			return "投票已截止";
		}
		if (intOf(view.get("voteStatus")) == 1) {
			return "您已投过票";
		}
		if (intOf(view.get("voteStatus")) == 2) {
			return "投票次数已用完";
		}
		votes.computeIfAbsent(intOf(sh.get("id")), k -> new LinkedHashSet<>()).add(phone);
		return null;
	}

	private Object vote(Map<String, String> p, byte[] body) {
		Map<String, Object> sh = show(num(p, "showId", -1));
		if (sh == null) {
			return fail("404", "活动秀不存在");
		}
		String refused = voteOnce(sh, str(p, "phone"));
		return refused != null ? fail("417", refused) : ok("count", count(sh));
	}

	private Object voteMultiple(Map<String, String> p, byte[] body) {
		Map<String, Object> last = null;
		for (String id : str(p, "ids").split(",")) {
			Map<String, Object> sh = id.isEmpty() ? null : show(Integer.parseInt(id.trim()));
			if (sh == null) {
				return fail("404", "活动秀不存在");
			}
			String refused = voteOnce(sh, str(p, "phone"));
			if (refused != null) {
				return fail("417", refused);
			}
			last = sh;
		}
		return last == null ? fail("415", "请选择活动秀") : ok("count", count(last));
	}

	private Object voteForward(Map<String, String> p, byte[] body) {
		Map<String, Object> sh = show(num(p, "showId", -1));
		if (sh == null) {
			return fail("404", "活动秀不存在");
		}
		forwards.merge(intOf(sh.get("id")), 1, Integer::sum);
		return ok("count", count(sh));
	}

	// ---------- announcements ----------

	private Map<String, Object> announcement(long id) {
		for (Map<String, Object> a : announcements) {
			if (longOf(a.get("id")) == id && intOf(a.get("status")) != 5) {
				return a;
			}
		}
		return null;
	}

	/** Stored status, with a published one past its expiry reported as 3. */
	private static int annStatus(Map<String, Object> a) {
		int status = intOf(a.get("status"));
		return status == 1 && longOf(a.get("expiredTime")) < System.currentTimeMillis() ? 3 : status;
	}

	private static Map<String, Object> annView(Map<String, Object> a) {
		Map<String, Object> v = new LinkedHashMap<>(a);
		v.remove("communityId");
		v.put("status", annStatus(a));
		return v;
	}

	/** Top ones first, then newest first. */
	private List<Map<String, Object>> annOf(int communityId, int status) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> a : announcements) {
			if (intOf(a.get("communityId")) == communityId && annStatus(a) == status) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparingInt((Map<String, Object> a) -> -intOf(a.get("isTop")))
				.thenComparingLong(a -> -longOf(a.get("pubTime"))));
		return list;
	}

	private Object getMessageList(Map<String, String> p, byte[] body) {
		List<Map<String, Object>> messages = new ArrayList<>();
		for (Map<String, Object> a : annOf(communityOf(p), 1)) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("messageId", String.valueOf(a.get("id")));
			m.put("title", a.get("title"));
			m.put("createTime", a.get("pubTime"));
			messages.add(m);
		}
		return ok("messages", messages);
	}

	private Object getMessageDetail(Map<String, String> p, byte[] body) {
		Map<String, Object> a = announcement(num(p, "messageId", -1));
		if (a == null || annStatus(a) != 1 || intOf(a.get("communityId")) != communityOf(p)) {
			return fail("404", "公告不存在");
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("title", a.get("title"));
		m.put("content", a.get("content"));
		m.put("createTime", a.get("pubTime"));
		return ok("message", m);
	}

	private Object getAnnouncementList(Map<String, String> p, byte[] body) {
		Map<String, Object> admin = admin(p);
		if (admin == null) {
			return fail("403", "没有公告管理权限");
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> a : annOf(intOf(admin.get("communityId")), num(p, "status", 1))) {
			list.add(annView(a));
		}
		return ok("announcements", page(list, num(p, "offset", 0), num(p, "pageSize", 10)));
	}

	private Map<String, Object> adminsAnnouncement(Map<String, String> p) {
		Map<String, Object> admin = admin(p);
		Map<String, Object> a = announcement(num(p, "id", -1));
		return admin == null || a == null || intOf(a.get("communityId")) != intOf(admin.get("communityId")) ? null : a;
	}

	private Object getAnnouncementDetail(Map<String, String> p, byte[] body) {
		Map<String, Object> a = adminsAnnouncement(p);
		return a == null ? fail("404", "公告不存在") : ok("announcement", annView(a));
	}

	private Object updateAnnouncementStatus(Map<String, String> p, byte[] body) {
		Map<String, Object> a = adminsAnnouncement(p);
		int status = num(p, "status", -1);
		if (a == null) {
			return fail("404", "公告不存在");
		}
		if (status != 1 && status != 4 && status != 5) {
			return fail("415", "状态无效");
		}
		a.put("status", status);
		return ok();
	}

	private Object submitAnnouncement(Map<String, String> p, byte[] body) {
		Map<String, Object> admin = admin(p);
		Map<String, Object> sent = StandInServer.GSON.fromJson(str(p, "announcement"), new TypeToken<Map<String, Object>>() {}.getType());
		String refused = admin == null ? "没有公告管理权限"
				: sent == null || textOf(sent.get("title")).isEmpty() || textOf(sent.get("content")).isEmpty() ? "请输入公告标题和内容" : null;
		Map<String, Object> a = null;
		if (refused == null && num(p, "type", 1) == 2) {
			a = announcement(longOf(sent.get("id")));
			if (a == null || intOf(a.get("communityId")) != intOf(admin.get("communityId"))) {
				refused = "公告不存在";
			}
		}
		if (refused != null) {
			Map<String, Object> m = fail("417", refused);
			m.put("success", false);
			m.put("errorMsg", refused);
			return m;
		}
		if (a == null) {
			a = new LinkedHashMap<>();
			a.put("id", (long) nextId++);
			a.put("communityId", admin.get("communityId"));
			a.put("pubTime", System.currentTimeMillis());
			announcements.add(a);
		}
		for (String k : new String[] { "title", "content", "createName", "createPhone", "photoURL" }) {
			a.put(k, textOf(sent.get(k)));
		}
		a.put("expiredTime", longOf(sent.get("expiredTime")));
		a.put("isTop", intOf(sent.get("isTop")));
		a.put("status", intOf(sent.get("status")) == 4 ? 4 : 1);
		return ok("success", true, "errorMsg", num(p, "type", 1) == 2 ? "修改成功" : "发布成功", "id", a.get("id"));
	}
}
