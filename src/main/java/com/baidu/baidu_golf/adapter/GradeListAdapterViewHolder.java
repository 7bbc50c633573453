/*
 * Holds a grade row's three TextViews, looked up once by id when the row is inflated, and the
 * adapter that built it.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class GradeListAdapterViewHolder {

	final GradeListAdapter adapter;

	public GradeListAdapterViewHolder(GradeListAdapter adapter,
			View view) {
		this.adapter = adapter;
		type = (TextView) view.findViewById(R.id.type);
		grade = (TextView) view.findViewById(R.id.grade);
		time = (TextView) view.findViewById(R.id.time);
	}

	TextView type;
	TextView grade;
	TextView time;
}
