/*
 * Image view whose measured height is its width times the heightRatio over widthRatio attributes,
 * square unless XML sets them.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.baidu_golf.R;

public class SquareImageView extends ImageView {
	/**
	 * Height per unit width; it stays 1 when the view is built without attributes or when
	 * widthRatio is not positive.
	 */
	private float mRatio = 1f;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		TypedArray tas = context.obtainStyledAttributes(attrs,
				R.styleable.SquareImageView);
		float widthRatio = tas.getFloat(R.styleable.SquareImageView_widthRatio, 1);
		// Guards the division, so a zero or negative widthRatio leaves the ratio at 1 instead of
		// giving an infinite or negative height.
		if (widthRatio > 0) {
			mRatio = tas.getFloat(R.styleable.SquareImageView_heightRatio, 1) / widthRatio;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// With heightRatio 9 and widthRatio 16 the ratio is 0.5625, so a width of 300 gives
		// 168.75, truncated to 168.
		int heightSize = (int) (widthSize * mRatio);
		int heightMeasueSpec = MeasureSpec.makeMeasureSpec(heightSize,
				heightMode);
		super.onMeasure(widthMeasureSpec, heightMeasueSpec);
		setMeasuredDimension(widthMeasureSpec, heightMeasueSpec);
	}
}
