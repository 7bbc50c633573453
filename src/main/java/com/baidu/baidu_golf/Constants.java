/*
 * Holds app-wide keys and limits; MTJ_APP_KEY is passed with every statistics call in the base
 * activity and fragment classes.
 */
package com.baidu.baidu_golf;

public class Constants {
	public static final String MTJ_APP_KEY ="YOUR_MTJ_APP_KEY";

	// 百度推送参数
	public static final String Push_APP_KEY = "YOUR_PUSH_APP_KEY";
	public static final String BAIDU_PUSH_App_Id = "";
	public static final String Push_APP_ID = "YOUR_PUSH_APP_ID";

	public static final int UPLOAD_IMAGE_HEIGHT = 160; // 上传图片压缩的高和宽
	public static final int UPLOAD_IMAGE_WIDTH = 160;
	public static final int UPLOAD_IMAGE_MAX_SIZE = 104857;

	public static final String WeiboAppKey = "YOUR_WEIBO_APP_KEY";

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 填应用AppId
	public static final String MCH_ID = "YOUR_MCH_ID";// 填写商户号
	public static final String API_KEY = "YOUR_API_KEY";// 商户后台设置的密钥key

	private static final int REQUEST_PICK_IMAGE = 1001;

	public static final String AK = "YOUR_AK";
	public static final String SK = "YOUR_SK";
}
