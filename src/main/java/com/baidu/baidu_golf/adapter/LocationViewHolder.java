/*
 * Looks up the title and subtitle TextViews of a location row and keeps them together with the
 * adapter that made it. Any exception during the lookup is printed and leaves the fields unset.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class LocationViewHolder {
	final LocationListAdapter adapter;

	private TextView location_tiitle;

	private TextView location_subTitle;

	public LocationViewHolder(LocationListAdapter adapter, View convertView) {
		this.adapter = adapter;
		try {

			this.location_tiitle = (TextView) convertView
					.findViewById(R.id.location_tiitle);

			this.location_subTitle = (TextView) convertView
					.findViewById(R.id.location_subtitle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
