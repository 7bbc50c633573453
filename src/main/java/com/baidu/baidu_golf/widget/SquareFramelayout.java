/*
 * Frame layout whose measured height follows its measured width times a ratio read from the
 * SquareImageView styleable attributes, so XML can fix an aspect ratio such as 4:3 for whatever it
 * holds.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.baidu_golf.R;

public class SquareFramelayout extends FrameLayout{
	private float mRatio;
	
	public SquareFramelayout(Context context) {
		super(context);
	}

	public SquareFramelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public SquareFramelayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
	}
	
	public void init(Context context, AttributeSet attrs) {
		TypedArray tas=context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
			// Height per unit width, heightRatio over widthRatio, each defaulting to 1; 3 and 4
			// give 0.75.
			mRatio=tas.getFloat(R.styleable.SquareImageView_heightRatio,1)/tas.getFloat(R.styleable.SquareImageView_widthRatio,1);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Height comes only from the width: a width of 200 with ratio 0.75 gives 150, and the cast
		// truncates any fraction toward zero.
		int heightSize = (int) (widthSize * mRatio);
		// Keeps the parent's height mode but swaps in the computed size, so children are measured
		// against that height.
		int heightMeasueSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
		super.onMeasure(widthMeasureSpec, heightMeasueSpec);
		setMeasuredDimension(widthMeasureSpec,heightMeasueSpec);
	}
}
