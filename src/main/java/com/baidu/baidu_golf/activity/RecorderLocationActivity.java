/*
 * Lists places to tag a post with and returns the tapped one to the caller. setData first shows
 * the list saved last time, then starts a location request. The first fix stops the client,
 * replaces the list with the city and the street address, and saves them as the user's city and as
 * next time's list. showLocations puts the caller's current location first when one was given and
 * drops entries with the same name.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.LocationListAdapter;
import com.baidu.baidu_golf.bean.LocationInfo;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发布位置
 * 首行为当前显示的位置（extra "location"），其余为上次保存的和本次定位得到的位置；
 * 点选后以 "locationInfo" 带回发布页
 */
public class RecorderLocationActivity extends BaseActivity {

	private ListView mListView;
	private LocationListAdapter mAdapter;
	private LocationClient mLocationClient;

	BDLocationListener mLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stops after the first callback, so each opening of the screen uses one fix.
			mLocationClient.stop();
			if (location == null || PublicUtils.isEmpty(location.getCity())) {
				showText("定位失败");
				return;
			}
			// 定位结果：所在城市和详细地址，保存下来作为下次的默认位置
			ArrayList<LocationInfo> nearby = new ArrayList<LocationInfo>();
			nearby.add(newLocation(location.getCity(), location));
			if (!PublicUtils.isEmpty(location.getAddrStr())) {
				// The address row is added only when the fix has one, so the list holds one or two
				// entries.
				nearby.add(newLocation(location.getAddrStr(), location));
			}
			spUtils.saveUserCity(location.getCity());
			spUtils.saveUserLocation(JSONArray.toJSONString(nearby));
			showLocations(nearby);
		}
	};

	private LocationInfo newLocation(String name, BDLocation location) {
		LocationInfo info = new LocationInfo();
		info.uid = "";
		info.name = name;
		info.city = location.getCity();
		// A missing district is stored as "" rather than left out, like the other fields the fix
		// does not supply.
		info.district = PublicUtils.isEmpty(location.getDistrict()) ? "" : location.getDistrict();
		info.business = "";
		info.cityid = "";
		return info;
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_recorder_location);
	}

	@Override
	public void init() {
		mListView = (ListView) findViewById(R.id.location_listview);
		mAdapter = new LocationListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The item is passed as-is. A current-location row carries only uid and name.
				data.putExtra("locationInfo", (LocationInfo) mAdapter.getItem(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void setData() {
		String saved = spUtils.getUserLocation();
		if (!PublicUtils.isEmpty(saved)) {
			// The saved JSON is the array written in onReceiveLocation; with nothing saved, only
			// the current-location row, if any, is shown.
			showLocations(JSONArray.parseArray(saved, LocationInfo.class));
		} else {
			showLocations(new ArrayList<LocationInfo>());
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(mLocationListener);
		mLocationClient.start();
	}

	/**
	 * 当前位置在首行，其后是与它不同名的位置
	 */
	private void showLocations(List<LocationInfo> locations) {
		ArrayList<LocationInfo> list = new ArrayList<LocationInfo>();
		String current = getIntent().getStringExtra("location");
		if (!PublicUtils.isEmpty(current)) {
			LocationInfo first = new LocationInfo();
			first.uid = "";
			first.name = current;
			list.add(first);
		}
		// Tells the adapter whether row 0 is the current-location row.
		mAdapter.setHasFirstLocation(!list.isEmpty());
		for (LocationInfo info : locations) {
			// Skips entries that repeat the first row. Example: with current "Beijing", a saved
			// "Beijing" is dropped and "Haidian" kept. When no current location was given,
			// equals(null) is false, so every entry is kept.
			if (!info.name.equals(current)) {
				list.add(info);
			}
		}
		// The true flag goes with a fresh list on each call, so the saved list shown first is
		// replaced when the fix arrives.
		mAdapter.addAll(list, true);
	}

	@Override
	public void onClick(int id) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			// Stops the client here too, in case the screen closes before any fix arrives.
			mLocationClient.stop();
		}
	}
}
