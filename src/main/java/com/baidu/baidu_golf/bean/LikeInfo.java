package com.baidu.baidu_golf.bean;

/**
 * //喜欢该分享的用户列表 "like_list": [{ "uid": "...", "name": "...", "real_name":
 * "...", "gender": "", "sign": "", "birth": "...", "type": "1", "image":
 * "..." },
 * 
 *
 */
public class LikeInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String uid;
	public String name;
	public String real_name;
	public String gender;
	public String sign;
	public String birth;
	public String type;
	public String image;
	/**
	 * Holds the same user fields as UserCommonBean plus follow_status, all as strings.
	 */
	public String follow_status;
}
