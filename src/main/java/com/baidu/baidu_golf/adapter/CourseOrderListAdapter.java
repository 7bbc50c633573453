/*
 * Fills course order rows. getView reuses or inflates a row with its holder, and setData writes
 * the date, level, name and a ￥-prefixed amount. setData then picks the status label and the
 * pay_deal button's text, background and text colour from m_status. For a paid order,
 * setStatusButton picks the button from the comment and refund codes instead. Each bind sets
 * pay_deal to open the order's detail screen with that row's CourseOrderInfo.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.order.OrderDetailActivity;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.utils.PublicUtils;

/**
 * 课程订单列表的适配器
 * 
 */
public class CourseOrderListAdapter extends IBaseAdapter<CourseOrderInfo> {
	
	public CourseOrderListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	private void setData(CourseOrderListAdapterViewHolder viewHolder,
			final CourseOrderInfo info) {
		viewHolder.time_date.setText(info.m_add_time);
		viewHolder.course_grade.setText(info.level_str);
		viewHolder.course_name.setText(info.name);
		viewHolder.pay_money.setText("￥"+info.m_pay_amount);
		
		/*m_status	int 1:待支付 2:已支付 3:待退款 4:已退款*/
		switch (Integer.parseInt(info.m_status)) {
		// m_status must parse as an int, or parseInt throws out of getView. A code outside 1–4
		// falls to default, which shows the same label and button as code 1.
		case 1:
			String ststus = context.getString(R.string.order_status1);
			viewHolder.pay_status.setText(ststus);
			viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button);
			viewHolder.pay_deal.setText(context.getString(R.string.order_deal1));
			viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.white));
			break;
		case 2:
			String ststus1 = context.getString(R.string.order_status2);
			viewHolder.pay_status.setText(ststus1);
			// Paid orders get no button style from this switch; setStatusButton sets it from the
			// two sub-statuses.
			setStatusButton( context, viewHolder,info.comment_status,info.refund_status);
			break;
		case 3:
			String ststus2 = context.getString(R.string.order_status3);
			viewHolder.pay_status.setText(ststus2);
			viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button2);
			viewHolder.pay_deal.setText(context.getString(R.string.order_deal2));
			viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.green3));
			break;
		case 4:
			String ststus3 = context.getString(R.string.order_status5);
			viewHolder.pay_status.setText(ststus3);
			viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button2);
			viewHolder.pay_deal.setText(context.getString(R.string.order_deal3));
			viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.green3));
			break;
		
		default:
			viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button);
			viewHolder.pay_deal.setText(context.getString(R.string.order_deal1));
			viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.white));
			String ststus4 = context.getString(R.string.order_status1);
			viewHolder.pay_status.setText(ststus4);
			break;
		}
		
		// A new listener is set on every bind, so a recycled row opens the order it now shows, not
		// the one it showed before.
		viewHolder.pay_deal.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				PublicUtils.log("List_begin_time:"+info.begin_time);
				OrderDetailActivity.satrtActivity(context, info);
			}
			 
		 });

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseOrderListAdapterViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.course_order_list_item,null);
			viewHolder = new CourseOrderListAdapterViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CourseOrderListAdapterViewHolder) convertView.getTag();
		}
		setData(viewHolder, listData.get(position));
		return convertView;
	}
	
	/*m_status	int 1:待支付 2:已支付 3:待退款 4:已退款
   * refund_status	int 课程退款状态  1-正常
   * comment_status	int  课程评论状态 1-正常
   */
	public void setStatusButton(Context context, CourseOrderListAdapterViewHolder viewHolder,String comment_status,
			String refund_status){
		// Both codes must be int strings, or parseInt throws. The green3 text on
		// bg_curriculum_button2 set first is the default that the branches below override.
		// Example: comment 2 with refund 1 shows "评价" in white on bg_curriculum_button.
		int comment = Integer.parseInt(comment_status);
		int refund  = Integer.parseInt(refund_status);
		viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button2);
		viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.green3));
		if(comment == 1 && refund == 1){
			viewHolder.pay_deal.setText("退款");
			viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.red));
			viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button1);
		}else if(comment == 1 && refund == 2){
			viewHolder.pay_deal.setText("退款");
		}else if(comment == 2 && refund == 1){
			viewHolder.pay_deal.setText("评价");
			viewHolder.pay_deal.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.pay_deal.setBackgroundResource(R.drawable.bg_curriculum_button);
		}else if(comment == 1 && refund == 3){
			viewHolder.pay_deal.setText("退款中");
		}else if(comment == 3 && refund == 1){
			viewHolder.pay_deal.setText("已评论");
		}else if(comment == 1 && refund == 4){
			// Refund codes 4 and 5 also replace the paid-order status label that setData already
			// wrote.
			viewHolder.pay_status.setText("退款成功");
			viewHolder.pay_deal.setText(context.getString(R.string.order_deal3));
		}else if(comment == 1 && refund == 5){
			viewHolder.pay_status.setText("退款失败");
			viewHolder.pay_deal.setText(context.getString(R.string.order_deal3));
		}
		
	}

}
