/*
 * Place entry: uid and name, plus the city, district, business and cityid strings.
 */
package com.baidu.baidu_golf.bean;

public class LocationInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String uid;
	public String name;
	public String city;
	public String district;
	public String business;
	public String cityid;
}
