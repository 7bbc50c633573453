/*
 * Holds the avatar, name, time and picture views of one message_favor_item row, found once when
 * the row is inflated, so MessageFavorListAdapter can rebind the row whenever the list recycles
 * it.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.AvasterPictureView;

class MessageFavorViewHolder {
	final MessageFavorListAdapter adapter;
	TextView time;
	AvasterPictureView img_head;
	TextView mNickNme;
	ImageView img;

	public MessageFavorViewHolder(MessageFavorListAdapter adapter,
			View convertView) {
		this.adapter = adapter;
		this.img_head = (AvasterPictureView) convertView
				.findViewById(R.id.img_head);
		this.mNickNme = (TextView) convertView.findViewById(R.id.txt_nick_name);
		this.time = (TextView) convertView.findViewById(R.id.txt_time);
		this.img = (ImageView) convertView.findViewById(R.id.img);
	}
}
