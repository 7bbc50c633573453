// Stand-in for xUtils' DefaultBitmapLoadCallBack: what a_2 calls on the main thread for one image; by default
// a loaded bitmap is set on the container (an ImageView's image, else the view's background).
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.c_2;

public class c<T extends View> {

	public void onLoadStarted(T container, String uri, c_2 config) {
		// a hook: the container keeps what it shows until the image arrives
	}

	public void onLoadCompleted(T container, String uri, Bitmap bitmap, c_2 config, BitmapLoadFrom from) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else {
			container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
		}
	}

	public void onLoadFailed(T container, String uri) {
		Log.w("BitmapUtils", "image not loaded: " + uri);
	}
}
