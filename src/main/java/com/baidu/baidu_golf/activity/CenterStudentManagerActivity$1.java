package com.baidu.baidu_golf.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.bean.MemberInfo;
import com.baidu.baidu_golf.utils.PublicUtils;

class CenterStudentManagerActivity$1 implements AdapterView.OnItemClickListener {
		private final CenterStudentManagerActivity activity;

		CenterStudentManagerActivity$1(CenterStudentManagerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			activity.position = pos;
			MemberInfo info = activity.memberInfos.get(activity.position);
			if (PublicUtils.isEmpty(IApplication.JsonObject)) {
				CenterUpdateStudentInfoActivity.satrtActivity(activity.mContext, info);
			} else {
				if (DiscoverPayActivity.instance != null) {
					DiscoverPayActivity.instance.finish();
				}
				DiscoverPayActivity.satrtActivity(activity.mContext, IApplication.JsonObject, info);
				activity.finish();
			}
		}
	}
