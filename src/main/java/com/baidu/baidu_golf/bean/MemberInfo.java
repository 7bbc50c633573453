/*
 * One member entry with name, mobile, id and an is_default flag string. OrderInfo.list holds
 * these.
 */
package com.baidu.baidu_golf.bean;

public class MemberInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	public String name;
	public String mobile;
	public String id;
	public String is_default;
}
