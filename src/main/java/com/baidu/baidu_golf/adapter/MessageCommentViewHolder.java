/*
 * Caches the avatar, name, time, picture and comment views of one message_comment_item row, so
 * MessageCommentListAdapter can rebind a recycled row without calling findViewById again. The
 * fields are package-private, and the adapter's setData uses them directly.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.GenderTextView;

class MessageCommentViewHolder {
	final MessageCommentListAdapter adapter;
	AvasterPictureView img_head;
	TextView time;
	GenderTextView mNickNme;
	ImageView img;
	TextView content;

	public MessageCommentViewHolder(MessageCommentListAdapter adapter,
			View convertView) {
		this.adapter = adapter;
		this.img_head = (AvasterPictureView) convertView
				.findViewById(R.id.img_head);
		// The layout must declare a GenderTextView under txt_nick_name, or this cast fails when
		// the row is inflated.
		this.mNickNme = (GenderTextView) convertView
				.findViewById(R.id.txt_nick_name);
		this.time = (TextView) convertView.findViewById(R.id.txt_time);
		this.img = (ImageView) convertView.findViewById(R.id.img);
		// This id must resolve to a TextView in message_comment_item, or setData has no
		// content view.
		this.content = (TextView) convertView.findViewById(R.id.content);
	}

}
