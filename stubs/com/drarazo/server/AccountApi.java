/*
 * Stand-in server: the account calls. It sends SMS codes (kept per mobile: the last code stays valid for
 * five minutes and is used up by the call it verifies), registers users into Store.users, logs in by
 * mobile and password or by a QQ/WeChat openId (a new openId gets an account of its own, without a
 * mobile, until a mobile is bound to it), resets and changes passwords, changes the mobile, saves the
 * profile and the head picture, logs out, keeps each account's logins (the login record) and answers
 * WeChat's own sign-in calls (access token and user info) for the app's WXEntryActivity.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountApi {
	/** How long an SMS code stays valid. */
	static final long CODE_LIFE = 5 * 60 * 1000L;
	private static final Map<Store, AccountApi> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());

	final Store st;
	/** SMS codes sent, by mobile: the code and when it was sent. */
	public final Map<String, Object[]> sms = new ConcurrentHashMap<>();
	/** Logins of each account (by llh), newest first: equipment, login_euqt, login_time, login_type. */
	public final Map<String, List<Map<String, Object>>> logins = new ConcurrentHashMap<>();
	/** Mobiles whose registration attempts the app reported (stcs_register): mob, register_result. */
	public final List<Map<String, Object>> registerReports = new CopyOnWriteArrayList<>();
	/** Mobiles just registered with a code: the register screens then set the password once without one. */
	final java.util.Set<String> justRegistered = ConcurrentHashMap.newKeySet();
	/** Registrations counted by the statistics call the app makes after registering. */
	public volatile int registeredCount;
	/** WeChat access tokens handed out, and the openid each belongs to. */
	final Map<String, String> wxTokens = new ConcurrentHashMap<>();
	private final Random random = new Random();

	AccountApi(Store st) {
		this.st = st;
	}

	/** The account state of the server that holds this store. */
	public static AccountApi of(Store st) {
		return BY_STORE.get(st);
	}

	/** The SMS code last sent to the mobile (what its owner reads on the phone), or null. */
	public String codeSentTo(String mob) {
		Object[] c = sms.get(mob);
		return c == null ? null : (String) c[0];
	}

	static void register(StandInServer s) {
		AccountApi a = new AccountApi(s.store);
		BY_STORE.put(s.store, a);
		Store st = s.store;

		s.fn("user.register.code.get", (head, body) -> {
			a.send(mobile(body.get("mob")));
			return null;
		});
		s.fn("user.passwordUpdate.code.get", (head, body) -> {
			String mob = mobile(body.get("mob"));
			if (!st.users.containsKey(mob)) throw new Refusal(1, "该手机号未注册");
			a.send(mob);
			return null;
		});
		s.fn("user.register", (head, body) -> {
			String mob = mobile(body.get("mob"));
			String password = str(body.get("password"));
			if (password.isEmpty()) throw new Refusal(1, "请输入密码");
			if (st.users.containsKey(mob)) throw new Refusal(1, "该手机号已注册");
			a.useCode(mob, body.get("verifyCode"));
			a.justRegistered.add(mob);
			Map<String, Object> u = st.addUser(mob, password);
			if (!str(body.get("nickName")).isEmpty()) u.put("nickname", str(body.get("nickName")));
			return a.loggedIn(head, u);
		});
		s.fn("user.login", (head, body) -> {
			String openId = str(body.get("openId"));
			if (!openId.isEmpty()) return a.loggedIn(head, a.byOpenId(openId, true));
			Map<String, Object> u = st.users.get(str(body.get("mob")));
			if (u == null) throw new Refusal(1, "该账号未注册");
			if (!passwordOk(u, str(body.get("password")))) throw new Refusal(1, "账号或密码错误");
			return a.loggedIn(head, u);
		});
		s.fn("user.password.update", (head, body) -> {
			String mob = str(body.get("phone"));
			Map<String, Object> u = st.users.get(mob);
			if (u == null) throw new Refusal(1, "该手机号未注册");
			String password = str(body.get("password"));
			if (password.isEmpty()) throw new Refusal(1, "请输入新密码");
			if (!(str(body.get("verifyCode")).isEmpty() && a.justRegistered.remove(mob))) a.useCode(mob, body.get("verifyCode"));
			setPassword(u, password);
			return null;
		});
		s.fn("user.passwordUpdate.get", (head, body) -> {
			Map<String, Object> u = st.userByLlh(body.get("llh"));
			Object token = head.get("token") != null ? head.get("token") : head.get("Token");
			if (u == null || token == null || !token.equals(u.get("token"))) throw new Refusal(-1, "请重新登录");
			if (!passwordOk(u, str(body.get("oldPwd")))) throw new Refusal(1, "原密码错误");
			if (str(body.get("newPwd")).isEmpty()) throw new Refusal(1, "请输入新密码");
			setPassword(u, str(body.get("newPwd")));
			return null;
		});
		s.fn("user.info.save", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			// 只改传来的非空字段
			String[][] fields = {{"nick", "nickname"}, {"sex", "user_sex"}, {"age", "age"}, {"hobby", "hobby"}, {"position", "user_local"}};
			for (String[] f : fields) {
				if (!str(body.get(f[0])).isEmpty()) u.put(f[1], str(body.get(f[0])));
			}
			return null;
		});
		s.fn("user.headicon.upload", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			if (str(body.get("headIcon")).isEmpty()) throw new Refusal(1, "头像为空");
			u.put("headIcon", str(body.get("headIcon")));
			return null;
		});
		s.fn("user.headicon.get", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("headIcon", u.get("headIcon"));
			return r;
		});
		s.fn("user.logout", (head, body) -> {
			Map<String, Object> u = st.userByToken(head.get("Token"));
			if (u != null) u.remove("token");
			return null;
		});
		s.fn("identify.mbr.user.info.save", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			for (Map<String, Object> p : st.boundPeople.getOrDefault(String.valueOf(u.get("llh")), new ArrayList<>())) {
				if (String.valueOf(p.get("userSsiId")).equals(str(body.get("userSsiId")))) {
					p.put("emergencyMob", str(body.get("phone")));
					p.put("addr", str(body.get("address")));
					return null;
				}
			}
			throw new Refusal(1, "未找到该身份");
		});

		// 表单接口
		s.path("/mapp/dtc_mobn.html", (params, raw) -> {
			// the app takes the message "162" for "this mobile is registered already"
			if (st.users.containsKey(mobile(params.get("mob")))) throw new Refusal(162, "162");
			return StandInServer.ok(null);
		});
		s.path("/mapp/stcs_register.html", (params, raw) -> {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("mob", params.get("mob"));
			r.put("register_result", params.get("register_result"));
			a.registerReports.add(r);
			return StandInServer.ok(null);
		});
		s.path("/mapp/mob_remn.html", (params, raw) -> {
			Map<String, Object> u = st.userByLlh(params.get("llh"));
			if (u == null || !String.valueOf(params.get("token")).equals(u.get("token"))) throw new Refusal(-1, "请重新登录");
			String mob = mobile(params.get("mob"));
			if (st.users.containsKey(mob)) throw new Refusal(1, "该手机号已注册");
			a.useCode(mob, params.get("verifyCode"));
			a.rekey(u, mob);
			return StandInServer.ok(null);
		});
		s.path("/mapp/login_rec.html", (params, raw) -> {
			Map<String, Object> u = st.userByLlh(params.get("llh"));
			if (u == null || !String.valueOf(params.get("token")).equals(u.get("token"))) throw new Refusal(-1, "请重新登录");
			return StandInServer.ok(a.logins.getOrDefault(String.valueOf(u.get("llh")), new ArrayList<>()));
		});
		s.path("/mapp/thirdPartyJudgeBing.html", (params, raw) -> {
			String openId = openIdOf(params);
			Map<String, Object> u = openId.isEmpty() ? null : a.byOpenId(openId, false);
			if (u == null) throw new Refusal(1, "该账号未登录过");
			Map<String, Object> data = StandInServer.envelopeData(0, "成功", null);
			data.put("mob", u.containsKey("mob") ? u.get("mob") : "");
			data.put("bingMobState", u.containsKey("mob") ? "1" : "0");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("data", data);
			return r;
		});
		s.path("/mapp/thirdPartyBingMob.html", (params, raw) -> {
			String openId = openIdOf(params);
			Map<String, Object> u = openId.isEmpty() ? null : a.byOpenId(openId, false);
			if (u == null) throw new Refusal(1, "该账号未登录过");
			if (u.containsKey("mob")) throw new Refusal(1, "该账号已绑定手机号");
			String mob = mobile(params.get("mob"));
			if (st.users.containsKey(mob)) throw new Refusal(162, "162");
			if (str(params.get("login_psw")).isEmpty()) throw new Refusal(1, "请输入密码");
			a.useCode(mob, params.get("verifyCode"));
			u.remove("password");
			u.put("password_md5", str(params.get("login_psw")));
			a.rekey(u, mob);
			return StandInServer.ok(null);
		});
		s.path("/statistics/usersNum.jspx", (params, raw) -> {
			a.registeredCount++;
			return StandInServer.ok(null);
		});

		// 微信开放平台的登录接口(WXEntryActivity 用)
		s.path("/sns/oauth2/access_token", (params, raw) -> {
			Map<String, Object> r = new LinkedHashMap<>();
			if (str(params.get("code")).isEmpty() || str(params.get("appid")).isEmpty()) {
				r.put("errcode", "40029");
				r.put("errmsg", "invalid code");
				return r;
			}
			// the device's one WeChat account for this app
			String openId = "o" + md5(str(params.get("appid"))).substring(0, 27);
			String token = UUID.randomUUID().toString().replace("-", "");
			a.wxTokens.put(token, openId);
			r.put("access_token", token);
			r.put("expires_in", "7200");
			r.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
			r.put("openid", openId);
			r.put("scope", "snsapi_userinfo");
			return r;
		});
		s.path("/sns/userinfo", (params, raw) -> {
			Map<String, Object> r = new LinkedHashMap<>();
			String openId = a.wxTokens.get(str(params.get("access_token")));
			if (openId == null || !openId.equals(params.get("openid"))) {
				r.put("errcode", 40001);
				r.put("errmsg", "invalid credential");
				return r;
			}
			r.put("openid", openId);
			r.put("nickname", "微信用户" + openId.substring(openId.length() - 4));
			r.put("headimgurl", "");
			return r;
		});
	}

	/** Sends a new code to the mobile, or the one sent before while it is still valid. */
	void send(String mob) {
		Object[] c = sms.get(mob);
		if (c == null || System.currentTimeMillis() - (Long) c[1] > CODE_LIFE) {
			sms.put(mob, new Object[] {String.format("%04d", random.nextInt(10000)), System.currentTimeMillis()});
		}
	}

	/** Checks the code sent to the mobile and uses it up. */
	void useCode(String mob, Object code) throws Refusal {
		Object[] c = sms.get(mob);
		if (str(code).isEmpty()) throw new Refusal(1, "请输入验证码");
		if (c == null || System.currentTimeMillis() - (Long) c[1] > CODE_LIFE) throw new Refusal(1, "验证码已失效,请重新获取");
		if (!c[0].equals(str(code))) throw new Refusal(1, "验证码错误");
		sms.remove(mob);
	}

	/** The account of an openId; a new one (with no mobile) when asked to make it. */
	synchronized Map<String, Object> byOpenId(String openId, boolean make) {
		for (Map<String, Object> u : st.users.values()) {
			if (openId.equals(u.get("openId"))) return u;
		}
		if (!make) return null;
		Map<String, Object> u = new ConcurrentHashMap<>();
		u.put("openId", openId);
		u.put("llh", String.valueOf(st.ids.incrementAndGet()));
		u.put("nickname", "");
		u.put("user_sex", "1");
		u.put("age", "");
		u.put("hobby", "");
		u.put("user_local", "");
		st.users.put("openId:" + openId, u);
		return u;
	}

	/** Files the user under a new mobile. */
	synchronized void rekey(Map<String, Object> u, String mob) {
		st.users.values().remove(u);
		u.put("mob", mob);
		st.users.put(mob, u);
	}

	/** Logs the user in (new token) and keeps the login in the login record. */
	Map<String, Object> loggedIn(Map<String, Object> head, Map<String, Object> u) {
		Map<String, Object> r = StartApi.loggedIn(st, u);
		@SuppressWarnings("unchecked")
		Map<String, Object> data = (Map<String, Object>) r.get("_data");
		data.remove("password_md5");
		data.remove("headIcon");
		Map<String, Object> login = new LinkedHashMap<>();
		login.put("equipment", str(head.get("deviceType")));
		login.put("login_euqt", str(head.get("deviceType")) + " " + str(head.get("os")));
		login.put("login_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		login.put("login_type", "MOB");
		logins.computeIfAbsent(String.valueOf(u.get("llh")), k -> new CopyOnWriteArrayList<>()).add(0, login);
		return r;
	}

	static boolean passwordOk(Map<String, Object> u, String password) {
		if (password.isEmpty()) return false;
		return password.equals(u.get("password")) || md5(password).equalsIgnoreCase(String.valueOf(u.get("password_md5")));
	}

	static void setPassword(Map<String, Object> u, String password) {
		u.remove("password_md5");
		u.put("password", password);
	}

	static String openIdOf(Map<String, String> params) {
		String qq = str(params.get("llh_qq_openId"));
		return qq.isEmpty() ? str(params.get("llh_wechat_openid")) : qq;
	}

	static String mobile(Object mob) throws Refusal {
		String m = str(mob);
		if (!m.matches("^1[3-9]\\d{9}$")) throw new Refusal(1, "手机号格式不正确");
		return m;
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o).trim();
	}

	/** 32 lower-case hex digits, as the app's MD5Utils.get32MD5 gives. */
	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
