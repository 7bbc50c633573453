// Stand-in for the Baidu passport (SAPI) SDK's account / session record.
package com.baidu.sapi2;

public class SapiAccount {

	/** Session token; the app sends it as Cookie "BDUSS=...". */
	public String bduss;

	public String uid;

	public String username;

	public String displayname;
}
