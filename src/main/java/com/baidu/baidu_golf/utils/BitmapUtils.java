/*
 * Decodes images at a power-of-two reduction near a requested size, so large images are not loaded
 * at full resolution. Both decoders first read only the bounds, then pick the factor, then decode
 * for real.
 */
package com.baidu.baidu_golf.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Doubles the factor while both halved dimensions, divided by it, still exceed the request.
     * For 4000x3000 and a 1000x750 request the halves are 2000x1500: at 1 both exceed, so it
     * becomes 2; then 750 > 750 fails, so 2 is returned and the decode is 2000x1500. An image no
     * larger than the request gets 1.
     */
    private static int calulateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;//原始高度
        final int width = options.outWidth;//原始宽度
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeFitBitmapFromResource(Resources res, int resid, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag the first decode only fills outWidth and outHeight; it is switched off
        // again so the second decode returns a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resid, options);
        options.inSampleSize = calulateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resid, options);

    }

    public static Bitmap decodeFitFromInputStream(InputStream in, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass reads the stream, so it is marked first and reset for the real decode.
            in = new BufferedInputStream(in);
            in.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(in, null, options);
            in.reset();
            options.inSampleSize = calulateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // Any exception during either pass is logged the same way and null is returned; the
            // caller's stream is not closed here.
            PublicUtils.log("FileNotFound");
        }

        return bitmap;

    }
}
