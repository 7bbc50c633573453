/*
 * Binds GradeInfo rows. getView reuses or inflates a row with its holder, and setData shows the
 * description, time and score, colouring the score by its sign.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.GradeInfo;

public class GradeListAdapter extends IBaseAdapter<GradeInfo> {
	
	public GradeListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	private void setData(GradeListAdapterViewHolder viewHolder,
			final GradeInfo info) {
		/*
		 * m_desc	string 加减分说明
		 * m_score	string ＋数字或者－数字
		 * m_time	string 扣分时间
		 **/
		viewHolder.type.setText(info.m_desc);
		viewHolder.time.setText(info.m_time);
		
		// Any score containing "+" is green3; anything else, such as "-3" or "0", is orange.
		// Setting the colour on each bind stops a recycled row keeping the previous row's colour.
		if(info.m_score.contains("+")){
			viewHolder.grade.setTextColor(context.getResources().getColor(R.color.green3));
		}else{
			viewHolder.grade.setTextColor(context.getResources().getColor(R.color.orange));
		}
		viewHolder.grade.setText(info.m_score);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeListAdapterViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grade_list_item,null);
			viewHolder = new GradeListAdapterViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GradeListAdapterViewHolder) convertView.getTag();
		}
		setData(viewHolder, listData.get(position));
		return convertView;
	}

}
