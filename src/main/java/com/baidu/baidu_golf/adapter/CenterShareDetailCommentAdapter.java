/*
 * Binds CommentInfo items to rows of a comment list. getView reuses or inflates a row with its
 * view holder, shows the tag only on the first row, and writes each comment into describe as
 * styled text. setTextStyle lays out a plain comment as name, colon and content. setReplyTextStyle
 * lays out a reply as author, 回复, replied-to name, colon and content. Both colour the names
 * green3, reading the colour through the context stored in the constructor. Author and replied-to
 * names longer than seven characters are cut before styling.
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
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;

public class CenterShareDetailCommentAdapter extends IBaseAdapter<CommentInfo> {

	public CenterShareDetailCommentAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CenterShareDetailCommentAdapterViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.center_comment_list_item, null);
			viewHolder = new CenterShareDetailCommentAdapterViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CenterShareDetailCommentAdapterViewHolder) convertView.getTag();
		}
			
		// INVISIBLE rather than GONE keeps the tag's space in the layout, so rows other than the
		// first still reserve room for it.
		if (position == 0) {
			viewHolder.tag.setVisibility(View.VISIBLE);
		} else viewHolder.tag.setVisibility(View.INVISIBLE);
		
			
			CommentInfo info = (CommentInfo) getItem(position);
			// Cleared first, so a recycled row never shows the comment it held before.
			viewHolder.describe.setText("");
			if (info != null) {
				// Any exception from missing fields, such as a null user or is_reply, is ignored,
				// and the row is left empty.
				try {
					String customer_name = info.user.real_name;
					if (!PublicUtils.isEmpty(customer_name)) {
						// Example: a nine-character name keeps only its first seven characters,
						// and the same cut applies to the replied-to name.
						if (customer_name.length() > 7) {
							customer_name = customer_name.substring(0, 7);
						}
						// "0" is a plain comment and "1" a reply. Any other value, an empty author
						// name, or a null reply_user leaves the describe text empty.
						if (info.is_reply.equals("0")) {
							setTextStyle(viewHolder.describe, customer_name, info.content);
						} else if (info.is_reply.equals("1")) {
							UserCommonBean ucb =  info.reply_user;
							if (ucb != null) {
								String reply_customer_name = ucb.real_name;
								if (reply_customer_name.length() > 7) {
									reply_customer_name = reply_customer_name.substring(0, 7);
								}
								setReplyTextStyle(viewHolder.describe, customer_name, reply_customer_name, info.content);
							}
						}
					}
				} catch (Exception e) {

				}
			}
		return convertView;
	}
	
	/** 设置回复评论内容的格式  */
	public void setReplyTextStyle(TextView tv, String customer_name, String reply_customer_name, String content) {
		try {
			SpannableStringBuilder style = null;
			String text = new StringBuilder(String.valueOf(customer_name)).append("回复").append(reply_customer_name).append(":").append(content).toString();
			style = new SpannableStringBuilder(text);
			// 被回复者的名字在回复者名字之后查找，两者相同时也能定位正确
			int[] indexData = { text.indexOf(customer_name), text.indexOf(reply_customer_name, customer_name.length())};
			// Example with author "Amy", replied-to "Bob" and content "hi": text is "Amy回复Bob:hi",
			// so the first span covers 0–3. The second span starts at 5 and ends at 5+3+1=9, so it
			// also colours the colon.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green3)), indexData[0], indexData[0]
					+ customer_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green3)), indexData[1], indexData[1]
			               + reply_customer_name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.setText(style);
		} catch (Exception e) {
		}
	}
	
	/** 设置评论内容的格式  */
	public void setTextStyle(TextView tv, String name, String describe) {
		SpannableStringBuilder style = null;
		try {
			String text = new StringBuilder(String.valueOf(name)).append(":").append(describe).toString();
			style = new SpannableStringBuilder(text);
			// The end name.length()+1 takes in the colon. For "Amy:hi" the green span covers 0–4
			// and the content stays in the default colour.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green3)), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.setText(style);
		} catch (Exception e) {
		}
	}
}
