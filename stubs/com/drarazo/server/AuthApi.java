/*
 * Stand-in server: the face authentication calls. It keeps, per bound person (Store.boundPeople), the
 * authentication records and their results, judged from what the app uploads (the liveness result and the
 * captured photos), the appeals, the unbinding of people (once a year per account), the social-security
 * data of each person, the paid special area (fee settings, people added there, orders, which stay unpaid:
 * only the payment provider could mark them paid), the agent's (multi-user) list and the hub's banners.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AuthApi {
	/** Failed attempts in a row after which a person goes to manual review (user_sts 24). */
	public static final int AUTH_COUNT = 3;
	static final long DAY = 24L * 3600 * 1000;
	private static final Map<Store, AuthApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

	final Store st;
	/** Authentication records by userSsiId, oldest first: identifyId, identifyResult (1 ok, 2 failed, 3 appeal), ... */
	public final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();
	/** Photos uploaded for a running authentication (by idf_id): action photos and the zip's photos. */
	public final Map<String, List<byte[]>> photos = new ConcurrentHashMap<>();
	/** When each account (llh) last unbound a person. */
	public final Map<String, Long> lastUnbind = new ConcurrentHashMap<>();
	/** Fee settings of each account's paid special area (llh): areaId, areaName, authUser, feeMoney, bindingCount. */
	public final Map<String, Map<String, Object>> feeSettings = new ConcurrentHashMap<>();
	/** Orders made for the special area's fee: out_trade_no, llh, userSsiId, total_fee, paid. */
	public final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
	/** The hub's banner pictures by area id, each served at /pic/auth_banner_AREA_N.png. */
	public final Map<String, List<byte[]>> banners = new ConcurrentHashMap<>();

	AuthApi(Store st) {
		this.st = st;
	}

	/** The authentication state of the server that holds this store. */
	public static AuthApi of(Store st) {
		return BY_STORE.get(st);
	}

	static void register(StandInServer s) {
		AuthApi a = new AuthApi(s.store);
		BY_STORE.put(s.store, a);
		Store st = s.store;
		s.fn("identify.mbr.status.get", (head, body) -> {
			Map<String, Object> p = a.person(body.get("llh"), body.get("userSsiId"));
			// a city whose social-security system is under maintenance can't authenticate now
			if (ActivationApi.of(st).maintenance.contains(String.valueOf(p.get("areaId"))))
				throw new Refusal(1003, p.get("areaName") + "社保系统正在维护，请稍后再试");
			Map<String, Object> r = a.status(p);
			r.put("_data", new LinkedHashMap<>(r));
			return r;
		});
		s.fn("identify.active.status.get", (head, body) -> {
			Map<String, Object> p = a.person(body.get("llh"), body.get("userSsiId"));
			Map<String, Object> r = new LinkedHashMap<>();
			// a person whose face model is still being made (actState 104-106, as the app reads it) is not activated
			// yet (2: no social-security data to show); any other bound person is activated (10)
			r.put("user_sts", String.valueOf(p.get("actState")).matches("10[456]") ? "2" : "10");
			r.put("userSsiId", p.get("userSsiId"));
			// the area's network is down: error 705, with the recovery time when it is known
			String down = ActivationApi.of(st).networkDown.get(String.valueOf(head.get("areaId")));
			if (down != null) {
				r.put("errorCode", "705");
				r.put("recovery_time", down);
			}
			r.put("_data", new LinkedHashMap<>(r));
			return r;
		});
		s.fn("identify.history.get", (head, body) -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> p : a.people(body.get("llh"))) {
				Map<String, Object> e = new LinkedHashMap<>();
				e.put("userName", p.get("userName"));
				List<Map<String, Object>> items = new ArrayList<>();
				for (Map<String, Object> rec : a.recordsOf(p)) {
					Map<String, Object> i = item(rec);
					i.put("mbrSysType", p.get("mbrSysType"));
					items.add(0, i);
				}
				e.put("identifyList", items);
				list.add(e);
			}
			return list;
		});
		s.fn("identify.identify.result.get", (head, body) -> a.result(a.record(body.get("userSsiId"), body.get("idfId"))));
		s.fn("identify.mbr.appeal", (head, body) -> {
			Map<String, Object> rec = a.record(body.get("userSsiId"), body.get("idfId"));
			if (!Integer.valueOf(1).equals(rec.get("needAppeal"))) throw new Refusal(1, "该认证记录暂不能申诉");
			rec.put("identifyResult", 3);
			rec.put("needAppeal", 0);
			rec.put("identifyTitle", "申诉已提交，等待审核");
			return null;
		});
		s.fn("identify.bind.user.remove", (head, body) -> {
			String llh = String.valueOf(body.get("llh"));
			Map<String, Object> p = a.person(llh, body.get("userSsiId"));
			int left = a.daysUntilUnbind(llh);
			if (left > 0) throw new Refusal(1, "每位注册用户一年可解绑一次，还剩" + left + "天可解绑");
			a.people(llh).remove(p);
			a.lastUnbind.put(llh, System.currentTimeMillis());
			a.markUnbind(llh);
			return null;
		});
		s.fn("identify.bind.relation.add", (head, body) -> {
			a.person(body.get("llh"), body.get("userSsiId")).put("relation", body.get("relation"));
			return null;
		});
		// the old form paths: the user is the one whose llh the form carries
		s.path("/mapp/show_user_ssi.html", (params, raw) -> a.listReply(a.people(params.get("llh"))));
		s.path("/mapp/show_over_pic.html", (params, raw) -> {
			Map<String, Object> pics = new LinkedHashMap<>();
			List<byte[]> held = a.banners.getOrDefault(String.valueOf(params.get("areaId")), new ArrayList<>());
			for (int i = 0; i < held.size(); i++) {
				String path = "/pic/auth_banner_" + params.get("areaId") + "_" + i + ".png";
				st.uploads.put(path, held.get(i));
				pics.put("headPic" + i, s.base() + path);
			}
			Map<String, Object> e = new LinkedHashMap<>();
			e.put("headPic", pics);
			List<Object> l = new ArrayList<>();
			// an area without banners answers an empty list (the app keeps its own picture)
			if (!pics.isEmpty()) l.add(e);
			return a.listReply(l);
		});
		s.path("/mapp/client_pavali.html", (params, raw) -> {
			Map<String, Object> u = a.user(params.get("llh"));
			if (!md5(String.valueOf(u.get("password"))).equals(params.get("login_psw"))) throw new Refusal(1, "密码错误");
			return StandInServer.ok(null);
		});
		s.path("/mapp/userSoifnOctober.html", (params, raw) -> {
			Map<String, Object> p = a.person(params.get("llh"), params.get("userSsiId"));
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			d.put("user_name", p.get("userName"));
			d.put("user_ident", p.get("cardnum"));
			d.put("sose_id", p.get("userSsiId"));
			d.put("sose_area", p.get("areaName"));
			d.put("user_orgn", p.get("areaName") + "社会保险事业管理局");
			return data(d);
		});
		s.path("/mapp/area_identify_url.html", (params, raw) -> {
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			d.put("identifyUrl", s.base());
			d.put("areaId", params.get("areaId"));
			return data(d);
		});
		s.path("/mapp/userUserSsiRelation.html", (params, raw) -> {
			a.person(params.get("llh"), params.get("userSsiId")).put("relation", params.get("llh_ussid_relation"));
			return StandInServer.ok(null);
		});
		// capture results: the zip of photos (or the photos sent one by one before) and the liveness result
		s.path("/mapp/identify3upstate.html", (params, raw) -> {
			String img = params.get("user_imgList");
			if (img == null || img.isEmpty()) throw new Refusal(1, "照片为空");
			a.photos.computeIfAbsent(String.valueOf(params.get("idf_id")), k -> new CopyOnWriteArrayList<>())
					.add(Base64.getMimeDecoder().decode(img));
			return StandInServer.ok(null);
		});
		s.path("/mapp/uploadActiveResult3.html", (params, raw) -> {
			Map<String, Object> p = a.person(params.get("llh"), params.get("userSsiId"));
			String idf = String.valueOf(params.get("idf_id"));
			List<byte[]> pics = new ArrayList<>(a.photos.getOrDefault(idf, new ArrayList<>()));
			if (params.get("face_zip") != null) pics.addAll(jpegsIn(Base64.getMimeDecoder().decode(params.get("face_zip"))));
			if (pics.isEmpty()) throw new Refusal(1, "没有收到认证照片");
			// a zip compared on the phone (face_zip) passes only when that comparison (identifyResultFlag) did too
			boolean passed = "1".equals(params.get("live_result")) && (params.get("face_zip") == null || "1".equals(params.get("identifyResultFlag")));
			a.addRecord(p, idf, passed, pics.get(0));
			a.photos.remove(idf);
			return StandInServer.ok(null);
		});
		// the photo batch and the escrow (密押) of an authentication: kept with its photos
		s.path("/mapp/up_bimg4.html", (params, raw) -> {
			String img = params.get("user_pimg");
			if (img != null && !img.isEmpty())
				a.photos.computeIfAbsent(String.valueOf(params.get("idf_id")), k -> new CopyOnWriteArrayList<>())
						.add(Base64.getMimeDecoder().decode(img));
			return StandInServer.ok(null);
		});
		s.path("/mapp/uploadIdf2Sose.html", (params, raw) -> {
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			for (List<Map<String, Object>> l : a.records.values())
				for (Map<String, Object> rec : l)
					if (String.valueOf(rec.get("identifyId")).equals(params.get("idf_id"))) d.put("identifyResult", rec.get("identifyResult"));
			return data(d);
		});
		// the paid special area
		s.path("/feeSettings/isPay.html", (params, raw) -> {
			Map<String, Object> fee = a.feeSettings.get(String.valueOf(params.get("llh")));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("isPay", fee == null ? "0" : "1");
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			d.put("FeeSettings", fee);
			r.put("data", d);
			return r;
		});
		s.path("/mapp/activeManyUsers.html", (params, raw) -> {
			String llh = String.valueOf(params.get("llh"));
			a.user(llh);
			for (Map<String, Object> p : a.people(llh))
				if (String.valueOf(p.get("cardnum")).equalsIgnoreCase(params.get("user_ident"))) throw new Refusal(283, "283");
			Map<String, Object> fee = a.feeSettings.get(llh);
			Map<String, Object> p = new LinkedHashMap<>();
			p.put("userSsiId", "SSI" + st.ids.incrementAndGet());
			p.put("userName", params.get("user_name"));
			p.put("cardnum", params.get("user_ident"));
			p.put("areaId", params.get("area_id"));
			p.put("areaName", fee != null && String.valueOf(fee.get("areaId")).equals(params.get("area_id")) ? fee.get("areaName") : params.get("area_id"));
			p.put("relation", params.get("llh_ussid_relation"));
			p.put("actState", "10");
			p.put("mbrSysType", "城乡居民养老保险");
			p.put("syscode", "1");
			a.people(llh).add(p);
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			d.put("userSsiId", p.get("userSsiId"));
			d.put("user_name", p.get("userName"));
			d.put("sose_area", p.get("areaName"));
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("data", d);
			r.put("special", fee == null ? "0" : "1");
			return r;
		});
		s.path("/mapp/pay_makeUuid.html", (params, raw) -> {
			String llh = String.valueOf(params.get("llh"));
			Map<String, Object> fee = a.feeSettings.get(llh);
			if (fee == null) throw new Refusal(1, "该地区无需付费");
			double amount = StartApi.num(params.get("amount"), -1);
			if (amount != ((Number) fee.get("feeMoney")).doubleValue()) throw new Refusal(1, "金额不正确");
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("out_trade_no", "LLW" + st.ids.incrementAndGet());
			order.put("partner", "2088000000000000");
			order.put("seller_id", "pay@service.example");
			order.put("subject", "替人认证服务费");
			order.put("body", "为参保人" + params.get("userSsiId") + "认证");
			order.put("total_fee", String.format("%.2f", amount));
			order.put("notify_url", s.base() + "/pay/notify.html");
			order.put("sign", md5(order.get("out_trade_no") + "&" + order.get("total_fee")));
			Map<String, Object> kept = new LinkedHashMap<>(order);
			kept.put("llh", llh);
			kept.put("userSsiId", params.get("userSsiId"));
			kept.put("paid", false);
			a.orders.add(kept);
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			d.putAll(order);
			return data(d);
		});
		// the agent's (multi-user) list: the people bound to the agent, their records
		s.path("/mapp/auth_list.html", (params, raw) -> {
			List<Object> l = new ArrayList<>();
			boolean pending = "pending".equals(params.get("auth_status"));
			for (Map<String, Object> p : a.people(params.get("auth_llh"))) {
				Map<String, Object> last = a.last(p);
				boolean done = last != null && Integer.valueOf(1).equals(last.get("identifyResult"));
				if (pending != done) l.add(a.multiUser(p, params.get("auth_llh")));
			}
			return a.listReply(l);
		});
		s.path("/mapp/auth_detail.html", (params, raw) -> {
			Map<String, Object> d = StandInServer.envelopeData(0, "成功", null);
			d.putAll(a.multiUser(a.person(params.get("auth_llh"), params.get("auth_id")), params.get("auth_llh")));
			return data(d);
		});
		s.path("/mapp/auth_history.html", (params, raw) -> {
			Map<String, Object> p = a.person(params.get("auth_llh"), params.get("auth_id"));
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> rec : a.recordsOf(p)) {
				Map<String, Object> h = new LinkedHashMap<>();
				h.put("auth_date", rec.get("historyTime"));
				h.put("auth_remark", Integer.valueOf(1).equals(rec.get("identifyResult")) ? "认证成功" : "认证失败");
				h.put("auth_oper", a.user(params.get("auth_llh")).get("nickname"));
				h.put("auth_id", p.get("userSsiId"));
				h.put("auth_name", p.get("userName"));
				h.put("auth_idfId", rec.get("identifyId"));
				l.add(0, h);
			}
			return a.listReply(l);
		});
	}

	// ---- state ----

	Map<String, Object> user(Object llh) throws Refusal {
		Map<String, Object> u = st.userByLlh(llh);
		if (u == null) throw new Refusal(-1, "请重新登录");
		return u;
	}

	List<Map<String, Object>> people(Object llh) throws Refusal {
		user(llh);
		return st.boundPeople.computeIfAbsent(String.valueOf(llh), k -> new CopyOnWriteArrayList<>());
	}

	Map<String, Object> person(Object llh, Object userSsiId) throws Refusal {
		for (Map<String, Object> p : people(llh)) {
			if (String.valueOf(p.get("userSsiId")).equals(String.valueOf(userSsiId))) return p;
		}
		throw new Refusal(1, "没有该参保人");
	}

	List<Map<String, Object>> recordsOf(Map<String, Object> p) {
		return records.computeIfAbsent(String.valueOf(p.get("userSsiId")), k -> new CopyOnWriteArrayList<>());
	}

	Map<String, Object> last(Map<String, Object> p) {
		List<Map<String, Object>> l = recordsOf(p);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	Map<String, Object> record(Object userSsiId, Object idfId) throws Refusal {
		for (Map<String, Object> rec : records.getOrDefault(String.valueOf(userSsiId), new ArrayList<>())) {
			if (String.valueOf(rec.get("identifyId")).equals(String.valueOf(idfId))) return rec;
		}
		throw new Refusal(1, "没有该认证记录");
	}

	/** Failed attempts since the last success. */
	int failures(Map<String, Object> p) {
		int n = 0;
		for (Map<String, Object> rec : recordsOf(p)) n = Integer.valueOf(2).equals(rec.get("identifyResult")) ? n + 1 : 0;
		return n;
	}

	/**
	 * Where a person stands: no record yet (1, capture), passed (14, shows the result), failed with attempts left
	 * (22, capture again), failed AUTH_COUNT times (24, manual review). idf_status above 2 means "show the result".
	 */
	Map<String, Object> status(Map<String, Object> p) {
		Map<String, Object> last = last(p);
		int fails = failures(p);
		String sts;
		int idfStatus;
		if (last == null) {
			sts = "1";
			idfStatus = 0;
		} else if (Integer.valueOf(2).equals(last.get("identifyResult")) && fails < AUTH_COUNT) {
			sts = "22";
			idfStatus = 1;
		} else if (Integer.valueOf(2).equals(last.get("identifyResult"))) {
			sts = "24";
			idfStatus = 4;
		} else {
			sts = "14";
			idfStatus = 3;
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("user_sts", sts);
		r.put("idf_status", idfStatus);
		r.put("idf_id", idfStatus > 2 ? last.get("identifyId") : "IDF" + st.ids.incrementAndGet());
		r.put("idf_detail_id", last == null ? "" : last.get("identifyId"));
		r.put("action", fails == 0 ? "1" : "1,2");
		r.put("auth_count", String.valueOf(AUTH_COUNT));
		r.put("audit_time", last == null ? "" : last.get("historyTime"));
		r.put("policyTime", 0);
		r.put("policySwitch", 0);
		r.put("policy", "");
		r.put("policyTitle", "");
		return r;
	}

	public void addRecord(Map<String, Object> p, String idf, boolean passed, byte[] photo) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, Object> rec = new LinkedHashMap<>();
		rec.put("identifyId", idf);
		rec.put("userSsiId", p.get("userSsiId"));
		rec.put("userName", p.get("userName"));
		rec.put("identifyResult", passed ? 1 : 2);
		rec.put("identifyTime", System.currentTimeMillis());
		rec.put("historyTime", now);
		rec.put("identifyTitle", passed ? "本次认证已通过" : "照片差异过大");
		rec.put("identifyDesc", passed ? "您本年度的认证已完成" : "请在光线充足处正对手机重新认证");
		rec.put("picData", Base64.getEncoder().encodeToString(photo));
		recordsOf(p).add(rec);
		// after AUTH_COUNT failures in a row the record can be appealed
		rec.put("needAppeal", !passed && failures(p) >= AUTH_COUNT ? 1 : 0);
	}

	Map<String, Object> result(Map<String, Object> rec) throws Refusal {
		Map<String, Object> r = new LinkedHashMap<>(rec);
		Map<String, Object> p = null;
		for (List<Map<String, Object>> l : st.boundPeople.values())
			for (Map<String, Object> q : l)
				if (String.valueOf(q.get("userSsiId")).equals(rec.get("userSsiId"))) p = q;
		if (p != null) {
			r.put("area", p.get("areaName"));
			r.put("idcard", p.get("cardnum"));
			r.put("mbrSysType", p.get("mbrSysType"));
			r.put("areaId", p.get("areaId"));
		}
		r.put("infoCompleteStatus", 0);
		return r;
	}

	static Map<String, Object> item(Map<String, Object> rec) {
		Map<String, Object> i = new LinkedHashMap<>();
		i.put("identifyId", rec.get("identifyId"));
		i.put("userSsiId", rec.get("userSsiId"));
		i.put("historyTime", rec.get("historyTime"));
		i.put("historyDate", rec.get("historyTime"));
		i.put("identifyTime", rec.get("identifyTime"));
		i.put("identifyResult", rec.get("identifyResult"));
		i.put("actResult", Integer.valueOf(1).equals(rec.get("identifyResult")) ? "认证成功" : "认证失败");
		return i;
	}

	/** Days until the account may unbind again (0: now). */
	int daysUntilUnbind(String llh) {
		Long last = lastUnbind.get(llh);
		if (last == null) return 0;
		long left = last + 365 * DAY - System.currentTimeMillis();
		return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
	}

	/** Writes the unbind state into the account's people, as the bind list answers it. */
	void markUnbind(String llh) throws Refusal {
		int left = daysUntilUnbind(llh);
		for (Map<String, Object> p : people(llh)) {
			p.put("hasUnbind", left > 0 ? 1 : 0);
			p.put("leftDays", String.valueOf(left));
		}
	}

	Map<String, Object> multiUser(Map<String, Object> p, Object agentLlh) throws Refusal {
		Map<String, Object> last = last(p);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("auth_id", p.get("userSsiId"));
		m.put("auth_name", p.get("userName"));
		m.put("auth_identity_id", p.get("cardnum"));
		m.put("auth_area", p.get("areaName"));
		m.put("auth_mob", p.get("emergencyMob"));
		m.put("auth_llh", agentLlh);
		m.put("auth_oper", user(agentLlh).get("nickname"));
		m.put("auth_oper_llh", agentLlh);
		m.put("auth_idfId", last == null ? "" : last.get("identifyId"));
		m.put("auth_lastDate", last == null ? "" : last.get("historyTime"));
		m.put("auth_remark", last == null ? "未认证" : Integer.valueOf(1).equals(last.get("identifyResult")) ? "认证成功" : "认证失败");
		m.put("auth_total", String.valueOf(recordsOf(p).size()));
		return m;
	}

	/** {"data":[...]} : the list replies of the old form paths. */
	Map<String, Object> listReply(List<?> list) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("data", list);
		return r;
	}

	static Map<String, Object> data(Map<String, Object> d) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("data", d);
		return r;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The photos in a zip: its non-empty .jpg files. */
	static List<byte[]> jpegsIn(byte[] zip) {
		List<byte[]> l = new ArrayList<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				byte[] b = StandInServer.readAll(in);
				if (!e.isDirectory() && b.length > 0 && e.getName().toLowerCase().endsWith(".jpg")) l.add(b);
			}
		} catch (IOException e) {
			return l;
		}
		return l;
	}
}
