/*
 * Notification record with the same fields as MessageCommontBean except its nested comment.
 */
package com.baidu.baidu_golf.bean;

public class MessageFavorBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public ShareInfoBean share_info;
	public String type;
	public UserCommonBean user;
	public String time;
	public String tilte;
	public String content;
	public String share_id;
	public String action_uid;
}
