/*
 * Lists users tied to a message. Each row shows an avatar, a name, the item's text and a follow
 * button whose look depends on the user's follow_status. Pressing the button in the "0" state
 * calls the IAttentionOnClick given to the constructor with the row position, the item and "1",
 * and that callback handles the follow request.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.MessageSupportBean;

/**
 * 消息好友列表适配器类
 */
public class MessageFriendsListAdapter extends IBaseAdapter {

	IAttentionOnClick iAttentionOnClick;

	public MessageFriendsListAdapter(Context context,
			IAttentionOnClick iAttentionOnClick) {
		super(context);
		this.context = context;
		this.iAttentionOnClick = iAttentionOnClick;
	}

	/**
	 * 设置数据填充方法
	 * 
	 * @param holder
	 * @param i
	 */
	private void setData(MessageFriendsViewHolder holder, final int i) {
		final MessageSupportBean mSupport = (MessageSupportBean) getItem(i);
		holder.img_head.setUserByImageUrl(mSupport.user.image);
		holder.mNickNme.setText(mSupport.user.real_name);
		holder.mSign.setText(mSupport.content);
		// follow_status is compared with "0", "1" and "2", and a null value throws here. Any other
		// value, including "1", changes neither the button's background nor its click handling.
		if (mSupport.user.follow_status.equals("0")) {
			// 未关注
			holder.mAttention.setBackgroundResource(R.drawable.add_friend);
			holder.mAttention.setClickable(true);
			holder.mAttention.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					iAttentionOnClick.addAttentionOnClick(i, mSupport, "1");
				}
			});
		} else if (mSupport.user.follow_status.equals("1")) {
			// 已关注
		} else if (mSupport.user.follow_status.equals("2")) {
			// 互相关注
			holder.mAttention.setClickable(false);
			holder.mAttention.setBackgroundResource(R.drawable.already_friend);
		}
	}

	/**
	 * 列表项的显示界面
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_friends_item, null);
			convertView.setTag(new MessageFriendsViewHolder(this, convertView));
		} else {
			convertView.getTag();
		}
		// The holder comes from the tag set when the row was first inflated, so every view handed
		// back for reuse must have been made by this adapter.
		setData((MessageFriendsViewHolder) convertView.getTag(), position);
		return convertView;
	}

	/**
	 * Implemented by the screen that owns the list; it receives the row position, the item and the
	 * requested follow status.
	 */
	public interface IAttentionOnClick {

		public void addAttentionOnClick(int i,MessageSupportBean mSupport,String mFollow_status);
	}
}
