/*
 * Plays one entry of a list of videos full screen; the caller supplies the list, the index, a
 * resume position in milliseconds and play/pause flags. setData wires the controls: if
 * playPosition is not -1 it sets the video path and seeks there, otherwise it shows the cover
 * image and a start button. Playback begins only once the VideoView reports it is prepared, which
 * also starts a handler loop that refreshes the time labels and the seek bar every 200 ms. The
 * back key, the back button, the zoom button and playback completion each return the index,
 * position and flags through setResult and then finish. playPosition, isPlaying and isPaused are
 * shared by every listener and lifecycle method and are saved across instance-state restarts; -1
 * in playPosition means no video source has been started.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.VideoInfo;
import com.baidu.baidu_golf.widget.BBack;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 横屏视频播放，返回时通过 setResult 回传播放状态和进度
 */
public class VideoLandScapeActivity extends BaseActivity {
	
	private BBack back_bt;
	private RelativeLayout controller;
	Handler mUIHandler;
	VideoView mVideoView;
	SeekBar media_progress;
	Button playBtn;// play and pause button
	private TextView play_count;
	private TextView share;
	TextView time_current;
	TextView time_total;
	private TextView title;
	ImageView videoImage;
	VideoInfo videoInfo;
	ImageButton videoPrePlayBtn;// vide prepare play button
	private TextView video_title;
	private Button zoom_btn;
	/**
	 * what code of the self-rescheduling progress-refresh message.
	 */
	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
	private ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
	/**
	 * Index into videos of the entry being played; it is returned to the caller as "curIndex".
	 */
	int position = -1;
	/**
	 * Playback offset in milliseconds; -1 means not started (the cover is shown), and 0 is set as
	 * soon as a start button sets the path.
	 */
	int playPosition = -1;
	boolean isPaused =false;
	boolean isPlaying =false;
	
	private void getExtrtaIntent() {
		Intent intent = getIntent();
		videos = (ArrayList<VideoInfo>) intent.getSerializableExtra("videos");
		// Defaults to 0 when the extra is absent, which selects the first video.
		position = intent.getIntExtra("position", 0);
		playPosition = intent.getIntExtra("playPosition", 0);
		isPlaying = intent.getBooleanExtra("isPlaying", false);
		isPaused  = intent.getBooleanExtra("isPaused", false);
		videoInfo = videos.get(position);
	}

