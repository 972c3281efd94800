/*
 * Stand-in server: the health services (com.quararex.health, route health_ws). Keeps in memory the
 * health users (by llh), the goods on sale, the service organisations and their workers, people
 * served, addresses, contacts, orders and reviews; every answer is computed from that state.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the health back end's state in memory (users keyed by llh, cities, goods, organisations,
 * workers, people served, addresses, contacts, orders, reviews) and answers function ids that
 * register binds on the given StandInServer. register seeds that state and adds the instance to
 * INSTANCES, and of returns null for a server that was never registered. Each handler runs while
 * holding this instance's lock, so requests never interleave. Addresses, people served, contacts
 * and orders all draw ids from the one nextId counter. Only seeded history orders are ever
 * finished or paid: orderPay signs its fields with a locally made prepayid and leaves the order
 * unpaid, and commentAdd accepts only finished orders.
 */
public class HealthApi {
	private static final Map<StandInServer, HealthApi> INSTANCES = new ConcurrentHashMap<>();

	/** The merchant settings the unified order is signed with. */
	static final String PAY_APP_ID = "YOUR_WECHAT_APP_ID";
	static final String PAY_PARTNER_ID = "1900000109";
	static final String PAY_KEY = "standin-health-merchant-key";

	static final String[] UNFINISHED = {"ordered", "not_send_order", "send_order", "order_receiving", "in_service", "wait_settlement"};

	/** Health users by llh; each holds userId and the profile user.insert stores. */
	public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
	public final List<Map<String, Object>> cities = new ArrayList<>();
	public final Map<Integer, Map<String, Object>> goods = new LinkedHashMap<>();
	public final Map<Integer, Map<String, Object>> orgs = new LinkedHashMap<>();
	public final Map<Integer, Map<String, Object>> workers = new LinkedHashMap<>();
	public final Map<Integer, Map<String, Object>> people = new LinkedHashMap<>();
	public final Map<Integer, Map<String, Object>> addresses = new LinkedHashMap<>();
	public final Map<Integer, Map<String, Object>> contacts = new LinkedHashMap<>();
	public final Map<Integer, Map<String, Object>> orders = new LinkedHashMap<>();
	public final List<Map<String, Object>> reviews = new ArrayList<>();
	public final List<Map<String, Object>> evaluationTypes = new ArrayList<>();

	private int nextUserId = 1;
	private int nextId = 1;
	private final StandInServer server;

	public static HealthApi of(StandInServer s) {
		return INSTANCES.get(s);
	}

	static void register(StandInServer s) {
		HealthApi h = new HealthApi(s);
		INSTANCES.put(s, h);
		h.seed();
		h.fn("org.info.logocount", h::logos);
		h.fn("org.worker.info.avatarcount", h::avatars);
		h.fn("goods.boutique.get", h::boutique);
		h.fn("goods.list.get", h::goodsList);
		h.fn("goods.evaluate.get", h::evaluateGoods);
		h.fn("order.title.show", h::orderTitles);
		h.fn("unified.info", (head, body) -> h.cityList());
		h.fn("unified.areaCode.get", h::areaCode);
		h.fn("user.query.byllh", (head, body) -> h.user(str(body.get("llh"))));
		h.fn("user.query", h::userQuery);
		h.fn("user.insert", h::userInsert);
		h.fn("user.evaluate.info", h::evaluateInfo);
		h.fn("evaluateOrder.state.get", (head, body) -> h.evaluateState(num(body.get("llwUserId"))));
		h.fn("order.evaluate.type", (head, body) -> h.evaluationTypes);
		h.fn("address.query", (head, body) -> h.ofUser(h.addresses, num(body.get("llwUserId"))));
		h.fn("address.insert", (head, body) -> h.addressSave(body, h.nextId++, true));
		h.fn("address.update", (head, body) -> h.addressSave(body, num(body.get("addressId")), false));
		h.fn("address.delete", (head, body) -> h.delete(h.addresses, num(body.get("addressId")), "defaultAddress"));
		h.fn("address.setdefault", (head, body) -> h.setDefault(h.addresses, num(body.get("addressId")), "defaultAddress"));
		h.fn("address.getdefault", (head, body) -> h.defaultOf(h.addresses, num(body.get("llwUserId")), "defaultAddress"));
		h.fn("serviceobject.query", (head, body) -> h.ofUser(h.people, num(body.get("llwUserId"))));
		h.fn("serviceobject.insert", (head, body) -> h.personSave(body, h.nextId++, true));
		h.fn("serviceobject.update", (head, body) -> h.personSave(body, num(body.get("serviceObjectId")), false));
		h.fn("serviceobject.delete", (head, body) -> h.delete(h.people, num(body.get("serviceObjectId")), "defaultServiceObject"));
		h.fn("serviceobject.setdefault", (head, body) -> h.setDefault(h.people, num(body.get("serviceObjectId")), "defaultServiceObject"));
		h.fn("serviceobject.getdefault", (head, body) -> h.defaultOf(h.people, num(body.get("llwUserId")), "defaultServiceObject"));
		h.fn("contact.query", (head, body) -> h.ofUser(h.contacts, num(body.get("llwUserId"))));
		h.fn("contact.insert", h::contactInsert);
		h.fn("order.info.add", h::orderAdd);
		h.fn("order.info.list", h::orderList);
		h.fn("order.info.detail", h::orderDetail);
		h.fn("order.pay.unified", h::orderPay);
		h.fn("order.comment.add", h::commentAdd);
	}

