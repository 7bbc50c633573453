/*
 * Holds the tag label and comment text view of one comment row, found once by id so that a
 * recycled row skips findViewById.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class HomePageCommentListAdapterViewHolder {
	public TextView tag;
	public TextView describe;
	final HomePageCommentListAdapter adapter;
	
	public HomePageCommentListAdapterViewHolder(HomePageCommentListAdapter adapter, View view){
		this.adapter = adapter;
		tag  = (TextView) view.findViewById(R.id.Tag);
		describe = (TextView) view.findViewById(R.id.describe);
	}
}
