/*
 * Lets the user pick exactly one of four refund reasons for a course order, add optional text, and
 * submit a refund request. startActivity packs the order into the intent, and init reads it back
 * and wires the four label views and the submit button to onClick. setData hooks each checkbox so
 * that every check or uncheck goes through resetStatusCheckBox, which keeps positionPlace in step
 * with the single checked box. Submitting is blocked while positionPlace is 0. Otherwise toRefund
 * posts the order id, reason number and text, and on success broadcasts "ORDER_LIST" and moves to
 * the order list screen.
 */
package com.baidu.baidu_golf.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.fragment.CourseOrderFragmentSupport;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.ErrorCodeHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

public class OrderRefundActivity extends BaseActivity {
	
	private TextView order_1;
	private TextView order_2;
	private TextView order_3;
	private TextView order_4;
	private CheckBox refund_cause1;
	private CheckBox refund_cause2;
	private CheckBox refund_cause3;
	private CheckBox refund_cause4;
	private EditText contents;
	private CourseOrderInfo courseOrderInfo;

	/**
	 * Selected reason, 1 to 4, or 0 when none is checked; it is sent as reason_id and checked
	 * before submitting.
	 */
	private int positionPlace=0;
	
	/**
	 * The order travels as a Serializable extra under "courseOrderInfo", the same key
	 * getIntenExtra reads, so the two must change together.
	 */
	public static void startActivity(Context context,CourseOrderInfo courseOrderInfo){
		Intent intent=new Intent(context, OrderRefundActivity.class);
		intent.putExtra("courseOrderInfo", courseOrderInfo);
		context.startActivity(intent);
	}
	public void getIntenExtra() {
		courseOrderInfo=(CourseOrderInfo) getIntent().getSerializableExtra("courseOrderInfo");
	}
	@Override
	public void init() {
		// Runs first so courseOrderInfo is set before any submit; the checkboxes found here must
		// exist before setData attaches their listeners.
		getIntenExtra();
		refund_cause1=(CheckBox) findViewById(R.id.refund_cause1);
		refund_cause2=(CheckBox) findViewById(R.id.refund_cause2);
		refund_cause3=(CheckBox) findViewById(R.id.refund_cause3);
		refund_cause4=(CheckBox) findViewById(R.id.refund_cause4);
		order_1=(TextView) findViewById(R.id.order_1);
		order_2=(TextView) findViewById(R.id.order_2);
		order_3=(TextView) findViewById(R.id.order_3);
		order_4=(TextView) findViewById(R.id.order_4);
		order_1.setOnClickListener(this);
		order_2.setOnClickListener(this);
		order_3.setOnClickListener(this);
		order_4.setOnClickListener(this);
		contents=(EditText) findViewById(R.id.order_cont);
		findViewById(R.id.bt_orderrefund).setOnClickListener(this);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_refundorder);
	}

	@Override
	public void onClick(int id) {
		switch (id) {
		// Tapping a reason's label performs a click on its checkbox, which toggles it and fires
		// the listener set in setData, so a label and its box select the same way.
		case R.id.order_1:
			refund_cause1.performClick();
			break;
		case R.id.order_2:
			refund_cause2.performClick();
			break;
		case R.id.order_3: 
			refund_cause3.performClick();
			break;
		case R.id.order_4:
			refund_cause4.performClick();
			break;
		case R.id.bt_orderrefund:
			// 0 means no reason is checked, e.g. after the user unchecks the only selected box, so
			// a toast asks for a reason instead of sending.
			if(positionPlace!=0){
				toRefund();
			}else{
				showText("请选择一个退款原因");
			}
			break;
		}
		
	}



	/**
	 * 同时只允许选择一个
	 */
	public void resetStatusCheckBox(int position) {
		// Clears all four boxes first, then checks only the one at position; any other value, such
		// as 0 from an uncheck, falls to default and leaves all four clear.
		refund_cause1.setChecked(false);
		refund_cause2.setChecked(false);
		refund_cause3.setChecked(false);
		refund_cause4.setChecked(false);
		switch (position) {
		case 1:
			refund_cause1.setChecked(true);
			break;
		case 2:
			refund_cause2.setChecked(true);
			break;
		case 3:
			refund_cause3.setChecked(true);
			break;
		case 4:
			refund_cause4.setChecked(true);
			break;
		default:
			break;
		}
		// Written after the setChecked calls, so even if those fire the listeners and re-enter
		// this method, the value left is this call's position.
		positionPlace=position;
	}

	@Override
	public void setData() {
		// Each box maps a check to its own number from 1 to 4 and an uncheck to 0, so
		// positionPlace tracks the one checked box or none.
		refund_cause1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					resetStatusCheckBox(1);
				} else {
					resetStatusCheckBox(0);
				}

			}
		});
		refund_cause2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					resetStatusCheckBox(2);
				} else {
					resetStatusCheckBox(0);
				}
			}
		});
		refund_cause3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					resetStatusCheckBox(3);
				} else {
					resetStatusCheckBox(0);
				}
			}
		});
		refund_cause4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					resetStatusCheckBox(4);
				} else {
					resetStatusCheckBox(0);
				}
			}
		});
	}
	
	
	public void toRefund(){
		// Trimmed, so text of only spaces is sent as an empty instruction; the text is not
		// otherwise checked.
		String instructions=contents.getText().toString().trim();
		d params=new d();
		// The session cookie from IApplication goes in a header, alongside the action name, the
		// order id, the reason number as a decimal string and the instruction.
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "refund");
		params.addBodyParameter("order_id", courseOrderInfo.m_order_id);
		params.addBodyParameter("reason_id", positionPlace+"");
		params.addBodyParameter("instruction", instructions);
		mHttpUtils.a(HttpMethod.POST, Urls.ORDER_REFUND,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.close();
						showText(getString(R.string.net_error));
					}

					@Override
					public void onSuccess(f<String> msg) {
						loadingDialog.close();
						// The errno field is read as a string: "0" means success, and any other
						// value is parsed as an int and handed to ErrorCodeHelp to show a message.
						JSONObject json=JSONObject.parseObject(msg.a);
						String errno=json.getString("errno");
						if(errno.equals("0")){
							showText(mContext.getString(R.string.challengeprogress));
							// Sends a local broadcast to receivers registered for the "ORDER_LIST"
							// action before this screen moves on to CourseOrderFragmentSupport.
							LocalBroadcastManager mLocalBroadcastManager=LocalBroadcastManager.getInstance(mContext);
							Intent intent=new Intent("ORDER_LIST");
							mLocalBroadcastManager.sendBroadcast(intent);
							goNext(CourseOrderFragmentSupport.class);
						} else {
							ErrorCodeHelp.showErrorCode(mContext, Integer.parseInt(errno));
						}
						
					}
				});
	}

}