	private HealthApi(StandInServer s) {
		this.server = s;
	}

	/** One request at a time touches the state. */
	private void fn(String fnId, StandInServer.FnHandler handler) {
		server.fn(fnId, (head, body) -> {
			synchronized (HealthApi.this) {
				return handler.handle(head, body);
			}
		});
	}

	/** The back end's data that exists before any app user: areas, organisations, workers, goods, history. */
	private void seed() {
		city(430100, "长沙市", 28.23, 112.94);
		city(430600, "岳阳市", 29.36, 113.13);
		city(430681, "汨罗市", 28.81, 113.07);
		org(1, "康护之家长沙服务中心");
		org(2, "岳阳颐康护理站");
		worker(1, 1, "李芳", "高级护理员");
		worker(2, 1, "王丽", "康复师");
		worker(3, 2, "赵敏", "护理员");
		goods(1, "nurse", "上门护理", "基础护理", "测血压血糖、协助用药、生活照料", 80.0, true, 1);
		goods(2, "nurse", "上门护理", "压疮护理", "压疮评估、清创换药与预防指导", 120.0, false, 1);
		goods(3, "chaperonage", "居家陪护", "日间陪护", "白天全程陪伴，协助起居饮食", 150.0, true, 2);
		goods(4, "healthProtection", "上门康复", "康复理疗", "康复师上门，肢体功能训练", 200.0, true, 1);
		goods(5, "evaluate", "健康评估", "健康评估服务", "评估身体状况与护理等级", 20.0, false, 1);
		evaluationType("first_evaluation", "首次评估");
		evaluationType("again_evaluation", "复评");
		// 其他用户的历史订单（首页订单动态）
		history(seedUser("seed-1001", 1001, "陈建国"), 1);
		history(seedUser("seed-1002", 1002, "刘秀英"), 3);
	}

	private void city(int id, String name, double lat, double lng) {
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("districtId", id);
		c.put("districtName", name);
		c.put("lat", lat);
		c.put("lng", lng);
		cities.add(c);
	}

	private void org(int id, String name) {
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("orgId", id);
		o.put("orgName", name);
		o.put("logo", null);
		orgs.put(id, o);
	}

	private void worker(int id, int orgId, String name, String type) {
		Map<String, Object> w = new LinkedHashMap<>();
		w.put("workerId", id);
		w.put("orgId", orgId);
		w.put("workerName", name);
		w.put("workerTypeDesc", type);
		w.put("photo", null);
		workers.put(id, w);
	}

	private void goods(int id, String type, String typeDesc, String name, String intro, double price, boolean boutique, int orgId) {
		Map<String, Object> g = new LinkedHashMap<>();
		g.put("goodsId", id);
		g.put("goodsType", type);
		g.put("goodsTypeDesc", typeDesc);
		g.put("goodsName", name);
		g.put("goodsIntro", intro);
		g.put("goodsPrice", price);
		g.put("goodsState", "on_sale");
		g.put("goodsStateDesc", "已上架");
		g.put("isBoutique", boutique ? "1" : "0");
		g.put("unifiedDistrictId", 0);
		g.put("orgId", orgId);
		g.put("goodsCover", null);
		goods.put(id, g);
	}

	private void evaluationType(String code, String name) {
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("code", code);
		e.put("name", name);
		evaluationTypes.add(e);
	}

