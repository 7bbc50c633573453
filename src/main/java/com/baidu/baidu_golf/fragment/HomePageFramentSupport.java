/*
 * Hosts a three-tab home page. The activity places a single HomePageTabsFragment into its content
 * area, and that fragment links a TabHost and a ViewPager through HomePageTabsAdapter to show
 * HomePageLatestFragment, HomePageAttentionFragment and HomePageHotFragment. Three separate header
 * views act as the tab buttons, and their clicks call resetTabInit with positions 0, 1 and 2,
 * matching the order in which InitTabHost adds the tabs. resetTabInit switches the tab, records a
 * statistics event through HttpLog and StatSDKService, and moves the selected state to the tapped
 * header.
 */
package com.baidu.baidu_golf.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.HomePageTabsAdapter;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.mtjstatsdk.StatSDKService;

public class HomePageFramentSupport extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager restores the earlier fragment into
		// android.R.id.content. A new one is added only when none is there, otherwise two copies
		// would stack.
		if (fm.findFragmentById(android.R.id.content) == null) {
			HomePageTabsFragment homePageTabsFragment= new HomePageTabsFragment();
			fm.beginTransaction().add(android.R.id.content,homePageTabsFragment).commit();
			
			
		}
	}

	/**
	 * Declared public static so the framework can re-create it through its no-argument constructor
	 * without an enclosing activity instance.
	 */
	public static class HomePageTabsFragment extends BaseFragment{

		private TabHost mTabHost;
		private ViewPager  mViewPager;
		private HomePageTabsAdapter mTabsAdapter;

		/**
		 * Header views used as the tab buttons; their selected state marks which tab is active.
		 */
		private View fragment_homepage_latest, fragment_homepage_attention, fragment_homepage_hot;

		/**
		 * Tabs must be added in this order because resetTabInit addresses them by index 0, 1 and
		 * 2. setCurrentTab(0) here does not go through resetTabInit, so at start no header is
		 * selected and no event is logged.
		 */
		private void InitTabHost() {
			mTabsAdapter.addTab(
					mTabHost.newTabSpec("overall").setIndicator(""),
					HomePageLatestFragment.class, null);
			mTabsAdapter.addTab(
					mTabHost.newTabSpec("willpay").setIndicator(""),
					HomePageAttentionFragment.class, null);
			mTabsAdapter.addTab(
					mTabHost.newTabSpec("willevaluate").setIndicator(""),
					HomePageHotFragment.class, null);
			mTabHost.setCurrentTab(0);
		}

		private void findInitTabId() {
			fragment_homepage_latest = disPlayView.findViewById(R.id.fragment_homepage_latest);
			fragment_homepage_attention = disPlayView.findViewById(R.id.fragment_homepage_attention);
			fragment_homepage_hot = disPlayView.findViewById(R.id.fragment_homepage_hot);
			fragment_homepage_latest.setOnClickListener(homeLatestOnClickListener);
			fragment_homepage_attention.setOnClickListener(homeAttentionOnClickListener);
			fragment_homepage_hot.setOnClickListener(homeHotOnClickListener);
		}

		@Override
		public void init() {
			mViewPager = (ViewPager) disPlayView.findViewById(R.id.pager_fr);
			// A limit of 3 is more than the two other pages, so all three pages stay alive once
			// they have been created.
			mViewPager.setOffscreenPageLimit(3);
			mTabHost = (TabHost)disPlayView.findViewById(android.R.id.tabhost);
			// A TabHost found by id must have setup() called before tabs are added; the adapter
			// built on the next line adds them.
			mTabHost.setup();
			mTabsAdapter = new HomePageTabsAdapter(this, mTabHost, mViewPager);
			// The headers are looked up before InitTabHost, and resetTabInit depends on all three
			// being set.
			findInitTabId();
			InitTabHost();
		}

		@Override
		public void loadXml(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			disPlayView = inflater.inflate(R.layout.fragment_homepage_tabs, container, false);
		}

		@Override
		public void setData() {

		}

		@Override
		public void onClick(int resourceId) {

		}
		View.OnClickListener homeLatestOnClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetTabInit(0);
			}
		};
		View.OnClickListener homeAttentionOnClickListener=new View.OnClickListener() {

			public void onClick(View v) {
				resetTabInit(1);

			}
		};
		View.OnClickListener homeHotOnClickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetTabInit(2);
			}
		};
		/**
		 * Clears all three headers first so that exactly one ends up selected. The same string
		 * resource serves as both the statistics event id and its label. A position outside 0 to 2
		 * leaves every header cleared and the current tab unchanged.
		 */
		public void resetTabInit(int position) {

			fragment_homepage_latest.setSelected(false);
			fragment_homepage_attention.setSelected(false);
			fragment_homepage_hot.setSelected(false);
				switch (position) {
				case 0:
					mTabHost.setCurrentTab(position);
					HttpLog.commonStatistics(getString(R.string.fragment_homepage_latest));
					StatSDKService.onEvent(mContext, getString(R.string.fragment_homepage_latest), getString(R.string.fragment_homepage_latest), "YOUR_STAT_APP_KEY");
					fragment_homepage_latest.setSelected(true);
					
					break;
				case 1:
					mTabHost.setCurrentTab(position);
					HttpLog.commonStatistics(getString(R.string.fragment_homepage_attention));
					StatSDKService.onEvent(mContext, getString(R.string.fragment_homepage_attention), getString(R.string.fragment_homepage_attention), "YOUR_STAT_APP_KEY");
					fragment_homepage_attention.setSelected(true);

					break;
				case 2:
					mTabHost.setCurrentTab(position);
					HttpLog.commonStatistics(getString(R.string.fragment_homepage_hot));
					StatSDKService.onEvent(mContext, getString(R.string.fragment_homepage_hot), getString(R.string.fragment_homepage_hot), "YOUR_STAT_APP_KEY");
					fragment_homepage_hot.setSelected(true);
					
					break;

				default:
					break;
				}

		}
	}
	
}
