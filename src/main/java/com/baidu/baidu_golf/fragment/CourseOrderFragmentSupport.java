/*
 * Order screen activity that hosts a tabbed fragment with three order tabs. init adds
 * CourseOrderTabsFragment to the content area only when none is there yet, and setData records an
 * order-page statistics event. Inside the fragment, loadXml inflates the layout and init builds
 * the TabHost and its adapter over the ViewPager. The three header views send their clicks to
 * resetTabInit, which highlights one header and switches the tab.
 */
package com.baidu.baidu_golf.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.BaseFragmentActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.CourseOrderTabsAdapter;
import com.baidu.mtjstatsdk.StatSDKService;

/**
 * @file CourseOrderFragmentSupport.java
 * @category com.baidu.baidu_golf.fragment
 */
public class CourseOrderFragmentSupport extends BaseFragmentActivity {

	
	@Override
	public void init() {
		FragmentManager fm = getSupportFragmentManager();
        // Skips adding when the fragment manager already holds one, for example after the activity
        // is recreated, so two copies are not stacked.
        if (fm.findFragmentById(android.R.id.content) == null) {
            CourseOrderTabsFragment tabsFragment = new CourseOrderTabsFragment();
            fm.beginTransaction().add(android.R.id.content, tabsFragment).commit();
        }
	}
	
	@Override
	public void loadXml() {
		
		
	}
	@Override
	public void onClick(int resId) {
		
		
	}
	@Override
	public void setData() {
		//订单页统计
		StatSDKService.onEvent(mContext, getString(R.string.fg_create_order), 
				getString(R.string.fg_create_order), "YOUR_STAT_APP_KEY");
	}
	
	/**
	 * init reads disPlayView, which loadXml fills in, so loadXml must run first.
	 */
	public static class CourseOrderTabsFragment extends BaseFragment {
		private TabHost mTabHost;
		private ViewPager mViewPager;
		private CourseOrderTabsAdapter mTabsAdapter;
		
		private View fragment_overall,fragment_will_pay,fragment_will_evaluate;
		
		/**
		 * The order tabs are added in fixes the indexes resetTabInit uses: 0 overall, 1 will pay,
		 * 2 will evaluate. Indicators are empty because the header views act as the visible tabs.
		 */
		private void InitTabHost(){
			mTabsAdapter.addTab(mTabHost.newTabSpec("overall").setIndicator(""),
					OverAllFragment.class, null);
			mTabsAdapter.addTab(mTabHost.newTabSpec("willpay").setIndicator(""),
					PayFragment.class, null);
			mTabsAdapter.addTab(mTabHost.newTabSpec("willevaluate").setIndicator(""),
					EvaluateFragment.class, null);
			mTabHost.setCurrentTab(0);
		}
		private void findInitTabId(){
			fragment_overall=disPlayView.findViewById(R.id.fragment_overall);
			fragment_will_pay=disPlayView.findViewById(R.id.fragment_will_pay);
			fragment_will_evaluate=disPlayView.findViewById(R.id.fragment_will_evaluate);
			fragment_overall.setOnClickListener(this);
			fragment_will_pay.setOnClickListener(this);
			fragment_will_evaluate.setOnClickListener(this);
		}
		@Override
		public void init() {
			
			 mViewPager = (ViewPager)disPlayView.findViewById(R.id.pager);
			 mTabHost = (TabHost)disPlayView.findViewById(android.R.id.tabhost);
			 // setup() must be called on a TabHost found by id before tabs are added to it.
			 mTabHost.setup();
			 mTabsAdapter = new CourseOrderTabsAdapter(this, mTabHost, mViewPager);
			 findInitTabId();
			 InitTabHost();
		}
		@Override
		public void loadXml(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			disPlayView=inflater.inflate(R.layout.title_order_tabs, container, false);
		}
		@Override
		public void onClick(int resId) {
			switch (resId) {
			case R.id.fragment_overall:
				resetTabInit(0);
				break;
			case R.id.fragment_will_pay:
				resetTabInit(1);
				break;
			case R.id.fragment_will_evaluate:
				resetTabInit(2);
				break;
			default:
				break;
			}
		}
		
		/**
		 * Clears all three selections first so only one header stays highlighted; for index 1,
		 * will_pay is selected and tab 1 is shown. An index outside 0 to 2 leaves all three
		 * unselected and the tab unchanged.
		 */
		public void resetTabInit(int index){
			fragment_overall.setSelected(false);
			fragment_will_pay.setSelected(false);
			fragment_will_evaluate.setSelected(false);
			switch (index) {
			case 0:
				mTabHost.setCurrentTab(index);
				fragment_overall.setSelected(true);
				break;
			case 1:
				mTabHost.setCurrentTab(index);
				fragment_will_pay.setSelected(true);
				break;
			case 2:
				mTabHost.setCurrentTab(index);
				fragment_will_evaluate.setSelected(true);
				break;
			default:
				break;
			}
		}
		@Override
		public void setData() {
			

		}

		
	}
	
}
