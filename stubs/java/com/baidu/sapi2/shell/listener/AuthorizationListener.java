// Stand-in for the Baidu passport (SAPI) SDK's sign-in result listener, called by SapiWebView.
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {

	/** Signed in (also after a registration, which signs in); SapiAccountManager.getSession() is set. */
	public abstract void onSuccess();

	public abstract void onFailed(int resultCode, String resultMsg);

	/** The user asked for a forgotten password; false lets the SapiWebView show its own page for it. */
	public boolean onForgetPwd() {
		return false;
	}
}
