/*
 * Holds lat and lng as strings. The class is package-private, so only classes in this package can
 * refer to it.
 */
package com.baidu.baidu_golf.bean;

/**
 * "titude":{"lat":"0","lng":"0"} ,
 *
 *
 */
class TitudeInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String lat;
	public String lng;
	
}
