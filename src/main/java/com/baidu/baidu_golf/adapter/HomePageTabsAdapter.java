package com.baidu.baidu_golf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.baidu.baidu_golf.fragment.HomePageFramentSupport;

/**
 * The tab/page pairing of CenterUserInfoTabsAdapter under the name its screen uses. A page reached
 * by a swipe also marks its tab button, through the home fragment's resetTabInit.
 */
public class HomePageTabsAdapter extends CenterUserInfoTabsAdapter {

	private final Fragment mFragment;
	private final TabHost mTabHost;

	public HomePageTabsAdapter(Fragment fragment, TabHost tabHost, ViewPager pager) {
		super(fragment, tabHost, pager);
		mFragment = fragment;
		mTabHost = tabHost;
	}

	@Override
	public void onPageSelected(int position) {
		// A tab button has already moved the TabHost to this page; a swipe has not.
		boolean swiped = mTabHost.getCurrentTab() != position;
		super.onPageSelected(position);
		if (swiped && mFragment instanceof HomePageFramentSupport.HomePageTabsFragment) {
			((HomePageFramentSupport.HomePageTabsFragment) mFragment).resetTabInit(position);
		}
	}
}