	@Override
	public void loadXml() {
		// Flag set before setContentView so the layout is shown without the status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_landscape);
		// Extras are read here, so videoInfo is already set when init and setData use it.
		getExtrtaIntent();
		
	}
	@Override
	public void init() {
		back_bt=(BBack)findViewById(R.id.base_header_back);
		videoImage = (ImageView)findViewById(R.id.image);
		title=(TextView)findViewById(R.id.title);
		title.setText(videoInfo.title);
		
		share = (TextView) findViewById(R.id.rightTitle);
		share.setOnClickListener(this);
		videoPrePlayBtn = (ImageButton)findViewById(R.id.video_start);
		playBtn = (Button) findViewById(R.id.play_btn);
		time_current = (TextView) findViewById(R.id.time_current);
		media_progress = (SeekBar) findViewById(R.id.media_progress);
		time_total = (TextView) findViewById(R.id.time_total);
		zoom_btn = (Button) findViewById(R.id.full_screen);
		this.video_title=(TextView)findViewById(R.id.video_title);
		this.play_count=(TextView)findViewById(R.id.play_count);
		this.controller=(RelativeLayout)findViewById(R.id.controller);
		mVideoView=(VideoView)findViewById(R.id.video_view);
		
		// mUIHandler is created inside a posted runnable, so it stays null until that runnable has
		// run on the UI thread.
		mVideoView.post(new Runnable() {
			public void run() {
				
				
				mUIHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						switch (msg.what) {
							// 进度条更新
							case UI_EVENT_UPDATE_CURRPOSITION:
								if (mVideoView != null) {
									// Both values are in milliseconds and are written straight
									// into the seek bar.
									int current = mVideoView.getCurrentPosition();// 得到当前的播放时间
									int total = mVideoView.getDuration();// 得到总时间

									// 更新textview的时间显示内容
									updateTextViewWithTimeFormat(time_current, current);
									updateTextViewWithTimeFormat(time_total, total);
									// 设置视频播放时间总长度
									media_progress.setMax(total);
									media_progress.setProgress(current);
									// 每隔200毫秒更新一次进度UI
									mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
								}
								break;
	
	
							default:
								break;
							}
					}
	
				};
				
			}
		});
	}
	
	/**
	 * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up, dropping the sub-second
	 * part; e.g. 3,725,000 ms gives 3725 s, so hh=1, mm=2, ss=5, shown as "01:02:05", while 65,000
	 * ms gives "01:05".
	 */
	final void updateTextViewWithTimeFormat(TextView view, int millis) {
        int second = millis / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String strTemp = null;
		if (0 != hh) {
			// A fixed locale keeps the number formatting the same whatever locale the device uses.
			strTemp = String.format(Locale.CHINA, "%02d:%02d:%02d", hh, mm, ss);
		} else {
			strTemp = String.format(Locale.CHINA, "%02d:%02d", mm, ss);
		}
		view.setText(strTemp);
    }
	@Override
	public void onClick(int id) {
		if (mVideoView!=null) {
			// Saved so that onResume can seek back to this point after the share screen closes.
			playPosition = mVideoView.getCurrentPosition();
			mVideoView.seekTo(playPosition);
			
			mVideoView.pause();

		}
		 ShareDialogActivity.startActivity(mContext,
		 videoInfo.body_url , getString(R.string.app_share_title)+"教学视频",
		 videoInfo.title + videoInfo.desc,"",1);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only key-down of back is handled here; back key-up and every other key go to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent intent = new Intent();
				intent.putExtra("curIndex", position);
				mVideoView.pause();
				playPosition =  mVideoView.getCurrentPosition();
				// An offset of 0 is sent back as -1, so the caller treats the video as not
				// started.
				if (playPosition ==0) {
					playPosition=-1;
				}
				// With mVideoView null, the null checks in onPause and onDestroy skip their
				// VideoView calls after finish.
				mVideoView = null;
				intent.putExtra("curIndex", position);
				intent.putExtra("playPosition", playPosition);
				intent.putExtra("isPaused", isPaused);
				intent.putExtra("isPlaying", isPlaying);
				VideoLandScapeActivity.this.setResult(RESULT_OK, intent);
				VideoLandScapeActivity.this.finish();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);// 用默认方式处理事件
		}
		return result;
	}
	
	@Override
	public void setData() {
		if (videoInfo!=null) {
			// Shows the duration text from the video data until the progress loop overwrites it
			// with the measured duration.
			time_total.setText(videoInfo.duration);
			
		}
		
		
		// Returns the same result as the back key, except that mVideoView is not cleared.
		back_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				Intent intent = new Intent();
				intent.putExtra("curIndex", position);
				mVideoView.pause();
				playPosition =  mVideoView.getCurrentPosition();
				if (playPosition ==0) {
					playPosition=-1;
				}
				intent.putExtra("curIndex", position);
				intent.putExtra("playPosition", playPosition);
				intent.putExtra("isPaused", isPaused);
				intent.putExtra("isPlaying", isPlaying);
				VideoLandScapeActivity.this.setResult(RESULT_OK, intent);
				VideoLandScapeActivity.this.finish();
			
			}
		});
		OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// 得到该进度条控件的进度值
				int offset = seekBar.getProgress();
				// 根据拖动的进度改变主控件的进度值
				mVideoView.seekTo(offset);

				// Restarts the refresh loop that onStartTrackingTouch stopped.
				mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Stops the loop so it does not move the thumb while the user drags it.
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Also fires for the loop's own updates, which write the same time again.
				updateTextViewWithTimeFormat(time_current, progress);
			}
		};
		media_progress.setOnSeekBarChangeListener(seekBarChangeListener);
		videoPrePlayBtn.setVisibility(View.GONE);

		// Continues a video already started elsewhere: set the path, then seek; actual playback
		// waits for onPrepared.
		if(playPosition!=-1){
			playBtn.setBackgroundResource(R.drawable.vedio_pause);
			videoImage.setVisibility(View.GONE);
			mVideoView.setVideoPath(videoInfo.url);
			mVideoView.seekTo(playPosition);
			isPlaying=true;
			isPaused=false;
			
		}else{
			videoPrePlayBtn.setVisibility(View.VISIBLE);
			bitmapUtils.a(videoImage, videoInfo.image);
		}
		
		// On completion, resets to the not-started state and returns -1 so the caller shows the
		// cover, then finishes.
		mVideoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// play complete
				if (mVideoView!=null) {
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					videoPrePlayBtn.setVisibility(View.VISIBLE);
					videoImage.setVisibility(View.VISIBLE);
				}
				isPlaying=false;
				isPaused=false;
				Intent intent = new Intent();
				intent.putExtra("curIndex", position);
				playPosition = -1;
				intent.putExtra("playPosition", playPosition);
				intent.putExtra("isPaused", isPaused);
				intent.putExtra("isPlaying", isPlaying);
				intent.putExtra("playPosition", playPosition);
				VideoLandScapeActivity.this.setResult(RESULT_OK, intent);
				VideoLandScapeActivity.this.finish();
			}
		});
		// The only place playback starts after a new path is set; the progress loop starts at the
		// same moment.
		mVideoView.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
				mVideoView.start();
			}
		});
		
		videoPrePlayBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				videoImage.setVisibility(View.GONE);
				videoPrePlayBtn.setVisibility(View.GONE);
				// Setting the path leads to onPrepared, which starts playback; playPosition 0
				// marks it as started.
				mVideoView.setVideoPath(videoInfo.url);
				isPlaying=true;
				isPaused=false;
				playBtn.setBackgroundResource(R.drawable.vedio_pause);
				playPosition=0;
			}
		});

		playBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				videoImage.setVisibility(View.GONE);
				// -1 means no source has been set yet, so the else branch loads the video;
				// otherwise the click toggles between pause and resume.
				if (playPosition!=-1) {
					if (mVideoView != null && mVideoView.isPlaying()) {
						//播放中，被点击，则暂停
						playPosition = mVideoView.getCurrentPosition();
						mVideoView.pause();
						mVideoView.setMediaController(null);
						isPaused=true;
						isPlaying=false;
						playBtn.setBackgroundResource(R.drawable.vedio_play);
					} else {//暂停被点击，开始播放
						mVideoView.start();

						videoPrePlayBtn.setVisibility(View.GONE);
						isPaused=false;
						isPlaying=true;
						playBtn.setBackgroundResource(R.drawable.vedio_pause);
					}
					
				} else {
					isPaused=false;
					isPlaying=true;
					mVideoView.setVideoPath(videoInfo.url);
					videoPrePlayBtn.setVisibility(View.GONE);
					playBtn.setBackgroundResource(R.drawable.vedio_pause);
					playPosition =0;
				}
			}
		});

		zoom_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("curIndex", position);
				// Unlike the back paths, an offset of 0 is returned as is, not as -1.
				playPosition = mVideoView.getCurrentPosition();
				intent.putExtra("playPosition", playPosition);
				intent.putExtra("isPaused", isPaused);
				intent.putExtra("isPlaying", isPlaying);
				VideoLandScapeActivity.this.setResult(RESULT_OK, intent);
				VideoLandScapeActivity.this.finish();
			}
		});

	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoView!=null) {
			// Only a positive saved offset is sought, e.g. after coming back from the share
			// dialog.
			if (playPosition > 0) {

				videoPrePlayBtn.setVisibility(View.INVISIBLE);
				playBtn.setBackgroundResource(R.drawable.vedio_pause);
				mVideoView.seekTo(playPosition);
			}
			mVideoView.start();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();

		if (mVideoView!=null) {
			mVideoView.pause();
			// Read after pause so that it holds the point where playback stopped.
			playPosition = mVideoView.getCurrentPosition();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVideoView!=null) {
			mVideoView.stopPlayback();
		}
		if (mUIHandler != null) {
			// Removes pending refresh messages so the loop does not run after the activity is
			// destroyed.
			mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState!=null) {
			// Restored by onRestoreInstanceState, which the platform calls before onResume, so
			// onResume seeks to the restored offset.
			outState.putBoolean("isPlaying", isPlaying);
			outState.putBoolean("isPaused",isPaused);
			outState.putInt("playPosition", playPosition);
		}
		
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState!=null) {
			isPlaying = savedInstanceState.getBoolean("isPlaying");
			isPaused = savedInstanceState.getBoolean("isPaused");
			playPosition = savedInstanceState.getInt("playPosition");
		}
	}
	
}
