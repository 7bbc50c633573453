// Stand-in for the Baidu passport (SAPI) SDK's user-info result.
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {

	public String uid;

	public String username;

	public String displayname;

	/** Portrait URL, "" until one is chosen. */
	public String portrait;

	public String secureMobile;

	public String secureEmail;
}
