/*
 * Each public method fills only the AppDataInfo fields its event uses, then passes the data with a
 * fixed event name to postLog. postLog wraps that in an AppInfo with the shared device header,
 * serializes it as one JSON body field and posts it. The result never reaches the caller; it is
 * only written out through PublicUtils.log.
 */
package com.baidu.baidu_golf.net;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.bean.AppDataInfo;
import com.baidu.baidu_golf.bean.AppInfo;
import com.baidu.baidu_golf.bean.AppLogInfo;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

/**
 * 实时日志统计：和 IApplication.postAppDuration 一样，以 action=instant_log 把
 * {head: 设备信息, log: {act, data}} 发给 postHost，结果不影响界面
 */
public class HttpLog {

	/**
	 * 普通事件统计，act为事件名
	 */
	public static void commonStatistics(String eventName) {
		// The AppDataInfo is left empty, so only the event name is sent.
		postLog(eventName, new AppDataInfo());
	}

	/**
	 * 点赞统计，type：1点赞 2取消
	 */
	public static void likeStatistics(String shareId, String type) {
		AppDataInfo data = new AppDataInfo();
		data.share_id = shareId;
		data.type = type;
		postLog("user_like", data);
	}

	/**
	 * 关注统计，type：1关注 2取消关注
	 */
	public static void foucsStatistics(String uid, String type) {
		AppDataInfo data = new AppDataInfo();
		data.uid = uid;
		data.type = type;
		postLog("user_follow", data);
	}

	/**
	 * 视频播放统计
	 */
	public static void displayStatistics(String shareId) {
		AppDataInfo data = new AppDataInfo();
		data.share_id = shareId;
		postLog("user_display", data);
	}

	private static void postLog(String act, AppDataInfo data) {
		AppInfo appInfo = new AppInfo();
		// The device header is read from IApplication on each call and goes into every log as
		// head.
		appInfo.head = IApplication.appHeaderInfo;
		appInfo.log = new AppLogInfo();
		appInfo.log.act = act;
		appInfo.log.data = data;

		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "instant_log");
		// fastjson turns the whole AppInfo, head and log, into the single log field sent with
		// action=instant_log.
		params.addBodyParameter("log", JSONObject.toJSONString(appInfo));
		HttpHelp.getHttpUtils().a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onSuccess(f<String> responseInfo) {
						PublicUtils.log("instant_log:" + responseInfo.a);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed post is only logged; the event is neither retried nor kept.
						PublicUtils.log("instant_log onFailure:" + msg);
					}
				});
	}
}
