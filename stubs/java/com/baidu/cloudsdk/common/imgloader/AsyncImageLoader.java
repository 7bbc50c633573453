// Stand-in for the Baidu cloud SDK's asynchronous image loader: reads one image (http/https, or a
// file/content/resource Uri, or a plain path) off the main thread, decodes it within a pixel limit,
// and hands the bitmap (null on failure) to its listener on the main thread.
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncImageLoader {

	public interface IAsyncImageLoaderListener {
		void onComplete(Bitmap bitmap);
	}

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "imgloader");
			t.setDaemon(true);
			return t;
		}
	});

	private final Context context;

	private final Uri uri;

	private final int maxNumOfPixels;

	private final IAsyncImageLoaderListener listener;

	public AsyncImageLoader(Context context, Uri uri, int maxNumOfPixels, IAsyncImageLoaderListener listener) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.uri = uri;
		this.maxNumOfPixels = maxNumOfPixels;
		this.listener = listener;
	}

	public void start() {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = decode(read());
				} catch (Exception e) {
					Log.w("imgloader", "cannot load " + uri + ": " + e);
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					public void run() {
						listener.onComplete(result);
					}
				});
			}
		});
	}

	private byte[] read() throws IOException {
		String scheme = uri.getScheme();
		InputStream in;
		HttpURLConnection connection = null;
		if ("http".equals(scheme) || "https".equals(scheme)) {
			connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() / 100 != 2) {
				connection.disconnect();
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			in = connection.getInputStream();
		} else if (scheme == null) {
			in = new FileInputStream(uri.getPath());
		} else {
			in = context.getContentResolver().openInputStream(uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** Decodes at the smallest power-of-two reduction that keeps within maxNumOfPixels. */
	private Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		while (maxNumOfPixels > 0 && (long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
