package com.baidu.baidu_golf;

public final class R$raw {
	/**
	 * Type byte 0x05, entry 0. Shares its name but not its value with menu welcome.
	 */
	public static final int welcome = 0x7f050000;

}
