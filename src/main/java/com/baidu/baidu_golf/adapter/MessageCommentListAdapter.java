/*
 * Binds comment notifications to rows of message_comment_item, reusing recycled rows through a
 * MessageCommentViewHolder stored as the row's tag. For each row, setData shows the sender's
 * avatar and a name line with the name in blue followed by the notice text. It also fills in the
 * comment body, a relative time from PrettyTime and, when one is present, a shared picture.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.MessageCommontBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;

import java.util.Date;

/**
 * 消息评论列表适配器类
 */
public class MessageCommentListAdapter extends IBaseAdapter<MessageCommontBean> {

	/**
	 * 消息评论列表适配器类的构造器
	 * 
	 * @param context
	 */
	public MessageCommentListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置数据填充方法
	 * 
	 * @param holder
	 * @param position
	 */
	private void setData(MessageCommentViewHolder holder, int position) {
		MessageCommontBean bean = (MessageCommontBean) getItem(position);
		UserCommonBean mUserBean = bean.user;
		holder.img_head.setUser(mUserBean, true);
		String user_name = mUserBean.real_name;
		// Names longer than seven characters are cut to their first seven, so "ABCDEFGHIJ" becomes
		// "ABCDEFG".
		if (user_name.length() > 7) {
			user_name = user_name.substring(0, 7);
		}
		setStyle(holder.mNickNme, user_name, bean.content);
		CommentInfo mInfo = bean.comment;
		holder.content.setText(mInfo.content);
		// bean.time holds epoch milliseconds as a string; parseLong throws NumberFormatException
		// if it is not a number.
		Long time = Long.parseLong(bean.time);
		Date date = new Date(time);
		String mtime = mPrettyTime.format(date);
		// All whitespace is stripped from the relative time, so "3 minutes ago" becomes
		// "3minutesago".
		mtime = mtime.replaceAll("\\s*", "");
		holder.time.setText(mtime);
		// Cleared first, so a recycled row shows no picture of an earlier message while the new one
		// loads, or when this one has none.
		holder.img.setImageDrawable(null);
		// Any exception here, such as one from a null share_info, is swallowed, and the picture
		// stays cleared.
		try {
			if (!PublicUtils.isEmpty(bean.share_info.pic_url)) {
				bitmapUtils.a(holder.img, bean.share_info.pic_url);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Colors only the first name.length() characters of name + content blue, so "Li" + "replied"
	 * shows "Li" in blue followed by a plain "replied".
	 */
	private void setStyle(TextView view, String name, String content) {
		String str = name + content;
		// 建立可操作的编辑对象内存
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		// 设置可改变的部分使用其他颜色
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.blue_clour));
		// 设置可改变的部分的起始位置和结束位置
		builder.setSpan(blueSpan, 0, name.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// 将改变好的字符串显示在TextView
		view.setText(builder);
	}

	/**
	 * 列表项的显示界面
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageCommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_comment_item, null);
			holder = new MessageCommentViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageCommentViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

}
