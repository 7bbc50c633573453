/*
 * One shared post: its text, media URLs, location, counts and flags, the poster's UserCommonBean,
 * the comments in comment_list and the liking users in like_list. Counts such as comment_num and
 * like_num are strings, so callers parse them before arithmetic. Both lists start null and stay
 * null unless filled.
 */
package com.baidu.baidu_golf.bean;

import java.util.ArrayList;

public class ShareInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 分享id */
	public String share_id;
	/** 分享图片 */
	public String pic_url;
	/** 分享地址 */
	public String pub_loc;
	/** 内容 */
	public String content;
	/** 分享时间 */
	public String add_time;
	/** 视频路径 */
	public String video_url;
	/** 用户类型 1-真实用户， 2-虚拟用户 */
	public String user_type;
	/**
	 * user_name and gender sit beside the nested user profile as separate fields, so they can hold
	 * values different from it.
	 */
	public String user_name;
	/** 关注分享者标记:0:未关注,1:已关注 */
	public String follow_status;
	public UserCommonBean user;
	public String gender;
	/** 评论数量 */
	public String comment_num;
	/** 用户等级 */
	public String club_class;
	/** 姿势评分 */
	public String swing;
	/** 距离 */
	public String yards;
	/** 点赞个数 */
	public String like_num;
	/** 评论 列表 */
	public ArrayList<CommentInfo> comment_list;
	/** 分享url */
	public String share_url;
	/** like用户列表 */
	public ArrayList<UserCommonBean> like_list;

	/** 1 有点赞 0 没有点赞 */
	public String support_status;

	/**
	 * Prints the counts and flags as plain text. The two lists print through ArrayList.toString,
	 * which calls each element's toString, so every CommentInfo in comment_list also prints its
	 * own user and reply_user.
	 */
	@Override
	public String toString() {
		return "ShareInfoBean [share_id=" + share_id + ", user_id="
				+ ", content=" + content + ", video_url=" + video_url
				+ ", pic_url=" + pic_url + ", add_time=" + add_time
				+ ", user_type=" + user_type + ", user_name=" + user_name
				+ ", share_url=" + share_url + ", pub_loc=" + pub_loc
				+ ", follow_status=" + follow_status + ", gender=" + gender
				+ ", comment_num=" + comment_num + ", club_class="
				+ club_class + ", swing=" + swing + ", yards=" + yards
				+ ", support_status=" + support_status + ", like_num="
				+ like_num + ", like_list=" + like_list + ", comment_list="
				+ comment_list + ", user=" + user + "]";
	}

}
