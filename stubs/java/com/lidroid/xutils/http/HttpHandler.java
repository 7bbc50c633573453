// Stand-in for xUtils' HttpHandler: one request, sent over HttpURLConnection on a worker thread of g's pool;
// its callbacks are posted to the main thread. a() cancels it: no callback is delivered after that.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HttpHandler<T> implements Runnable {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final HttpRequest.HttpMethod method;
	private final String url;
	private final d params;
	private final com.lidroid.xutils.http.a.d<String> callBack;
	private final int timeout;
	private final Runnable done;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;
	private int lastPercent = -1;

	/** Made by g.a(...), which runs it on its pool; done runs on the main thread once nothing more is delivered. */
	public HttpHandler(HttpRequest.HttpMethod method, String url, d params,
			com.lidroid.xutils.http.a.d<String> callBack, int timeout, Runnable done) {
		this.method = method;
		this.url = url;
		this.params = params != null ? params : new d();
		this.callBack = callBack;
		this.timeout = timeout;
		this.done = done;
	}

	/** Cancels the request: the connection is dropped and no further callback arrives. */
	public void a() {
		cancelled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	@Override
	public void run() {
		int code = 0;
		String reason = null;
		String result = null;
		Exception error = null;
		try {
			if (!cancelled) {
				boolean get = method == HttpRequest.HttpMethod.GET;
				HttpURLConnection conn = (HttpURLConnection) new URL(withQuery(get)).openConnection();
				connection = conn;
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				conn.setUseCaches(false);
				conn.setRequestMethod(method.name());
				for (String[] h : params.headers) {
					conn.addRequestProperty(h[0], h[1]);
				}
				if (!get) {
					writeBody(conn);
				}
				code = conn.getResponseCode();
				reason = conn.getResponseMessage();
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				result = in == null ? "" : new String(readAll(in), charset(conn.getContentType()));
			}
		} catch (Exception e) {
			error = e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		final int status = code;
		final String message = error != null ? error.toString() : reason != null ? reason : "HTTP " + code;
		final String body = result;
		final Exception cause = error;
		main.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (cancelled) {
						return;
					}
					if (cause == null && status / 100 == 2) {
						callBack.onSuccess(new f<String>(body));
					} else {
						HttpException e = new HttpException(status, message);
						if (cause != null) {
							e.initCause(cause);
						}
						callBack.onFailure(e, message);
					}
				} finally {
					done.run();
				}
			}
		});
	}

	/** Query parameters go on the URL; for GET, which has no body, the text body parameters too. */
	private String withQuery(boolean get) throws IOException {
		List<String[]> pairs = new ArrayList<String[]>(params.query);
		if (get) {
			pairs.addAll(params.textBody());
		}
		if (pairs.isEmpty()) {
			return url;
		}
		// A URL whose only '?' ends it (the hosts) takes the pairs as they are; one that ends in a
		// "key=?" or "key?" of its own query is followed by '&', as the library's URI builder does.
		String sep = url.indexOf('?') < 0 ? "?" : url.indexOf('?') == url.length() - 1 || url.endsWith("&") ? "" : "&";
		return url + sep + encode(pairs);
	}

	private static String encode(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(p[1] != null ? p[1] : "", "UTF-8"));
		}
		return sb.toString();
	}

	/** A form body (UTF-8), or multipart/form-data when a parameter is a file; upload progress goes to onLoading. */
	private void writeBody(HttpURLConnection conn) throws IOException {
		List<Object> parts = new ArrayList<Object>();
		boolean multipart = params.hasFile();
		String type;
		if (multipart) {
			String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
			type = "multipart/form-data; boundary=" + boundary;
			for (Object[] p : params.body) {
				StringBuilder head = new StringBuilder("--").append(boundary)
						.append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
				if (p[1] instanceof File) {
					File file = (File) p[1];
					head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
							.append(p[2] != null ? p[2] : "application/octet-stream").append("\r\n\r\n");
					parts.add(head.toString().getBytes(UTF8));
					parts.add(file);
					parts.add("\r\n".getBytes(UTF8));
				} else {
					head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
							.append(p[1] != null ? (String) p[1] : "").append("\r\n");
					parts.add(head.toString().getBytes(UTF8));
				}
			}
			parts.add(("--" + boundary + "--\r\n").getBytes(UTF8));
		} else {
			type = "application/x-www-form-urlencoded; charset=UTF-8";
			parts.add(encode(params.textBody()).getBytes(UTF8));
		}
		long total = 0;
		for (Object part : parts) {
			total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
		}
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", type);
		conn.setFixedLengthStreamingMode(total);
		OutputStream out = conn.getOutputStream();
		long sent = 0;
		byte[] buf = new byte[16 * 1024];
		for (Object part : parts) {
			if (part instanceof byte[]) {
				out.write((byte[]) part);
				sent += ((byte[]) part).length;
			} else {
				InputStream in = new FileInputStream((File) part);
				try {
					for (int n; (n = in.read(buf)) > 0;) {
						if (cancelled) {
							throw new IOException("cancelled");
						}
						out.write(buf, 0, n);
						sent += n;
						if (multipart) {
							progress(total, sent);
						}
					}
				} finally {
					in.close();
				}
			}
		}
		out.close();
		if (multipart) {
			progress(total, sent);
		}
	}

	/** Posts onLoading at most once per percent. */
	private void progress(final long total, final long current) {
		int percent = total > 0 ? (int) (current * 100 / total) : 100;
		if (percent == lastPercent) {
			return;
		}
		lastPercent = percent;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callBack.onLoading(total, current, true);
				}
			}
		});
	}

	private static Charset charset(String contentType) {
		int i = contentType != null ? contentType.toLowerCase().indexOf("charset=") : -1;
		if (i >= 0) {
			try {
				return Charset.forName(contentType.substring(i + 8).split(";")[0].trim().replace("\"", ""));
			} catch (RuntimeException e) {
				// an unknown charset name: UTF-8 below
			}
		}
		return UTF8;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