	private Map<String, Object> seedUser(String llh, int userId, String name) {
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("userId", userId);
		u.put("llh", llh);
		u.put("userName", name);
		u.put("evaluateScore", 0);
		users.put(llh, u);
		return u;
	}

	private void history(Map<String, Object> user, int goodsId) {
		Map<String, Object> o = newOrder(user, goodsId, "service_order", "", System.currentTimeMillis(), 0, 0, "");
		o.put("orderState", "finished");
		o.put("payState", "paid");
		o.put("workerId", 1);
	}

	// ---- users and areas ----

	/** The health user of an app user (llh), made on first use. */
	private Map<String, Object> user(String llh) throws Refusal {
		if (llh == null || llh.isEmpty()) throw new Refusal(1, "请先登录");
		Map<String, Object> u = users.get(llh);
		if (u == null) {
			u = new LinkedHashMap<>();
			u.put("userId", nextUserId++);
			u.put("llh", llh);
			u.put("evaluateScore", 0);
			u.put("careLevel", null);
			users.put(llh, u);
		}
		return u;
	}

	public Map<String, Object> userById(int userId) {
		for (Map<String, Object> u : users.values()) {
			if (num(u.get("userId")) == userId) return u;
		}
		return null;
	}

	private Object userQuery(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> u = userById(num(body.get("userId")));
		if (u == null) throw new Refusal(1, "用户不存在");
		return u;
	}

	private Object userInsert(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> u = user(str(body.get("llh")));
		for (String k : new String[] {"userName", "identityNo", "socialSecurityNumber", "sex", "standardCulture", "maritalStatus",
				"censusRegister", "liveDetailAddress", "phone", "postcode"}) {
			u.put(k, str(body.get(k)));
		}
		u.put("hometownDistrictId", num(body.get("hometownDistrictId")));
		u.put("liveDistrictId", num(body.get("liveDistrictId")));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("userId", u.get("userId"));
		return r;
	}

	private Object evaluateInfo(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> u = userById(num(body.get("userId")));
		if (u == null) throw new Refusal(1, "用户不存在");
		Map<String, Object> r = evaluateState(num(u.get("userId")));
		r.put("score", num(u.get("evaluateScore")));
		r.put("careLevel", u.get("careLevel"));
		return r;
	}

