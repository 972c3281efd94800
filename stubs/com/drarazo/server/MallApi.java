/*
 * Stand-in server: the mall login. The app logs in to the mall with the user's llh and the MD5
 * of the saved password (form POST to the mall's login page), or with mobile and password (fnId
 * user.shopNcLogin); both answer the user's mall key, made once per user and kept with the user.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.util.LinkedHashMap;
import java.util.Map;

public class MallApi {

	public static final String LOGIN_PATH = "/mobile4app/index.php";

	static void register(StandInServer s) {
		Store st = s.store;
		s.path(LOGIN_PATH, (params, raw) -> {
			Map<String, Object> datas = new LinkedHashMap<>();
			Map<String, Object> u = st.userByLlh(params.get("username"));
			String given = AccountApi.str(params.get("password"));
			if (!"login".equals(params.get("act")) || u == null || !(given.equalsIgnoreCase(AccountApi.md5(String.valueOf(u.get("password"))))
					|| given.equalsIgnoreCase(AccountApi.md5(String.valueOf(u.get("password_md5")))))) {
				datas.put("error", "登录失败");
			} else {
				datas.put("key", key(u));
				datas.put("username", String.valueOf(u.get("llh")));
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("code", 200);
			r.put("datas", datas);
			return r;
		});
		s.fn("user.shopNcLogin", (head, body) -> {
			Map<String, Object> u = st.users.get(AccountApi.str(body.get("mob")));
			if (u == null || !AccountApi.passwordOk(u, AccountApi.str(body.get("password")))) throw new Refusal(1, "账号或密码错误");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("key", key(u));
			r.put("username", String.valueOf(u.get("llh")));
			return r;
		});
	}

	/** The user's mall key: letters and digits, starting with a letter. */
	static String key(Map<String, Object> u) {
		Object k = u.get("shopncKey");
		if (k == null) {
			k = "k" + AccountApi.md5(u.get("llh") + ":" + System.nanoTime()).substring(0, 24);
			u.put("shopncKey", k);
		}
		return String.valueOf(k);
	}
}
