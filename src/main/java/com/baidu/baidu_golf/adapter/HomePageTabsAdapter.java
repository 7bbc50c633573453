package com.baidu.baidu_golf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

/**
 * The tab/page pairing of CenterUserInfoTabsAdapter under the name its screen uses.
 */
public class HomePageTabsAdapter extends CenterUserInfoTabsAdapter {

	public HomePageTabsAdapter(Fragment fragment, TabHost tabHost, ViewPager pager) {
		super(fragment, tabHost, pager);
	}
}
