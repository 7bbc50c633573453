/*
 * Lists local videos in a grid. loadData reads the local video list from VideoUtils on a
 * background thread, then hands it to the adapter on the UI thread. A loading dialog stays up
 * until the list is shown, and a text is set on the empty view when nothing is found. loadXml
 * creates both disPlayView and mVideoUtils, so it must run before init and loadData use them.
 */
package com.baidu.baidu_golf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.VideoImportGridAdapter;
import com.baidu.baidu_golf.utils.VideoUtils;

import java.util.ArrayList;

// 本地视频
public class ImportLocalFragment extends BaseFragment{

	TextView emptyView;
	private GridView mGridView;
	VideoImportGridAdapter mGridAdapter;
	
	VideoUtils mVideoUtils;
	
	ArrayList<String> localList= new ArrayList<String>();
	
	@Override
	public void init() {
		mGridView = (GridView)disPlayView.findViewById(R.id.gridview);
		mGridAdapter = new VideoImportGridAdapter(mContext);
		mGridView.setAdapter(mGridAdapter);
		emptyView = (TextView)disPlayView.findViewById(android.R.id.empty);
		mGridView.setEmptyView(emptyView);
		loadData();
	}

	
	
	public void loadData() {
				
				loadingDialog.show();
				loadingDialog.setMessage("正在加载...");
				// The directory read runs off the UI thread, and its result is posted back with
				// runOnUiThread because the adapter and views may only be touched there. The cast
				// means mContext must be an Activity.
				new Thread() {
					@Override
					public void run() {
						super.run();
						localList = mVideoUtils.getLocalDir();
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mGridAdapter.addAll(localList, true);
								// Only the text changes here; the grid already shows emptyView by
								// itself whenever the adapter holds no items.
								if (localList.size()==0) {
									emptyView.setText("还没有本地视频");
								}
								// The isShowing check keeps an already closed dialog from being
								// dismissed again.
								if (loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}
							}
						});
					}
				}.start();
			}
			

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.import_local, null);
		mVideoUtils = new VideoUtils(mContext);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int resourceId) {

	}

}
