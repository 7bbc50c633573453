/*
 * Plays one video from a URL in a full-screen VideoView, looping it and closing the loading dialog
 * once the video is prepared or fails. The static startActivity packs the share id, URL and
 * release-button flag into extras. loadXml reads those extras back, and init uses them to set up
 * the player, show or hide the release button and send view statistics. Any touch on the video
 * closes the screen, and the lifecycle methods start, pause and stop playback.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.mtjstatsdk.StatSDKService;

/**
 * 视频播放全屏
 * 
 * 
 */
public class VideoPlayPortraitActivity extends BaseActivity {
	private VideoView mVideoView = null;
	private FrameLayout releaseLayout;
	/**
	 * Comes from the intent and decides whether releaseLayout is shown or gone.
	 */
	private boolean isVisibleRelease;
	String videoUrl;
	private String share_id;

	/**
	 * If an extra is missing, videoUrl and share_id stay null and isVisibleRelease stays false.
	 */
	private void getExtraIntent() {
		Intent intent = getIntent();
		videoUrl = intent.getStringExtra("videoUrl");
		isVisibleRelease = intent.getBooleanExtra("isVisibleRelease", false);
		share_id = intent.getStringExtra("share_id");
	}

	public static void startActivity(Context context,String share_id, String videoUrl,
			boolean isVisibleRelease) {
		Intent intent = new Intent(context, VideoPlayPortraitActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("share_id", share_id);
		intent.putExtra("isVisibleRelease", isVisibleRelease);
		context.startActivity(intent);
	}

	MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
		/**
		 * MediaPlayer进入Error状态时进入该方法，关闭加载框。
		 * onError(MediaPlayer mp, int what, int extra)：第一个mp为出错的播放器，第二个what代表错误原因，第三个extra是更具体的错误信息。返回false表示未处理该错误。
		 */
		@Override
		public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
			if (loadingDialog.isShowing()) {
				loadingDialog.close();
			}
			// Returning false leaves the error unhandled, so VideoView goes on to its default
			// error handling after the dialog is closed.
			return false;
		}
	};
	MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
		/**
		 * MediaPlayer准备工作完成后触发该方法的执行。
		 * onPrepared(MediaPlayer mp)该方法只有一个参数，即准备完成的播放器
		 */
		@Override
		public void onPrepared(MediaPlayer arg0) {
			// With looping on, playback restarts at the end, so the completion listener is not
			// reached while the video loops.
			arg0.setLooping(true);// 是否循环播放
			if (loadingDialog.isShowing()) {
				loadingDialog.close();
			}
		}
	};
	MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

		/**
		 * MediaPlayer播放完成时触发该方法的执行。
		 * onCompletion(MediaPlayer mp)该方法只有一个参数，即播放完成的播放器
		 */
		@Override
		public void onCompletion(MediaPlayer arg0) {
		}
	};
	View.OnTouchListener mVideoViewClickListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				finish();
				break;
			}
			// Whatever the action, the touch closes the screen; returning false leaves the event
			// unconsumed.
			finish();
			return false;
		}
	};

	@Override
	public void init() {
		// The dialog stays up until the prepared or error listener closes it.
		loadingDialog.show();
		mVideoView = (VideoView) findViewById(R.id.mVideoView);
		mVideoView.setVideoPath(videoUrl);
		mVideoView.setOnCompletionListener(mOnCompletionListener);
		mVideoView.setOnPreparedListener(mOnPreparedListener);
		mVideoView.setOnErrorListener(mOnErrorListener);
		mVideoView.setOnTouchListener(mVideoViewClickListener);
		
		releaseLayout = (FrameLayout)findViewById(R.id.releaseLayout);
		releaseLayout.setOnClickListener(releaseClickListener);
		if(isVisibleRelease){
			releaseLayout.setVisibility(View.VISIBLE);
		}else{
			releaseLayout.setVisibility(View.GONE);
		}

		// The display statistic and the event are sent only when a share id came with the intent.
		if(!PublicUtils.isEmpty(share_id)){
			HttpLog.displayStatistics(share_id);
			StatSDKService.onEvent(mContext, getString(R.string.Android2003), getString(R.string.Android2003), "99ea0806b5");
		}
	}
	
	View.OnClickListener releaseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Hands the same video URL on to RecorderBoradCastActivity.
			RecorderBoradCastActivity.startActivity(mContext, videoUrl);
		}
	};

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_video_play_portrait);
		// The extras are read right after the layout is set, so videoUrl is already filled for the
		// log line below.
		getExtraIntent();
		PublicUtils.log("VideoUrl:" + videoUrl);
	}

	@Override
	public void onClick(int id) {

	}

	@Override
	public void setData() {

	}

	@Override
	protected void onDestroy() {
		if (mVideoView != null) {
			// stopPlayback ends playback when the screen goes away; the null check covers a view
			// that was never looked up.
			mVideoView.stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mVideoView.start();
		mVideoView.requestFocus(); // 取得焦点
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mVideoView != null) {
			// Pausing only when the view reports it can avoids calling pause on a player in a
			// state that does not allow it; onStart resumes playback with start.
			boolean canPausePlayback = mVideoView.canPause();
			if (canPausePlayback) {
				mVideoView.pause();
			}
		}
	}

}
