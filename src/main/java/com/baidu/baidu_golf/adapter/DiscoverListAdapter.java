/*
 * Binds DiscoverItemInfo rows. getView reuses or inflates a row with its holder. setData fills the
 * title, description, English name, and the current and original prices with a ￥ prefix. It then
 * passes the icon view and icon value to bitmapUtils.a and builds the detail line.
 * setTextColorData formats a string resource with issue_num and quota and colours each value
 * orange.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.DiscoverItemInfo;
import com.baidu.baidu_golf.utils.BitmapHelp;
import com.lidroid.xutils.a_2;

public class DiscoverListAdapter extends IBaseAdapter {

	private a_2 bitmapUtils;

	public DiscoverListAdapter(Context context) {
		super(context);
		this.context = context;
		bitmapUtils = BitmapHelp.getBitmapUtils(context.getApplicationContext());
	}

	private void setData(DiscoverListAdapterViewHolder viewHolder,
			DiscoverItemInfo info) {
		viewHolder.clzz_title_txt.setText(info.title);
		viewHolder.clzz_describe_txt.setText(info.desc);
		viewHolder.discount_price_txt.setText("￥" + info.price);
		viewHolder.original_price_txt.setText("￥" + info.original_price);
		setTextColorData(viewHolder.detail_txt, info);

		bitmapUtils.a(viewHolder.class_icon, info.icon);
		viewHolder.english_name.setText(info.english_name);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoverListAdapterViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.discover_list_item, null);
			viewHolder = new DiscoverListAdapterViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DiscoverListAdapterViewHolder) convertView.getTag();
		}
		// The adapter's item type is raw, so each listData item is cast to DiscoverItemInfo.
		setData(viewHolder, (DiscoverItemInfo) listData.get(position));
		return convertView;
	}

	public void setTextColorData(TextView tv, DiscoverItemInfo info) {
		String issue_num = info.issue_num;
		String quota = info.quota;
		String strText = String.format(context.getResources().getString(R.string.discover_item_list_tag_2),
				issue_num, quota);
		// indexOf takes the first match. A value that also appears earlier in the formatted text,
		// or inside the other value, gets coloured at that earlier spot.
		int[] indexData = { strText.indexOf(issue_num),
				strText.indexOf(quota), };
		SpannableStringBuilder style = new SpannableStringBuilder(strText);
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), indexData[0], indexData[0]
				+ issue_num.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
				indexData[1], indexData[1] + quota.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(style);
	}
}
