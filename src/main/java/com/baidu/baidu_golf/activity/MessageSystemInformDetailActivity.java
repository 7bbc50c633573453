/*
 * Shows one system notice's title, formatted time and body as plain text. satrtActivity puts the
 * notice and a type into the intent, and getIntentExtra reads them back in init. setData then
 * fills the three text views, so it depends on init having set informInfo and the views first.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.MessageSystemInformBean;
import com.baidu.baidu_golf.utils.PublicUtils;

public class MessageSystemInformDetailActivity extends BaseActivity {

	private TextView title;
	private TextView time;
	private TextView detail;
	private MessageSystemInformBean informInfo;
	// 1表示系统通知
	private int type;

	public static void satrtActivity(Context context, MessageSystemInformBean informInfo, int type) {
		Intent intent = new Intent(context, MessageSystemInformDetailActivity.class);
		intent.putExtra("informinfo", informInfo);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	public void getIntentExtra() {
		Intent intent = getIntent();
		informInfo = (MessageSystemInformBean) intent.getSerializableExtra("informinfo");
		// With no type extra, type keeps its current value, which is 0 as the field default.
		type = intent.getIntExtra("type", type);
	}

	@Override
	public void init() {
		getIntentExtra();
		title = (TextView) findViewById(R.id.activity_messsage_system_inform_detail_title);
		time = (TextView) findViewById(R.id.activity_messsage_system_inform_detail_time);
		detail = (TextView) findViewById(R.id.activity_messsage_system_inform_detail_detail);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_personcenter_inform_detail);

	}

	@Override
	public void onClick(int viewId) {

	}

	@Override
	public void setData() {
		PublicUtils.log(informInfo.time);
		// informInfo.time must be a numeric string, since Long.parseLong throws otherwise; the
		// parsed number is what formatTime receives.
		String time_string = PublicUtils.formatTime(Long.parseLong(informInfo.time));

		title.setText(informInfo.title);
		time.setText(time_string.trim());
		detail.setText(informInfo.content);
	}

}
