/*
 * Plays the bundled splash video, then moves to LoginGeneralActivity when playback completes or
 * when the jump view is tapped. loadXml must find mVV before init runs, since initPlayer sets the
 * completion listener and path on it before start.
 */
package com.baidu.baidu_golf.activity;

import android.media.MediaPlayer;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;

/**
 * 起始视频导航页面
 */
public class GuideActivity extends BaseActivity{

	private TextView jump;

	private VideoView mVV = null;

	private void initPlayer() {
		mVV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				goNext(LoginGeneralActivity.class);
			}
		});
		// The android.resource URI names the app package and the raw resource id of splash_video.
		String uri = "android.resource://com.baidu.baidu_golf/" + R.raw.splash_video;
		mVV.setVideoPath(uri);
	}
	
	@Override
	public void loadXml() {
		setContentView(R.layout.activity_guide);
		mVV = (VideoView) findViewById(R.id.videoview);
		jump = (TextView) findViewById(R.id.jump);
		jump.setOnClickListener(this);
	}

	@Override
	public void init() {
		initPlayer();
		mVV.start();
		mVV.requestFocus();
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int id) {
		// Every click routed here, whatever its id, stops the video and goes to login.
		if (mVV!=null) {
			mVV.stopPlayback();
		}
		goNext(LoginGeneralActivity.class);
	}

	
}
