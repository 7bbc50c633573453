/*
 * Binds "liked you" notifications to rows of message_favor_item, keeping a MessageFavorViewHolder
 * in each row's tag for reuse. setData shows the liker's avatar, then the liker's name in blue
 * followed by the fixed text "赞了你", the liked post's picture and a relative time. It also makes
 * the avatar open that user's page through CenterUserActionFragmentActivity.startActivity, passing
 * the user's uid.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.bean.MessageCommontBean;
import com.baidu.baidu_golf.bean.UserCommonBean;

import java.util.Date;

/**
 * 消息赞列表适配器类
 */
public class MessageFavorListAdapter extends IBaseAdapter<MessageCommontBean> {

	/**
	 * 消息赞列表适配器类的构造器
	 * 
	 * @param context
	 */
	public MessageFavorListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置数据填充方法
	 * 
	 * @param holder
	 * @param position
	 */
	private void setData(MessageFavorViewHolder holder, int position) {
		final MessageCommontBean bean = (MessageCommontBean) getItem(position);
		final UserCommonBean user = bean.user;
		holder.img_head.setUser(user, true);
		setStyle(holder.mNickNme, bean.user.real_name, "赞了你");
		// bean.share_info must be non-null here, because nothing catches an exception thrown from
		// this call.
		bitmapUtils.a(holder.img, bean.share_info.pic_url);
		Long time = Long.parseLong(bean.time);
		Date date = new Date(time);
		String mtime = mPrettyTime.format(date);
		// Whitespace is removed from the PrettyTime text, so "2 hours ago" becomes "2hoursago".
		mtime = mtime.replaceAll("\\s*", "");
		holder.time.setText(mtime);
		// A new listener replaces the old one on each bind, so a recycled row always opens the
		// user of the item it now shows.
		holder.img_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看个人中心
				CenterUserActionFragmentActivity.startActivity(context, 0,
						user.uid);
			}
		});
	}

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
		MessageFavorViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_favor_item, null);
			holder = new MessageFavorViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageFavorViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

}
