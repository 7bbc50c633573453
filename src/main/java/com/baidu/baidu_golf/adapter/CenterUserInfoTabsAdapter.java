package com.baidu.baidu_golf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

public class CenterUserInfoTabsAdapter extends FragmentPagerAdapter implements
ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	public CenterUserInfoTabsAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		// With a count of 0 a ViewPager creates no pages, so getItem is never asked for one and
		// its null is not reached.
		return 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onTabChanged(String tabId) {

	}

}
