// Stand-in for xUtils' HttpUtils: sends requests over HttpURLConnection on a shared pool of worker threads;
// the callbacks (onStart, onLoading, onSuccess / onFailure) arrive on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class g {

	/** Requests and image loads (a_2) in flight or with callbacks not yet delivered. */
	static final AtomicInteger PENDING = new AtomicInteger();

	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "xutils-http");
		t.setDaemon(true);
		return t;
	});

	private int timeout = 15000;

	/**
	 * How many requests and image loads are in flight or still have callbacks to deliver on the main
	 * thread. The start command's host and the tests wait on it: they run the main looper until it is 0.
	 */
	public static int pending() {
		return PENDING.get();
	}

	/** Connect and read timeout, in ms, of this client's later requests (called as a(5000L) before GETs). */
	public void a(long millis) {
		timeout = (int) millis;
	}

	public HttpHandler<String> a(HttpRequest.HttpMethod method, String url,
			com.lidroid.xutils.http.a.d<String> callBack) {
		return a(method, url, null, callBack);
	}

	/** Sends the request; onStart runs before it goes (at once when called on the main thread). */
	public HttpHandler<String> a(HttpRequest.HttpMethod method, String url, d params,
			com.lidroid.xutils.http.a.d<String> callBack) {
		HttpHandler<String> handler = new HttpHandler<String>(method, url, params, callBack, timeout,
				PENDING::decrementAndGet);
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
			PENDING.incrementAndGet();
		} else {
			PENDING.incrementAndGet();
			new Handler(Looper.getMainLooper()).post(callBack::onStart);
		}
		POOL.execute(handler);
		return handler;
	}
}
