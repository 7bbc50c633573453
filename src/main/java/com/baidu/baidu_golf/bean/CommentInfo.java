/*
 * Comment on a share. The commenter's profile is in user and, for a reply, the replied-to author
 * is in reply_user. ShareInfoBean.comment_list and MessageCommontBean.comment hold these.
 */
package com.baidu.baidu_golf.bean;

/**
 * 评论信息
 * 
 */
public class CommentInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 评论所属分享id */
	public String share_id;
	/** 评论id */
	public String comment_id;
	/** 评论用户id */
	public String uid;
	/** 评论内容 */
	public String content;
	/** 是否是回复 */
	public String is_reply;
	/** 回复谁的评论 */
	public String reply_uid;
	/** 回复哪条评论 */
	public String reply_id;
	/** 评论时间 */
	public String time;
	/** 用户基本信息 */
	public UserCommonBean user;
	/** 回复(被评论)用户信息 */
	public UserCommonBean reply_user;

	/**
	 * Lists every field. user and reply_user print through UserCommonBean.toString, or as null
	 * when unset.
	 */
	@Override
	public String toString() {
		return "CommentInfo [share_id=" + share_id + ", comment_id="
				+ comment_id + ", uid=" + uid + ", content=" + content
				+ ", is_reply=" + is_reply + ", reply_uid=" + reply_uid
				+ ", reply_id=" + reply_id + ", time=" + time + ", user="
				+ user + ", reply_user=" + reply_user + "]";
	}

}
