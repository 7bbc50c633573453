package com.baidu.baidu_golf;

public final class R$menu {
	/**
	 * Type byte 0x0c, entry 0. Shares its name but not its value with raw welcome.
	 */
	public static final int welcome = 0x7f0c0000;
}
