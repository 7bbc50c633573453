/*
 * Pairs a location id and name with a time; DiscoverPayInfo.timeLocation holds a list of these.
 */
package com.baidu.baidu_golf.bean;

public class TimeLocation extends BaseBean {
	public String locationId;
	public String location;
	public String time;
}
