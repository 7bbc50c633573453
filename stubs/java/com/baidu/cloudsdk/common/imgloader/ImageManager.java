// Stand-in for the Baidu cloud SDK's image manager: loads images through AsyncImageLoader within a
// pixel limit and keeps the decoded bitmaps in a memory cache.
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

public class ImageManager {

	private static final ImageManager instance = new ImageManager();

	/** Largest decoded size in pixels; 0 = no limit. */
	private int maxNumOfPixels;

	/** Cached bitmaps, counted per bitmap. */
	private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>(50);

	public static ImageManager getInstance() {
		return instance;
	}

	public void setMaxNumOfPixels(int maxNumOfPixels) {
		this.maxNumOfPixels = maxNumOfPixels;
	}

	/** At most this many bitmaps stay in memory. */
	public void setMaxMemCacheSize(int size) {
		memCache.resize(size);
	}

	/** Hands the image (or null when it cannot be read) to the listener on the main thread. */
	public void loadImage(Context context, Uri uri, final AsyncImageLoader.IAsyncImageLoaderListener listener) {
		final String key = uri + "#" + maxNumOfPixels;
		final Bitmap cached = memCache.get(key);
		if (cached != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onComplete(cached);
				}
			});
			return;
		}
		new AsyncImageLoader(context, uri, maxNumOfPixels, new AsyncImageLoader.IAsyncImageLoaderListener() {
			public void onComplete(Bitmap bitmap) {
				if (bitmap != null) {
					memCache.put(key, bitmap);
				}
				listener.onComplete(bitmap);
			}
		}).start();
	}
}
