package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class MessageSystemInformViewHolder {
	final MessageSystemInformListAdapter adapter;
	TextView title_txt;

	TextView date_txt;

	TextView detail_txt;

	public MessageSystemInformViewHolder(
			MessageSystemInformListAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.title_txt = (TextView) convertView.findViewById(R.id.txt_title);
		this.date_txt = (TextView) convertView.findViewById(R.id.txt_date);
		// This id must resolve to a TextView in message_inform_item, or setData has no detail
		// view to fill.
		this.detail_txt = (TextView) convertView.findViewById(R.id.detail);
	}
}
