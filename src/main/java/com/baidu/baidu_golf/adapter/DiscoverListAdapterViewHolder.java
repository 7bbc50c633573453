/*
 * Caches the views of one discover list row, found once by id when the row is inflated, with the
 * adapter that made the holder.
 */
package com.baidu.baidu_golf.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class DiscoverListAdapterViewHolder {
	final DiscoverListAdapter adapter;
	public DiscoverListAdapterViewHolder(DiscoverListAdapter adapter,
			View view) {
		this.adapter = adapter;
		clzz_title_txt = (TextView) view.findViewById(R.id.clzz_title_txt);
		class_icon = (ImageView) view.findViewById(R.id.class_icon);
		english_name = (TextView) view.findViewById(R.id.english_name);
		clzz_describe_txt = (TextView) view
				.findViewById(R.id.clzz_describe_txt);
		discount_price_txt = (TextView) view
				.findViewById(R.id.discount_price_txt);
		original_price_txt = (TextView) view
				.findViewById(R.id.original_price_txt);
		// Set once when the row is made. Because the holder stays with the row, the original price
		// keeps its strike-through on every rebind.
		original_price_txt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		detail_txt = (TextView) view.findViewById(R.id.detail_txt);
		stateView = view.findViewById(R.id.state_view);
	}
	TextView clzz_title_txt;
	TextView english_name;
	TextView clzz_describe_txt;
	TextView discount_price_txt;
	TextView original_price_txt;
	TextView detail_txt;
	ImageView class_icon;
	private View stateView;
}
