/*
 * Entry menu for system messages: tapping the discount row opens the discount list and tapping the
 * inform row opens the notice list. init registers this activity as the click listener for both
 * rows, and onClick picks the target screen by view id.
 */
package com.baidu.baidu_golf.activity;

import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;

/**
 * 系统消息
 */
public class MessageSysytemActivity extends BaseActivity {

	private TextView message_system_discount_news;
	private TextView message_system_inform_news;
	@Override
	public void init() {
		findViewById(R.id.activity_message_system_discount).setOnClickListener(this);
		findViewById(R.id.activity_message_system_inform).setOnClickListener(this);
		message_system_discount_news=(TextView) findViewById(R.id.activity_message_system_discount_news);
		message_system_inform_news=(TextView) findViewById(R.id.activity_message_system_inform_news);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_message_system);
	}

	@Override
	public void onClick(int viewId) {
		// Ids other than the two rows fall through to default and do nothing.
		switch (viewId) {
		//系统优惠
		case R.id.activity_message_system_discount:
			goNext(MessageSystemDiscountActivity.class);
			break;
			//系统通知
		case R.id.activity_message_system_inform:
			goNext(MessageSystemInformActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void setData() {
		
	}

}
