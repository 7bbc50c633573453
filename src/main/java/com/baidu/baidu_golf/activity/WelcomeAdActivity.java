/*
 * Shows a full-screen cover ad for a limited time at launch, then routes the user onward. setData
 * parses the stored cover JSON. When the current time lies inside the cover's start and end times,
 * it shows the ad and starts a one-second countdown; otherwise it posts a message that routes
 * after two seconds. The countdown reaching zero, the skip label and the delayed message all route
 * the same way. On first launch (stored count 0) they go to the guide and save count 1; after that
 * they go to login when signed out, or to the main screen. The detail label opens the ad's page
 * instead.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.CoverInfo;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.WindowParams;
import com.baidu.sapi2.SapiAccountManager;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeAdActivity extends BaseActivity {

	TextView checkTime;
	private TextView checkDetail;
	private RelativeLayout relativeLayout;
	private ImageView coverimImageView;
	private RelativeLayout.LayoutParams layoutParams;
	CoverInfo mCoverInfo;
	SharedPreferences preferences;
	/**
	 * Launch counter read once in init. Routing compares it to 0 and only ever writes 1, so every
	 * launch after the first goes to login or main.
	 */
	int count;
	SharedPreferences.Editor localEditor;
	/**
	 * Delay in milliseconds before routing when no ad is shown.
	 */
	private final long duration = 2000L;
	/**
	 * Created only when an ad is shown, so it stays null on the no-ad paths.
	 */
	Timer mTimer;

	@Override
	public void init() {
		preferences = getSharedPreferences("count", MODE_PRIVATE);
		count = preferences.getInt("count", 0);
		// These lookups need the layout that loadXml sets to exist already.
		relativeLayout = (RelativeLayout) findViewById(R.id.re_ad);
		coverimImageView = (ImageView) findViewById(R.id.img_ad);
		checkTime = (TextView) findViewById(R.id.skip_ad);
		checkDetail = (TextView) findViewById(R.id.see_ad);
		checkDetail.setOnClickListener(checkDetailClickListener);
		checkTime.setOnClickListener(checkSkipClickListener);
		WindowParams.init(this);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Reserves a strip of 120 density units below the ad. The cast truncates the density
		// before multiplying, so a density of 2.75 gives 2 * 120 = 240 pixels.
		layoutParams.setMargins(0, 0, 0, (int) WindowParams.dencity * 120);
		relativeLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void loadXml() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置当前Activity界面布局
		setContentView(R.layout.activity_welcomead);
	}

	@Override
	public void onClick(final int id) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the cover, e.g. by Back, ends its countdown and the delayed routing, so neither
		// opens the next screen afterwards.
		if (mTimer != null) {
			mTimer.cancel();
		}
		handler.removeMessages(0);
	}

	View.OnClickListener checkSkipClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Stops the countdown so its task cannot route again after this click. The skip label
			// is only visible when setData has started the timer.
			mTimer.cancel();
			if (count == 0) {
				localEditor = preferences.edit();
				localEditor.putInt("count", count + 1);
				localEditor.commit();
				Intent mIntent = new Intent(WelcomeAdActivity.this, GuideActivity.class);
				startActivity(mIntent);
			} else {
				if (!SapiAccountManager.getInstance().isLogin()) {
					Intent mIntent = new Intent(WelcomeAdActivity.this, LoginGeneralActivity.class);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(WelcomeAdActivity.this, MainActivity.class);
					startActivity(mIntent);
				}
			}
			finish();
		}
	};

	View.OnClickListener checkDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			mTimer.cancel();
			// A missing share link is passed on as an empty string. The detail label is hidden
			// when page_url is empty.
			if(PublicUtils.isEmpty(mCoverInfo.share_url)){
				mCoverInfo.share_url = "";
			}
			CoachDetailWebView.startActivity(mContext, mCoverInfo.page_title, mCoverInfo.page_url, mCoverInfo.share_url);
			finish();
		}
	};

	@Override
	public void setData() {
		long nowTime = System.currentTimeMillis();
		// The cover is a JSON string whose start_time, end_time and skip_time fields are numeric
		// strings.
		String cover = spUtils.getCover();
		// 如果为空或者没到时间不显示
		if (!PublicUtils.isEmpty(cover)) {
			mCoverInfo = JSONObject.parseObject(cover, CoverInfo.class);
			if (mCoverInfo != null) {
				// Times are in seconds and are scaled to milliseconds to compare with the clock,
				// so "1500000000" becomes 1500000000000. Both bounds are inclusive.
				long start_time = Long.parseLong(mCoverInfo.start_time) * 1000;
				long end_time = Long.parseLong(mCoverInfo.end_time) * 1000;
				if (start_time <= nowTime && nowTime <= end_time) {
					relativeLayout.setVisibility(View.VISIBLE);
					checkTime.setVisibility(View.VISIBLE);
					checkDetail.setVisibility(View.VISIBLE);
					// skip_time sets the countdown length in seconds, and it is shown at once,
					// before the first tick.
					skipTime = Integer.parseInt(mCoverInfo.skip_time);
					setTextStyle(checkTime,String.valueOf(skipTime));
					mTimer = new Timer(true);
					// The first tick comes after one second, then one every second. Timer(true)
					// runs the task on a daemon thread.
					mTimer.schedule(timerTask, 1000, 1000);
					if (PublicUtils.isEmpty(mCoverInfo.page_url)) {
						checkDetail.setVisibility(View.GONE);
					}
				} else {
					// Outside the time window the ad stays hidden and message 0 routes after two
					// seconds.
					handler.sendEmptyMessageDelayed(0, duration);
					relativeLayout.setVisibility(View.GONE);
					checkTime.setVisibility(View.GONE);
					checkDetail.setVisibility(View.GONE);
				}
			} else {
				handler.sendEmptyMessageDelayed(0, duration);
				relativeLayout.setVisibility(View.GONE);
				checkTime.setVisibility(View.GONE);
				checkDetail.setVisibility(View.GONE);
			}
			// The image is requested whenever a cover with an image URL was parsed, regardless of
			// the time window.
			if (mCoverInfo != null && !PublicUtils.isEmpty(mCoverInfo.image_url)) {
				bitmapUtils.a(coverimImageView, mCoverInfo.image_url);
			}
		} else {
			// With no stored cover, the layout is hidden the same way and routing is delayed.
			handler.sendEmptyMessageDelayed(0, duration);
			relativeLayout.setVisibility(View.GONE);
			checkTime.setVisibility(View.GONE);
			checkDetail.setVisibility(View.GONE);
		}
	}

	int skipTime;
	/**
	 * Runs on the timer thread: it decrements the count, posts the new label to the UI thread, and
	 * routes at zero. With skip_time 3 the label reads 3, 2, 1, 0 at 0, 1, 2 and 3 seconds, and
	 * routing happens at 3 seconds.
	 */
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			skipTime--;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setTextStyle(checkTime,String.valueOf(skipTime));
				}
			});
			if (skipTime == 0) {
				// Cancelling stops further ticks, so routing runs once.
				mTimer.cancel();
				if (count == 0) {
					Intent mIntent = new Intent(WelcomeAdActivity.this, GuideActivity.class);
					startActivity(mIntent);
					localEditor = preferences.edit();
					localEditor.putInt("count", count + 1);
					localEditor.commit();
				} else {
					if (!SapiAccountManager.getInstance().isLogin()) {
						Intent mIntent = new Intent(WelcomeAdActivity.this, LoginGeneralActivity.class);
						startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(WelcomeAdActivity.this, MainActivity.class);
						startActivity(mIntent);
					}
				}
				finish();
			}
		}
	};

	/**
	 * dispatchMessage is overridden, so any message delivered here routes regardless of its
	 * content. onDestroy removes the pending message 0 so it cannot fire after the screen is gone.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (count == 0) {
				Intent mIntent = new Intent(WelcomeAdActivity.this, GuideActivity.class);
				startActivity(mIntent);
				localEditor = preferences.edit();
				localEditor.putInt("count", count + 1);
				localEditor.commit();
			} else {
				if (!SapiAccountManager.getInstance().isLogin()) {
					Intent mIntent = new Intent(WelcomeAdActivity.this, LoginGeneralActivity.class);
					startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(WelcomeAdActivity.this, MainActivity.class);
					startActivity(mIntent);
				}
			}
			finish();
		}
	};
	
	/**
	 * 后面的数字为特殊颜色显示
	 */
	public void setTextStyle(TextView tv,String content){
		// Any failure is printed and leaves the label unchanged, for example a template without
		// the number, where indexOf returns -1.
		try{
			String text = getString(R.string.cover_ad_time,content);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Colors one character where the number first appears in the formatted text: for "5"
			// that is the whole number, for "10" only the "1".
			int index = text.indexOf(content);
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skip_time)), index, index+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv.setText(style);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
