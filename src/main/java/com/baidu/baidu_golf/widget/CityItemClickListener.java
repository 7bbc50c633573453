/*
 * Hides the owning city list when a row is tapped, then passes the tapped row's position to the
 * view's selection callback, if one is set.
 */
package com.baidu.baidu_golf.widget;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceCityView cityView;

	CityItemClickListener(ServiceCityView cityView) {
		this.cityView = cityView;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		cityView.setVisibility(View.GONE);
		if (cityView.selectedCity != null) {
			cityView.selectedCity.onSelectedCity(position);
		}
	}
}
