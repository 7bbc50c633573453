/*
 * One entry of VideoShowInfo.top, holding a name, a class_id and an image URL, all as strings.
 */
package com.baidu.baidu_golf.bean;

/**
 * "top":[{"name":"新闻","class_id":"1","image":"http://www.test.example/a.jpg"
 * }] "class_id":"1", "inner_url":"http://www.test.example", "image":
 * "http://www.test.example/a.jpg"},
 * 
 *
 */
public class TopInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String name;
	public String class_id;
	public String image;
}
