// Stand-in for the Baidu passport (SAPI) SDK's login-sharing strategy setting.
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
	CHOICE
}
