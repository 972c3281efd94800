/*
 * Stand-in server: the moments (friend circle) calls. Moments, comments and likes are kept in the
 * Store; lists and details are computed from them for the user the call's token names (hasLike, counts,
 * distance from the caller). Pictures are uploaded as multipart to the upload path and served back, each
 * also under its "_pre" name (the app shows previews under that name).
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MomentsApi {

	public static final String UPLOAD_PATH = "/llw-ws/services/qiNiuFileUpload";

	static void register(StandInServer s) {
		Store st = s.store;
		s.fn("friend.moments.add", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			int type = (int) StartApi.num(body.get("momentsType"), 1);
			String title = str(body.get("title"));
			@SuppressWarnings("unchecked")
			Map<String, Object> content = body.get("content") instanceof Map ? (Map<String, Object>) body.get("content") : null;
			Map<String, Object> shared = null;
			if (type == 2) {
				shared = content == null ? null : moment(st, content.get("momentsId"));
				if (shared == null) throw new Refusal(1, "分享的动态不存在");
			} else if (title.isEmpty() && (content == null || !(content.get("data") instanceof List)
					|| ((List<?>) content.get("data")).isEmpty())) {
				throw new Refusal(1, "文本和图片不能同时为空");
			}
			Map<String, Object> m = new ConcurrentHashMap<>();
			m.put("momentsId", (int) st.ids.incrementAndGet());
			m.put("momentsType", type);
			m.put("llh", u.get("llh"));
			m.put("title", title);
			if (content != null) m.put("contentJson", content);
			m.put("place", str(body.get("place")));
			m.put("longitude", str(body.get("longitude")));
			m.put("latitude", str(body.get("latitude")));
			m.put("momentsTime", String.valueOf(System.currentTimeMillis()));
			st.moments.add(m);
			if (shared != null) shared.put("shareCount", (int) StartApi.num(shared.get("shareCount"), 0) + 1);
			return new LinkedHashMap<>();
		});
		s.fn("friend.moments.list.get", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			int pageNo = Math.max(1, (int) StartApi.num(body.get("pageNo"), 1));
			int pageSize = Math.max(1, (int) StartApi.num(body.get("pageSize"), 10));
			List<Map<String, Object>> all = new ArrayList<>(st.moments);
			Collections.reverse(all);
			List<Object> list = new ArrayList<>();
			for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
				list.add(view(st, all.get(i), u, body));
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("list", list);
			r.put("total", all.size());
			return r;
		});
		s.fn("friend.moments.detail.get", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			Map<String, Object> m = moment(st, body.get("momentsId"));
			if (m == null) throw new Refusal(1, "动态不存在");
			List<Object> comments = new ArrayList<>();
			for (Map<String, Object> c : st.momentComments) {
				if (!c.get("momentsId").equals(m.get("momentsId"))) continue;
				Map<String, Object> v = new LinkedHashMap<>(c);
				String type = str(c.get("content")).isEmpty() ? "mCommentId" : "mReplyId";
				v.put("likeCount", likes(st, type, c.get("id")).size());
				v.put("hasLike", liked(st, type, c.get("id"), u) ? 1 : 0);
				comments.add(v);
			}
			List<Object> likers = new ArrayList<>();
			for (Map<String, Object> l : likes(st, "momentsId", m.get("momentsId"))) {
				Map<String, Object> v = new LinkedHashMap<>();
				v.put("llh", l.get("llh"));
				v.put("headIcon", null);
				v.put("momentsId", m.get("momentsId"));
				v.put("createTime", l.get("createTime"));
				likers.add(v);
			}
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("commentList", comments);
			r.put("likeList", likers);
			r.put("likeCount", likers.size());
			r.put("hasLike", liked(st, "momentsId", m.get("momentsId"), u) ? 1 : 0);
			return r;
		});
		s.fn("friend.moments.comment.add", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			Map<String, Object> m = moment(st, body.get("momentsId"));
			if (m == null) throw new Refusal(1, "动态不存在");
			String content = str(body.get("content"));
			if (content.isEmpty()) throw new Refusal(1, "评论内容不能为空");
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("id", (int) st.ids.incrementAndGet());
			c.put("momentsId", m.get("momentsId"));
			c.put("llh", u.get("llh"));
			c.put("nick", u.get("nickname"));
			c.put("headIcon", null);
			c.put("content", content);
			if (body.get("replyId") != null) {
				Map<String, Object> to = comment(st, body.get("replyId"));
				if (to == null) throw new Refusal(1, "回复的评论不存在");
				c.put("replyId", to.get("id"));
				c.put("replyNick", to.get("nick"));
			}
			c.put("createTime", String.valueOf(System.currentTimeMillis()));
			st.momentComments.add(c);
			return new LinkedHashMap<>();
		});
		s.fn("friend.common.like.add", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			String type = likeType(body);
			Object id = (int) StartApi.num(body.get("likeId"), -1);
			if (type.equals("momentsId") ? moment(st, id) == null : comment(st, id) == null) throw new Refusal(1, "点赞的内容不存在");
			if (liked(st, type, id, u)) throw new Refusal(1, "已经点过赞了");
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("likeType", type);
			l.put("likeId", id);
			l.put("llh", u.get("llh"));
			l.put("createTime", System.currentTimeMillis());
			st.likes.add(l);
			return new LinkedHashMap<>();
		});
		s.fn("friend.common.like.del", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			String type = likeType(body);
			Object id = (int) StartApi.num(body.get("likeId"), -1);
			for (Map<String, Object> l : likes(st, type, id)) {
				if (l.get("llh").equals(u.get("llh"))) {
					st.likes.remove(l);
					return new LinkedHashMap<>();
				}
			}
			throw new Refusal(1, "还没有点赞");
		});
		s.path(UPLOAD_PATH, (params, raw) -> {
			List<String> urls = new ArrayList<>();
			for (byte[] file : multipartFiles(raw)) {
				String path = "/moments/" + st.ids.incrementAndGet() + ".jpg";
				st.uploads.put(path, file);
				st.uploads.put(path.replace(".jpg", "_pre.jpg"), file);
				urls.add(s.base() + path);
			}
			if (urls.isEmpty()) throw new Refusal(1, "没有上传的文件");
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("respCode", 0);
			r.put("respMsg", "成功");
			r.put("respData", urls);
			return r;
		});
	}

	/** A moment as the list shows it to the given user. */
	static Map<String, Object> view(Store st, Map<String, Object> m, Map<String, Object> u, Map<String, Object> body) {
		Map<String, Object> v = new LinkedHashMap<>(m);
		Map<String, Object> poster = st.userByLlh(m.get("llh"));
		v.put("nick", poster == null ? "" : poster.get("nickname"));
		v.put("headIcon", null);
		v.putIfAbsent("shareCount", 0);
		int comments = 0;
		for (Map<String, Object> c : st.momentComments) if (c.get("momentsId").equals(m.get("momentsId"))) comments++;
		v.put("commentCount", comments);
		v.put("likeCount", likes(st, "momentsId", m.get("momentsId")).size());
		v.put("hasLike", liked(st, "momentsId", m.get("momentsId"), u) ? 1 : 0);
		v.put("distanceUnit", distance(m, body));
		return v;
	}

	/** Distance from the caller to where the moment was posted: "850m", "3.2km", or "" when either is unknown. */
	static String distance(Map<String, Object> m, Map<String, Object> body) {
		double lat1 = StartApi.num(m.get("latitude"), Double.NaN), lng1 = StartApi.num(m.get("longitude"), Double.NaN);
		double lat2 = StartApi.num(body.get("latitude"), Double.NaN), lng2 = StartApi.num(body.get("longitude"), Double.NaN);
		if (Double.isNaN(lat1 + lng1 + lat2 + lng2) || (lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) return "";
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double meters = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
	}

	static Map<String, Object> moment(Store st, Object id) {
		int want = (int) StartApi.num(id, -1);
		for (Map<String, Object> m : st.moments) if (((Number) m.get("momentsId")).intValue() == want) return m;
		return null;
	}

	static Map<String, Object> comment(Store st, Object id) {
		int want = (int) StartApi.num(id, -1);
		for (Map<String, Object> c : st.momentComments) if (((Number) c.get("id")).intValue() == want) return c;
		return null;
	}

	static String likeType(Map<String, Object> body) throws Refusal {
		String type = str(body.get("likeType"));
		if (!type.equals("momentsId") && !type.equals("mCommentId") && !type.equals("mReplyId")) throw new Refusal(1, "点赞类型错误");
		return type;
	}

	/** The likes of one moment or comment: comments are liked as mCommentId or mReplyId, both naming the comment id. */
	public static List<Map<String, Object>> likes(Store st, String type, Object id) {
		int want = (int) StartApi.num(id, -1);
		boolean comment = !type.equals("momentsId");
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> l : st.likes) {
			boolean lc = !l.get("likeType").equals("momentsId");
			if (lc == comment && ((Number) l.get("likeId")).intValue() == want) r.add(l);
		}
		return r;
	}

	static boolean liked(Store st, String type, Object id, Map<String, Object> u) {
		for (Map<String, Object> l : likes(st, type, id)) if (l.get("llh").equals(u.get("llh"))) return true;
		return false;
	}

	/** The file parts of a multipart/form-data body (the boundary is its first line). */
	static List<byte[]> multipartFiles(byte[] raw) {
		List<byte[]> files = new ArrayList<>();
		String text = new String(raw, StandardCharsets.ISO_8859_1);
		int eol = text.indexOf("\r\n");
		if (!text.startsWith("--") || eol < 0) return files;
		String boundary = text.substring(0, eol);
		int at = 0;
		while ((at = text.indexOf(boundary, at)) >= 0) {
			int headEnd = text.indexOf("\r\n\r\n", at);
			int next = text.indexOf("\r\n" + boundary, at + boundary.length());
			if (headEnd < 0 || next < 0 || headEnd > next) break;
			String headers = text.substring(at, headEnd);
			if (headers.contains("filename=")) {
				files.add(text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
			}
			at = next + 2;
		}
		return files;
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o).trim();
	}
}
