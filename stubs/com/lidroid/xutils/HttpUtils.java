/* Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry), written from its callers:
 * send() and download() really go out over java.net.HttpURLConnection on a shared background pool,
 * and the RequestCallBack hooks are delivered on the Android main thread. Answers with status 300 and
 * up go to onFailure. Cookies: the store given to configCookieStore (else one kept in memory) is sent
 * with each request whose host and path it matches, and Set-Cookie answers are put into it. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.CookieStore;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends each request through java.net.HttpURLConnection on one static pool shared by all
 * instances, adds matching cookies from the configured store, and puts Set-Cookie answers back
 * into it. Callbacks reach the main thread through one Handler made on first use. Unlike xUtils,
 * send and download here return nothing rather than an HttpHandler, and getHttpClient gives this
 * class's own Client rather than an Apache HttpClient; that Client only tracks open connections so
 * that shutdown can disconnect them.
 */
public class HttpUtils {
	private static final int DEFAULT_POOL_SIZE = 3;
	private static final long LOADING_RATE_MS = 1000;

	/** One pool for all instances; its size is the last one configured. */
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE,
			10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				private int n;

				@Override
				public synchronized Thread newThread(Runnable r) {
					Thread t = new Thread(r, "xUtils-http-" + (++n));
					t.setDaemon(true);
					return t;
				}
			});

	static {
		POOL.allowCoreThreadTimeOut(true);
	}

	private static Handler mainHandler;

	private int connTimeout = 15000;
	private int soTimeout = 15000;
	private final CookieStore defaultCookieStore = new BasicCookieStore();
	private CookieStore cookieStore = defaultCookieStore;
	private final Client client = new Client();

	public HttpUtils() {
	}

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public HttpUtils configTimeout(int timeout) {
		this.connTimeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		this.soTimeout = timeout;
		return this;
	}

	/** null keeps the cookies in this instance's own memory store. */
	public HttpUtils configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore != null ? cookieStore : defaultCookieStore;
		return this;
	}

	public HttpUtils configRequestThreadPoolSize(int size) {
		synchronized (POOL) {
			if (size > POOL.getMaximumPoolSize()) {
				POOL.setMaximumPoolSize(size);
				POOL.setCorePoolSize(size);
			} else {
				POOL.setCorePoolSize(size);
				POOL.setMaximumPoolSize(size);
			}
		}
		return this;
	}

	/** What callers close the connections with: getHttpClient().getConnectionManager().shutdown(). */
	public Client getHttpClient() {
		return client;
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/** The body (text, in the charset the answer names, else UTF-8) comes to callBack as a String. */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		start(callBack);
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				execute(method, url, params, null, false, false, callBack);
			}
		});
	}

	/**
	 * GETs url into the file target; callBack gets that File. autoResume: an existing file is
	 * continued from its length (Range request). autoRename: the file takes the name the answer's
	 * Content-Disposition gives, in the same folder.
	 */
	public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		start(callBack);
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				execute(HttpRequest.HttpMethod.GET, url, null, new File(target), autoResume, autoRename, callBack);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params, File target,
			boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
		HttpURLConnection conn = null;
		try {
			if (params != null && !params.getQueryStringParams().isEmpty()) {
				url = url + (url.contains("?") ? "&" : "?")
						+ URLEncodedUtils.format(params.getQueryStringParams(), "UTF-8");
			}
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			client.active.add(conn);
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(connTimeout);
			conn.setReadTimeout(soTimeout);
			conn.setUseCaches(false);
			String cookies = cookieHeader(u);
			if (cookies != null) {
				conn.setRequestProperty("Cookie", cookies);
			}
			long resumeFrom = 0;
			if (target != null && autoResume && target.isFile() && target.length() > 0) {
				resumeFrom = target.length();
				conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
			}
			HttpEntity entity = null;
			if (params != null) {
				for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue() == null ? "" : h.getValue());
				}
				if (method == HttpRequest.HttpMethod.POST || method == HttpRequest.HttpMethod.PUT) {
					entity = params.getEntity();
				}
			}
			if (entity != null) {
				if (conn.getRequestProperty("Content-Type") == null && entity.getContentType() != null) {
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				}
				if (entity.getContentEncoding() != null) {
					conn.setRequestProperty("Content-Encoding", entity.getContentEncoding().getValue());
				}
				conn.setDoOutput(true);
				long length = entity.getContentLength();
				if (length >= 0) {
					conn.setFixedLengthStreamingMode(length);
				} else {
					conn.setChunkedStreamingMode(0);
				}
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}

			int code = conn.getResponseCode();
			List<Header> headers = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if (e.getKey() == null) {
					continue;
				}
				for (String v : e.getValue()) {
					headers.add(new BasicHeader(e.getKey(), v));
				}
			}
			keepCookies(u, headers);
			if (code >= 300) {
				InputStream err = conn.getErrorStream();
				if (err != null) {
					err.close();
				}
				String reason = conn.getResponseMessage();
				throw new HttpException(code, reason == null ? String.valueOf(code) : reason);
			}

			long total = conn.getContentLengthLong();
			InputStream in = conn.getInputStream();
			Object result;
			if (target == null) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				copy(in, buf, total, 0, callBack);
				result = new String(buf.toByteArray(), charsetOf(conn.getContentType()));
			} else {
				boolean append = resumeFrom > 0 && code == 206;
				File parent = target.getAbsoluteFile().getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(target, append);
				try {
					copy(in, out, total < 0 ? -1 : total + (append ? resumeFrom : 0), append ? resumeFrom : 0, callBack);
				} finally {
					out.close();
				}
				File file = target;
				String name = autoRename ? fileNameOf(conn.getHeaderField("Content-Disposition")) : null;
				if (name != null) {
					File renamed = new File(target.getAbsoluteFile().getParentFile(), name);
					if (!renamed.equals(target.getAbsoluteFile()) && target.renameTo(renamed)) {
						file = renamed;
					}
				}
				result = file;
			}
			in.close();
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result, code, headers.toArray(new Header[0]));
			deliverSuccess(callBack, info);
		} catch (HttpException e) {
			deliverFailure(callBack, e, e.getMessage());
		} catch (Exception e) {
			deliverFailure(callBack, new HttpException(e), e.getMessage());
		} finally {
			if (conn != null) {
				client.active.remove(conn);
				conn.disconnect();
			}
		}
	}

	/** Copies the body, reporting progress at most once a second and once at the end. */
	private void copy(InputStream in, OutputStream out, long total, long done, final RequestCallBack<?> callBack)
			throws IOException {
		byte[] b = new byte[8192];
		long last = System.currentTimeMillis();
		int n;
		while ((n = in.read(b)) != -1) {
			out.write(b, 0, n);
			done += n;
			long now = System.currentTimeMillis();
			if (now - last >= LOADING_RATE_MS) {
				last = now;
				loading(callBack, total, done);
			}
		}
		loading(callBack, total < 0 ? done : total, done);
	}

	private String cookieHeader(URL u) {
		cookieStore.clearExpired(new Date());
		StringBuilder sb = new StringBuilder();
		String host = u.getHost();
		String path = u.getPath().isEmpty() ? "/" : u.getPath();
		for (Cookie c : cookieStore.getCookies()) {
			String domain = c.getDomain();
			if (domain != null && !domain.isEmpty()) {
				if (domain.startsWith(".")) {
					domain = domain.substring(1);
				}
				if (!host.equalsIgnoreCase(domain) && !host.toLowerCase().endsWith("." + domain.toLowerCase())) {
					continue;
				}
			}
			if (c.getPath() != null && !path.startsWith(c.getPath())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(c.getName()).append('=').append(c.getValue());
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	private void keepCookies(URL u, List<Header> headers) {
		for (Header h : headers) {
			if (!h.getName().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			List<HttpCookie> parsed;
			try {
				parsed = HttpCookie.parse(h.getValue());
			} catch (IllegalArgumentException e) {
				continue;
			}
			for (HttpCookie hc : parsed) {
				BasicClientCookie c = new BasicClientCookie(hc.getName(), hc.getValue());
				c.setDomain(hc.getDomain() != null ? hc.getDomain() : u.getHost());
				c.setPath(hc.getPath() != null ? hc.getPath() : "/");
				if (hc.getMaxAge() >= 0) {
					c.setExpiryDate(new Date(System.currentTimeMillis() + hc.getMaxAge() * 1000L));
				}
				cookieStore.addCookie(c);
			}
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (Exception ignored) {
						// an unknown charset falls back to UTF-8
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private static String fileNameOf(String disposition) {
		if (disposition == null) {
			return null;
		}
		for (String part : disposition.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("filename=")) {
				String name = new File(part.substring(9).replace("\"", "").trim()).getName();
				return name.isEmpty() ? null : name;
			}
		}
		return null;
	}

	private static synchronized Handler main() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private static void start(final RequestCallBack<?> callBack) {
		if (callBack == null) {
			return;
		}
		main().post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static void loading(final RequestCallBack<?> callBack, final long total, final long current) {
		if (callBack == null) {
			return;
		}
		main().post(new Runnable() {
			@Override
			public void run() {
				// Only download progress is reported here, so isUploading is always false; xUtils
				// also reports upload progress, with isUploading set to true.
				callBack.onLoading(total, current, false);
			}
		});
	}

	private static <T> void deliverSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		if (callBack == null) {
			return;
		}
		main().post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private static void deliverFailure(final RequestCallBack<?> callBack, final HttpException e, final String msg) {
		if (callBack == null) {
			return;
		}
		main().post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, msg);
			}
		});
	}

	/** Holds this instance's open connections; getConnectionManager().shutdown() closes them. */
	public static final class Client {
		private final Set<HttpURLConnection> active = Collections.newSetFromMap(
				new ConcurrentHashMap<HttpURLConnection, Boolean>());
		private final ConnectionManager manager = new ConnectionManager(this);

		public ConnectionManager getConnectionManager() {
			return manager;
		}
	}

	public static final class ConnectionManager {
		private final Client client;

		ConnectionManager(Client client) {
			this.client = client;
		}

		/** Closes the requests still open; each ends in its onFailure. */
		public void shutdown() {
			for (HttpURLConnection c : client.active) {
				c.disconnect();
			}
			client.active.clear();
		}
	}
}
