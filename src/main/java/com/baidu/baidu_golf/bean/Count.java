/*
 * Fan, follow, share and support totals for one user, nested in UserCommonBean.count and kept as
 * strings.
 */
package com.baidu.baidu_golf.bean;

public class Count extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String fans;// 粉丝总数
	public String follow;// 关注总数
	public String share;// 分享总数
	public String support;
}
