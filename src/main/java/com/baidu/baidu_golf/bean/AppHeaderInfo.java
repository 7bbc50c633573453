/*
 * Holds the header sent with an app log record. pd and os start with fixed defaults, and every
 * other field stays null until the caller assigns it, so unset values go out as null.
 */
package com.baidu.baidu_golf.bean;

/**
 * {"pd":"golf_app","sv":"21","os":"android","ch":"tencent",
 * 	"ov":"4.2.2","mb":"HTC HTC X9u","sh":"1632","sw":"1080",
 * 	"net_type":"wifi","manu":"HTC","cuid":"..."}
 *
 *
 */
public class AppHeaderInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	public String pd = "golf_app";
	public String sv;
	public String os = "android";
	public String ch;
	public String ov;
	public String mb;
	public String sh;
	public String sw;
	public String net_type;
	public String manu;
	public String cuid;
	public String int_sv;
	
}
