// Stand-in for the Baidu passport (SAPI) SDK's bind-widget actions (what SapiWebView.loadBindWidget does).
package com.baidu.sapi2.utils.enums;

public enum BindWidgetAction {
	BIND_EMAIL, REBIND_EMAIL, UNBIND_EMAIL, BIND_MOBILE, REBIND_MOBILE, UNBIND_MOBILE
}
