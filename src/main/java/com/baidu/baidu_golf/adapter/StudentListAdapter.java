/*
 * Lists members, each row showing a name and mobile number plus a marker that is visible only when
 * is_default equals "1". Rows of members_item are reused through a StudentViewHolder kept in the
 * view's tag.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.MemberInfo;

/**
 * 学生列表适配器类
 */
public class StudentListAdapter extends IBaseAdapter {

	/**
	 * 学生列表适配器构造方法
	 * 
	 * @param context
	 */
	public StudentListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置数据填充方法
	 * 
	 * @param holder
	 * @param bean
	 */
	private void setData(StudentViewHolder holder, MemberInfo bean) {
		holder.member_name.setText(bean.name);
		holder.member_phone.setText(bean.mobile);
		// Visibility is set in both branches, so a recycled row never keeps the marker of the
		// member it showed before. A null is_default hides the marker.
		if (bean.is_default != null && bean.is_default.equals("1")) {
			// 1为系统默认
			holder.is_defaul.setVisibility(View.VISIBLE);
		} else {
			holder.is_defaul.setVisibility(View.GONE);
		}
	}

	/**
	 * 列表项的显示界面
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.members_item, null);
			holder = new StudentViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (StudentViewHolder) convertView.getTag();
		}
		setData(holder, (MemberInfo) listData.get(position));
		return convertView;
	}

}
