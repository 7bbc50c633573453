/*
 * Video page payload: top lists TopInfo entries and class_type lists ClassTypeInfo categories,
 * each holding its own VideoInfo items. Both lists start null.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

/**
 * {"top":[{"name":"æ–°é—»","class_id":"1",
 * "image":"http://www.test.example/a.jpg"}], "class_type":[{"class_id":"1",
 * "name"
 * :"è½¦è´£","list":[{"vid":"1","title":"è½¦è´£","image":"..."
 * ,"desc":"","time":"2013-11-22 04:20:48","count":"20"}]}]}
 * 
 *
 */
public class VideoShowInfo extends BaseBean {

	private static final long serialVersionUID = 7244899823028620176L;
	public ArrayList<TopInfo> top;

	public ArrayList<ClassTypeInfo> class_type;
}
