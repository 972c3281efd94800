/*
 * Stand-in for the app's back end, which can't be had here: a small HTTP server on the loopback
 * address that answers the calls the app's jobs make, from state it keeps in memory.
 * - fnId gateway: POST JSON {"head":{...,"fnId":X},"body":{...}} answered as
 *   {"data":{"respCode":0,"respMsg":"...","respData":...,"invokeTime":...},"head":{...}}.
 * - form paths (/mapp/*.html, community and chat paths): answered with the whole JSON the handler builds.
 * - the Store's files (pictures) by their path; any other GET: a plain HTML page, for the web views.
 * Each area registers its handlers in its own class (StartApi, AccountApi, ...).
 */
package com.drarazo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

	/** Answers one fnId: returns respData, or throws Refusal for a respCode other than 0. */
	public interface FnHandler {
		Object handle(Map<String, Object> head, Map<String, Object> body) throws Refusal;
	}

	/** Answers one path: gets the form and query fields (and the raw body), returns the whole reply. */
	public interface PathHandler {
		Object handle(Map<String, String> params, byte[] body) throws Refusal;
	}

	/** Answers one path with the whole exchange (status, headers, body): downloads that honour Range. */
	public interface RawHandler {
		void handle(HttpExchange ex) throws IOException;
	}

	public static class Refusal extends Exception {
		public final int code;
		public Refusal(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final Map<String, FnHandler> fnHandlers = new ConcurrentHashMap<>();
	private final Map<String, PathHandler> pathHandlers = new ConcurrentHashMap<>();
	private final Map<String, RawHandler> rawHandlers = new ConcurrentHashMap<>();
	/** Every fnId and path the app called, in order, for whoever wants to look. */
	public final java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
	private HttpServer server;
	private java.util.concurrent.ExecutorService executor;
	public final Store store = new Store();

	public StandInServer() {
		StartApi.register(this);
		AccountApi.register(this);
		HealthApi.register(this);
		CommunityServerApi.register(this);
		ChatServerApi.register(this);
		HomeApi.register(this);
		AuthApi.register(this);
		ActivationApi.register(this);
		LockApi.register(this);
		MomentsApi.register(this);
		TreatmentApi.register(this);
		MallApi.register(this);
	}

	public void fn(String fnId, FnHandler handler) {
		fnHandlers.put(fnId, handler);
	}

	public void path(String path, PathHandler handler) {
		pathHandlers.put(path, handler);
	}

	public void raw(String path, RawHandler handler) {
		rawHandlers.put(path, handler);
	}

	public String base() {
		return "http://127.0.0.1:" + port();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public StandInServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		executor = Executors.newFixedThreadPool(8);
		server.setExecutor(executor);
		server.start();
		return this;
	}

	/** Serves from now on in place of the given running server: its port and open connections, a fresh store. */
	public StandInServer replacing(StandInServer old) {
		server = old.server;
		executor = old.executor;
		server.removeContext("/");
		server.createContext("/", this::serve);
		return this;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void serve(HttpExchange ex) throws IOException {
		RawHandler raw = rawHandlers.get(ex.getRequestURI().getPath());
		if (raw != null) {
			calls.add(ex.getRequestURI().getPath());
			raw.handle(ex);
			return;
		}
		byte[] reply;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			byte[] body = readAll(ex.getRequestBody());
			String path = ex.getRequestURI().getPath();
			String text = new String(body, StandardCharsets.UTF_8).trim();
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			if (ctype == null || ctype.contains("x-www-form-urlencoded")) {
				if (!text.startsWith("{")) parseForm(text, params);
			}
			PathHandler ph = pathHandlers.get(path);
			if (text.startsWith("{") && text.contains("\"head\"") && ph == null) {
				reply = gateway(text).getBytes(StandardCharsets.UTF_8);
			} else if (ph != null) {
				calls.add(path);
				Object r;
				try {
					r = ph.handle(params, body);
				} catch (Refusal e) {
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("resultCode", String.valueOf(e.code));
					m.put("data", envelopeData(e.code, e.getMessage(), null));
					r = m;
				}
				if (r instanceof byte[]) {
					reply = (byte[]) r;
					type = "application/octet-stream";
				} else {
					if (r instanceof String && ((String) r).startsWith("<")) type = "text/html;charset=UTF-8";
					reply = (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(StandardCharsets.UTF_8);
				}
			} else if (store.uploads.containsKey(path)) {
				calls.add(path);
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				reply = store.uploads.get(path);
			} else {
				calls.add(path);
				type = "text/html;charset=UTF-8";
				reply = ("<html><head><title>" + path + "</title></head><body><p>" + path + "</p></body></html>")
						.getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, reply.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply);
		}
	}

	private String gateway(String text) {
		Map<String, Object> req = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {}.getType());
		@SuppressWarnings("unchecked")
		Map<String, Object> head = (Map<String, Object>) req.get("head");
		@SuppressWarnings("unchecked")
		Map<String, Object> body = (Map<String, Object>) req.get("body");
		if (head == null) head = new LinkedHashMap<>();
		if (body == null) body = new LinkedHashMap<>();
		String fnId = String.valueOf(head.get("fnId")).trim();
		calls.add(fnId);
		FnHandler h = fnHandlers.get(fnId);
		Map<String, Object> data;
		if (h == null) {
			data = envelopeData(1, "未知的功能号 " + fnId, null);
		} else {
			try {
				data = envelopeData(0, "成功", h.handle(head, body));
			} catch (Refusal e) {
				data = envelopeData(e.code, e.getMessage(), null);
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("data", data);
		reply.put("head", head);
		if (data.get("respData") instanceof Map) {
			// some callers read top-level keys besides "data" (userSsi, special, isPay...) under "_top",
			// or keys of "data" itself besides respData under "_data"
			@SuppressWarnings("unchecked")
			Map<String, Object> respData = (Map<String, Object>) data.get("respData");
			Object top = respData.remove("_top");
			Object inData = respData.remove("_data");
			if (top instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> t = (Map<String, Object>) top;
				reply.putAll(t);
			}
			if (inData instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Object> t = (Map<String, Object>) inData;
				data.putAll(t);
			}
		}
		return GSON.toJson(reply);
	}

	public static Map<String, Object> envelopeData(int code, String msg, Object respData) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("respCode", code);
		data.put("respMsg", msg);
		data.put("success", code == 0);
		data.put("respData", respData);
		data.put("invokeTime", System.currentTimeMillis());
		return data;
	}

	/** The usual form reply: {"data":{"respCode":0,...,"respData":respData}} */
	public static Map<String, Object> ok(Object respData) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("data", envelopeData(0, "成功", respData));
		return m;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i <= 0) continue;
			into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in server at " + s.base());
	}
}
