/*
 * Hands out one lazily created, process-wide a_2 instance, set up once with RGB_565 and the calls
 * a(), b(), c() and a(new l()). Both getters lock on the class and share the same field, so
 * concurrent first calls create one instance, built with the context of whichever call comes
 * first; later contexts are not used.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.a_2;
import com.lidroid.xutils.cache.l;

/**
 * 单例模式
 * BitmapUtils的帮助类
 */
public class BitmapHelp {

    private static a_2 bitmapUtils;

    private BitmapHelp() {
    }

    public synchronized static a_2 getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new a_2(context);
            bitmapUtils.a(Bitmap.Config.RGB_565);
            bitmapUtils.a();
            bitmapUtils.b();
            bitmapUtils.c();
            bitmapUtils.a(new l());
        }
        return bitmapUtils;
    }

    public synchronized static a_2 getBitmapUtilsWithDefaultIcon(Context context, int resId) {
        if (bitmapUtils == null) {
            bitmapUtils = new a_2(context);
            bitmapUtils.a(Bitmap.Config.RGB_565);
            bitmapUtils.a();
            bitmapUtils.b();
            bitmapUtils.c();
            bitmapUtils.a(new l());
        }
        return bitmapUtils;
    }
}
