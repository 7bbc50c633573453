// Stand-in for xUtils' BitmapDisplayConfig: how a_2 decodes images (pixel format, largest size);
// handed to the load callbacks.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class c_2 {

	public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	/** 0: decode at full size */
	public int maxWidth;
	public int maxHeight;
}
