/*
 * Lists draft video files in a grid and lets the user select and delete them. loadData builds one
 * DraftVideoInfo per path from VideoUtils.getDraftDir on a background thread and then hands the
 * list to the adapter on the UI thread. The edit checkbox switches between playing a tapped draft
 * and toggling its selection. Selection lives in each item's isChecked inside the adapter's
 * listData. setCountText recounts selected items from listData and syncs the select-all box and
 * the delete button with that count. The isCounting flag keeps the select-all listener from
 * reacting when setCountText changes that box itself. Deletion is confirmed through CustomDialog,
 * whose left button deletes the files and rebuilds the list.
 */
package com.baidu.baidu_golf.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.CenterDraftGridAdapter;
import com.baidu.baidu_golf.adapter.CenterDraftGridAdapter.IonItemClickSelected;
import com.baidu.baidu_golf.bean.DraftVideoInfo;
import com.baidu.baidu_golf.utils.VideoUtils;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.baidu_golf.widget.CustomDialog.onClickListerner;

import java.util.ArrayList;

public class CenterDraftActivity extends BaseActivity {

	private GridView mGridView;

	CenterDraftGridAdapter mGridAdapter;

	LinearLayout draft_box;

	CheckBox mEditCheckBox;

	CheckBox all_selected;

	TextView delete_selected;

	CustomDialog mDeleteDialog;

	// 视频文件数组
	ArrayList<DraftVideoInfo> draftVideoInfos = new ArrayList<DraftVideoInfo>();

	/**
	 * Scratch list filled with the selected file paths just before each deletion.
	 */
	ArrayList<String> draftVideosPath = new ArrayList<String>();

	VideoUtils mVideoUtils;

	/**
	 * Set true by an item tap just before setCountText and reset at that method's end. While it is
	 * true, allCheckedChangeListener ignores the select-all box, so syncing the box does not
	 * select or clear every item.
	 */
	boolean isCounting = false;

	/**
	 * Kept so onDestroy can interrupt the load.
	 */
	private Thread loadThread = null;

	@Override
	public void init() {

		mVideoUtils = new VideoUtils(mContext);

		mGridView = (GridView) findViewById(R.id.drafts);
		mGridAdapter = new CenterDraftGridAdapter(mContext,
				mIonItemClickSelected);

		mGridView.setAdapter(mGridAdapter);

		// Its left button runs the deletion in onClickListerner below.
		mDeleteDialog = new CustomDialog(mContext, R.style.MyTips_Dialog,
				onClickListerner);

		mEditCheckBox = (CheckBox) findViewById(R.id.center_video_edit);

		draft_box = (LinearLayout) findViewById(R.id.center_draft_delete_box);
		all_selected = (CheckBox) findViewById(R.id.all_selected);
		delete_selected = (TextView) findViewById(R.id.delete_selected);
	}

	@Override
	public void loadXml() {

		setContentView(R.layout.center_draft);
	}

	public void loadData() {

		// Dismissed by the UI-thread runnable once the list is built.
		loadingDialog.show();
		loadingDialog.setMessage("正在加载...");

		loadThread = new Thread() {

			@Override
			public void run() {

				super.run();

				// Directory listing runs off the UI thread; the adapter is only touched inside
				// runOnUiThread.
				for (String path : mVideoUtils.getDraftDir()) {

					DraftVideoInfo mDraftVideoInfo = new DraftVideoInfo();
					mDraftVideoInfo.filePath = path;
					draftVideoInfos.add(mDraftVideoInfo);

				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mGridAdapter.addAll(draftVideoInfos, true);
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				});

			}

		};

