package com.baidu.baidu_golf.bean;

/**
 * "content": [{
						"type": "image",	text\image
						"data": "..."
					}, {
 *
 *
 */
public class ContentInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Whether data holds text or an image reference depends on type.
	 */
	public String data;
	public String type;
}
