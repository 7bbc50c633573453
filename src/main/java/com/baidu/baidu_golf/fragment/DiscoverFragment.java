/*
 * Builds the discover tab: a city picker over a list whose header is the banner and whose rows are
 * courses. setData starts the chain. getCityList loads the service cities and picks the stored
 * city, or else the first one. getDiscoverData then loads that city's banner pictures and courses
 * into headerLayout and discoverListAdapter. Picking another city saves its name and reloads
 * through getDiscoverData. The banner's auto-scroll executor is shared with DiscoverHeaderLayout
 * through the public scheduledExecutorService field. stopBanner shuts it down before a new banner,
 * on pause and on destroy. onResume restarts the banner only when pictures are loaded and no
 * executor is running.
 */
package com.baidu.baidu_golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.DiscoverCourseDetailActivity;
import com.baidu.baidu_golf.adapter.DiscoverListAdapter;
import com.baidu.baidu_golf.bean.CityInfo;
import com.baidu.baidu_golf.bean.DiscoverInfo;
import com.baidu.baidu_golf.bean.DiscoverItemInfo;
import com.baidu.baidu_golf.layout.DiscoverHeaderLayout;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.widget.ServiceCityView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 发现 tab: the banner and entries header over the course list of the chosen service city.
 */
public class DiscoverFragment extends BaseFragment {

	/** Set by DiscoverHeaderLayout.start(); runs the banner's auto scroll. */
	public ScheduledExecutorService scheduledExecutorService;

	private ListView mListView;
	private DiscoverHeaderLayout headerLayout;
	private DiscoverListAdapter discoverListAdapter;
	private TextView cityText;
	private ServiceCityView serviceCityView;
	/**
	 * Stays null until a city list with at least one city arrives; onClick opens the picker only
	 * after that, and onSelectedCity indexes into it.
	 */
	private List<CityInfo> cityInfos;
	/**
	 * Last parsed course data; onResume checks its top_pic before restarting the banner.
	 */
	private DiscoverInfo discoverInfo;

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.fragment_discover, container, false);
	}

	@Override
	public void init() {
		cityText = (TextView) disPlayView.findViewById(R.id.discover_city);
		cityText.setText(spUtils.getUserCity());
		cityText.setOnClickListener(this);
		serviceCityView = (ServiceCityView) disPlayView.findViewById(R.id.service_city_view);
		serviceCityView.setOnSelectedListener(onSelectedCity);
		// MainActivity hides the city list on tab changes and on back.
		IApplication.serviceCityView = serviceCityView;

		mListView = (ListView) disPlayView.findViewById(R.id.discover_list);
		headerLayout = new DiscoverHeaderLayout(getActivity(), this);
		// The header is added as not selectable, but it still takes list positions, so onItemClick
		// subtracts getHeaderViewsCount.
		mListView.addHeaderView(headerLayout, null, false);
		discoverListAdapter = new DiscoverListAdapter(mContext);
		mListView.setAdapter(discoverListAdapter);
		mListView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void setData() {
		getCityList();
	}

	@Override
	public void onClick(int v) {
		// Taps are ignored until cityInfos is set, so the picker never opens empty; each later tap
		// toggles it between shown and gone.
		if (v == R.id.discover_city && cityInfos != null) {
			serviceCityView.setVisibility(serviceCityView.isShown() ? View.GONE : View.VISIBLE);
		}
	}

	ServiceCityView.setOnSelectedCity onSelectedCity = new ServiceCityView.setOnSelectedCity() {
		@Override
		public void onSelectedCity(int index) {
			// index is a position in the names array given to addAllCity, which was filled in
			// cityInfos order.
			CityInfo city = cityInfos.get(index);
			spUtils.saveUserCity(city.name);
			cityText.setText(city.name);
			getDiscoverData(city.id);
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Example: with one header view, a tap on position 1 is the first course, index 0.
			int index = position - mListView.getHeaderViewsCount();
			DiscoverItemInfo info = (DiscoverItemInfo) discoverListAdapter.listData.get(index);
			DiscoverCourseDetailActivity.startActivity(mContext, info.class_id);
		}
	};

	/**
	 * Loads the service cities, then the courses of the stored city (the first city when the
	 * stored one is not served). Without a city list the URL's own local_id is used.
	 */
	public void getCityList() {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.GET, Urls.LOCAL_LIST, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
				List<CityInfo> list = null;
				// Any errno other than "0" leaves list null, and the courses are then loaded
				// without a city.
				if (json.getString("errno").equals("0")) {
					list = JSONObject.parseArray(json.getString("data"), CityInfo.class);
				}
				if (list == null || list.size() == 0) {
					// With no cities, cityInfos stays null, so the picker stays closed and
					// cityText keeps the stored name.
					getDiscoverData(null);
					return;
				}
				cityInfos = list;
				String[] names = new String[list.size()];
				// Defaults to the first city; the loop moves it to the city whose name equals the
				// stored user city, and the last match wins if names repeat.
				CityInfo current = list.get(0);
				for (int i = 0; i < names.length; i++) {
					names[i] = list.get(i).name;
					if (names[i].equals(spUtils.getUserCity())) {
						current = list.get(i);
					}
				}
				serviceCityView.addAllCity(names);
				cityText.setText(current.name);
				getDiscoverData(current.id);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed city request still loads courses, just without local_id.
				getDiscoverData(null);
			}
		});
	}

	/** data: DiscoverInfo, top_pic for the banner and list for the courses. */
	public void getDiscoverData(String localId) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		// A null localId adds no local_id parameter at all.
		if (localId != null) {
			params.addQueryStringParameter("local_id", localId);
		}
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.GET, Urls.COURSE_INFO_LILST, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
				if (json.getString("errno").equals("0")) {
					discoverInfo = JSONObject.parseObject(json.getString("data"), DiscoverInfo.class);
					if (discoverInfo.top_pic != null) {
						// setData starts a new banner timer; the old one is stopped first.
						stopBanner();
						headerLayout.setData(discoverInfo.top_pic, true);
					}
					// This runs even when top_pic is null; in that case the list changes while the
					// old banner keeps running.
					discoverListAdapter.addAll(discoverInfo.list, true);
				}
			}

			// A failure leaves the current banner and list as they are.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	private void stopBanner() {
		if (scheduledExecutorService != null) {
			// shutdown stops new scroll runs; nulling the field is what lets onResume see that no
			// timer runs.
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts only if no executor exists and the last data had at least one banner picture,
		// so resuming never starts a second timer or scrolls an empty banner.
		if (scheduledExecutorService == null && discoverInfo != null
				&& discoverInfo.top_pic != null && discoverInfo.top_pic.size() > 0) {
			headerLayout.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		stopBanner();
	}

	@Override
	public void onDestroy() {
		stopBanner();
		// The static is cleared only while it still points at this fragment's view, so a newer
		// registration is kept.
		if (IApplication.serviceCityView == serviceCityView) {
			IApplication.serviceCityView = null;
		}
		super.onDestroy();
	}
}