	/** An assessment is waiting while the user has an assessment order that is not finished. */
	private Map<String, Object> evaluateState(int userId) {
		boolean waiting = false;
		for (Map<String, Object> o : orders.values()) {
			if (num(o.get("llwUserId")) == userId && "evaluate_order".equals(o.get("orderType")) && !"finished".equals(o.get("orderState"))) {
				waiting = true;
			}
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("waitService", waiting);
		return r;
	}

	private List<Map<String, Object>> cityList() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : cities) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("districtId", c.get("districtId"));
			m.put("districtName", c.get("districtName"));
			list.add(m);
		}
		return list;
	}

	/** The area nearest to "latitude,longitude". */
	private Object areaCode(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		String[] parts = String.valueOf(body.get("location")).split(",");
		double lat, lng;
		try {
			lat = Double.parseDouble(parts[0].trim());
			lng = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			throw new Refusal(1, "定位信息有误");
		}
		Map<String, Object> best = null;
		double bestD = Double.MAX_VALUE;
		for (Map<String, Object> c : cities) {
			double dLat = (Double) c.get("lat") - lat, dLng = (Double) c.get("lng") - lng;
			double d = dLat * dLat + dLng * dLng;
			if (d < bestD) {
				bestD = d;
				best = c;
			}
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("areaId", best.get("districtId"));
		r.put("areaName", best.get("districtName"));
		return r;
	}

	private String districtName(int id) {
		for (Map<String, Object> c : cities) {
			if (num(c.get("districtId")) == id) return (String) c.get("districtName");
		}
		return null;
	}

	// ---- organisations and goods ----

	private Object logos(Map<String, Object> head, Map<String, Object> body) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> o : orgs.values()) {
			list.add(attach(num(o.get("orgId")), (String) o.get("orgName"), o.get("logo"), "logo"));
		}
		return counted(list, list.size());
	}

	private Object avatars(Map<String, Object> head, Map<String, Object> body) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> w : workers.values()) {
			list.add(attach(num(w.get("workerId")), (String) w.get("workerName"), w.get("photo"), "avatar"));
		}
		return counted(list, list.size());
	}

	private static Map<String, Object> attach(int relaId, String name, Object path, String kind) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("uploadAttachRelaId", relaId);
		m.put("uploadAttachName", name);
		m.put("uploadAttachPath", path);
		m.put("uploadAttachKind", kind);
		return m;
	}

	private static Map<String, Object> counted(List<?> list, int count) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("count", count);
		r.put("list", list);
		return r;
	}

	/** Goods as the lists show them, with the number of orders made for each. */
	private Map<String, Object> goodsView(Map<String, Object> g) {
		Map<String, Object> m = new LinkedHashMap<>(g);
		int bought = 0;
		for (Map<String, Object> o : orders.values()) {
			if (num(o.get("goodsId")) == num(g.get("goodsId"))) bought++;
		}
		m.put("buycount", bought);
		m.put("goodsDetail", server.base() + "/health/goods/detail.html?goodsId=" + g.get("goodsId"));
		return m;
	}

	private static boolean inArea(Map<String, Object> g, Object areaCode) {
		String area = str(areaCode);
		return area == null || area.isEmpty() || num(g.get("unifiedDistrictId")) == 0 || String.valueOf(g.get("unifiedDistrictId")).equals(area);
	}

	private Object boutique(Map<String, Object> head, Map<String, Object> body) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> g : goods.values()) {
			if ("1".equals(g.get("isBoutique")) && inArea(g, body.get("areaCode"))) list.add(goodsView(g));
		}
		return page(list, body);
	}

	private Object goodsList(Map<String, Object> head, Map<String, Object> body) {
		Object types = body.get("goodsType");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> g : goods.values()) {
			if (types instanceof Collection && ((Collection<?>) types).contains(g.get("goodsType")) && inArea(g, body.get("areaCode"))) {
				list.add(goodsView(g));
			}
		}
		return page(list, body);
	}

	private Object evaluateGoods(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		for (Map<String, Object> g : goods.values()) {
			if ("evaluate".equals(g.get("goodsType")) && inArea(g, body.get("areaCode"))) return goodsView(g);
		}
		throw new Refusal(1, "该区域暂未开通评估服务");
	}

	private static Map<String, Object> page(List<Map<String, Object>> list, Map<String, Object> body) {
		int page = Math.max(1, num(body.get("page")));
		int size = num(body.get("pagesize"));
		if (size <= 0) size = 10;
		int from = Math.min(list.size(), (page - 1) * size);
		return counted(new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))), list.size());
	}

	// ---- people served, addresses, contacts ----

	private List<Map<String, Object>> ofUser(Map<Integer, Map<String, Object>> table, int userId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : table.values()) {
			if (num(m.get("llwUserId")) == userId) list.add(m);
		}
		return list;
	}

	private Object addressSave(Map<String, Object> body, int addressId, boolean insert) throws Refusal {
		Map<String, Object> a = saved(addresses, addressId, insert, num(body.get("llwUserId")), "defaultAddress", "联系人不存在");
		a.put("addressId", addressId);
		a.put("userName", str(body.get("userName")));
		a.put("phone", str(body.get("phone")));
		a.put("districtId", num(body.get("districtId")));
		a.put("detailAddress", str(body.get("detailAddress")));
		return idOnly("addressId", addressId);
	}

	private Object personSave(Map<String, Object> body, int id, boolean insert) throws Refusal {
		Map<String, Object> p = saved(people, id, insert, num(body.get("llwUserId")), "defaultServiceObject", "服务对象不存在");
		p.put("serviceObjectId", id);
		p.put("serviceObject", str(body.get("serviceObject")));
		p.put("identityCard", str(body.get("identityCard")));
		p.put("districtId", num(body.get("districtId")));
		p.put("districtName", districtName(num(body.get("districtId"))));
		p.put("detailAddress", str(body.get("detailAddress")));
		return idOnly("serviceObjectId", id);
	}

	/** The row to write: a new one (the user's first becomes the default) or the stored one of that user. */
	private Map<String, Object> saved(Map<Integer, Map<String, Object>> table, int id, boolean insert, int userId, String defaultKey,
			String missing) throws Refusal {
		Map<String, Object> row = table.get(id);
		if (insert) {
			row = new LinkedHashMap<>();
			row.put("llwUserId", userId);
			row.put(defaultKey, ofUser(table, userId).isEmpty());
			table.put(id, row);
		} else if (row == null || num(row.get("llwUserId")) != userId) {
			throw new Refusal(1, missing);
		}
		return row;
	}

	private Object delete(Map<Integer, Map<String, Object>> table, int id, String defaultKey) throws Refusal {
		Map<String, Object> row = table.remove(id);
		if (row == null) throw new Refusal(1, "记录不存在");
		List<Map<String, Object>> rest = ofUser(table, num(row.get("llwUserId")));
		if (Boolean.TRUE.equals(row.get(defaultKey)) && !rest.isEmpty()) rest.get(0).put(defaultKey, true);
		return null;
	}

	private Object setDefault(Map<Integer, Map<String, Object>> table, int id, String defaultKey) throws Refusal {
		Map<String, Object> row = table.get(id);
		if (row == null) throw new Refusal(1, "记录不存在");
		for (Map<String, Object> m : ofUser(table, num(row.get("llwUserId")))) {
			m.put(defaultKey, m == row);
		}
		return null;
	}

	private Object defaultOf(Map<Integer, Map<String, Object>> table, int userId, String defaultKey) {
		for (Map<String, Object> m : ofUser(table, userId)) {
			if (Boolean.TRUE.equals(m.get(defaultKey))) return m;
		}
		return null;
	}

	private Object contactInsert(Map<String, Object> head, Map<String, Object> body) {
		int id = nextId++;
		Map<String, Object> c = new LinkedHashMap<>();
		c.put("contactId", id);
		c.put("llwUserId", num(body.get("llwUserId")));
		c.put("contactType", num(body.get("contactType")));
		for (String k : new String[] {"contactName", "contactRelation", "contactAddress", "contactPhone"}) {
			c.put(k, str(body.get(k)));
		}
		c.put("contactPostcode", str(body.get("contactPostcode")));
		c.put("createTime", System.currentTimeMillis());
		c.put("status", "normal");
		contacts.put(id, c);
		return idOnly("contactId", id);
	}

	private static Map<String, Object> idOnly(String key, int id) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put(key, id);
		return r;
	}

	// ---- orders ----

	private Map<String, Object> newOrder(Map<String, Object> user, int goodsId, String type, String evaluateType, long time,
			int addressId, int serviceObjectId, String remark) {
		int id = nextId++;
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("orderId", id);
		o.put("orderType", type);
		o.put("evaluateType", evaluateType);
		o.put("llwUserId", user.get("userId"));
		o.put("llh", user.get("llh"));
		o.put("goodsId", goodsId);
		o.put("orgId", goods.get(goodsId).get("orgId"));
		o.put("workerId", 0);
		o.put("appointmentServiceTime", time);
		o.put("orderAddressId", addressId);
		o.put("serviceObjectId", serviceObjectId);
		o.put("remark", remark);
		o.put("orderState", "ordered");
		o.put("payState", "unpaid");
		o.put("orderCommentState", false);
		o.put("createTime", System.currentTimeMillis());
		orders.put(id, o);
		return o;
	}

	private Object orderAdd(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> user = userById(num(body.get("llwUserId")));
		if (user == null) throw new Refusal(1, "用户不存在");
		int goodsId = num(body.get("goodsId"));
		if (!goods.containsKey(goodsId)) throw new Refusal(1, "服务不存在");
		long time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(body.get("appointmentServiceTime"))).getTime();
		} catch (ParseException | NullPointerException e) {
			throw new Refusal(1, "请选择服务时间");
		}
		Map<String, Object> o = newOrder(user, goodsId, str(body.get("orderType")), str(body.get("evaluateType")), time,
				num(body.get("orderAddressId")), num(body.get("serviceObjectId")), str(body.get("remark")));
		return idOnly("orderId", num(o.get("orderId")));
	}

	private Map<String, Object> orderView(Map<String, Object> o) {
		Map<String, Object> m = new LinkedHashMap<>(o);
		m.put("goodsInfo", goodsView(goods.get(num(o.get("goodsId")))));
		return m;
	}

	private Object orderList(Map<String, Object> head, Map<String, Object> body) {
		int userId = num(body.get("llwUserId"));
		Object states = body.get("orderState");
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> o : orders.values()) {
			if (num(o.get("llwUserId")) == userId && states instanceof Collection && ((Collection<?>) states).contains(o.get("orderState"))) {
				list.add(0, orderView(o));
			}
		}
		return page(list, body);
	}

	private Map<String, Object> order(Object orderId) throws Refusal {
		Map<String, Object> o = orders.get(num(orderId));
		if (o == null) throw new Refusal(1, "订单不存在");
		return o;
	}

	private Object orderDetail(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> o = order(body.get("orderId"));
		Map<String, Object> g = goods.get(num(o.get("goodsId")));
		Map<String, Object> d = new LinkedHashMap<>();
		d.put("orderId", o.get("orderId"));
		d.put("orderState", o.get("orderState"));
		d.put("orderRemark", o.get("remark"));
		d.put("appointmentServiceTime", o.get("appointmentServiceTime"));
		d.put("llwUserId", o.get("llwUserId"));
		for (String k : new String[] {"goodsId", "goodsCover", "goodsIntro", "goodsPrice", "goodsTypeDesc"}) d.put(k, g.get(k));
		d.put("settlementMoney", g.get("goodsPrice"));
		d.put("serviceCount", "1");
		d.put("chargeTypeDesc", "次");
		Map<String, Object> org = orgs.get(num(o.get("orgId")));
		d.put("orgName", org == null ? null : org.get("orgName"));
		Map<String, Object> a = addresses.get(num(o.get("orderAddressId")));
		if (a != null) {
			d.put("contactName", a.get("userName"));
			d.put("contactPhone", a.get("phone"));
		}
		Map<String, Object> p = people.get(num(o.get("serviceObjectId")));
		if (p != null) {
			d.put("serviceObjectName", p.get("serviceObject"));
			d.put("serviceObjectIdentityCard", p.get("identityCard"));
			d.put("serviceObjectAddress", p.get("detailAddress"));
		}
		Map<String, Object> w = workers.get(num(o.get("workerId")));
		d.put("workerId", o.get("workerId"));
		if (w != null) {
			d.put("workerName", w.get("workerName"));
			d.put("workerTypeDesc", w.get("workerTypeDesc"));
			d.put("workerPhoto", w.get("photo"));
		}
		return d;
	}

	/** WeChat unified order: the server signs the fields the app hands to WeChat; the order stays unpaid until paid. */
	private Object orderPay(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> o = order(body.get("orderId"));
		if ("paid".equals(o.get("payState"))) throw new Refusal(1, "订单已支付");
		if (!"wechat".equals(body.get("payChannel"))) throw new Refusal(1, "不支持的支付方式");
		Map<String, Object> pay = new TreeMap<>();
		pay.put("appid", PAY_APP_ID);
		pay.put("partnerid", PAY_PARTNER_ID);
		pay.put("prepayid", "wx" + System.currentTimeMillis() + o.get("orderId"));
		pay.put("package", "Sign=WXPay");
		pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
		pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : pay.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		sb.append("key=").append(PAY_KEY);
		pay.put("sign", md5(sb.toString()).toUpperCase(Locale.ROOT));
		o.put("prepayId", pay.get("prepayid"));
		return new LinkedHashMap<>(pay);
	}

	private Object commentAdd(Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> o = order(body.get("orderId"));
		if (num(o.get("llwUserId")) != num(body.get("llwUserId"))) throw new Refusal(1, "订单不存在");
		if (!"finished".equals(o.get("orderState"))) throw new Refusal(1, "订单未完成，不能评价");
		if (Boolean.TRUE.equals(o.get("orderCommentState"))) throw new Refusal(1, "该订单已评价");
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : new String[] {"orderId", "orgId", "workerId", "goodsId", "llwUserId"}) r.put(k, num(body.get(k)));
		r.put("commentContent", str(body.get("commentContent")));
		r.put("commentStar", str(body.get("commentStar")));
		r.put("createTime", System.currentTimeMillis());
		reviews.add(r);
		o.put("orderCommentState", true);
		return null;
	}

	/** The feed of the newest orders of all users: who booked what. */
	private Object orderTitles(Map<String, Object> head, Map<String, Object> body) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> o : orders.values()) {
			Map<String, Object> u = userById(num(o.get("llwUserId")));
			String name = u == null ? null : (String) u.get("userName");
			String who = name == null || name.isEmpty() ? "用户" : name.charAt(0) + "**";
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("orderId", o.get("orderId"));
			m.put("orderTitle", who + " 预约了 " + goods.get(num(o.get("goodsId"))).get("goodsName"));
			list.add(0, m);
		}
		return new ArrayList<>(list.subList(0, Math.min(10, list.size())));
	}

	// ---- helpers ----

	static int num(Object v) {
		if (v instanceof Number) return ((Number) v).intValue();
		if (v instanceof String && !((String) v).trim().isEmpty()) {
			try {
				return (int) Double.parseDouble(((String) v).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	static String str(Object v) {
		if (v == null) return null;
		if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
		return String.valueOf(v);
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
