// Stand-in for the Weibo SDK's WebpageObject (obfuscated names as the app calls them):
// a = actionUrl, c = identify, d = title, e = description, g = defaultText, a(Bitmap) = thumb.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

	/** actionUrl */
	public String a;
	/** thumbnail */
	public Bitmap b;
	/** identify */
	public String c;
	/** title */
	public String d;
	/** description */
	public String e;
	/** defaultText */
	public String g;

	/** setThumbImage */
	public void a(Bitmap thumb) {
		b = thumb;
	}
}
