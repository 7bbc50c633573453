// Stand-in for the Baidu passport (SAPI) SDK's on/off switch used in its configuration.
package com.baidu.sapi2.utils.enums;

public enum Switch {
	ON, OFF
}
