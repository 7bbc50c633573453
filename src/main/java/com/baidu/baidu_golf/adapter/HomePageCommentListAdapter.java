/*
 * Turns a list of CommentInfo items into one-line rows. In each row the commenter's name, and for
 * a reply also the name being replied to, is tinted with the comment name color. getView reuses
 * rows through a holder kept in each row's tag and trims both names to seven characters. It then
 * passes the text to setTextStyle or setReplyTextStyle, which build the colored Spannable. Only
 * the first row shows its tag label.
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

public class HomePageCommentListAdapter extends IBaseAdapter {

	public HomePageCommentListAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		if (listData != null && listData.size() > 0) {
			return listData.size();
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomePageCommentListAdapterViewHolder holder = null;
        if (convertView == null) {
        	// A new row is inflated only here; a recycled convertView already carries its holder
        	// in its tag, which the else branch reads back.
        	convertView = inflater.inflate(R.layout.item_homepage_comment_list, null);
        	holder = new HomePageCommentListAdapterViewHolder(this, convertView);
        	convertView.setTag(holder);
        } else {
        	holder = (HomePageCommentListAdapterViewHolder) convertView.getTag();
        }
        
        // INVISIBLE rather than GONE keeps the label's space, so the text starts at the same place
        // in every row.
        if (position == 0) {
        	holder.tag.setVisibility(View.VISIBLE);
        } else {
        	holder.tag.setVisibility(View.INVISIBLE);
        }
        
        CommentInfo info = (CommentInfo) getItem(position);
        
        String name = info.user.real_name;
        // Names longer than seven characters keep only their first seven, with no ellipsis; a
        // ten-character name shows seven.
        if (name.length() > 7) {
			name = name.substring(0, 7);
		}
        // "0" is a plain comment and "1" is a reply. Any other value, or "1" with no reply_user,
        // leaves the line empty, so a recycled row never shows the comment it held before.
        holder.describe.setText("");
        if (info.is_reply.equals("0")) {
        	setTextStyle(holder.describe, name, info.content);
		} else if (info.is_reply.equals("1")) {
			UserCommonBean replyBeanBean = info.reply_user;
			if (replyBeanBean != null) {
				String replyName = replyBeanBean.real_name;
				if (replyName.length() > 7) {
					replyName = replyName.substring(0, 7);
				}
				
				setReplyTextStyle(holder.describe, name, replyName, info.content);
			}
		}
       
		return convertView;
	}
	
	public void setReplyTextStyle(TextView textView, String userName, String replyName, String info) {
		try {
			String textString = userName + "回复" + replyName + ":" + info;

			SpannableStringBuilder style = new SpannableStringBuilder(textString);
	
			// indexes[0] is 0 because the text starts with userName. The search for replyName
			// begins past userName and the two-character reply word, so a replyName equal to
			// userName finds its second occurrence; "Tom回复Tom:hi" gives 0 and 5.
			int indexes[] = {textString.indexOf(userName), textString.indexOf(replyName, userName.length() + 2)};
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_name_color)), indexes[0], indexes[0] + userName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// The +1 takes the colon after replyName into the span, so "Tom" found at 5 is colored
			// from 5 to 9, covering "Tom:".
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_name_color)), indexes[1], indexes[1] + replyName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			textView.setText(style);
	    } catch (Exception e) {
	        
	    }
	}
	
	public void setTextStyle(TextView textView, String userName, String info) {
		try {
	        SpannableStringBuilder style = new SpannableStringBuilder(userName + ":" + info);
	        // The span from 0 to length+1 covers the name and its colon; "Tom:hi" colors "Tom:".
	        // On any exception the view keeps the text it had.
	        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_name_color)), 0, userName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        textView.setText(style);
	    } catch (Exception e) {
	        
	    }
	}
}
