/*
 * Shows discount notices in rows of message_discount_item, each with the notice title, its content
 * and a time formatted by PublicUtils.formatTime. When the list recycles a row, the
 * MessageSystemDiscountViewHolder in the row's tag is reused.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.MessageSystemInformBean;
import com.baidu.baidu_golf.utils.PublicUtils;

/**
 * 系统优惠列表适配器类
 */
public class MessageSystemDiscountListAdapter extends IBaseAdapter {

	/**
	 * 系统优惠适配器示例
	 * 
	 * @param context
	 */
	public MessageSystemDiscountListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	private void setData(MessageSystemDiscountViewHolder holder,
			MessageSystemInformBean bean) {
		holder.title.setText(bean.title);
		// The content goes into the holder's date view, and the formatted time goes into its
		// describe view, which is found by id txt_sign.
		holder.date.setText(bean.content);
		String time = PublicUtils.formatTime(Long.parseLong(bean.time));
		holder.describe.setText(time);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.message_discount_item, null);
			convertView.setTag(new MessageSystemDiscountViewHolder(this,
					convertView));
		} else {
			convertView.getTag();
		}
		setData((MessageSystemDiscountViewHolder) convertView.getTag(), (MessageSystemInformBean) getItem(position));
		return convertView;
	}

}
