/*
 * Local account record built from the account SDK's GetUserInfoResult by the static writeObject.
 */
package com.baidu.baidu_golf.bean;

import com.baidu.sapi2.result.GetUserInfoResult;

public class UserInfo extends BaseBean {
	private static final long serialVersionUID = 5223440869463016222L;

	public String id; // 用户id
	public String displayName; // 用户名称
	public String username; // 用户名称
	public String portrait_url; // 头像
	public String number; // 联系电话
	public String secureEmail; // 安全邮箱
	public String secureMobile;// 手机号
	public UserInfo() {
	}

	/**
	 * Copies six fields from result into a new UserInfo, and number stays null. A null result
	 * throws NullPointerException on the first field read. Being static and taking a
	 * GetUserInfoResult, it is a factory and not Java's serialization hook, since that hook takes
	 * an ObjectOutputStream.
	 */
	public static UserInfo writeObject(GetUserInfoResult result) {
		UserInfo tUser = new UserInfo();
		tUser.displayName = result.displayname;
		tUser.portrait_url = result.portrait;
		tUser.id = result.uid;
		tUser.username = result.username;
		tUser.secureEmail = result.secureEmail;
		tUser.secureMobile = result.secureMobile;
		return tUser;
	}

}
