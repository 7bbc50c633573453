/*
 * Holds the avatar, the gender-aware name line, the time and the content views of one detail
 * comment row. They are found once by id when the row is inflated and kept in the row's tag, so
 * getView can refill a recycled row without looking them up again.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.GenderTextView;

class HomePageDetailCommentListAdapterViewHolder {
	public AvasterPictureView avasterPictureView;
	public GenderTextView nickName;
	public TextView time;
	public TextView content;
	final HomePageDetailCommentListAdapter adapter;
	
	public HomePageDetailCommentListAdapterViewHolder(HomePageDetailCommentListAdapter adapter, View view){
		this.adapter = adapter;
		avasterPictureView = (AvasterPictureView) view.findViewById(R.id.avasterpictureview_column);
		nickName = (GenderTextView) view.findViewById(R.id.nickname_column);
		time = (TextView) view.findViewById(R.id.time_column);
		content = (TextView) view.findViewById(R.id.content_column);
	}
}
