/*
 * Stand-in server: the calls of the home, news, mine and message screens: share callbacks,
 * feedback with pictures, push bindings, popular articles per channel, the channels' and articles' pages,
 * and the app download (with HTTP ranges, as UpdateApkUtils resumes it). Every answer is computed from the Store.
 */
package com.drarazo.server;

import com.drarazo.server.StandInServer.Refusal;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeApi {

	/** The pictures of a feedback: the quoted Base64 strings of its JSON array. */
	private static final Pattern PICTURE = Pattern.compile("\"([^\"]+)\"");
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	static void register(StandInServer s) {
		Store st = s.store;
		s.fn("user.share.callback", (head, body) -> {
			Map<String, Object> u = StartApi.user(st, head);
			Map<String, Object> share = new LinkedHashMap<>();
			share.put("llh", u.get("llh"));
			share.put("phone", body.get("phone"));
			share.put("shareType", body.get("shareType"));
			share.put("shareChannel", body.get("shareChannel"));
			share.put("shareContentJson", body.get("shareContentJson"));
			st.shares.add(share);
			return new LinkedHashMap<>();
		});
		s.path("/mapp/user_suggn.html", (params, raw) -> {
			String text = params.get("sugg_cont");
			if (text == null || text.trim().isEmpty()) throw new Refusal(1, "请输入您的意见");
			List<String> pictures = new ArrayList<>();
			String img = params.get("sugg_qimg");
			if (img != null) {
				Matcher m = PICTURE.matcher(img);
				while (m.find()) pictures.add(m.group(1));
			}
			Map<String, Object> f = new LinkedHashMap<>();
			f.put("llh", params.get("llh"));
			f.put("sugg_cont", text);
			f.put("pictures", pictures);
			f.put("sysVersion", params.get("sysVersion"));
			st.feedbacks.add(f);
			return StandInServer.ok(new LinkedHashMap<>());
		});
		s.path("/mapp/upSingleDeviceMsgn.html", (params, raw) -> {
			String llh = params.get("llh");
			if (llh == null || llh.isEmpty()) throw new Refusal(-1, "请重新登录");
			Map<String, Object> b = new LinkedHashMap<>();
			for (String k : new String[] {"appId", "channelId", "userId", "registrationId", "deviceType"}) b.put(k, params.get(k));
			st.pushBindings.put(llh, b);
			return StandInServer.ok(new LinkedHashMap<>());
		});
		s.path("/mapp/info_article_popular.html", (params, raw) ->
				StandInServer.ok(StartApi.onBase(s, st.articles.getOrDefault(String.valueOf(params.get("channel_id")), new ArrayList<>()))));
		// a channel's page (the info route plus the channel id): its articles as links to their pages; the
		// app hands the page the user's llh through setLocalStorage, which the links then carry
		s.path("/infor/list.html", (params, raw) -> {
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>资讯</title><script>"
					+ "function setLocalStorage(k,v){localStorage.setItem(k,v);if(k=='llh')for(var i=0;i<document.links.length;i++)"
					+ "document.links[i].href=document.links[i].href.replace(/llh=[^&]*/,'llh='+v);}function nativeJsBindComplete(){}"
					+ "</script></head><body>");
			for (Map<String, Object> a : StartApi.onBase(s, st.articles.getOrDefault(AccountApi.str(params.get("channelId")), new ArrayList<>()))) {
				page.append("<p><a href=\"").append(s.base()).append("/infor/detail.html?llh=&artId=").append(a.get("_id"))
						.append("\"><img src=\"").append(a.get("cover_img")).append("\" width=\"120\">").append(html(a.get("article_title")))
						.append("</a></p>");
			}
			return page.append("</body></html>").toString();
		});
		s.path("/infor/detail.html", (params, raw) -> {
			for (List<Map<String, Object>> l : st.articles.values()) {
				for (Map<String, Object> a : StartApi.onBase(s, l)) {
					if (String.valueOf(a.get("_id")).equals(params.get("artId"))) {
						return "<html><head><meta charset=\"UTF-8\"><title>" + html(a.get("article_title")) + "</title></head><body><h3>"
								+ html(a.get("article_title")) + "</h3><img src=\"" + a.get("cover_img") + "\" width=\"320\"><p>"
								+ html(a.get("summary")) + "</p></body></html>";
					}
				}
			}
			return "<html><head><meta charset=\"UTF-8\"><title>资讯</title></head><body><p>文章不存在</p></body></html>";
		});
		s.raw(st.appPath, ex -> download(ex, apk(st.appVersion)));
	}

	/** Text put in a page as text. */
	static String html(Object text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;");
	}

	/** The newest app's package: bytes made from its version (a test only checks they arrive whole). */
	static byte[] apk(int version) {
		byte[] b = new byte[48 * 1024 + version];
		for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + version);
		return b;
	}

	/** GET of a file: 200 with all of it, or 206 with the part a "Range: bytes=a-b" header asks for. */
	static void download(HttpExchange ex, byte[] file) throws IOException {
		StandInServer.readAll(ex.getRequestBody());
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range.trim());
		int from = 0, to = file.length - 1, status = 200;
		if (m != null && m.matches()) {
			from = Integer.parseInt(m.group(1));
			if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
				ex.sendResponseHeaders(416, -1);
				ex.close();
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.sendResponseHeaders(status, to - from + 1);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(file, from, to - from + 1);
		}
	}
}
