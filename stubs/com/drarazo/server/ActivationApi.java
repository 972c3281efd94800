/*
 * Stand-in server: real-name activation (binding a person to an account), bind results, area requests,
 * the remote face-model applications and the video authentication. It holds a social-security register
 * (insured people by ID number: name, city, insurance systems, whether a face model is on file), the
 * areas under maintenance, and what the app sends: the people bound to each account (Store.boundPeople),
 * the model applications, the area requests and the uploaded videos.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivationApi {
	private static final Map<Store, ActivationApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());
	/** Cities the register knows (city id -> name), as in the shipped location database. */
	static final Map<String, String> CITIES = new LinkedHashMap<>();

	static {
		CITIES.put("110100", "北京市本级");
		CITIES.put("500100", "重庆市本级");
		CITIES.put("510100", "成都市");
	}

	final Store st;
	/**
	 * Insured people by ID number: mbrName, areaId, sysList (sysCode, sysName), and needModel when no face
	 * model is on file ("1" may make one by phone, "2" must ask the office for that, "0" must go to the office).
	 */
	public final Map<String, Map<String, Object>> insured = new ConcurrentHashMap<>();
	/** Cities whose social-security system is under maintenance. */
	public final Set<String> maintenance = ConcurrentHashMap.newKeySet();
	/** Cities whose social-security network is down, with the expected recovery time ("" when not known). */
	public final Map<String, String> networkDown = new ConcurrentHashMap<>();
	/** Requests for a new area: area_name, llh. */
	public final List<Map<String, String>> areaRequests = new CopyOnWriteArrayList<>();
	/** Face-model applications by userSsiId. */
	public final Map<String, Map<String, Object>> models = new ConcurrentHashMap<>();
	/** Video packs received, by idf_id and pack number (1-based). */
	public final Map<String, Map<Integer, byte[]>> videoPacks = new ConcurrentHashMap<>();
	/** Video authentications submitted: idf_id, userSsiId, media_md5, timeo_tag, timeo_time. */
	public final List<Map<String, String>> videoAuths = new CopyOnWriteArrayList<>();

	ActivationApi(Store st) {
		this.st = st;
	}

	public static ActivationApi of(Store st) {
		return BY_STORE.get(st);
	}

	/** Puts a person into the social-security register; needModel null when a face model is on file. */
	public Map<String, Object> insure(String idcard, String name, String cityId, String needModel, String sysCode, String sysName) {
		Map<String, Object> p = new ConcurrentHashMap<>();
		p.put("mbrName", name);
		p.put("areaId", cityId);
		if (needModel != null) p.put("needModel", needModel);
		Map<String, Object> sys = new LinkedHashMap<>();
		sys.put("sysCode", sysCode);
		sys.put("sysName", sysName);
		List<Map<String, Object>> sysList = new ArrayList<>();
		sysList.add(sys);
		p.put("sysList", sysList);
		insured.put(idcard.toUpperCase(), p);
		return p;
	}

	static void register(StandInServer s) {
		ActivationApi a = new ActivationApi(s.store);
		BY_STORE.put(s.store, a);
		s.fn("identify.mbr.person.active", (head, body) -> a.activate(StartApi.user(a.st, head), String.valueOf(head.get("areaId")), body));
		s.fn("identify.bind.result.get", (head, body) -> {
			StartApi.user(a.st, head);
			AuthApi auth = AuthApi.of(a.st);
			for (Map<String, Object> p : auth.people(body.get("llh"))) {
				for (Map<String, Object> rec : auth.recordsOf(p)) {
					if (String.valueOf(rec.get("identifyId")).equals(String.valueOf(body.get("idfId")))) return auth.result(rec);
				}
			}
			throw new Refusal(1, "没有该绑定记录");
		});
		s.path("/mapp/stcs_applyArea.html", (params, raw) -> {
			if (params.get("area_name") == null || params.get("area_name").trim().isEmpty()) throw new Refusal(1, "参保地不能为空");
			Map<String, String> r = new LinkedHashMap<>();
			r.put("area_name", params.get("area_name"));
			r.put("llh", params.get("llh"));
			a.areaRequests.add(r);
			return StandInServer.ok(null);
		});
		s.fn("identify.mbr.appoint.model.create", (head, body) -> a.createModel(StartApi.user(a.st, head), String.valueOf(head.get("areaId")), body));
		s.fn("user.appoint.model.result.get", (head, body) -> {
			StartApi.user(a.st, head);
			Map<String, Object> m = a.models.get(String.valueOf(body.get("userSsiId")));
			if (m == null) throw new Refusal(1, "没有建模申请");
			return m;
		});
		s.fn("user.appoint.model.del", (head, body) -> {
			Map<String, Object> u = StartApi.user(a.st, head);
			// the model is named by its id; the account must be the one that applied
			for (Map.Entry<String, Map<String, Object>> e : a.models.entrySet()) {
				Map<String, Object> m = e.getValue();
				if (StartApi.num(m.get("modelId"), -1) == StartApi.num(body.get("modelId"), -2) && u.get("llh").equals(m.get("llh"))) {
					a.models.remove(e.getKey());
					return null;
				}
			}
			throw new Refusal(1, "没有该建模申请");
		});
		s.path("/mapp/upredio4.html", (params, raw) -> {
			byte[] pack = Base64.getMimeDecoder().decode(params.getOrDefault("user_video", ""));
			if (pack.length == 0 || pack.length != (int) StartApi.num(params.get("video_size"), -1)) throw new Refusal(1, "视频数据不完整");
			int index = (int) StartApi.num(params.get("video_etag"), 0);
			int total = (int) StartApi.num(params.get("video_tpack"), 0);
			if (index < 1 || index > total) throw new Refusal(1, "视频分包序号有误");
			a.videoPacks.computeIfAbsent(params.get("idf_id") + "/" + total, k -> new ConcurrentHashMap<>()).put(index, pack);
			return StandInServer.ok(null);
		});
		s.path("/mapp/userSsiMediakey.html", (params, raw) -> {
			// media_tag 21: the photo authentication's key, which carries no media; 22: the video's, checked against its packs
			if (!"22".equals(params.get("media_tag"))) {
				if (params.get("idf_id") == null || params.get("idf_id").isEmpty()) throw new Refusal(1, "缺少认证ID");
				return StandInServer.ok(null);
			}
			byte[] video = a.video(params.get("idf_id"));
			if (video == null) throw new Refusal(303, "视频不完整，请重新录制");
			if (!md5(video).equalsIgnoreCase(String.valueOf(params.get("media_md5")))) throw new Refusal(1, "视频校验失败，请重新录制");
			Map<String, String> r = new LinkedHashMap<>();
			for (String k : new String[] {"idf_id", "userSsiId", "media_md5", "media_tag", "timeo_tag", "timeo_time"}) r.put(k, params.get(k));
			a.videoAuths.add(r);
			return StandInServer.ok(null);
		});
	}

	/** The whole video of an authentication once every pack has come, else null. */
	public byte[] video(String idfId) {
		for (Map.Entry<String, Map<Integer, byte[]>> e : videoPacks.entrySet()) {
			if (!e.getKey().startsWith(idfId + "/")) continue;
			int total = Integer.parseInt(e.getKey().substring(idfId.length() + 1));
			if (e.getValue().size() != total) return null;
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			for (int i = 1; i <= total; i++) out.writeBytes(e.getValue().get(i));
			return out.toByteArray();
		}
		return null;
	}

	Object activate(Map<String, Object> user, String cityId, Map<String, Object> body) throws Refusal {
		String idcard = String.valueOf(body.get("idcard")).trim().toUpperCase();
		String name = String.valueOf(body.get("mbrName")).trim();
		if (!validIdCard(idcard)) throw new Refusal(2, "身份证号码有误，请核对后重新输入");
		if (maintenance.contains(cityId)) throw new Refusal(1003, (CITIES.getOrDefault(cityId, "当地")) + "社保系统正在维护，请稍后再试");
		Map<String, Object> p = insured.get(idcard);
		if (p == null || !name.equals(p.get("mbrName")) || !cityId.equals(p.get("areaId"))) {
			throw new Refusal(1002, "未查询到您在该参保地的参保信息");
		}
		List<Map<String, Object>> people = st.boundPeople.computeIfAbsent(String.valueOf(user.get("llh")), k -> new CopyOnWriteArrayList<>());
		if (p.get("needModel") != null) {
			// no face model on file: answered with code 1001 and what the app needs for modelling
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("needModel", p.get("needModel"));
			r.put("modelSysList", p.get("sysList"));
			Map<String, Object> code = new LinkedHashMap<>();
			code.put("respCode", 1001);
			code.put("respMsg", "没有查询到您的人脸模板");
			code.put("success", false);
			r.put("_data", code);
			return r;
		}
		for (Map<String, Object> q : people) {
			if (idcard.equals(q.get("idcard"))) throw new Refusal(1, "该参保人已绑定");
		}
		Map<String, Object> q = bind(user, idcard, p, "101");
		q.put("relation", String.valueOf(body.get("relation")));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("userSsiId", q.get("userSsiId"));
		r.put("llh", user.get("llh"));
		r.put("mob", user.get("mob"));
		r.put("sose_area", q.get("areaName"));
		r.put("user_name", name);
		r.put("user_ident", idcard);
		return r;
	}

	/** Binds an insured person to the user, as the bind list answers it; returns the entry. */
	Map<String, Object> bind(Map<String, Object> user, String idcard, Map<String, Object> p, String actState) {
		List<Map<String, Object>> people = st.boundPeople.computeIfAbsent(String.valueOf(user.get("llh")), k -> new CopyOnWriteArrayList<>());
		for (Map<String, Object> q : people) {
			if (idcard.equals(q.get("idcard"))) {
				q.put("actState", actState);
				return q;
			}
		}
		String id = String.valueOf(st.ids.incrementAndGet());
		@SuppressWarnings("unchecked")
		Map<String, Object> sys = ((List<Map<String, Object>>) p.get("sysList")).get(0);
		Map<String, Object> q = new ConcurrentHashMap<>();
		q.put("userSsiId", id);
		q.put("mbrId", "m" + id);
		q.put("personId", "p" + id);
		q.put("userName", p.get("mbrName"));
		q.put("idcard", idcard);
		q.put("cardnum", idcard.substring(0, 6) + "********" + idcard.substring(14));
		q.put("sex", (idcard.charAt(16) - '0') % 2 == 1 ? "1" : "2");
		q.put("areaId", p.get("areaId"));
		q.put("areaName", CITIES.getOrDefault(String.valueOf(p.get("areaId")), ""));
		q.put("mbrSysType", sys.get("sysName"));
		q.put("actState", actState);
		q.put("sysCodeNameList", p.get("sysList"));
		people.add(q);
		return q;
	}

	Object createModel(Map<String, Object> user, String cityId, Map<String, Object> body) throws Refusal {
		String idcard = String.valueOf(body.get("idcard")).trim().toUpperCase();
		Map<String, Object> p = insured.get(idcard);
		if (p == null || !String.valueOf(body.get("mbrName")).equals(p.get("mbrName"))) throw new Refusal(1002, "未查询到参保信息");
		if (!"1".equals(p.get("needModel"))) throw new Refusal(1, "该参保人不能手机建模");
		for (String k : new String[] {"idCardPrePic", "idCardBackPic", "handIdCardPic", "modelPic"}) {
			if (body.get(k) == null || String.valueOf(body.get(k)).isEmpty()) throw new Refusal(1, "建模照片不完整");
		}
		Object alive = body.get("alivePics");
		if (!(alive instanceof List) || ((List<?>) alive).isEmpty()) throw new Refusal(1, "缺少活体照片");
		Map<String, Object> q = bind(user, idcard, p, "104");
		Map<String, Object> m = new ConcurrentHashMap<>();
		m.put("modelId", (int) (st.ids.incrementAndGet() % 1000000));
		m.put("auditStatus", 2);
		m.put("userName", q.get("userName"));
		m.put("cardnum", q.get("cardnum"));
		m.put("areaId", q.get("areaId"));
		m.put("ssiUserId", q.get("userSsiId"));
		m.put("llh", user.get("llh"));
		m.put("syscode", String.valueOf(body.get("sysCode")));
		m.put("sysName", q.get("mbrSysType"));
		m.put("mbrAudit", "");
		m.put("createTime", System.currentTimeMillis());
		m.put("mbrUserInfo", body.get("mbrUserInfo"));
		m.put("modelPic", body.get("modelPic"));
		models.put(String.valueOf(q.get("userSsiId")), m);
		Map<String, Object> model = new LinkedHashMap<>();
		model.put("areaId", q.get("areaId"));
		model.put("areaName", q.get("areaName"));
		model.put("cardnum", q.get("cardnum"));
		model.put("userName", q.get("userName"));
		model.put("ssiUserId", q.get("userSsiId"));
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("model", model);
		return r;
	}

	/** 18-digit resident ID: digits, a real birth date and the ISO 7064 check character. */
	static boolean validIdCard(String id) {
		if (!id.matches("\\d{17}[0-9X]")) return false;
		try {
			java.time.LocalDate.parse(id.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
		} catch (java.time.format.DateTimeParseException e) {
			return false;
		}
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}

	static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
