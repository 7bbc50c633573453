/*
 * Exercises the main screen through a Driver that Session.signIn returns for the "golfer" account,
 * one fresh sign-in per test. The tests click the bottom tabs, the home page's three pager
 * buttons, a feed row's comment and share controls and the back key. They then check which button
 * is selected, which page views exist in the top activity's tree, the pager index, the bottom
 * bar's visibility and the intents recorded in app.outside. FeedTest's static helpers search view
 * trees, tap inside feed rows and read the backend's last log entry.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.RecorderVideoRecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.AppRunner;
import host.Driver;

@RunWith(AppRunner.class)
public class MainTabsTest {

	@Test
	public void fourTabsSwitchTheirPagesAndTheCameraOpensTheRecorder() {
		Driver app = Session.signIn("golfer");
		// Each pair is a tab button id and a view id found only on that tab's page; home comes
		// last, so the loop leaves the app on the home tab.
		String[][] tabs = { { "view_discover", "discover_list" }, { "view_message", "message_comment" }, { "view_my", "my_name" },
				{ "view_home", "lv" } };
		for (String[] tab : tabs) {
			app.click(tab[0]);
			assertTrue(app.find(tab[0]).isSelected());
			app.find(tab[1]);
			for (String[] other : tabs) {
				// The other tabs' page views must be gone from the top activity's tree, which
				// shows as a null result from FeedTest.in; the identity test skips the pair being
				// checked.
				assertTrue(other == tab || FeedTest.in(app.top().getWindow().getDecorView(), other[1]) == null);
			}
		}
		// The camera button is not one of the four tabs and opens the recorder as a new top
		// activity.
		app.click("camera_view");
		assertEquals(RecorderVideoRecorderActivity.class, app.top().getClass());
	}

	@Test
	public void homePagesByButtonAndBySwipe() {
		Driver app = Session.signIn("golfer");
		ViewPager pager = (ViewPager) app.find("pager_fr");
		app.click("fragment_homepage_hot");
		assertEquals(2, pager.getCurrentItem());
		assertTrue(app.find("fragment_homepage_hot").isSelected());
		// The most recent instant_log entry must mention the hot page's label, as read from the
		// string resource.
		assertTrue(FeedTest.last("instant_log").getString("log").contains(app.top().getString(R.string.fragment_homepage_hot)));
		// a swipe to the right brings the following page and marks its button
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// The finger moves right from x 20 to 260 in steps of 40, seven moves of 40 pixels with a
		// 10 ms pause before each, all at the pager's mid height.
		for (int x = 20; x <= 260; x += 40) {
			app.waitFor(10);
			pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 260, y, 0));
		// The wait lets the pager finish settling before its current item is read.
		app.waitFor(1000);
		// From page 2 the rightward drag lands on index 1, the attention button's page.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(app.find("fragment_homepage_attention").isSelected());
		assertFalse(app.find("fragment_homepage_hot").isSelected());
		app.click("fragment_homepage_latest");
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void tabBarHidesWhileACommentIsTypedAndComesBackAfter() {
		Driver app = Session.signIn("golfer");
		View page = app.find("lv");
		FeedTest.tap(app, page, "feed_listview_item_container_comment");
		// While the comment input (rl_all) is open, the bottom tab bar is GONE.
		assertEquals(View.GONE, app.top().findViewById(R.id.bottom_tab).getVisibility());
		assertEquals(View.VISIBLE, app.find("rl_all").getVisibility());
		// a tap on the row closes the input, and the bar slides back in
		FeedTest.tap(app, page, "feed_listview_item_container_share").waitFor(1000);
		assertEquals(MainActivity.class, app.top().getClass());
		// The input view must be removed from the tree, not just hidden.
		assertNull(FeedTest.in(page.getRootView(), "rl_all"));
		assertEquals(View.VISIBLE, app.find("bottom_tab").getVisibility());
		// A positive height shows that the bar is laid out again, beyond its VISIBLE flag.
		assertTrue(app.find("bottom_tab").getHeight() > 0);
	}

	@Test
	public void backOnceWarnsAndTwiceLeaves() {
		Driver app = Session.signIn("golfer");
		app.back();
		assertEquals("再按一次退出程序", app.toast());
		// The first back only shows the toast and starts nothing outside the app.
		assertTrue(app.outside.isEmpty());
		app.back();
		// The second back sends an intent in the home category while the activity stays
		// unfinished, so the app goes to the background rather than closing.
		assertTrue(app.outside.get(0).hasCategory(Intent.CATEGORY_HOME));
		assertFalse(app.top().isFinishing());
	}
}
