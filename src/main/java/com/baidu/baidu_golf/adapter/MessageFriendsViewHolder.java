/*
 * Keeps the avatar, name, text and follow-button views of one message_friends_item row, found once
 * at inflation, so MessageFriendsListAdapter can rebind the row and attach its click listener
 * without looking the views up again.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.AvasterPictureView;

class MessageFriendsViewHolder {
	final MessageFriendsListAdapter adapter;
	AvasterPictureView img_head;
	TextView mNickNme;
	TextView mSign;
	TextView mAttention;

	public MessageFriendsViewHolder(MessageFriendsListAdapter adapter,
			View convertView) {
		this.adapter = adapter;
		this.img_head = (AvasterPictureView) convertView
				.findViewById(R.id.img_head);
		this.mNickNme = (TextView) convertView.findViewById(R.id.txt_nick_name);
		this.mSign = (TextView) convertView.findViewById(R.id.txt_sign);
		this.mAttention = (TextView) convertView
				.findViewById(R.id.txt_attention);
	}

}
