/*
 * Tests the LLWHttpUtils request layer against two servers. The shared `server` from AppTest
 * answers gateway calls by fnId. The local HttpServer records every raw request it receives and
 * answers with whatever `reply` holds. Every send is asynchronous. A test passes a callback and
 * polls until the callback records which hook the reply drove. The static settings each test
 * changes are areaUrlIP, CipherUtils.keyString, RSAUtils.privateKeyString and the RouteConfig
 * route list. They are put back in finally blocks or tearDown because they are shared with later
 * tests.
 */
package com.quararex.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarazo.server.StandInServer;
import com.drarazo.testing.AppTest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.quararex.httputils.entity.HttpResult;
import com.quararex.httputils.entity.Route;
import com.quararex.httputils.entity.RouteConfig;
import com.quararex.httputils.utils.CipherUtils;
import com.quararex.httputils.utils.RSAUtils;
import com.quararex.sdk4android.security.cipher.rsa.AndroidRsaUtil;
import com.quararex.tools.http.RequestEntityUtil;
import com.quararex.tools.http.RequestHeadUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import security.cipher4j.base.attr.rsa.RsaCipherToolAttribute;

public class RequestLayerTest extends AppTest {
	private Context ctx;
	/** a server of the test's own, for the form paths (reached through LLWHttpUtils.areaUrlIP) */
	private HttpServer local;
	/**
	 * Each entry is the path, '?', the raw query (the text null when there is none), a space and
	 * the body as UTF-8. Entries are appended on the server's thread in arrival order.
	 */
	private final List<String> received = new ArrayList<>();
	/**
	 * Volatile because the test thread writes it while the server's handler thread reads it.
	 */
	private volatile String reply = "{}";

	/** What the reply made the callback do. */
	static class Outcome extends LLWRequestCallBack {
		volatile String result;

		Outcome(Context context) {
			super(context);
		}

		@Override
		protected void responseTrue() {
			result = "true";
		}

		@Override
		protected void responseFalse(String msg) {
			result = "false:" + msg;
		}

		@Override
		protected void reLogin() {
			result = "relogin";
		}

