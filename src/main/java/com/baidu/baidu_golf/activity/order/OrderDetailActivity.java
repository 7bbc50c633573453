/*
 * Shows one course order in detail and offers the actions its status allows: pay through WeChat,
 * cancel, refund, comment or buy the course again. The order first arrives as a CourseOrderInfo
 * extra under "courseInfo". setData draws it at once, then fetches the server's copy, which
 * replaces the field and is drawn again. updateView passes the order to resetStatus, which sets
 * the status text and binds to_comment and the bottom buttons; setStatusButton further splits
 * status 2 by comment and refund codes. The cancel requests reuse the requestParam built in init,
 * so init must run after the extra has been read.
 */
package com.baidu.baidu_golf.activity.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.DiscoverCourseDetailActivity;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.fragment.CourseOrderFragmentSupport;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.ErrorCodeHelp;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.wxpay.WXPayHelp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.j;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OrderDetailActivity extends BaseActivity {

	/**
	 * Starts this screen for one order. The order is put under "courseInfo", the same key
	 * getIntentExtra reads back with getSerializableExtra, so the two must stay in step.
	 */
	public static void satrtActivity(Context mContext,
			CourseOrderInfo courseOrderInfo) {
		Intent intent = new Intent(mContext, OrderDetailActivity.class);
		intent.putExtra("courseInfo", courseOrderInfo);
		mContext.startActivity(intent);
	}

	@ViewInject(R.id.course_name)
	private TextView course_name;
	@ViewInject(R.id.order_status)
	private TextView order_status;
	@ViewInject(R.id.member_name)
	private TextView member_name;
	@ViewInject(R.id.member_mobile)
	private TextView member_mobile;
	@ViewInject(R.id.buy_num)
	private TextView buy_num;
	@ViewInject(R.id.total_price)
	private TextView total_price;
	@ViewInject(R.id.real_pay)
	private TextView real_pay;
	@ViewInject(R.id.order_number)
	private TextView order_number;
	@ViewInject(R.id.order_time)
	private TextView order_time;

	@ViewInject(R.id.bottom_linear)
	private LinearLayout bottom_linear;

	@ViewInject(R.id.to_comment)
	private TextView to_comment;
	@ViewInject(R.id.course_time)
	private TextView course_class;
	@ViewInject(R.id.left_button)
	private TextView left_button;

	@ViewInject(R.id.right_button)
	private TextView right_button;
	@ViewInject(R.id.course_timePlace)
	private TextView course_timePlace;
	private StringBuffer sb;
	/**
	 * Order currently shown. It is null until getIntentExtra runs and is later replaced by the
	 * server's copy in requesHtttpData. The listeners bound in setStatusButton read this field
	 * when clicked, so they see the latest copy.
	 */
	CourseOrderInfo courseOrderInfo = null;

	public void getIntentExtra() {
		courseOrderInfo = (CourseOrderInfo) getIntent().getSerializableExtra(
				"courseInfo");
	}

	/**
	 * Asks the server for this order's payment parameters with a GET that carries the session
	 * cookie. On success it copies seven fields of data into a WeChat PayReq and hands it to
	 * msgApi. A non-zero errno is parsed as an integer and shown through ErrorCodeHelp; a network
	 * failure shows net_error.
	 */
	public void getPrePayIdByNet() {
		RequestParam requestParam = new RequestParam();
		requestParam.addHeader("Cookie", IApplication.getCookieInstance());
		requestParam.addQueryStringParameter("action", "get_pay_info");// 用来获取支付所需的相关参数
		requestParam.addQueryStringParameter("order_id",
				courseOrderInfo.m_order_id);
		mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_PREPAY_INFO, requestParam,
				new d<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.close();
						showText(getString(R.string.net_error));
					}

					@Override
					public void onStart() {
						super.onStart();
						loadingDialog.show();
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						loadingDialog.close();
						PublicUtils.log("" + responseInfo.a);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.a);
						// errno comes back as a string, and "0" is the only value treated as
						// success; any other value must be numeric, or the parseInt below throws.
						if (jsonObject.getString("errno").equals("0")) {
							JSONObject data = jsonObject.getJSONObject("data");
							final PayReq req = new PayReq();
							req.appId = data.getString("appid");
							req.partnerId = data.getString("partnerid");
							req.nonceStr = data.getString("noncestr");
							req.packageValue = data.getString("packageValue");
							req.prepayId = data.getString("prepayid");
							req.timeStamp = data.getString("timestamp");
							req.sign = data.getString("sign");
							msgApi.sendReq(req); // 发送给微信
						} else {
							ErrorCodeHelp.showErrorCode(mContext,
									Integer.parseInt(jsonObject
											.getString("errno")));
						}

					}

				});
	}

	/**
	 * Created from a field initializer, so it exists once the activity object is constructed,
	 * before any lifecycle method; resetStatus checks it through WXPayHelp before starting a
	 * payment.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	public void init() {
		// Cancel parameters shared by both bottom buttons. Reading courseOrderInfo.m_order_id
		// throws NullPointerException if the order is still null. The id is fixed here, so a later
		// refresh from the server does not change which order is cancelled.
		requestParam = new RequestParam();
		requestParam.addHeader("Cookie", IApplication.getCookieInstance());
		requestParam.addParam("action", "cancelorder");
		requestParam.addParam("order_id", courseOrderInfo.m_order_id);
	}

	RequestParam requestParam;

	@Override
	public void loadXml() {
		setContentView(R.layout.order_detail_layout);
		j.a(this);
		getIntentExtra();
	}

	@Override
	public void onClick(int id) {

	}

	/**
	 * Does nothing when there is no order to ask about. Otherwise it GETs the order detail; on
	 * errno "0" the data object is re-parsed into a new CourseOrderInfo, stored in the field and
	 * drawn with updateView. Any other errno only closes the dialog and leaves the screen as it
	 * was, with no message.
	 */
	public void requesHtttpData() {
		if (courseOrderInfo != null) {
			// This local variable shadows the field of the same name, so the cancel parameters
			// built in init are left untouched.
			com.lidroid.xutils.http.d requestParam = new com.lidroid.xutils.http.d();
			requestParam.addHeader("Cookie", IApplication.getCookieInstance());
			requestParam.addQueryStringParameter("action", "detail");
			requestParam.addQueryStringParameter("order_id",
					courseOrderInfo.m_order_id);
			mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_ORDER_DETAIL,
					requestParam, new d<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							loadingDialog.close();
							showText(getString(R.string.net_error));
						}

						@Override
						public void onStart() {
							super.onStart();
							loadingDialog.show();
						}

						@Override
						public void onSuccess(f<String> responseInfo) {
							loadingDialog.close();
							JSONObject jsonObject = JSONObject
									.parseObject(responseInfo.a);
							PublicUtils.log("jsonObject:" + responseInfo.a);
							if (jsonObject.getString("errno").equals("0")) {
								JSONObject data = jsonObject
										.getJSONObject("data");
								courseOrderInfo = JSONObject.parseObject(
										data.toJSONString(),
										CourseOrderInfo.class);
								PublicUtils.log("OrderDetail_begin_time:"
										+ courseOrderInfo.begin_time);
								updateView(courseOrderInfo);
							}
						}

					});
		}
	}

	/**
	 * The final parameter hides the field, so the listeners bound in cases 1, 3 and 4 use the
	 * object passed in, not whatever the field holds later. m_status must be a numeric string, or
	 * parseInt throws. Example: "3" sets order_status_3 as the text and makes to_comment open
	 * DiscoverCourseDetailActivity for class_id.
	 */
	public void resetStatus(final CourseOrderInfo courseOrderInfo) {
		int status = Integer.parseInt(courseOrderInfo.m_status);
		// Hiding first means only status 1 shows the bottom buttons, and a redraw after the status
		// moves from 1 to another value hides them again.
		bottom_linear.setVisibility(View.GONE);
		switch (status) {
		/**
		 * 订单状态 1：待付款 2：待评论 3：已完成 4：已取消
		 */
		case 1:
			String str_1 = getString(R.string.order_status_1);
			order_status.setText(str_1);
			to_comment.setText("付款");
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Payment starts only when WXPayHelp reports WeChat as usable; otherwise this
					// click does nothing here.
					if (WXPayHelp
							.isWXAppInstalledAndSupported(mContext, msgApi)) {
						// 支付代码部分
						getPrePayIdByNet();
					}
				}
			});
			bottom_linear.setVisibility(View.VISIBLE);
			left_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 取消订单
					mHttpUtils.a(HttpRequest.HttpMethod.POST, Urls.CANCLE_ORDER,
							requestParam, new d<String>() {

								@Override
								public void onFailure(HttpException error, String msg) {
									loadingDialog.close();
									showText(getString(R.string.net_error));
								}

								@Override
								public void onStart() {
									super.onStart();
									loadingDialog.show();
								}

								@Override
								public void onSuccess(f<String> responseInfo) {
									loadingDialog.close();
									JSONObject jsonObject = JSONObject
											.parseObject(responseInfo.a);
									PublicUtils.log("Cancle_Order:"
											+ responseInfo.a);
									if (jsonObject.getString("errno").equals(
											"0")) {
										// Notifies receivers registered for the "ORDER_LIST"
										// action with LocalBroadcastManager that the list has
										// changed, then calls goNext with
										// CourseOrderFragmentSupport.
										LocalBroadcastManager
												.getInstance(mContext)
												.sendBroadcast(
														new Intent("ORDER_LIST"));
										goNext(CourseOrderFragmentSupport.class);
									} else {
										ErrorCodeHelp.showErrorCode(mContext,
												Integer.parseInt(jsonObject
														.getString("errno")));
									}
								}

							});

				}
			});
			// Sends the same cancel request and broadcast as left_button, but on success opens
			// DiscoverCourseDetailActivity for the order's class_id instead of calling goNext.
			right_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 再买一次
					mHttpUtils.a(HttpRequest.HttpMethod.POST, Urls.CANCLE_ORDER,
							requestParam, new d<String>() {

								@Override
								public void onFailure(HttpException error, String msg) {
									loadingDialog.close();
									showText(getString(R.string.net_error));
								}

								@Override
								public void onStart() {
									super.onStart();
									loadingDialog.show();
								}

								@Override
								public void onSuccess(f<String> responseInfo) {
									loadingDialog.close();
									JSONObject jsonObject = JSONObject
											.parseObject(responseInfo.a);
									PublicUtils.log("Cancle_Order:"
											+ responseInfo.a);
									if (jsonObject.getString("errno").equals(
											"0")) {
										LocalBroadcastManager
												.getInstance(mContext)
												.sendBroadcast(
														new Intent("ORDER_LIST"));
										DiscoverCourseDetailActivity
												.startActivity(mContext,
														courseOrderInfo.class_id);
									} else {
										ErrorCodeHelp.showErrorCode(mContext,
												Integer.parseInt(jsonObject
														.getString("errno")));
									}
								}

							});

				}
			});
			break;
		case 2:
			String str_2 = getString(R.string.order_status_2);
			order_status.setText(str_2);
			// Status 2 is split further by the comment and refund codes, which must also be
			// numeric strings.
			setStatusButton(mContext, courseOrderInfo.comment_status,
					courseOrderInfo.refund_status);

			break;
		case 3:
			String str_3 = getString(R.string.order_status_3);
			order_status.setText(str_3);

			to_comment.setText(getString(R.string.buy_agin));
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DiscoverCourseDetailActivity.startActivity(mContext,
							courseOrderInfo.class_id);
				}
			});

			break;
		case 4:
			String str_4 = getString(R.string.order_status_4);
			order_status.setText(str_4);
			to_comment.setText(getString(R.string.buy_agin));
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DiscoverCourseDetailActivity.startActivity(mContext,
							courseOrderInfo.class_id);
				}
			});
			break;
		// Unknown codes such as 0 or 7 show status 1's text but no buttons, because bottom_linear
		// stays hidden and to_comment keeps whatever text and listener it already had.
		default:
			String str_else = getString(R.string.order_status_1);
			order_status.setText(str_else);

			break;
		}

	}

	@Override
	public void setData() {
		// Draws the order from the intent at once so the screen is filled while the detail request
		// runs; the request then redraws it with the server's data.
		if (courseOrderInfo != null) {
			updateView(courseOrderInfo);
		}
		requesHtttpData();
	}

	/**
	 * 设置退款按钮
	 */
	public void setStatusButton(Context context, String comment_status,
			String refund_status) {
		// Style is first reset to refund_1_bg with top_bg_color, and some branches override it.
		// Example: comment 1 and refund 2 give "退款", which opens OrderRefundActivity with the
		// current order; comment 1 and refund 1 show the same word grayed out, and a click only
		// shows a message. Pairs not listed, such as 2 and 2, keep the reset style along with the
		// previous text and listener.
		int comment = Integer.parseInt(comment_status);
		int refund = Integer.parseInt(refund_status);
		to_comment.setBackgroundResource(R.drawable.refund_1_bg);
		to_comment.setTextColor(context.getResources().getColor(
				R.color.top_bg_color));
		if (comment == 1 && refund == 1) {
			to_comment.setText("退款");
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showText("上课前24小时不能退款！");
				}
			});
			to_comment.setTextColor(context.getResources().getColor(
					R.color.gray_bg));
			to_comment.setBackgroundResource(R.drawable.refund_bg);
		} else if (comment == 1 && refund == 2) {
			to_comment.setText("退款");
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					OrderRefundActivity.startActivity(mContext,
							courseOrderInfo);
				}
			});
		} else if (comment == 2 && refund == 1) {
			to_comment.setText("去评价");
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AddCommentActivity.satrtActivity(mContext,
							courseOrderInfo);
				}
			});
			to_comment.setTextColor(context.getResources().getColor(
					R.color.green_color));
			to_comment.setBackgroundResource(R.drawable.refund_4_bg);
		} else if (comment == 1 && refund == 3) {
			to_comment.setText("退款中");
		} else if (comment == 3 && refund == 1) {
			to_comment.setText("已评论");
		} else if (comment == 1 && refund == 4) {
			// Refund codes 4 and 5 overwrite the status text that resetStatus set and offer buying
			// the course again.
			order_status.setText("退款成功");
			to_comment.setText(getString(R.string.buy_agin));
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DiscoverCourseDetailActivity.startActivity(mContext,
							courseOrderInfo.class_id);// 去购买 其他页面
				}
			});
		} else if (comment == 1 && refund == 5) {
			order_status.setText("退款失败");
			to_comment.setText(getString(R.string.buy_agin));
			to_comment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					DiscoverCourseDetailActivity.startActivity(mContext,
							courseOrderInfo.class_id);// 去购买 其他页面
				}
			});
		}
	}

	/**
	 * 更新View
	 */
	public void updateView(CourseOrderInfo info) {
		// Status is drawn first, then the plain fields. Prices get a "￥" prefix with no other
		// formatting, so an original_price of 200 shows as "￥200".
		resetStatus(info);
		member_mobile.setText(info.member_mobile);
		member_name.setText(info.member_name);
		course_name.setText(info.name);
		course_class.setText(info.level_str);
		course_timePlace.setText(info.location_name);
		buy_num.setText(info.m_buy_num);
		total_price.setText("￥" + info.original_price);
		real_pay.setText("￥" + info.m_pay_amount);
		order_number.setText(info.m_order_id);
		order_time.setText(info.m_add_time);
	}

}
