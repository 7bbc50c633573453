/*
 * Shows four message entries and opens the matching list screen for each. init registers the
 * fragment as the click listener on each entry view. Clicks arrive in onClick as view ids, and
 * onClick calls goNext with the matching activity class.
 */
package com.baidu.baidu_golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.MessageCommentActivity;
import com.baidu.baidu_golf.activity.MessageFavorActivity;
import com.baidu.baidu_golf.activity.MessageFriendsActivity;
import com.baidu.baidu_golf.activity.MessageSysytemActivity;

/**
 * 消息中心 tab: entries to the comment, like, new-friend and system message lists.
 */
public class MessageFragment extends BaseFragment {

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	public void init() {
		disPlayView.findViewById(R.id.message_comment).setOnClickListener(this);
		disPlayView.findViewById(R.id.message_favor).setOnClickListener(this);
		disPlayView.findViewById(R.id.message_friends).setOnClickListener(this);
		disPlayView.findViewById(R.id.message_system).setOnClickListener(this);
	}

	/**
	 * Nothing to load here; the entries are fixed in the layout.
	 */
	@Override
	public void setData() {

	}

	@Override
	public void onClick(int v) {
		switch (v) {
		case R.id.message_comment://评论
			goNext(MessageCommentActivity.class);
			break;
		case R.id.message_favor://赞
			goNext(MessageFavorActivity.class);
			break;
		case R.id.message_friends://新的好友
			goNext(MessageFriendsActivity.class);
			break;
		case R.id.message_system://系统消息
			goNext(MessageSysytemActivity.class);
			break;
		// Any other id is ignored.
		default:
			break;
		}
	}
}
