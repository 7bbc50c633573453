/*
 * Looks up the name, phone and default-marker TextViews of one members_item row once, at
 * inflation, and holds them for StudentListAdapter to refill whenever the row is reused.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class StudentViewHolder {
	final StudentListAdapter adapter;
	TextView member_name;
	TextView is_defaul;
	TextView member_phone;

	public StudentViewHolder(StudentListAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.member_name = (TextView) convertView.findViewById(R.id.member_name);
		this.member_phone = (TextView) convertView
				.findViewById(R.id.member_phone);
		this.is_defaul = (TextView) convertView.findViewById(R.id.is_default);
	}
}
