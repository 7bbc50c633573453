/*
 * Collects a course order and sends it to WeChat Pay. setData parses the course JSON and optional
 * member passed by satrtActivity, fills the course, time and price views, and wires the count
 * adjuster and points checkbox so total_price and real_payTextView stay in step. onResume fetches
 * the first member when none came in, and always refetches the points balance into score. A
 * promotion code chosen on DiscoverUsePromotionCodeActivity comes back through onActivityResult
 * into coupon, and tapping pay validates name and phone, posts the order with coupon, isUseScore
 * and count, and hands the returned prepay fields to msgApi.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.DiscoverPayInfo;
import com.baidu.baidu_golf.bean.MemberInfo;
import com.baidu.baidu_golf.bean.OrderInfo;
import com.baidu.baidu_golf.bean.TimeLocation;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.ErrorCodeHelp;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.CountAjusterView;
import com.baidu.baidu_golf.wxpay.WXPayHelp;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.j;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 订单支付页面
 */
public class DiscoverPayActivity extends BaseActivity{
	
	private DiscoverPayInfo homePayInfo;
	/**
	 * Request code for the promotion-code screen; onActivityResult only reads the returned code
	 * when requestCode matches it.
	 */
	public static int USE_PROMOTION_CODE = 1;
	private ImageView head_portrait;
	private String jsonObject;
	public static int SELECT_CONTRACT = 2;
	MemberInfo memberInfo;
	/**
	 * Points at the most recently set-up page; intData and setData both assign it.
	 */
	public static DiscoverPayActivity instance;
	OrderInfo orderInfo;
	private StringBuffer sb;
	/**
	 * Points balance from the last score_list reply; 0 until that reply arrives, and subtracted
	 * from the price while the checkbox is checked.
	 */
	int score;
	/**
	 * Promotion code returned by the code screen; empty means none. It is passed back to that
	 * screen so the same code can be accepted again without a lookup.
	 */
	private String coupon = "";
	/**
	 * Flipped only by the checkbox listener set up in intData, together with the real pay text.
	 */
	String isUseScore = "0";//新增参数，告知是否使用积分 0不使用，1使用
	/**
	 * WeChat API handle used both to check the app in onClick and to send the PayReq after a
	 * successful order.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	@Override
	public void loadXml() {
		setContentView(R.layout.order_layout_discover);
		j.a(this);
	}
	
	@Override
	public void init() {
		
		
	}
	/**
	 * 事件跳转逻辑
	 * @param context
	 * @param info 会员信息
	 */
	public static void satrtActivity(Context context,String json,MemberInfo info) {
		Intent in = new Intent(context, DiscoverPayActivity.class);
		in.putExtra("jsonObjectString", json);
		// With no member, an empty String is stored under the same key; the cast in getIntentExtra
		// then throws and is caught, so memberInfo stays null and onResume fetches one.
		if (info != null) {
			in.putExtra("memberinfo", info);
		}else {
			in.putExtra("memberinfo", "");
		}
		 context.startActivity(in);
	}
	// 获取联系人头像
	private static Bitmap getContactPhoto(Context context, String id,
                                          int placeholderPhotoId) {
		// Starts as an empty array rather than null so that, when no photo row is found, the check
		// below falls through to the placeholder resource.
		byte[] data = new byte[0];
		Uri uri = Uri.parse("content://com.android.contacts/data");
		// Selects the photo data row of one raw contact; data15 is the column that row keeps the
		// image bytes in.
		String where = "raw_contact_id = ?"
				+ " AND mimetype ='vnd.android.cursor.item/photo'";
		Cursor cursor = context.getContentResolver().query(uri, null, where,
				new String[] { String.valueOf(id) }, null);
		if (cursor.moveToFirst()) {
			data = cursor.getBlob(cursor.getColumnIndex("data15"));
		}
		cursor.close();
		// No row, a null blob or an empty blob all give the placeholder image instead of decoding.
		if (data == null || data.length == 0) {
			return BitmapFactory.decodeResource(context.getResources(),
					placeholderPhotoId);
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	/**
	 * 确认订单的时候，对电话号码和姓名进行的验证方法
	 */
	public boolean confirmPhoneNmae() {
		String name = student_name.getText().toString().trim();
		String phone = student_phone.getText().toString().trim();
		// Checks run in order name, phone, then phone length; the first failure shows a prompt and
		// returns false.
		if (PublicUtils.isEmpty(name)) {
			showText("亲填上姓名，再支付");
			return  false;
		}else if (PublicUtils.isEmpty(phone)) {
			showText("亲填上手机号, 再支付");
			return  false;
		}else if(phone.length() != 11){//此处预留的是带加号的手机号,必须是11位,截取相应的长度:[+86而且必须是11位,否则格式错误]
			//1.获取当前手机号,查看是否有+86标志
			if (!phone.contains("+86")) {//作相应的处理
				showText("手机号格式不正确");
				return  false;
			}else {//带有+86的，截取+86后面的内容:
				// Drops the first three characters as the +86 prefix; +86 followed by 11 digits is
				// 14 characters, leaves 11 and passes, while any other remainder length fails.
				String phoneTemp = phone.substring(3,phone.length());
				if (phoneTemp.length() != 11) {
					showText("手机号格式不正确");
					return  false;
				}
			}
		}
		return true;
	}
	/**
	 * 支付的时候点击事件
	 */
	public void getPrePayIdByNet() {
		// The order is only sent when confirmPhoneNmae passes; the same trimmed text it checked is
		// sent as name and mobile.
		if (!confirmPhoneNmae()) {
			return;
		}
		String name = student_name.getText().toString().trim();
		String phone = student_phone.getText().toString().trim();
		if (!confirmPhoneNmae()) {
			return;
		}
		RequestParam addCommunityParam = new RequestParam();
		addCommunityParam.addHeader("Cookie", IApplication.getCookieInstance());
		addCommunityParam.addParam("action", "addorder");
		addCommunityParam.addParam("cid", homePayInfo.classId);
		// buy_num is the adjuster's current count, not the count passed in homePayInfo.
		addCommunityParam.addParam("buy_num", countAjusterView.getCount()+"");
		// Only the first timeLocation entry is sent; an empty list would throw here.
		addCommunityParam.addParam("locationId", this.homePayInfo.timeLocation.get(0).locationId);
		addCommunityParam.addParam("accessCode", "APP@");
		addCommunityParam.addParam("useScore", isUseScore);
		// Logs a stats event for whether points are used; the choice itself reaches the server
		// through useScore.
		if (isUseScore.equals("0")) {
			StatSDKService.onEvent(DiscoverPayActivity.this.mContext, getString(R.string.no_use_score_click), getString(R.string.no_use_score_click), "YOUR_STAT_APP_KEY");
		}else{
			StatSDKService.onEvent(DiscoverPayActivity.this.mContext, getString(R.string.use_score_click), getString(R.string.use_score_click), "YOUR_STAT_APP_KEY");
		}
		// An empty coupon is still sent, as an empty string; only a non-empty one logs the
		// coupon-success event.
		if (PublicUtils.isEmpty(coupon)) {
			addCommunityParam.addParam("coupon", "");
		}else {
			StatSDKService.onEvent(DiscoverPayActivity.this.mContext, getString(R.string.use_coupon_success_click), getString(R.string.use_coupon_success_click), "YOUR_STAT_APP_KEY");
			addCommunityParam.addParam("coupon", coupon);
		}
		addCommunityParam.addParam("is_first", "0");
		addCommunityParam.addParam("name", name);
		addCommunityParam.addParam("mobile", phone);
		// memberInfo stays null while the user has no student; the name and phone above then make one.
		addCommunityParam.addParam("id", memberInfo == null ? "" : memberInfo.id);
		// 发送后台请求
		mHttpUtils.a(HttpRequest.HttpMethod.POST, Urls.GET_PREPAY_ID,
				addCommunityParam, new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// Shown on start and closed first thing in both the failure and success
						// callbacks.
						loadingDialog.show();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						loadingDialog.close();
						showText("支付失败");
					}

					@Override
					public void onSuccess(f<String> arg0) {
						loadingDialog.close();
						JSONObject json = JSONObject.parseObject(arg0.a);
						String errono = json.getString("errno");
						// errno picks one of three paths: 0 starts payment, 10013 and 10014 go to
						// the result page without paying, and any other value is shown through
						// ErrorCodeHelp.
						if (errono.equals("0")) {
							JSONObject ope = json.getJSONObject("data");
							// PayReq is filled field by field from the data object, using the key
							// names the server sends.
							PayReq req = new PayReq();
							req.appId = ope.getString("appid");
							req.partnerId = ope.getString("partnerid");
							req.nonceStr = ope.getString("noncestr");
							req.packageValue = ope.getString("packageValue");
							req.prepayId = ope.getString("prepayid");
							req.timeStamp = ope.getString("timestamp");
							req.sign = ope.getString("sign");
							// Records 5% of the amount shown as paid, with integer division: 200
							// gives 10, and 39 gives 195/100 = 1. The text of real_payTextView
							// must be a plain integer to parse.
							IApplication.scrore = String.valueOf(Integer.parseInt(real_payTextView.getText().toString().trim())*5/100);
							// Hands the request to the WeChat app; no payment result is handled in
							// this class.
							msgApi.sendReq(req);
						} else if(!errono.equals("10014") && !errono.equals("10013")){
							ErrorCodeHelp.showErrorCode(mContext, Integer.parseInt(errono));
						} else {
							// For these two errno values IApplication.scrore is cleared and the
							// page goes straight to PayResultActivity and closes.
							IApplication.scrore = "0";
							goNext(PayResultActivity.class);
							finish();
						}
					}
				});
	
	}
	
