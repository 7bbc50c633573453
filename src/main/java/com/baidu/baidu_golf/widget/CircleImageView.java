/*
 * Replaces ImageView's drawing with its own onDraw, which never calls the superclass, so scale
 * type and padding are not applied. On every draw the drawable becomes a bitmap and fills a circle
 * of half the smaller side through a BitmapShader, whose matrix does the cropping; a stroked ring
 * is drawn on top when the border width is positive. The border setters store the value and
 * invalidate, and the next draw uses it.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its image centre-cropped into a circle, with an optional ring of borderWidth pixels
 * around it.
 */
public class CircleImageView extends ImageView {

	/**
	 * Anti-aliasing smooths the circle's edge; its shader is replaced on every draw.
	 */
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused across draws; setScale resets it each time, so no earlier transform carries over.
	 */
	private final Matrix mShaderMatrix = new Matrix();
	private int mBorderColor = Color.WHITE;
	/**
	 * In pixels; 0 draws no ring and lets the image fill the whole circle.
	 */
	private int mBorderWidth;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
		invalidate();
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// Converted before the size check, since toBitmap copes with a zero size by itself.
		Bitmap bitmap = toBitmap(getDrawable(), w, h);
		// No drawable, or a view not yet laid out, draws nothing.
		if (bitmap == null || w == 0 || h == 0) {
			return;
		}
		float radius = Math.min(w, h) / 2f;
		// centre-crop: the bitmap is scaled to cover the view and centred on it
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		// E.g. a 100x100 view and a 200x100 bitmap: scale = max(0.5, 1) = 1 and the x offset is
		// (100 - 200) / 2 = -50, so the middle 100 columns show.
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
		// CLAMP repeats the edge pixels wherever the scaled bitmap would not cover the circle.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		// The image circle shrinks by the border width so that it ends where the ring begins.
		canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth, mBitmapPaint);
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path, so this radius puts the ring between radius - width
			// and radius; e.g. a 100x100 view with width 4 has the image out to 46 and the ring
			// from 46 to 50.
			canvas.drawCircle(w / 2f, h / 2f, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	/**
	 * A drawable without its own size (a colour) is painted at the view's size.
	 */
	private static Bitmap toBitmap(Drawable drawable, int w, int h) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// Used at its own size; the shader matrix does all the scaling.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Math.max keeps each side at least 1, as Bitmap.createBitmap rejects a zero width or
		// height, e.g. before layout.
		int bw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(w, 1);
		int bh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(h, 1);
		// Other drawables are rendered into a new bitmap on every draw.
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(canvas);
		return bitmap;
	}
}
