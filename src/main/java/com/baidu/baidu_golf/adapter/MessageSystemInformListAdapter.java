/*
 * Shows system notices in rows of message_inform_item, with the title, the content and a time that
 * PublicUtils.formatTime builds from the notice's time string. getView inflates a row only when
 * none is recycled; otherwise it reuses the MessageSystemInformViewHolder kept in the row's tag.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.MessageSystemInformBean;
import com.baidu.baidu_golf.utils.PublicUtils;

/**
 * 系统通知列表适配器类
 */
public class MessageSystemInformListAdapter extends IBaseAdapter {

	/**
	 * 系统通知列表适配器类的构造器
	 * 
	 * @param context
	 */
	public MessageSystemInformListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置数据填充方法
	 * 
	 * @param holder
	 * @param position
	 */
	private void setData(MessageSystemInformViewHolder holder, int position) {
		MessageSystemInformBean bean = (MessageSystemInformBean) getItem(position);
		holder.title_txt.setText(bean.title);
		holder.detail_txt.setText(bean.content);
		// bean.time must be a decimal long, because parseLong throws NumberFormatException on
		// anything else, including null.
		String time = PublicUtils.formatTime(Long.parseLong(bean.time));
		holder.date_txt.setText(time);
	}

	/**
	 * 列表项的显示界面
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageSystemInformViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_inform_item, null);
			holder = new MessageSystemInformViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageSystemInformViewHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

}
