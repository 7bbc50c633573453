/*
 * Lets the user enter a five-character promotion code and returns it to the caller as the "code"
 * extra with RESULT_OK. loadXml reads the caller's current coupon, init puts it in the field, and
 * tapping start runs CheckCoupon. That method either returns the unchanged code at once or checks
 * a new one with the server before returning it.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.j;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 该类主要功能描述 使用促销码页面
 */
public class DiscoverUsePromotionCodeActivity extends BaseActivity {

	@ViewInject(R.id.start) private TextView start;
	private String coupon;
	EditText bEditText;

	/**
	 * 查询是否存在相同的码
	 */
	public void CheckCoupon() {
		String coupon_content = bEditText.getText().toString().trim();
		// Checked first: submitting the coupon the caller passed in returns it without validation,
		// including an empty field with an empty coupon, which DiscoverPayActivity then shows as
		// unused.
		if (coupon.equals(coupon_content)) {
			Intent intent = new Intent();  
			intent.putExtra("code", coupon_content);  
			this.setResult(RESULT_OK, intent);
			DiscoverUsePromotionCodeActivity.this.finish();
		}else if (PublicUtils.isEmpty(coupon_content)) {
			showText("亲还未填写邀请码");
		}else if (coupon_content.length() !=5) {
			showText("只能输入5位的邀请码");
		}else {
			RequestParam requestParam = new RequestParam();
			requestParam.addHeader("Cookie", IApplication.getCookieInstance());
			requestParam.addQueryStringParameter("coupon", coupon_content);
			mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.CHECK_COUPON,
					requestParam, new d<String>() {
						@Override
						public void onStart() {
							super.onStart();
							loadingDialog.show();
						}

						@Override public void onFailure(HttpException arg0, String arg1) {
							loadingDialog.close();
							showText(getString(R.string.net_error));
						}

						@Override
						public void onSuccess(f<String> arg0) {
							loadingDialog.close();
							PublicUtils.log(arg0.a);
							JSONObject jsonObject = JSONObject.parseObject(arg0.a);
							String errno = jsonObject.getString("errno");
							if (errno.equals("0")) {
								JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
								String uid = data.getString("uid");//如果uid不为空字符串则该邀请码存在
								// errno 0 alone is not enough; the data object's uid must be
								// non-empty for the code to count as existing.
								if (PublicUtils.isEmpty(uid)) {
									showText("您输入的邀请码不存在");
									return;
								}else {//该邀请码存在，并且该邀请码不是自己的
									// The code returned is re-read from the field when the reply
									// arrives, not taken from the value that was sent.
									String coupon_content = bEditText.getText().toString().trim();
									Intent intent = new Intent();  
									intent.putExtra("code", coupon_content);  
									DiscoverUsePromotionCodeActivity.this.setResult(RESULT_OK,intent);
									DiscoverUsePromotionCodeActivity.this.finish();
								}
							}else if (jsonObject.getString("errno").equals("6")) {
								showText("你输入的是自己邀请码");
							}else {
								showText("输入邀请码错误");
							}
						
						}
						
					});
		}
		
	}
	
	@Override
	public void loadXml() {
		setContentView(R.layout.activity_use_promotion_code);
		coupon = getIntent().getStringExtra("coupon");
		j.a(this);
	}

	@Override
	public void init() {
		bEditText = (EditText) findViewById(R.id.edit);
		start.setOnClickListener(this);
		bEditText.setText(coupon);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.start:
			CheckCoupon();
			break;
		default:
			break;
		}
	}
}