		@Override
		protected void responseError() {
			result = "error";
		}
	}

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free loopback port, and backlog 0 takes the system
		// default.
		local = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Records the request before replying, so it is in received by the time the callback can
		// fire. The reply is always status 200 with an exact content length, whatever reply holds.
		local.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			received.add(ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getRawQuery() + " " + new String(body, StandardCharsets.UTF_8));
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		local.start();
		// Takes the chosen port after start so the layer's base URL matches the live server.
		LLWHttpUtils.areaUrlIP = "http://127.0.0.1:" + local.getAddress().getPort();
	}

	@After
	public void tearDown() {
		local.stop(0);
		// Clearing the base keeps later tests from reaching the stopped server.
		LLWHttpUtils.areaUrlIP = null;
	}

	private static String outcome(Outcome cb) {
		// Waits up to 10 seconds for any hook to fire and fails with no answer otherwise.
		assertTrue("no answer", await(() -> cb.result != null, 10000));
		return cb.result;
	}

	/**
	 * Parses an urlencoded body into a map. Pairs without '=' or with an empty name are skipped,
	 * and a later repeat of a name overwrites an earlier one. For example, mob=138&x&=1 gives
	 * {mob=138}.
	 */
	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/**
	 * Builds the common request head, adds fnId and a fixed token, and sends through lockSend or
	 * sendtext depending on lock. It returns the callback at once, before any reply.
	 */
	private Outcome gateway(String fnId, Map<String, Object> body, boolean lock) {
		Map head = RequestHeadUtil.getHeadMap();
		head.put("fnId", fnId);
		head.put("token", "tk-1");
		Outcome cb = new Outcome(ctx);
		if (lock) LLWHttpUtils.lockSend(ctx, false, HttpMethod.POST, cb, RequestEntityUtil.getEntity(head, body));
		else LLWHttpUtils.sendtext(ctx, false, HttpMethod.POST, cb, RequestEntityUtil.getEntity(head, body));
		return cb;
	}

	@Test
	public void fnIdRequestCarriesHeadAndBodyAndRespCodeDrivesTheCallback() {
		List<Map<String, Object>> seen = new ArrayList<>();
		// Each echo call appends the head and then the body. The first echo fills indexes 0 and 1,
		// the refused calls add nothing, and the locked echo fills 2 and 3.
		server.fn("libtest.echo", (head, body) -> {
			seen.add(head);
			seen.add(body);
			return new LinkedHashMap<>(Map.of("name", body.get("name")));
		});
		server.fn("libtest.refuse", (head, body) -> {
			// A refusal with code 5 reaches responseFalse with its message, while code -1 below
			// reaches reLogin instead.
			throw new StandInServer.Refusal(5, "余额不足");
		});
		server.fn("libtest.expired", (head, body) -> {
			throw new StandInServer.Refusal(-1, "请重新登录");
		});

		Outcome ok = gateway("libtest.echo", new HashMap<>(Map.of("name", "张三")), false);
		assertEquals("true", outcome(ok));
		assertEquals("libtest.echo", seen.get(0).get("fnId"));
		assertEquals("tk-1", seen.get(0).get("token"));
		assertEquals("张三", seen.get(1).get("name"));
		// The full reply is kept on the callback: the handler's map comes back under data, then
		// respData.
		assertEquals("张三", ((Map) ((Map) ok.getResultByKey("data")).get("respData")).get("name"));

		assertEquals("false:余额不足", outcome(gateway("libtest.refuse", new HashMap<>(), false)));
		assertEquals("relogin", outcome(gateway("libtest.expired", new HashMap<>(), false)));
		// the vein lock's fixed host is replaced by the debug server setting, as for the other layers
		assertEquals("true", outcome(gateway("libtest.echo", new HashMap<>(Map.of("name", "锁")), true)));
		// Index 3 is the body of the locked request, which shows that it reached the same gateway.
		assertEquals("锁", seen.get(3).get("name"));
	}

	@Test
	public void formRequestIsPlainOrEncipheredAndAnEncipheredReplyNeedsTheKey() throws Exception {
		// respCode 0 inside data is what makes the callback call responseTrue.
		reply = "{\"data\":{\"respCode\":0,\"respMsg\":\"ok\"}}";
		Outcome plain = new Outcome(ctx);
		// In this unenciphered call the first map goes into the query string and the second into
		// the form body, and the path is used as given.
		LLWHttpUtils.send(ctx, false, RouteType.AREA_IP, new HashMap<>(Map.of("llh", "9")), new HashMap<>(Map.of("mob", "13800000000")),
				null, "/mapp/dtc_mobn.html", HttpMethod.POST, plain);
		assertEquals("true", outcome(plain));
		// Splitting at the first space separates the path and query from the body, which may
		// itself contain spaces.
		String[] req = received.get(0).split(" ", 2);
		assertTrue(req[0], req[0].startsWith("/mapp/dtc_mobn.html?") && req[0].contains("llh=9"));
		assertEquals("13800000000", form(req[1]).get("mob"));

		// Two key pairs are used. The request is enciphered with the server pair's public key, and
		// the reply later in this test is enciphered for the client pair. The cipher attribute's
		// size matches the 1024-bit keys.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair server = g.generateKeyPair(), client = g.generateKeyPair();
		RsaCipherToolAttribute attr = RsaCipherToolAttribute.createInstance(1024);
		CipherUtils.keyString = Base64.getEncoder().encodeToString(server.getPublic().getEncoded());
		try {
			Outcome ciphered = new Outcome(ctx);
			// When enciphered, the path argument is not used. The URL comes from serverId 002,
			// which UrlFactory maps to /mapp/userMdfLogin.html. The first map is enciphered into
			// the body and the third goes into the query.
			LLWHttpUtils.send(ctx, true, RouteType.AREA_IP, new HashMap<>(Map.of("mob", "13800000000")), null,
					new HashMap<>(Map.of("serverId", "002", "llh", "9")), "ignored", HttpMethod.POST, ciphered);
			assertEquals("true", outcome(ciphered));
		} finally {
			// Restored in finally so a failed assertion cannot leave this test's key in place for
			// other tests.
			CipherUtils.resetKeyString();
		}
		req = received.get(1).split(" ", 2);
		assertTrue(req[0], req[0].startsWith("/mapp/userMdfLogin.html?") && req[0].contains("serverId=002"));
		// The body carries a single data field holding the Base64 RSA ciphertext of the body map
		// as JSON.
		String data = form(req[1]).get("data");
		assertFalse(data.contains("13800000000"));
		byte[] clear = AndroidRsaUtil.decrypt(attr, server.getPrivate(), Base64.getDecoder().decode(data));
		assertEquals("{\"mob\":\"13800000000\"}", new String(clear, StandardCharsets.UTF_8));

		// a reply that is not JSON is taken as ciphertext for the client's private key
		byte[] json = "{\"data\":{\"respCode\":7,\"respMsg\":\"密文\"}}".getBytes(StandardCharsets.UTF_8);
		reply = Base64.getEncoder().encodeToString(AndroidRsaUtil.encrypt(attr, client.getPublic(), json));
		Outcome noKey = new Outcome(ctx);
		// RSAUtils.privateKeyString is unset here, so the layer cannot decrypt the reply and the
		// callback ends in responseError.
		LLWHttpUtils.send(ctx, false, RouteType.AREA_IP, null, null, null, "/mapp/x.html", HttpMethod.POST, noKey);
		assertEquals("error", outcome(noKey));
		// With the client's private key set, the same reply decrypts, and its respCode 7 drives
		// responseFalse.
		RSAUtils.privateKeyString = Base64.getEncoder().encodeToString(client.getPrivate().getEncoded());
		try {
			Outcome withKey = new Outcome(ctx);
			LLWHttpUtils.send(ctx, false, RouteType.AREA_IP, null, null, null, "/mapp/x.html", HttpMethod.POST, withKey);
			assertEquals("false:密文", outcome(withKey));
		} finally {
			RSAUtils.privateKeyString = null;
		}
	}

	@Test
	public void communityEnvelopeDrivesTheCommunityCallbacks() {
		String[] got = new String[2];
		// This callback reads a different envelope: resultCode as a string at the top level. Code
		// 0 calls responseTrue, any other code calls responseFalse with the parsed result, and an
		// unparsable reply calls responseError. The results are written to an array because the
		// anonymous class cannot assign a local variable.
		ResponseCallback cb = new ResponseCallback(ctx, false, false) {
			@Override
			protected void responseTrue() {
				got[0] = "true:" + getResultByKey("cities");
			}

			@Override
			protected void responseFalse(HttpResult httpResult) {
				got[0] = "false:" + httpResult.getResultCode();
			}

			@Override
			protected void responseError() {
				got[0] = "error";
			}
		};
		for (String[] c : new String[][] {{"{\"resultCode\":\"0\",\"cities\":[\"广州\"]}", "true:[广州]"},
				{"{\"resultCode\":\"500\"}", "false:500"}, {"not json", "error"}}) {
			// Clearing before each send keeps the wait from passing on the previous case's result.
			got[0] = null;
			reply = c[0];
			LLWHttpUtils.send(ctx, false, RouteType.AREA_IP, null, null, null, "/shequ/city.html", HttpMethod.POST, cb);
			assertTrue(await(() -> got[0] != null, 10000));
			assertEquals(c[1], got[0]);
		}
	}

	private static Route route(String module, String url, String area) {
		Route r = new Route();
		r.setRouterModule(module);
		r.setRouterUrl(url);
		r.setRouterArea(area);
		return r;
	}

	@Test
	public void routesPickTheServersUrlForModuleAndArea() {
		server.fn("libtest.route", (head, body) -> new LinkedHashMap<>());
		// Nothing answers on the refused address, so a request routed there fails, as otherArea's
		// error outcome shows.
		String ws = server.base() + "/services/ws", refused = "http://127.0.0.1:1/services/ws";
		// The global route list is saved so the finally block can restore it for other tests.
		List<Route> saved = RouteConfig.getInstance().getRouteList();
		// identify_ws has an entry with a blank area and one for area 4401. Lookup takes the exact
		// area match, so 4401 gets ws, and falls back to the blank-area entry otherwise, so 4402
		// gets refused. A null area matches a blank request, as health_ws shows, and an unknown
		// module yields null.
		RouteConfig.getInstance().setRouteList(Arrays.asList(route("identify_ws", refused, ""), route("identify_ws", ws, "4401"),
				route("health_ws", ws, null), route("mall", refused, null)));
		try {
			assertEquals(ws, RouteConfig.getInstance().getRoutURL("identify_ws", "4401"));
			assertEquals(refused, RouteConfig.getInstance().getRoutURL("identify_ws", "4402"));
			assertEquals(ws, RouteConfig.getInstance().getRoutURL("health_ws", ""));
			assertNull(RouteConfig.getInstance().getRoutURL("examination", ""));

			Map head = RequestHeadUtil.getHeadMap();
			head.put("fnId", "libtest.route");
			Outcome area = new Outcome(ctx), otherArea = new Outcome(ctx), health = new Outcome(ctx);
			LLWHttpUtils.sendRoute(ctx, false, HttpMethod.POST, "identify_ws", "4401", area, RequestEntityUtil.getEntity(head, new HashMap()));
			LLWHttpUtils.sendRoute(ctx, false, HttpMethod.POST, "identify_ws", "4402", otherArea, RequestEntityUtil.getEntity(head, new HashMap()));
			// healthSend takes no module or area and goes through the health_ws entry, which
			// points at the working server.
			LLWHttpUtils.healthSend(ctx, false, HttpMethod.POST, health, RequestEntityUtil.getEntity(head, new HashMap()));
			assertEquals("true", outcome(area));
			assertEquals("error", outcome(otherArea));
			assertEquals("true", outcome(health));
		} finally {
			RouteConfig.getInstance().setRouteList(saved);
		}

		// UrlFactory maps a service id to a URL object of a fixed class carrying that id and path,
		// and returns null for an id it does not know.
		assertEquals("/mapp/userMdfLogin.html", UrlFactory.getUrl("002").getUrl());
		assertEquals("006", UrlFactory.getUrl("006").getId());
		assertEquals(com.quararex.httputils.url.AccountSafeUrl.class, UrlFactory.getUrl("006").getClass());
		assertEquals(com.quararex.httputils.url.SocialSecurityUrl.class, UrlFactory.getUrl("022").getClass());
		assertNull(UrlFactory.getUrl("999"));
	}
}
