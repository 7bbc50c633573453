package com.baidu.baidu_golf.fragment;

import com.baidu.baidu_golf.R;

/**
 * @Description: 全部订单. The list of PayFragment with an empty status, so every order of the user
 * comes back.
 */
public class OverAllFragment extends PayFragment {

	public OverAllFragment() {
		status = "";
		layout = R.layout.fragment_overall_order;
		list = R.id.overall_list;
	}
}
