/*
 * Stand-in server: the vein lock calls. Each user who authorises (lock.user.auth) gets one lock,
 * kept in Store.locks: its device id, door state, arm state, authorisation code, opening password, the
 * family members who may open it and its records. Every lock call finds the lock of the user whose token
 * it carries; a device id, when sent, must be that lock's.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LockApi {

	static void register(StandInServer s) {
		Store st = s.store;
		s.fn("lock.user.auth", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			// the app sends its llh and account coded digit by digit (VeinLockStringParse)
			if (!String.valueOf(u.get("llh")).equals(decode(str(body.get("userAccount"))))
					|| !String.valueOf(u.get("llh")).equals(decode(str(body.get("userPwd"))))) {
				throw new Refusal(1, "授权失败");
			}
			Map<String, Object> lock = lockOf(st, u);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("APIKey", lock.get("apiKey"));
			r.put("userid", lock.get("userid"));
			return r;
		});
		s.fn("lock.devices.bindList", (head, body) -> {
			Map<String, Object> lock = lock(st, head, body);
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("deviceId", lock.get("deviceId"));
			d.put("deviceName", "智能门锁");
			d.put("online", true);
			List<Object> list = new ArrayList<>();
			list.add(d);
			return list;
		});
		s.fn("lock.info.get", (head, body) -> {
			Map<String, Object> lock = lock(st, head, body);
			List<Object> list = new ArrayList<>();
			list.add(info("STATUS", lock.get("door")));
			list.add(info("RNDPWD", lock.get("authCode")));
			return list;
		});
		s.fn("control.defense", (head, body) -> {
			Map<String, Object> lock = lock(st, head, body);
			String index = str(body.get("buttonIndex"));
			if (!index.equals("1") && !index.equals("2")) throw new Refusal(1, "操作无效");
			lock.put("defense", index);
			record(lock, index.equals("1") ? "布防" : "撤防");
			return new LinkedHashMap<>();
		});
		s.fn("lock.remote.open", (head, body) -> {
			Map<String, Object> lock = lock(st, head, body);
			Object pwd = lock.get("openPwd");
			if (pwd == null || !pwd.equals(str(body.get("pwd")))) throw new Refusal(1, "开门密码错误");
			lock.put("door", "1");
			record(lock, "远程开门");
			return new LinkedHashMap<>();
		});
		s.fn("lock.record.get", (head, body) -> new ArrayList<>(records(lock(st, head, body))));
		s.fn("user.setpwd", (head, body) -> {
			Map<String, Object> lock = lock(st, head, body);
			String pwd = str(body.get("exePwd"));
			if (pwd.isEmpty()) throw new Refusal(1, "密码不能为空");
			lock.put("openPwd", pwd);
			record(lock, "修改开门密码");
			return new LinkedHashMap<>();
		});
		s.fn("user.setremark", (head, body) -> {
			Map<String, Object> lock = lock(st, head, body);
			String remark = str(body.get("remarkName"));
			if (remark.isEmpty()) throw new Refusal(1, "备注名称不能为空");
			for (Map<String, Object> f : family(lock)) {
				if (String.valueOf(f.get("id")).equals(str(body.get("natopUserId")))) {
					f.put("remarkName", remark);
					return new LinkedHashMap<>();
				}
			}
			throw new Refusal(1, "没有该成员");
		});
	}

	/** The lock of the user the call's token names (made at the first authorisation). */
	static Map<String, Object> lock(Store st, Map<String, Object> head, Map<String, Object> body) throws Refusal {
		Map<String, Object> u = StartApi.user(st, head);
		Map<String, Object> lock = st.locks.get(String.valueOf(u.get("llh")));
		if (lock == null) throw new Refusal(1, "请先授权");
		String apiKey = str(body.get("apiKey"));
		String deviceId = str(body.get("deviceId"));
		if (body.containsKey("apiKey") && !apiKey.equals(lock.get("apiKey"))) throw new Refusal(1, "授权已失效");
		if (!deviceId.isEmpty() && !deviceId.equals("null") && !deviceId.equals(lock.get("deviceId"))) {
			throw new Refusal(1, "设备不存在");
		}
		return lock;
	}

	/** The user's lock, made on first use: door closed, disarmed, a six-digit authorisation code. */
	public static Map<String, Object> lockOf(Store st, Map<String, Object> u) {
		return st.locks.computeIfAbsent(String.valueOf(u.get("llh")), llh -> {
			long id = st.ids.incrementAndGet();
			Map<String, Object> lock = new java.util.concurrent.ConcurrentHashMap<>();
			lock.put("apiKey", "ak" + Long.toHexString(id * 7919L) + llh);
			lock.put("userid", id);
			lock.put("deviceId", "LK" + id);
			lock.put("door", "0");
			lock.put("defense", "2");
			lock.put("authCode", String.format("%06d", (id * 104729L) % 1000000));
			lock.put("records", new CopyOnWriteArrayList<Map<String, Object>>());
			List<Map<String, Object>> family = new CopyOnWriteArrayList<>();
			Map<String, Object> owner = new java.util.concurrent.ConcurrentHashMap<>();
			owner.put("id", String.valueOf(st.ids.incrementAndGet()));
			owner.put("loginName", String.valueOf(u.get("mob")));
			owner.put("remarkName", "");
			family.add(owner);
			lock.put("family", family);
			return lock;
		});
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> records(Map<String, Object> lock) {
		return (List<Map<String, Object>>) lock.get("records");
	}

	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> family(Map<String, Object> lock) {
		return (List<Map<String, Object>>) lock.get("family");
	}

	/** A record, newest first, as MessageRecord reads it. */
	static void record(Map<String, Object> lock, String message) {
		Date now = new Date();
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("messageInfo", message);
		r.put("strDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
		r.put("strTime", new SimpleDateFormat("HH:mm:ss").format(now));
		records(lock).add(0, r);
	}

	static Map<String, Object> info(String type, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("type", type);
		m.put("data", data);
		return m;
	}

	/** Undoes the app's coding of a parameter of five or more digits: the first five up by one, the rest down. */
	static String decode(String coded) {
		if (coded.length() < 5) return coded;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < coded.length(); i++) {
			char c = coded.charAt(i);
			if (c < '0' || c > '9') return coded;
			int d = c - '0';
			sb.append(i < 5 ? (d + 1) % 10 : (d + 9) % 10);
		}
		return sb.toString();
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o).trim();
	}
}
