/*
 * Covers start-up. It checks the application object and crash handler, and the splash screens that
 * route to the guide, the login choice or the main tabs depending on first run and sign-in. It
 * also checks the startup cover with its countdown, skip and link, and the duration log sent when
 * the app leaves the foreground. First run is told apart by the int count in the count
 * preferences, which notFirstRun() sets to 1, and sign-in comes from Session.signIn. Cover data is
 * the startup record in Backend.shared(); one test edits it and restores it in finally.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.CoachDetailWebView;
import com.baidu.baidu_golf.activity.GuideActivity;
import com.baidu.baidu_golf.activity.LoginGeneralActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.WelcomeActivity;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.baidu.baidu_golf.passport.RegisterActivity;
import com.baidu.baidu_golf.utils.CrashHandler;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;

import backend.Backend;
import host.AppRunner;
import host.Driver;

@RunWith(AppRunner.class)
public class StartTest {

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** What an earlier run of the splash leaves behind. */
	private static void notFirstRun() {
		// commit writes synchronously, so the value is stored before the launch that follows reads
		// it.
		context().getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
	}

	/**
	 * Counts the requests the backend received that are instant_log actions whose log text
	 * contains act. Callers compare counts before and after, since earlier tests in the JVM may
	 * already have logged.
	 */
	private static int logs(String act) {
		int n = 0;
		for (Object o : Backend.shared().received) {
			JSONObject r = (JSONObject) o;
			if ("instant_log".equals(r.getString("action")) && r.getJSONObject("params").getString("log").contains(act)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void startUpSetsUpTheApplication() {
		assertTrue(context() instanceof IApplication);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	@Test
	public void leavingTheForegroundLogsTheSessionLength() {
		int before = logs("user_app_duration");
		Driver app = new Driver().launch();
		// A start time above the default 0 shows the session timer began at launch.
		long start = context().getSharedPreferences("baidu.golf", Context.MODE_PRIVATE).getLong("APP_START_TIME", 0);
		assertTrue(start > 0);
		// moving from screen to screen keeps the app in the foreground; leaving it ends the session
		app.waitFor(2100).click("jump").back().back();
		assertEquals(before + 1, logs("user_app_duration"));
	}

	@Test
	public void firstRunShowsTheGuideThenTheLoginChoice() {
		Driver app = new Driver().launch();
		// The splash still shows at 1900 ms and has handed over to the guide by 2100 ms, so the
		// switch falls in that 200 ms window.
		app.waitFor(1900);
		assertTrue(app.top() instanceof com.baidu.baidu_golf.activity.WelcomeAdActivity);
		app.waitFor(200);
		assertTrue(app.top() instanceof GuideActivity);
		app.click("jump");
		assertTrue(app.top() instanceof LoginGeneralActivity);
	}

	@Test
	public void laterRunsGoToTheLoginChoiceWhenSignedOut() {
		notFirstRun();
		// Once not on first run and signed out, the splash goes straight to the login choice after
		// 2000 ms.
		Driver app = new Driver().launch().waitFor(2000);
		assertTrue(app.top() instanceof LoginGeneralActivity);
	}

	@Test
	public void plainSplashGoesToTheMainTabsWhenSignedIn() {
		Session.signIn("golfer");
		notFirstRun();
		// WelcomeActivity is started directly rather than by launch(), so this checks the plain
		// splash, which routes a signed-in user to the main tabs after 2000 ms.
		Driver app = new Driver().start(new Intent(context(), WelcomeActivity.class)).waitFor(2000);
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void guideVideoEndOpensTheLoginChoice() {
		Driver app = new Driver().start(new Intent(context(), GuideActivity.class));
		VideoView video = (VideoView) app.find("videoview");
		assertTrue(video.isPlaying());
		// The completion listener is called directly, as at the end of playback, and the queued
		// navigation is let run before the check.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		app.idle();
		assertTrue(app.top() instanceof LoginGeneralActivity);
	}

	@Test
	public void loginChoiceOpensLoginAndRegister() {
		Driver app = new Driver().start(new Intent(context(), LoginGeneralActivity.class));
		app.click("id_login");
		assertTrue(app.top() instanceof LoginActivity);
		app.back().click("id_regist");
		assertTrue(app.top() instanceof RegisterActivity);
	}

	@Test
	public void mainTabsFetchTheCoverThatTheNextSplashShows() {
		// Signing in opens the main tabs, which fetch the startup record, so the stored cover
		// version must equal the backend's version.
		JSONObject startup = Backend.shared().db.getJSONObject("startup");
		Driver app = Session.signIn("golfer");
		SharePreferencesUtils prefs = SharePreferencesUtils.getInstance(context());
		assertEquals(startup.getString("version"), prefs.getCoverVersion());
		notFirstRun();
		app.relaunch();
		assertEquals(View.VISIBLE, app.find("re_ad").getVisibility());
		// The skip text only needs to contain skip_time, because it also holds other text.
		assertTrue(app.text("skip_ad").contains(startup.getJSONObject("cover").getString("skip_time")));
		app.click("see_ad");
		assertTrue(app.top() instanceof CoachDetailWebView);
		assertEquals(startup.getJSONObject("cover").getString("page_url"), app.top().getIntent().getStringExtra("page_url"));
	}

	@Test
	public void theCoverCountsDownThenRoutes() {
		Session.signIn("golfer");
		notFirstRun();
		Driver app = new Driver().launch();
		// The countdown starts at 3 and drops once per second: at 1.5 s it reads 2, at 2.5 s it
		// reads 1, and by 3.5 s it has routed to the main tabs.
		assertEquals("跳过 3", app.text("skip_ad"));
		app.waitFor(1500);
		assertEquals("跳过 2", app.text("skip_ad"));
		app.waitFor(1000);
		assertEquals("跳过 1", app.text("skip_ad"));
		app.waitFor(1000);
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void leavingTheCoverEndsItsCountdown() {
		Session.signIn("golfer");
		notFirstRun();
		// Back is pressed during the cover and the wait runs past the 3 s countdown. No activity
		// may remain, so the countdown must not route once the cover is gone.
		Driver app = new Driver().launch().back().waitFor(3500);
		assertEquals(null, app.top());
	}

	@Test
	public void skippingTheCoverRoutesAtOnce() {
		Session.signIn("golfer");
		notFirstRun();
		Driver app = new Driver().launch().click("skip_ad");
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void coverOutsideItsTimeIsNotShown() {
		JSONObject cover = Backend.shared().db.getJSONObject("startup").getJSONObject("cover");
		String end = cover.getString("end_time");
		// end_time is edited only around signIn, when the main tabs fetch the cover, and restored
		// in finally. The stored cover then lies outside its time and must not show.
		cover.put("end_time", "1450000001");
		try {
			Session.signIn("golfer");
		} finally {
			cover.put("end_time", end);
		}
		notFirstRun();
		Driver app = new Driver().launch();
		// The ad area is GONE, and routing falls back to the plain 2000 ms splash delay.
		assertEquals(View.GONE, app.top().findViewById(R.id.re_ad).getVisibility());
		app.waitFor(2000);
		assertTrue(app.top() instanceof MainActivity);
	}
}
