/*
 * Endpoint strings for the app, most built by appending an action query to IApplication.host, with
 * upload and broadcast on postHost and video feeds on getHost. All are static finals, so each
 * captures the host value at class initialization, and later changes to the host fields do not
 * reach them.
 */
package com.baidu.baidu_golf.net;

import com.baidu.baidu_golf.IApplication;

public class Urls {
	/**
	 * Independent of the int_version value written into GET_VERSION_CODE; changing one does not
	 * change the other.
	 */
	public static final String App_Version = "1.0";

	public static final String LOCAL_LIST = IApplication.host + "action=get_local_list";
	public static final String COURSE_INFO_LILST = IApplication.host + "action=get_course_class&local_id=1";
	public static final String GET_GRADE = IApplication.host + "action=my_score";
	public static final String GET_GRADELIST = IApplication.host + "action=score_list";
	public static final String GET_VIDEO_INDEX = IApplication.host + "action=get_video_index";
	public static final String GET_NEWS_LIST = IApplication.host + "action=get_news_list&class_id=1&num=20";
	/**
	 * This and the other bare-host entries hold no action, so the string alone names no endpoint.
	 */
	public static final String GET_PREPAY_ID = IApplication.host;
	/**
	 * Parameter values written as ? are literal question marks; nothing in this class replaces
	 * them.
	 */
	public static final String GET_PREPAY_INFO = IApplication.host + "action=get_pay_info&order_id=?";
	public static final String GET_MEMBER = IApplication.host + "action=get_member";
	public static final String ADD_MEMBER = IApplication.host;
	public static final String EDIT_MEMBER = IApplication.host;
	/**
	 * Parameter values here are fixed in the string, for example order_id=1, so every use sends
	 * the same ones.
	 */
	public static final String CANCLE_ORDER = IApplication.host + "action=cancleorder&order_id=1";
	public static final String ADD_COMMENT = IApplication.host + "action=add_comment&order_id=0&cid=0&course_star=1&location_id=1&location_star=1&coach_id=1&comment=1&anon=0";
	public static final String ORDER_REFUND = IApplication.host;
	public static final String GET_ORDER_LIST = IApplication.host + "action=myself&status=?&page_size=?&page_time=?";
	public static final String GET_ORDER_DETAIL = IApplication.host + "action=detail&order_id=?";
	public static final String GET_GRADE_LIST = IApplication.host;
	public static final String GET_COUPON_INFO = IApplication.host + "action=get_coupon";
	public static final String GET_VERSION_CODE = IApplication.host + "action=version_check&int_version=1.0";
	public static final String GET_MESSAGE_LIST = IApplication.host + "action=get_message_list&num=?&time=?";
	public static final String GET_UNREAD_COUNT = IApplication.host + "action=get_unread_count";
	public static final String CHECK_COUPON = IApplication.host + "action=check_coupon&coupon=?";
	public static final String GET_VIDEO_LIST = IApplication.host + "action=get_video_ilst&class_id=2&time=0";
	public static final String GET_SHARE_SCORE = IApplication.host;
	public static final String GET_USER_INFO = IApplication.host + "action=user_info&is_first=1&pd=golf_app&os=android";
	public static final String UPDATE_USER_INFO = IApplication.host;

	public static final String VIDEO_UPLOAD = IApplication.postHost;
	public static final String VIDEO_BROADCAST = IApplication.postHost;

	public static final String VIDEO_LATEST = IApplication.getHost + "action=new_index";
	public static final String VIDEO_POP_FEED = IApplication.getHost + "action=popular_feed";
	public static final String VIDEO_FOLLOW_FEED = IApplication.getHost + "action=get_follow_shares";

	/**
	 * Not built from any IApplication host, so switching hosts leaves this address unchanged; the
	 * ? for id is literal too.
	 */
	public static final String COURSE_DETAIL_INFO = "http://golf.baidu.com/wx/course?id=?&from=client";

}
