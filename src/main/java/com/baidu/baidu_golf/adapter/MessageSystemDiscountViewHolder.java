/*
 * Finds the title, date and sign TextViews of one message_discount_item row once, at inflation,
 * and keeps them for MessageSystemDiscountListAdapter to refill when the row is reused.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class MessageSystemDiscountViewHolder {
	final MessageSystemDiscountListAdapter adapter;
	TextView date;
	TextView title;
	TextView describe;

	public MessageSystemDiscountViewHolder(
			MessageSystemDiscountListAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.title = (TextView) convertView.findViewById(R.id.txt_title);
		this.date = (TextView) convertView.findViewById(R.id.txt_date);
		this.describe = (TextView) convertView.findViewById(R.id.txt_sign);
	}

}