	/**
	 * 获取 intent中的数据
	 */
	public void getIntentExtra() {
		//可用已有的对象进行解析，用homepayInfo的实例对象解析后返回值
		Intent intent = getIntent();
		// The raw string is kept so onClick can hand it on through IApplication.JsonObject.
		jsonObject = intent.getStringExtra("jsonObjectString");
		
		try {
			// When satrtActivity stored an empty String instead of a member, this cast throws and
			// the catch leaves memberInfo null, so the name and phone fields stay empty.
			memberInfo = (MemberInfo) intent.getSerializableExtra("memberinfo");
			if (memberInfo != null) {
				student_name.setText(memberInfo.name);
				student_phone.setText(memberInfo.mobile);
			}
		} catch (Exception e) {

		}
		// homePayInfo must be set before intData runs; setData calls this method first.
		homePayInfo = JSONObject.parseObject(jsonObject, DiscoverPayInfo.class);
	}
	/**
	 * 初始化调用
	 */
	public void intData() {
		// Clears the JSON that the student-row click stores in IApplication.JsonObject.
		IApplication.JsonObject = "";
		instance = this;
		head_portrait = (ImageView) findViewById(R.id.head_portrait);
		course_name.setText(homePayInfo.cName);
		course_class.setText(homePayInfo.levelStr);
		StringBuilder sb = new StringBuilder();
		// One line per time and place, each ended with a newline.
		for (TimeLocation timeLocation : homePayInfo.timeLocation) {
			sb.append(timeLocation.time+"       "+timeLocation.location+"\n");
		}
		course_timeandplace.setText(sb.toString());
		// Starting total is unit price times the passed count, e.g. 150 and 2 give 300; both
		// strings must parse as integers.
		int price_Int = Integer.parseInt(homePayInfo.payAmmount)*Integer.parseInt(homePayInfo.buyNum);
		// On every count change the float price is truncated to int for total_price, and
		// real_payTextView gets that minus score, floored at 0, while the checkbox is checked;
		// e.g. 300 with score 50 shows 250, and with score 400 shows 0.
		countAjusterView.setOnPriceListener(String.valueOf(price_Int), homePayInfo.buyNum,  new CountAjusterView.onPriceChangedListener() {
			
			@Override
			public void priceChangedListener(float price) {
				int priceInt = (int) price;
				total_price.setText(String.valueOf(priceInt));
				if (checkbox.isChecked()) {
					priceInt = priceInt - score;
					if (priceInt < 0) 
						priceInt = 0;
				}	
				real_payTextView.setText(String.valueOf(priceInt));
			}
		});
		// Limits come from homePayInfo as strings and must parse as integers.
		countAjusterView.setMinusLimit(Integer.parseInt(homePayInfo.minuslimit));
		countAjusterView.setPlusLimit(Integer.parseInt(homePayInfo.pluslimit));
		countAjusterView.setCount(homePayInfo.buyNum.toString().trim());
		// Both views start at the full price; points come off only once the checkbox is checked or
		// the count changes while it is checked.
		total_price.setText(String.valueOf(price_Int));
		real_payTextView.setText(String.valueOf(price_Int));
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking subtracts score from whatever real_payTextView shows, floored at 0;
                // unchecking restores total_price instead of adding score back, so with 300 and
                // score 400, checking shows 0 and unchecking shows 300.
                if(isChecked){
                	isUseScore = "1";
                	int sum = Integer.parseInt(real_payTextView.getText().toString().trim()) - score;
                	if (sum < 0) {
						sum = 0;
					}
                	real_payTextView.setText(sum+"");
                }else{
                	isUseScore = "0";
                	String total = total_price.getText().toString().trim();
                	real_payTextView.setText(total);
                }
            }
        });
	}
	
	/**
	 * 页面跳转的时候执行
	 */
	public void requesScoreData() {
		RequestParam authCodeParam = new RequestParam();
		authCodeParam.addHeader("Cookie", IApplication.getCookieInstance());
		authCodeParam.addQueryStringParameter("action", "score_list");
		// 请求积分数据
		mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_GRADE_LIST, authCodeParam, new com.lidroid.xutils.http.a.d<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Both callbacks close loadingDialog without this request ever showing it; the
				// dialog opened in getMemberInfo's onStart is not closed by that request's own
				// callbacks.
				loadingDialog.close();
			}

			@Override
			public void onSuccess(f<String> arg0) {
				JSONObject json = JSONObject.parseObject(arg0.a);
				loadingDialog.close();
				// score changes only on errno 0; on any other reply the previous value stays.
				if (json.getString("errno").equals("0")) {
					score = json.getIntValue("score");
					//真实积分
					order_grade.setText(getString(R.string.pay_put_grade,score,score));
				}
			}
		});

	
	}
	
	
	@Override
	public void setData() {
		// getIntentExtra must run before intData, which reads homePayInfo.
		getIntentExtra();
		intData();
		instance = this;
		findViewById(R.id.pay).setOnClickListener(this);
		findViewById(R.id.item_use_code).setOnClickListener(this);
		findViewById(R.id.student_name_phoneLayout).setOnClickListener(this);
	}
	@ViewInject(value = R.id.student_name) EditText student_name;
	@ViewInject(value = R.id.student_phone) EditText student_phone;
	@ViewInject(value = R.id.order_grade) TextView order_grade;
	@ViewInject(value = R.id.real_pay) TextView real_payTextView;
	@ViewInject(value = R.id.total_price) TextView total_price;
	@ViewInject(value = R.id.use_score_check) CheckBox checkbox;
	@ViewInject(value = R.id.code_use_status) private TextView code_use_statusTextView;
	@ViewInject(value = R.id.course_class) private TextView course_class;
	@ViewInject(value = R.id.tv_course_name) private TextView course_name;
	@ViewInject(value = R.id.tv_course_timeandplace) private TextView course_timeandplace;
	@ViewInject(value = R.id.count_adjustView)
	private CountAjusterView countAjusterView;
	@ViewInject(value = R.id.item_use_code) private LinearLayout item_use_codeLayout;
	
	@Override
	public void onClick(int id) {
		
		switch (id) {
		case R.id.pay:
			// Without WeChat installed and supported, tapping pay does nothing here.
			if (WXPayHelp.isWXAppInstalledAndSupported(mContext,msgApi)) {
				getPrePayIdByNet();
				StatSDKService.onEvent(DiscoverPayActivity.this.mContext, getString(R.string.pay_immediately_click), getString(R.string.pay_immediately_click), "YOUR_STAT_APP_KEY");
			}
			break;
		case R.id.item_use_code:
			Intent intent = new Intent(this, DiscoverUsePromotionCodeActivity.class);
			// The current coupon goes along so the code screen can return it unchanged without a
			// lookup.
			intent.putExtra("coupon",coupon);
			startActivityForResult(intent, USE_PROMOTION_CODE);
			break;
		case R.id.student_name_phoneLayout:
			// Stores this page's course JSON where the student manager can read it; intData clears
			// it again.
			IApplication.JsonObject = jsonObject;
			StatSDKService.onEvent(DiscoverPayActivity.this.mContext, getString(R.string.show_student_list_click), getString(R.string.show_student_list_click), "YOUR_STAT_APP_KEY");
			goNext(CenterStudentManagerActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // A member is fetched only when none came with the intent or from an earlier fetch; the
        // score is refetched on every resume.
        if (memberInfo == null) {
        	getMemberInfo();
			
		}
        requesScoreData();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is read; a cancelled code screen leaves coupon unchanged.
        if (resultCode == RESULT_OK) {
        	try {
        		//promotion_code
        		if (requestCode == USE_PROMOTION_CODE) {
        			// An empty code, returned when the field and the previous coupon were both
        			// empty, marks the code as unused; exceptions such as a null data are caught
        			// and printed.
        			coupon = data.getExtras().getString("code");
        			if (TextUtils.isEmpty(coupon)) {
        				code_use_statusTextView.setText("未使用");
					}else{	
						
						code_use_statusTextView.setText("已使用");
						
					}
        		}
        		
        		
			}catch(Exception e) {
				e.printStackTrace();
			}
        } 
    }
    /**
	 * 获取会员信息
	 */
	public void getMemberInfo() {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_MEMBER, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}
					// Failure is ignored; memberInfo stays null and the next onResume tries again.
					@Override public void onFailure(HttpException arg0, String arg1) {}
					
					@Override
					public void onSuccess(f<String> response) {
						JSONObject ope = JSONObject.parseObject(response.a);
						if (ope.getString("errno").equals("0")) {
							JSONObject jsonObject = ope.getJSONObject("data");
							 orderInfo = JSON.parseObject(jsonObject.toString(), OrderInfo.class);
							 // An empty or missing list returns early, leaving memberInfo null so
							 // the next onResume fetches again; otherwise the first member fills
							 // the fields.
							 if (orderInfo.list == null || orderInfo.list.size() == 0) return;
							 memberInfo = orderInfo.list.get(0);
							 student_name.setText(memberInfo.name);
							 student_phone.setText(memberInfo.mobile);
						}
					}
				});
	}
}
