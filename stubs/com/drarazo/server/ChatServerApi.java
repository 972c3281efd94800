/*
 * Stand-in server: the chat client's calls (com.midatro.llwimclient.android.http.ApiClient), form POSTs to
 * /im/..., each with the caller's userId and token, answered as {"resultCode":"0","resultMsg":"...","data":...}
 * (another resultCode and its message on refusal; 206 when the token is not the user's current one, i.e.
 * the account logged in elsewhere). It keeps users, friends, remarks, friend requests and their answers,
 * groups, messages with their uploaded files, and collections, all computed from the requests; GET
 * /im/file?name= gives an uploaded file and /im/qrcode?text= a QR-style picture of the text.
 * Users are put in by whoever runs the server (an operator; tests through of(server)).
 */
package com.drarazo.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public class ChatServerApi {
	private static final Map<StandInServer, ChatServerApi> STATES = Collections.synchronizedMap(new WeakHashMap<>());

	public static class User {
		public String userId, password, nickname, head_ico = "", mob = "", age = "", user_sex = "", user_local = "",
				hobby = "", token;
		public final Set<String> friends = new LinkedHashSet<>();
		public final Map<String, String> remarks = new LinkedHashMap<>();
		public final Map<String, String> sources = new LinkedHashMap<>();
	}

	public static class Group {
		public String groupId, groupName, groupIco = "", description = "", owner;
		public final List<String> members = new ArrayList<>();
		public final List<String> applicants = new ArrayList<>();
	}

	public static class Message {
		public long seq, time;
		public String msgId, from, to, content, url;
		public int chatType, msgType;
	}

	/** A friend request (type invite) or its answer (agreed, refused), for user to. */
	public static class Notice {
		public long seq, time;
		public String to, from, type, reason;
		public boolean answered;
	}

	public static class Collection {
		public String collectId, owner, msgId;
		public long time;
	}

	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, Group> groups = new LinkedHashMap<>();
	public final List<Message> messages = new ArrayList<>();
	public final List<Notice> notices = new ArrayList<>();
	public final List<Collection> collections = new ArrayList<>();
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	private long seq = 0;
	private StandInServer server;

	interface Method {
		Object handle(User me, Map<String, String> p) throws Fail;
	}

	static class Fail extends Exception {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public static ChatServerApi of(StandInServer s) {
		return STATES.get(s);
	}

	static void register(StandInServer s) {
		ChatServerApi api = new ChatServerApi();
		api.server = s;
		STATES.put(s, api);
		s.path("/im/login", (p, body) -> api.login(p));
		api.on("logout", api::logout);
		api.on("user/info", api::userInfo);
		api.on("user/infos", api::userInfos);
		api.on("user/qrcode", api::userQrCode);
		api.on("mobiles/check", api::checkMobiles);
		api.on("contacts", api::contacts);
		api.on("contact/source", api::contactSource);
		api.on("contact/add", api::addContact);
		api.on("contact/delete", api::deleteContact);
		api.on("contact/answer", api::answer);
		api.on("contact/remark", api::remark);
		api.on("groups", api::myGroups);
		api.on("group/info", api::groupInfo);
		api.on("group/create", api::createGroup);
		for (String action : new String[] {"add", "remove", "rename", "description", "exit", "dissolve", "apply"}) {
			api.on("group/" + action, (me, p) -> api.groupAction(me, p, action));
		}
		api.on("message/send", api::send);
		api.on("messages", api::sync);
		api.on("collection/add", api::collect);
		api.on("collection/delete", api::uncollect);
		api.on("collections", api::collections);
		s.path("/im/file", (p, body) -> api.file(p));
		s.path("/im/qrcode", (p, body) -> qrCode(p.get("text")));
	}

	private void on(String name, Method m) {
		server.path("/im/" + name, (p, body) -> {
			synchronized (this) {
				try {
					User me = users.get(p.get("userId"));
					if (me == null || me.token == null) throw new Fail(401, "请先登录");
					if (!me.token.equals(p.get("token"))) throw new Fail(206, "账号已在其他设备登录");
					return ok(m.handle(me, p));
				} catch (Fail f) {
					return fail(f.code, f.getMessage());
				}
			}
		});
	}

	static Map<String, Object> ok(Object data) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("resultCode", "0");
		r.put("resultMsg", "成功");
		r.put("data", data);
		return r;
	}

	static Map<String, Object> fail(int code, String msg) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("resultCode", String.valueOf(code));
		r.put("resultMsg", msg);
		return r;
	}

	// ---------------- set up by the operator ----------------

	public synchronized User addUser(String userId, String password, String nickname, String mob) {
		User u = new User();
		u.userId = userId;
		u.password = password;
		u.nickname = nickname;
		u.mob = mob;
		users.put(userId, u);
		return u;
	}

	public synchronized void addFriends(String a, String b) {
		users.get(a).friends.add(b);
		users.get(b).friends.add(a);
	}

	/** A friend request as if user from had sent it to user to. */
	public synchronized Notice requestFriend(String from, String to, String reason) {
		return notice(to, from, "invite", reason);
	}

	/** A group owned by owner with these members (besides the owner). */
	public synchronized Group addGroup(String owner, String name, String... members) {
		Group g = new Group();
		g.groupId = "g" + (++seq);
		g.groupName = name;
		g.owner = owner;
		g.members.add(owner);
		g.members.addAll(Arrays.asList(members));
		groups.put(g.groupId, g);
		return g;
	}

	/** A message as if user from had sent it (chatType 0: to a user, 1: to a group). */
	public synchronized Message post(String from, String to, int chatType, int msgType, String content, String url) {
		Message m = new Message();
		m.seq = ++seq;
		m.msgId = "m" + m.seq;
		m.from = from;
		m.to = to;
		m.chatType = chatType;
		m.msgType = msgType;
		m.content = content;
		m.url = url;
		m.time = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	// ---------------- users ----------------

	private synchronized Object login(Map<String, String> p) {
		User u = users.get(p.get("userName"));
		if (u == null || !u.password.equals(p.get("password"))) {
			return fail(401, "用户名或密码错误");
		}
		u.token = UUID.randomUUID().toString();
		Map<String, Object> data = view(u, u);
		data.put("token", u.token);
		return ok(data);
	}

	private Object logout(User me, Map<String, String> p) {
		me.token = null;
		return null;
	}

	/** A user as me sees it: with my remark for them. */
	private Map<String, Object> view(User me, User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("userId", u.userId);
		m.put("llh", u.userId);
		m.put("nickname", u.nickname);
		m.put("remark", me.remarks.containsKey(u.userId) ? me.remarks.get(u.userId) : "");
		m.put("head_ico", u.head_ico);
		m.put("mob", u.mob);
		m.put("age", u.age);
		m.put("user_sex", u.user_sex);
		m.put("user_local", u.user_local);
		m.put("hobby", u.hobby);
		return m;
	}

	private User user(String id) throws Fail {
		User u = users.get(id);
		if (u == null) throw new Fail(404, "用户不存在");
		return u;
	}

	private Object userInfo(User me, Map<String, String> p) throws Fail {
		return view(me, user(p.get("targetId")));
	}

	private Object userInfos(User me, Map<String, String> p) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String id : csv(p.get("userIds"))) {
			if (users.containsKey(id)) r.put(id, view(me, users.get(id)));
		}
		return r;
	}

	private Object userQrCode(User me, Map<String, String> p) throws Fail {
		User u = user(p.get("targetId"));
		Map<String, Object> m = view(me, u);
		m.put("two_dimension", server.base() + "/im/qrcode?text=user:" + u.userId);
		return m;
	}

	private Object checkMobiles(User me, Map<String, String> p) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String mob : csv(p.get("mobiles"))) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("mobile", mob);
			m.put("isRegister", "0");
			for (User u : users.values()) {
				if (mob.equals(u.mob)) {
					m.put("isRegister", "1");
					m.put("llh", u.userId);
					m.put("nickname", u.nickname);
					m.put("head_ico", u.head_ico);
				}
			}
			r.put(mob, m);
		}
		return r;
	}

	// ---------------- friends ----------------

	private Object contacts(User me, Map<String, String> p) {
		List<Object> r = new ArrayList<>();
		for (String id : me.friends) r.add(view(me, users.get(id)));
		return r;
	}

	private Object contactSource(User me, Map<String, String> p) throws Fail {
		me.sources.put(user(p.get("targetId")).userId, p.get("source"));
		return null;
	}

	private Object addContact(User me, Map<String, String> p) throws Fail {
		User target = user(p.get("targetId"));
		if (target == me) throw new Fail(415, "不能添加自己为好友");
		if (me.friends.contains(target.userId)) throw new Fail(701, "对方已是你的好友");
		notice(target.userId, me.userId, "invite", p.get("reason"));
		return null;
	}

	private Notice notice(String to, String from, String type, String reason) {
		Notice n = new Notice();
		n.seq = ++seq;
		n.to = to;
		n.from = from;
		n.type = type;
		n.reason = reason == null ? "" : reason;
		n.time = System.currentTimeMillis();
		notices.add(n);
		return n;
	}

	private Object deleteContact(User me, Map<String, String> p) throws Fail {
		User u = user(p.get("targetId"));
		me.friends.remove(u.userId);
		u.friends.remove(me.userId);
		return null;
	}

	private Object answer(User me, Map<String, String> p) throws Fail {
		User from = user(p.get("fromId"));
		Notice invite = null;
		for (Notice n : notices) {
			if (n.to.equals(me.userId) && n.from.equals(from.userId) && "invite".equals(n.type) && !n.answered) invite = n;
		}
		if (invite == null) throw new Fail(404, "没有该好友申请");
		invite.answered = true;
		boolean agree = "1".equals(p.get("agree"));
		if (agree) {
			me.friends.add(from.userId);
			from.friends.add(me.userId);
		}
		notice(from.userId, me.userId, agree ? "agreed" : "refused", "");
		return null;
	}

	private Object remark(User me, Map<String, String> p) throws Fail {
		me.remarks.put(user(p.get("targetId")).userId, p.get("remark"));
		return null;
	}

	// ---------------- groups ----------------

	private Map<String, Object> view(Group g) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("groupId", g.groupId);
		m.put("groupName", g.groupName);
		m.put("groupIco", g.groupIco);
		m.put("description", g.description);
		m.put("owner", g.owner);
		m.put("memberList", new ArrayList<>(g.members));
		m.put("two_dimension", server.base() + "/im/qrcode?text=group:" + g.groupId);
		return m;
	}

	private List<Object> groupsOf(User me) {
		List<Object> r = new ArrayList<>();
		for (Group g : groups.values()) {
			if (g.members.contains(me.userId)) r.add(view(g));
		}
		return r;
	}

	private Object myGroups(User me, Map<String, String> p) {
		return groupsOf(me);
	}

	private Group group(String id) throws Fail {
		Group g = groups.get(id);
		if (g == null) throw new Fail(404, "群不存在");
		return g;
	}

	private Object groupInfo(User me, Map<String, String> p) throws Fail {
		return view(group(p.get("groupId")));
	}

	private Object createGroup(User me, Map<String, String> p) throws Fail {
		Group g = new Group();
		g.groupId = "g" + (++seq);
		g.groupName = p.get("groupName") == null ? "" : p.get("groupName").trim();
		g.description = p.get("description") == null ? "" : p.get("description");
		g.owner = me.userId;
		g.members.add(me.userId);
		for (String id : csv(p.get("members"))) {
			if (!g.members.contains(id)) g.members.add(user(id).userId);
		}
		if (g.members.size() < 2) throw new Fail(415, "群成员太少");
		groups.put(g.groupId, g);
		return view(g);
	}

	private Object groupAction(User me, Map<String, String> p, String action) throws Fail {
		Group g = group(p.get("groupId"));
		String value = p.get("value") == null ? "" : p.get("value");
		boolean member = g.members.contains(me.userId);
		boolean owner = me.userId.equals(g.owner);
		if ("apply".equals(action)) {
			if (member) throw new Fail(701, "你已在群中");
			if (!g.applicants.contains(me.userId)) g.applicants.add(me.userId);
			return view(g);
		}
		if (!member) throw new Fail(403, "你不在该群中");
		switch (action) {
		case "add":
			for (String id : csv(value)) {
				if (!g.members.contains(id)) g.members.add(user(id).userId);
			}
			break;
		case "exit":
			if (owner) throw new Fail(403, "群主不能退出，请解散该群");
			g.members.remove(me.userId);
			break;
		default:
			if (!owner) throw new Fail(403, "只有群主可以这样做");
			if ("remove".equals(action)) {
				if (value.equals(g.owner) || !g.members.remove(value)) throw new Fail(404, "不是群成员");
			} else if ("rename".equals(action)) {
				if (value.trim().isEmpty()) throw new Fail(415, "群名称不能为空");
				g.groupName = value;
			} else if ("description".equals(action)) {
				g.description = value;
			} else {
				groups.remove(g.groupId);
			}
		}
		return view(g);
	}

	// ---------------- messages ----------------

	private Object send(User me, Map<String, String> p) throws Fail {
		int chatType = Integer.parseInt(p.get("chatType"));
		String to = p.get("to");
		if (chatType == 1) {
			if (!group(to).members.contains(me.userId)) throw new Fail(403, "你不在该群中");
		} else {
			user(to);
		}
		String url = p.get("url");
		String data = p.get("file");
		if (data != null && !data.isEmpty() || p.get("fileName") != null && !p.get("fileName").isEmpty()) {
			String name = (seq + 1) + "_" + p.get("fileName");
			files.put(name, Base64.getDecoder().decode(data == null ? "" : data));
			url = server.base() + "/im/file?name=" + name;
		}
		Message m = post(me.userId, to, chatType, Integer.parseInt(p.get("msgType")), p.get("content"), url);
		return view(m);
	}

	private Map<String, Object> view(Message m) {
		Map<String, Object> v = new LinkedHashMap<>();
		v.put("msgId", m.msgId);
		v.put("from", m.from);
		v.put("to", m.to);
		v.put("chatType", m.chatType);
		v.put("msgType", m.msgType);
		v.put("content", m.content);
		v.put("url", m.url);
		v.put("time", m.time);
		return v;
	}

	/** Whether me sent or got the message. */
	private boolean visible(User me, Message m) {
		if (m.from.equals(me.userId)) return true;
		if (m.chatType == 1) {
			Group g = groups.get(m.to);
			return g != null && g.members.contains(me.userId);
		}
		return m.to.equals(me.userId);
	}

	private Object sync(User me, Map<String, String> p) {
		long since = (long) Double.parseDouble(p.get("since"));
		List<Object> got = new ArrayList<>();
		for (Message m : messages) {
			if (m.seq > since && !m.from.equals(me.userId) && visible(me, m)) got.add(view(m));
		}
		List<Object> invites = new ArrayList<>();
		for (Notice n : notices) {
			if (n.seq > since && n.to.equals(me.userId)) {
				User from = users.get(n.from);
				Map<String, Object> v = new LinkedHashMap<>();
				v.put("from", n.from);
				v.put("name", from.nickname);
				v.put("head", from.head_ico);
				v.put("reason", n.reason);
				v.put("type", n.type);
				v.put("time", n.time);
				invites.add(v);
			}
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("messages", got);
		r.put("invites", invites);
		r.put("groups", groupsOf(me));
		r.put("since", seq);
		return r;
	}

	private synchronized Object file(Map<String, String> p) throws StandInServer.Refusal {
		byte[] b = files.get(p.get("name"));
		if (b == null) throw new StandInServer.Refusal(404, "文件不存在");
		return b;
	}

	/** A QR-style picture of the text: finder squares in three corners, the rest from the text's digest. */
	static byte[] qrCode(String text) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
			int n = 21, scale = 8;
			BufferedImage img = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < n; y++) {
				for (int x = 0; x < n; x++) {
					boolean dark;
					int fx = x < 7 ? x : x >= n - 7 ? x - (n - 7) : -1;
					int fy = y < 7 ? y : y >= n - 7 ? y - (n - 7) : -1;
					if (fx >= 0 && fy >= 0 && !(x >= n - 7 && y >= n - 7)) {
						dark = fx == 0 || fx == 6 || fy == 0 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
					} else {
						int bit = (y * n + x) % (d.length * 8);
						dark = (d[bit / 8] >> (bit % 8) & 1) == 1;
					}
					for (int i = 0; i < scale; i++) {
						for (int j = 0; j < scale; j++) img.setRGB(x * scale + i, y * scale + j, dark ? 0x000000 : 0xFFFFFF);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException | java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------- collections ----------------

	private Message message(User me, String msgId) throws Fail {
		for (Message m : messages) {
			if (m.msgId.equals(msgId) && visible(me, m)) return m;
		}
		throw new Fail(404, "消息不存在");
	}

	private Object collect(User me, Map<String, String> p) throws Fail {
		Message m = message(me, p.get("msgId"));
		Collection c = new Collection();
		c.collectId = "c" + (++seq);
		c.owner = me.userId;
		c.msgId = m.msgId;
		c.time = System.currentTimeMillis();
		collections.add(c);
		return null;
	}

	private Object uncollect(User me, Map<String, String> p) throws Fail {
		for (Collection c : collections) {
			if (c.collectId.equals(p.get("collectId")) && c.owner.equals(me.userId)) {
				collections.remove(c);
				return null;
			}
		}
		throw new Fail(404, "收藏不存在");
	}

	private Object collections(User me, Map<String, String> p) throws Fail {
		String chatId = p.get("chatId") == null ? "" : p.get("chatId");
		List<Object> r = new ArrayList<>();
		for (Collection c : collections) {
			if (!c.owner.equals(me.userId)) continue;
			Message m = message(me, c.msgId);
			if (!chatId.isEmpty() && !chatId.equals(m.from) && !chatId.equals(m.to)) continue;
			Map<String, Object> msg = new LinkedHashMap<>();
			msg.put("collectId", c.collectId);
			msg.put("msgId", m.msgId);
			msg.put("msgType", String.valueOf(m.msgType));
			msg.put("content", m.content);
			msg.put(m.msgType == 2 ? "img" : m.msgType == 3 ? "audio" : "video", m.url);
			msg.put("friendId", m.from);
			msg.put("time", c.time);
			User from = users.get(m.from);
			Map<String, Object> friend = new LinkedHashMap<>();
			friend.put("head_ico", from.head_ico);
			friend.put("nickname", from.nickname);
			friend.put("remark", me.remarks.containsKey(from.userId) ? me.remarks.get(from.userId) : "");
			Map<String, Object> item = new LinkedHashMap<>();
			item.put("msg", msg);
			item.put("friend", friend);
			r.add(item);
		}
		return r;
	}

	static List<String> csv(String s) {
		List<String> r = new ArrayList<>();
		if (s == null) return r;
		for (String x : Arrays.asList(s.split(","))) {
			if (!x.trim().isEmpty()) r.add(x.trim());
		}
		return r;
	}
}
