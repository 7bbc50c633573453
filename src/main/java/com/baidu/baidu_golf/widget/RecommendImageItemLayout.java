/*
 * RelativeLayout that always lays itself out as a square whose side is the width it is offered.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RecommendImageItemLayout extends RelativeLayout
{

	public RecommendImageItemLayout(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RecommendImageItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RecommendImageItemLayout(Context context)
	{
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY and 0 for
		// UNSPECIFIED; for example, a width spec of EXACTLY 360 gives 360, and the children are
		// then measured in a 360 by 360 box.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// square: height follows the measured width
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
				childWidthSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
