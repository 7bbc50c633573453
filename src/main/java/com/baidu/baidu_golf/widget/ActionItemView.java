/*
 * A row view that inflates its layout into itself and shows a title, a "new" indicator that starts
 * hidden and can be shown, and a "more" indicator. Enabling or disabling the row passes the same
 * state to the icon and the "more" indicator.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

public class ActionItemView extends RelativeLayout {

	/**
	 * Set only from the XML title attribute; setTitle changes the text view, not this field.
	 */
	private String title;

	private TextView tvTitle;
	private ImageView ivIndicatorNew;
	private ImageView ivIndicatorMore;

	public ActionItemView(Context context) {
		super(context);
		init();
	}

	public ActionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The title is read before init so init can display it; a view built in code gets a null
		// title.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionItem);
		title = a.getString(R.styleable.ActionItem_title);
		a.recycle();
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.action_item_layout, this);

		tvTitle = (TextView) findViewById(R.id.action_item_title);
		ivIndicatorNew = (ImageView) findViewById(R.id.action_item_indicator_new);
		ivIndicatorMore = (ImageView) findViewById(R.id.action_item_indicator_more);

		tvTitle.setTextColor(getResources().getColor(R.color.em_color_light_gray));
		tvTitle.setText(title);
		ivIndicatorNew.setVisibility(INVISIBLE);
	}

	/**
	 * Passes the enabled state to the icon and the "more" indicator so their state-dependent
	 * appearance follows the row.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		findViewById(R.id.action_item_icon).setEnabled(enabled);
		ivIndicatorMore.setEnabled(enabled);
	}

	public void setNew() {
		ivIndicatorNew.setVisibility(VISIBLE);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