		loadThread.start();
	}

	@Override
	public void setData() {

		// Listeners are attached only after init has found the views; loadData is started last.
		mEditCheckBox.setOnCheckedChangeListener(mEditCheckBoxClickListener);
		all_selected.setOnCheckedChangeListener(allCheckedChangeListener);
		delete_selected.setOnClickListener(deleteSelectedClickListener);

		loadData();

	}

	OnCheckedChangeListener mEditCheckBoxClickListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// Checked means edit mode: the delete bar slides in.
			if (isChecked) {
				mEditCheckBox.setText(getString(R.string.center_video_cancel));
				draft_box.setVisibility(View.VISIBLE);
				draft_box.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.push_bottom_in));
			} else {
				// Leaving edit mode clears every selection through setCheckAll(false).
				all_selected.setChecked(false);
				setCheckAll(isChecked);
				mEditCheckBox
						.setText(getString(R.string.center_video_complete));
				draft_box.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.push_bottom_out));
				draft_box.setVisibility(View.GONE);
			}

		}

	};

	OnCheckedChangeListener allCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Skips changes caused by setCountText during an item tap.
			if (!isCounting) {
				setCheckAll(isChecked);
			}
		}
	};

	OnClickListener deleteSelectedClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			mDeleteDialog.show();
		}

	};

	IonItemClickSelected mIonItemClickSelected = new IonItemClickSelected() {

		@Override
		public void OnItemClickSelected(DraftVideoInfo mVideoInfo, View addImgBg) {

			// In edit mode a tap toggles the item's selection; otherwise the draft file is opened
			// in the player.
			if (mEditCheckBox.isChecked()) {// 编辑模式

				// Set before setCountText so the select-all update it makes is not acted on.
				isCounting = true;

				// 更改选中状态
				mVideoInfo.isChecked = mVideoInfo.isChecked ? false : true;
				if (mVideoInfo.isChecked) {// 选中
					addImgBg.setVisibility(View.VISIBLE);

					setCountText();
				} else {// 未选中
					addImgBg.setVisibility(View.INVISIBLE);

					setCountText();
				}
			} else {
				String filePath = mVideoInfo.filePath;

				VideoPlayPortraitActivity.startActivity(mContext, "", filePath,
						true);
			}

		}
	};

	onClickListerner onClickListerner = new onClickListerner() {

		@Override
		public void onClickRight() {

		}

		@Override
		public void onClickLeft() {

			delete_selected.setText("删除");
			delete_selected.setEnabled(false);

			// 初始化
			if (draftVideosPath != null && draftVideosPath.size() > 0) {
				draftVideosPath.clear();
			}

			for (DraftVideoInfo mDraftVideoInfo : mGridAdapter.listData) {

				if (mDraftVideoInfo.isChecked) {

					draftVideosPath.add(mDraftVideoInfo.filePath);
				}
			}

			// On success the list is rebuilt from getDraftDir on the UI thread and handed to the
			// adapter; on failure the grid is left as it was.
			boolean isDeleted = mVideoUtils.deleteLocalVideoFile(mContext,
					draftVideosPath);

			if (isDeleted) {

				// Cleared first so the reloaded paths replace the old entries instead of being
				// appended to them.
				if (draftVideoInfos != null) {
					draftVideoInfos.clear();
				}

				for (String path : mVideoUtils.getDraftDir()) {

					DraftVideoInfo mDraftVideoInfo = new DraftVideoInfo();
					mDraftVideoInfo.filePath = path;
					draftVideoInfos.add(mDraftVideoInfo);
				}

				mGridAdapter.addAll(draftVideoInfos, true);

				showText(R.drawable.icon_success, "删除成功");
			} else {
				showText(R.drawable.icon_fail, "删除失败");
			}
			// Either way the screen ends outside edit mode with no selection.
			all_selected.setChecked(false);
			setCheckAll(false);

			mEditCheckBox.setChecked(false);
		}
	};

	/**
	 * Sets isChecked on every adapter item on a background thread, then refreshes the grid and
	 * recounts on the UI thread. The delete button is enabled at once, and setCountText later
	 * corrects it from the real count.
	 */
	public void setCheckAll(final boolean flag) {

		delete_selected.setEnabled(flag);

		loadingDialog.setMessage("请稍后...");
		loadingDialog.show();

		new Thread() {

			@Override
			public void run() {

				for (DraftVideoInfo mDraftVideoInfo : mGridAdapter.listData) {
					mDraftVideoInfo.isChecked = flag;
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						mGridAdapter.notifyDataSetChanged();

						setCountText();

						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				});
			}

		}.start();
	}

	/**
	 * Example: 5 items with 2 checked leaves select-all unchecked and the enabled button reads
	 * "删除(2)". With all 5 checked, select-all becomes checked. With an empty list the count 0
	 * equals size 0, so select-all is checked and the button is disabled.
	 */
	public void setCountText() {

		int count = 0;

		for (DraftVideoInfo mDraftVideoInfo : mGridAdapter.listData) {

			if (mDraftVideoInfo.isChecked) {
				count++;
			}
		}

		if (mGridAdapter.listData != null
				&& count == mGridAdapter.listData.size()) {
			all_selected.setChecked(true);
		} else {
			all_selected.setChecked(false);
		}

		if (count == 0) {
			delete_selected.setEnabled(false);
			delete_selected.setText("删除");
		} else {
			delete_selected.setEnabled(true);
			delete_selected.setText("删除(" + count + ")");
		}

		// Ends the suppression started by an item tap.
		isCounting = false;
	}

	@Override
	public void onClick(int id) {

	}

	@Override
	protected void onDestroy() {
		try {
			// Interrupts the load thread only if one was started; any exception is ignored so
			// super.onDestroy still runs.
			if (loadThread != null) {
				loadThread.interrupt();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

}
