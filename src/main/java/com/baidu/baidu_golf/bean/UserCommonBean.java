/*
 * Public profile of a user, reused by shares, comments, likes and notifications. type and
 * follow_status are string codes, and count nests the totals from Count.
 */
package com.baidu.baidu_golf.bean;

public class UserCommonBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 用户Id */
	public String uid;
	/** 昵称 */
	public String name;
	/** 用户姓名 */
	public String real_name;
	/** 用户性别 */
	public String gender;
	/** 描述 */
	public String sign;
	/** 生日 */
	public String birth;
	/** 1-会员，2-非会员 */
	public String type;
	/** 头像地址 */
	public String image;
	/** 用户关系：0,互相没有关注，1 已关注,2 此用户已请关注你,3 互相关注 */
	public String follow_status;
	/** 粉丝信息 */
	public Count count;
	/** 推荐时间 */
	public String time;
	
	
	/**
	 * Prints every field. count prints through Object.toString, since Count does not override it,
	 * so it shows as a class name and hash rather than its totals.
	 */
	@Override
	public String toString() {
		return "UserCommonBean [uid=" + uid + ", name=" + name + ", real_name="
				+ real_name + ", gender=" + gender + ", sign=" + sign
				+ ", birth=" + birth + ", type=" + type + ", image=" + image
				+ ", follow_status=" + follow_status + ", count=" + count
				+ ", time=" + time + "]";
	}


}
