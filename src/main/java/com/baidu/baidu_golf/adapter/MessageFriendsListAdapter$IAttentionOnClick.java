package com.baidu.baidu_golf.adapter;

import com.baidu.baidu_golf.bean.MessageSupportBean;

/**
 * Called on follow taps with the row index, that row's bean and the requested follow status.
 */
public interface MessageFriendsListAdapter$IAttentionOnClick {

	public void addAttentionOnClick(int i,MessageSupportBean mSupport,String mFollow_status);
}
