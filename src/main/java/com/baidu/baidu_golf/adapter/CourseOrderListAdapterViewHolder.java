/*
 * Holds the six TextViews of one course order row. They are looked up once by id when the row is
 * inflated and kept in the row's tag, so later binds skip findViewById. The holder also keeps the
 * adapter that made it.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class CourseOrderListAdapterViewHolder {

	final CourseOrderListAdapter adapter;

	public CourseOrderListAdapterViewHolder(CourseOrderListAdapter adapter,
			View view) {
		this.adapter = adapter;
		time_date = (TextView) view.findViewById(R.id.time_date);
		pay_status = (TextView) view.findViewById(R.id.pay_status);
		course_name = (TextView) view.findViewById(R.id.course_name);
		course_grade = (TextView) view.findViewById(R.id.course_grade);
		pay_money = (TextView) view.findViewById(R.id.pay_money);
		pay_deal = (TextView) view.findViewById(R.id.pay_deal);
	}

	TextView time_date;
	TextView pay_status;
	TextView course_name;
	TextView course_grade;
	TextView pay_money;
	TextView pay_deal;
}
