/*
 * ListView that measures itself at the full height of all its rows instead of a scrollable window
 * of them.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasureListView extends ListView
{

	public MeasureListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MeasureListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Only this constructor, the one used when inflating from XML, hides the dividers.
		setDividerHeight(0);
	}

	public MeasureListView(Context context)
	{
		super(context);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
		// largest size that fits; AT_MOST with that size lets the list report its whole content
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
