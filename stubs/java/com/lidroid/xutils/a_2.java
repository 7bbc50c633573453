// Stand-in for xUtils' BitmapUtils: shows an image (http/https URL, file path, file:// or assets/...) on a View:
// fetched and decoded off the main thread, set on the main thread; memory cache (LruCache) and disk cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.c;
import com.lidroid.xutils.cache.l;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "xutils-bitmap");
		t.setDaemon(true);
		return t;
	});

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final c_2 config = new c_2();
	/** the latest uri asked for each view: a recycled view shows only its latest image */
	private final Map<View, String> wanted = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private LruCache<String, Bitmap> memory;
	private File diskDir;
	private l names = new l();

	public a_2(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Pixel format of decoded bitmaps. */
	public void a(Bitmap.Config bitmapConfig) {
		config.bitmapConfig = bitmapConfig;
	}

	/** Turns the memory cache on (an eighth of the heap). */
	public void a() {
		if (memory == null) {
			memory = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
		}
	}

	/** Turns the disk cache on: fetched images are kept in the app's cache directory. */
	public void b() {
		diskDir = new File(context.getCacheDir(), "xBitmapCache");
		diskDir.mkdirs();
	}

	/** Decodes images no larger than needed for the screen (sampled down). */
	public void c() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		config.maxWidth = dm.widthPixels;
		config.maxHeight = dm.heightPixels;
	}

	/** Names the disk-cache files. */
	public void a(l fileNameGenerator) {
		names = fileNameGenerator;
	}

	/** Drops uri's image from the memory and the disk cache. */
	public void a(String uri) {
		b(uri);
		c(uri);
	}

	/** Drops uri's image from the memory cache. */
	public void b(String uri) {
		if (memory != null && uri != null) {
			memory.remove(uri);
		}
	}

	/** Drops uri's image from the disk cache. */
	public void c(String uri) {
		if (diskDir != null && uri != null) {
			new File(diskDir, names.a(uri)).delete();
		}
	}

	public void a(View container, String uri) {
		a(container, uri, null);
	}

	public void display(View container, String uri) {
		a(container, uri, null);
	}

	public <T extends View> void a(final T container, final String uri, c<T> callBack) {
		final c<T> cb = callBack != null ? callBack : new c<T>();
		wanted.put(container, uri);
		cb.onLoadStarted(container, uri, config);
		if (uri == null || uri.length() == 0) {
			wanted.remove(container);
			cb.onLoadFailed(container, uri);
			return;
		}
		Bitmap hit = memory != null ? memory.get(uri) : null;
		if (hit != null) {
			wanted.remove(container);
			cb.onLoadCompleted(container, uri, hit, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		g.PENDING.incrementAndGet();
		POOL.execute(() -> {
			BitmapLoadFrom[] from = { BitmapLoadFrom.URI };
			Bitmap bitmap = null;
			try {
				bitmap = decode(fetch(uri, from));
			} catch (Exception | OutOfMemoryError e) {
				Log.w("BitmapUtils", uri + ": " + e);
			}
			final Bitmap result = bitmap;
			main.post(() -> {
				try {
					if (result != null && memory != null) {
						memory.put(uri, result);
					}
					if (!uri.equals(wanted.get(container))) {
						return; // the view has since been given another image
					}
					wanted.remove(container);
					if (result == null) {
						cb.onLoadFailed(container, uri);
					} else {
						cb.onLoadCompleted(container, uri, result, config, from[0]);
					}
				} finally {
					g.PENDING.decrementAndGet();
				}
			});
		});
	}

	private byte[] fetch(String uri, BitmapLoadFrom[] from) throws IOException {
		File cached = diskDir != null ? new File(diskDir, names.a(uri)) : null;
		if (cached != null && cached.isFile()) {
			from[0] = BitmapLoadFrom.DISK_CACHE;
			return readAll(new FileInputStream(cached));
		}
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			byte[] data;
			try {
				if (conn.getResponseCode() / 100 != 2) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				data = readAll(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
			if (cached != null) {
				FileOutputStream out = new FileOutputStream(cached);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			return data;
		}
		if (uri.startsWith("assets/")) {
			return readAll(context.getAssets().open(uri.substring("assets/".length())));
		}
		return readAll(new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri));
	}

	private Bitmap decode(byte[] data) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		if (config.maxWidth > 0 && config.maxHeight > 0) {
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);
			int sample = 1;
			while (o.outWidth / (sample * 2) >= config.maxWidth && o.outHeight / (sample * 2) >= config.maxHeight) {
				sample *= 2;
			}
			o.inJustDecodeBounds = false;
			o.inSampleSize = sample;
		}
		o.inPreferredConfig = config.bitmapConfig;
		return BitmapFactory.decodeByteArray(data, 0, data.length, o);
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
