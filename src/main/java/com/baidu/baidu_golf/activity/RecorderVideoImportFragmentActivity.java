/*
 * Shows a two-tab screen for importing video, with one tab for draft videos and one for local
 * videos. The activity adds one tab fragment to its content area, and only when none is there yet.
 * In init, that fragment links a TabHost and a ViewPager through VideoImportTabsAdapter, and it
 * wires two custom buttons whose selected state follows the current tab. The activity's lifecycle
 * callbacks report pause and resume to two statistics services, and report visibility to
 * AppForegroundStateManager.
 */
package com.baidu.baidu_golf.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.baidu.baidu_golf.AppForegroundStateManager;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.VideoImportTabsAdapter;
import com.baidu.baidu_golf.fragment.ImportDraftFragment;
import com.baidu.baidu_golf.fragment.ImportLocalFragment;
import com.baidu.mobstat.StatService;
import com.baidu.mtjstatsdk.StatSDKService;

public class RecorderVideoImportFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager restores the earlier fragment, so
		// this check stops a second copy being added on top of it.
		if (fm.findFragmentById(android.R.id.content) == null) {
			ImportVideoPageTabsFragment fragment = new ImportVideoPageTabsFragment();
			fm.beginTransaction().replace(android.R.id.content, fragment).commit();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatSDKService.onPause(this, "YOUR_MTJ_APP_KEY");
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatSDKService.onResume(this, "YOUR_MTJ_APP_KEY");
		StatService.onResume(this);
	}

	@Override
	protected void onStart() {
		AppForegroundStateManager.getInstance().onActivityVisible(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		AppForegroundStateManager.getInstance().onActivityNotVisible(this);
		super.onStop();
	}

	public static class ImportVideoPageTabsFragment extends BaseFragment {

		private TabHost mTabHost;
		private ViewPager mViewPager;
		private VideoImportTabsAdapter mTabsAdapter;
		private View import_video_draft;
		private View import_video_local;

		@Override
		public void init() {
			mViewPager = (ViewPager) disPlayView.findViewById(R.id.pager);
			mTabHost = (TabHost) disPlayView.findViewById(android.R.id.tabhost);
			// setup() must be called on a TabHost found through findViewById before any tab spec
			// is added to it.
			mTabHost.setup();
			mTabsAdapter = new VideoImportTabsAdapter(this, mTabHost, mViewPager);
			import_video_draft = disPlayView.findViewById(R.id.import_video_draft);
			import_video_local = disPlayView.findViewById(R.id.import_video_local);
			// 设置切换
			import_video_draft.setOnClickListener(importDraftClickListener);
			import_video_local.setOnClickListener(importLocalClickListener);
			// The order of these calls sets the tab indices: index 0 shows ImportDraftFragment and
			// index 1 shows ImportLocalFragment. These match the values that the draft and local
			// click listeners pass to resetTabInit.
			mTabsAdapter.addTab(mTabHost.newTabSpec("local_video").setIndicator(""), ImportDraftFragment.class, null);
			mTabsAdapter.addTab(mTabHost.newTabSpec("draft_video").setIndicator(""), ImportLocalFragment.class, null);

			// The screen opens on tab 0, the draft fragment, with the draft button highlighted.
			resetTabInit(0);

		}

		@Override
		public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// init looks up every view inside disPlayView, so it relies on this inflation having
			// already run.
			disPlayView = inflater.inflate(R.layout.recorder_video_import_tabs_fragment, container, false);
		}

		@Override
		public void onClick(int viewId) {
		}

		@Override
		public void setData() {
		}

		View.OnClickListener importDraftClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetTabInit(0);

			}
		};
		View.OnClickListener importLocalClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetTabInit(1);
			}
		};

		/**
		 * Both buttons are cleared first, so at most one stays selected. For example, a value of 1
		 * switches to ImportLocalFragment and highlights import_video_local. Any other value
		 * leaves the tab as it was, with neither button selected.
		 */
		public void resetTabInit(int value) {
			import_video_draft.setSelected(false);
			import_video_local.setSelected(false);
			switch (value) {
			case 0:
				mTabHost.setCurrentTab(value);
				import_video_draft.setSelected(true);
				break;
			case 1:
				mTabHost.setCurrentTab(value);
				import_video_local.setSelected(true);
				break;
			default:
				break;
			}
		}

	}
}
