package com.baidu.baidu_golf.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.OrderInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.f;

class CenterStudentManagerActivity$2 extends d<String> {
			private final CenterStudentManagerActivity activity;

			CenterStudentManagerActivity$2(CenterStudentManagerActivity activity) {
				this.activity = activity;
			}

			@Override
			public void onStart() {
				super.onStart();
				activity.loadingDialog.show();
			}

			@Override
			public void onSuccess(f<String> response) {
				activity.loadingDialog.close();
				JSONObject json = JSONObject.parseObject(response.a);
				if (json.getString("errno").equals("0")) {
					OrderInfo orderInfoBean = JSON.parseObject(json.getJSONObject("data").toString(), OrderInfo.class);
					if (activity.memberInfos != null) {
						activity.memberInfos.clear();
					}
					activity.memberInfos = orderInfoBean.list;
					activity.studentListAdapter.addAll(activity.memberInfos, true);
					if (activity.memberInfos != null && (activity.memberInfos.size() == 0)) {
						activity.mListViewRefresh.setEmptyView(activity.findViewById(android.R.id.empty));
						((TextView) activity.findViewById(R.id.tv_reload)).setText(activity.getString(R.string.stuinfo));
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				activity.loadingDialog.close();
			}
		}
