/*
 * Binds CommentInfo items to detail rows showing an avatar, a name line, a relative time and the
 * content. getView reuses rows through a holder in the view tag. It sets the avatar and a click
 * that opens the commenter's page. The name line gets the name with gender, or goes through
 * setReplyTextStyle for a reply. The time is formatted with one PrettyTime made in the constructor
 * and reused for every row, and setTextStyle tints the whole content.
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
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;

import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class HomePageDetailCommentListAdapter extends IBaseAdapter {

	private PrettyTime prettyTime = null;
	/**
	 * Set in the constructor; the avatar click listener and both style methods read their
	 * resources through it.
	 */
	Context context;
	
	public HomePageDetailCommentListAdapter(Context context) {
		super(context);
		this.context = context;
		prettyTime = new PrettyTime();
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
		HomePageDetailCommentListAdapterViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item_comment_list, null);
        	holder = new HomePageDetailCommentListAdapterViewHolder(this, convertView);
        	convertView.setTag(holder);
        } else {
        	holder = (HomePageDetailCommentListAdapterViewHolder)convertView.getTag();
        }
        
        CommentInfo info = (CommentInfo) getItem(position);
        
        final UserCommonBean user = info.user;
        // A new listener is set on every bind, so a recycled row opens the page of the user it now
        // shows, read from the captured final user.
        holder.avasterPictureView.setUser(user, true);
        holder.avasterPictureView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				CenterUserActionFragmentActivity.startActivity(context, 0, user.uid);
			}
		});
        
        String name = user.real_name;
        // Longer names keep only their first seven characters.
        if (name.length() > 7) {
			name = name.substring(0, 7);
		}
        // A plain comment shows the name with gender. A reply uses the same view through
        // setReplyTextStyle, with no gender. The line is cleared first, icon included, so a
        // recycled row keeps nothing of the comment it held before.
        holder.nickName.setGenderText("", null);
        if (info.is_reply.equals("0")) {
        	holder.nickName.setGenderText(name, user.gender);
		} else if (info.is_reply.equals("1")) {
			UserCommonBean replyUserBean = info.reply_user;
			if (replyUserBean != null) {
				String replyName = replyUserBean.real_name;
				if (replyName.length() > 7) {
					replyName = replyName.substring(0, 7);
				}
				setReplyTextStyle(holder.nickName, name, replyName);
			}
		} 
        
        if (!PublicUtils.isEmpty(info.time)) {
			// time must hold decimal epoch milliseconds; any other text makes parseLong throw
			// NumberFormatException out of getView.
			Long _time = Long.parseLong(info.time);
			// All whitespace is stripped from the relative text PrettyTime returns.
			String timeStr = prettyTime.format(new Date(_time.longValue())).replaceAll("\\s*", "");
			holder.time.setText(timeStr);
		} else {
			// When PublicUtils.isEmpty reports the time empty, a fixed text is shown instead.
			holder.time.setText("片刻之前");
		}
        
        setTextStyle(holder.content, info.content);
        
		return convertView;
	}
	
	public void setData() {
	}
	
	public void setReplyTextStyle(TextView textView, String userName, String replyName) {
		try {
	        String textString = userName + "回复" + replyName;
	        SpannableStringBuilder style = new SpannableStringBuilder(textString);
	
			int indexes[] = {textString.indexOf(userName), textString.indexOf(replyName, userName.length() + 2)};
			// Only the part between the two names is tinted, which is the two-character reply
			// word; "Tom回复Ann" colors 3 to 5, and both names keep the view's own color.
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_comment_name_color)), indexes[0] + userName.length(), indexes[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        textView.setText(style);
	    } catch (Exception e) {
	        
	    }
	}
	
	public void setTextStyle(TextView textView, String info) {
		try {
	        SpannableStringBuilder style = new SpannableStringBuilder(info);
	        // The whole content is tinted; on any exception the view keeps the text it had.
	        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_comment_name_color)), 0, info.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        textView.setText(style);
	    } catch (Exception e) {
	        
	    }
	}
}
