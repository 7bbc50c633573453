/*
 * Comment notification: the ShareInfoBean it concerns, the acting user, the CommentInfo itself,
 * and the type, time, tilte, content, share_id and action_uid strings.
 */
package com.baidu.baidu_golf.bean;

public class MessageCommontBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public ShareInfoBean share_info;
	public String type;
	public UserCommonBean user;
	public CommentInfo comment;
	public String time;
	public String tilte;
	public String content;
	public String share_id;
	public String action_uid;
}
