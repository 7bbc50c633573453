/*
 * City entry with its id and display name, both kept as strings.
 */
package com.baidu.baidu_golf.bean;

/**
 * 	"data": [{
		"id": "91",
		"name": "三亚"
	}]
 */
public class CityInfo extends BaseBean{
	private static final long serialVersionUID = 4138767342189881261L;
	public String id;
	public String name;
}
