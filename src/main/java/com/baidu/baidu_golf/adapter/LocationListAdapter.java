/*
 * Shows location results as rows with a name over city plus district, with an optional first row
 * in its own layout that shows only the name. After setHasFirstLocation(true), position 0 gets
 * view type 0 and every other position gets type 1. Each call inflates a fresh layout and does not
 * reuse convertView.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.LocationInfo;

/**
 * 位置列表适配器类
 */
public class LocationListAdapter extends IBaseAdapter {

	private final int locationType = 0;
	private final int commonType = 1;

	/**
	 * 是否有头部位置信息
	 */
	private boolean hasHeaderLocation;

	private Context mContext;

	public LocationListAdapter(Context context) {
		super(context);
		this.hasHeaderLocation = false;
		this.mContext = context;
	}

	@Override
	public int getItemViewType(int position) {
		// The header applies only while hasHeaderLocation is set, so with it off position 0
		// renders as an ordinary row.
		if (hasHeaderLocation && position == 0) {
			return locationType;
		}
		return commonType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationInfo info = (LocationInfo) getItem(position);
		switch (getItemViewType(position)) {
		case commonType:
			convertView = inflater.inflate(R.layout.location_item, null);
			TextView location_tiitle = (TextView) convertView
					.findViewById(R.id.location_tiitle);
			TextView location_subtitle = (TextView) convertView
					.findViewById(R.id.location_subtitle);
			location_tiitle.setText(info.name);
			// City and district are joined with no separator, so city "A" and district "B" give
			// "AB".
			location_subtitle.setText(info.city + info.district);
			break;
		case locationType:
			convertView = inflater.inflate(R.layout.location_item_location,
					null);
			TextView mLocation = (TextView) convertView
					.findViewById(R.id.location_tiitle);
			mLocation.setText(info.name);
		default:
			break;
		}
		return convertView;
	}

	/**
	 * 设置有无第一个位置
	 * 
	 * @param isHasLocation
	 */
	public void setHasFirstLocation(boolean isHasLocation) {
		this.hasHeaderLocation = isHasLocation;
	}

}
