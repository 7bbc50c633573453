/*
 * Shows a full-screen splash for two seconds, then sends the user on and closes. init reads a
 * launch counter from the "count" preferences and posts a delayed message. When the message
 * arrives, a zero counter opens GuideActivity and stores 1. Otherwise LoginGeneralActivity or
 * MainActivity opens, depending on the account login state.
 */
package com.baidu.baidu_golf.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 欢迎界面
 * 2秒后跳转
 * 
 */
public class WelcomeActivity extends BaseActivity {
	/**
	 * Delay in milliseconds before routing.
	 */
	private final long duration = 2000;
	SharedPreferences preferences;
	SharedPreferences.Editor localEditor;
	int count;

	@Override
	public void init() {
		preferences = getSharedPreferences("count", MODE_PRIVATE);
		count = preferences.getInt("count", 0);
		// The message code 0 must match the one removed in onDestroy.
		handler.sendEmptyMessageDelayed(0, duration);
	}

	@Override
	public void loadXml() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.acitivity_welcome);
	}

	@Override
	public void onClick(int id) {

	}

	@Override
	public void setData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving this screen, e.g. by Back, ends the delayed routing, so it opens nothing afterwards.
		handler.removeMessages(0);
	}

	// Handler用来在初始化时完成延时任务的协调
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			// Overriding dispatchMessage runs the routing after the default dispatch; only message
			// 0 is sent here.
			super.dispatchMessage(msg);

			Intent intent;
			if (count == 0) {
				intent = new Intent(WelcomeActivity.this, GuideActivity.class);
				WelcomeActivity.this.startActivity(intent);

				localEditor = preferences.edit();
				localEditor.putInt("count", count + 1);
				// commit writes at once, so the next launch reads a nonzero count and skips the
				// guide.
				localEditor.commit();
			} else {
				if (!SapiAccountManager.getInstance().isLogin()) {
					intent = new Intent(WelcomeActivity.this, LoginGeneralActivity.class);
					WelcomeActivity.this.startActivity(intent);
				} else {
					intent = new Intent(WelcomeActivity.this, MainActivity.class);
					WelcomeActivity.this.startActivity(intent);
				}

			}

			// Finishing removes the splash, so Back from the next screen does not return here.
			finish();
		}
	};
}
