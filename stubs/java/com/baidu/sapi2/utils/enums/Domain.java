// Stand-in for the Baidu passport (SAPI) SDK's runtime environment setting.
package com.baidu.sapi2.utils.enums;

public enum Domain {
	DOMAIN_ONLINE
}
