/*
 * Receives a loaded bitmap together with its target ImageView and request string.
 */
package com.baidu.baidu_golf.utils.importvideo;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	 void resultImgCall(ImageView imageView, Bitmap bitmap , String param);
}
