/*
 * Shows the payment success page with the points just earned, read from the shared
 * IApplication.scrore field when setData runs. The back button closes it.
 */
package com.baidu.baidu_golf.activity;

import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.PublicUtils;

/**
 * 支付结果页
 * 订单无需再付款时由支付页打开，显示支付成功和本次获得的积分（IApplication.scrore）
 */
public class PayResultActivity extends BaseActivity {

	private TextView pay_result_score;

	@Override
	public void loadXml() {
		setContentView(R.layout.pay_result);
	}

	@Override
	public void init() {
		pay_result_score = (TextView) findViewById(R.id.pay_result_score);
		findViewById(R.id.pay_result_back).setOnClickListener(this);
	}

	@Override
	public void setData() {
		// An empty score shows as "0", so the text never has a blank where the number goes; the
		// value is put into the pay_result_score format string.
		String score = PublicUtils.isEmpty(IApplication.scrore) ? "0" : IApplication.scrore;
		pay_result_score.setText(getString(R.string.pay_result_score, score));
	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.pay_result_back:
			finish();
			break;
		default:
			break;
		}
	}
}
