/*
 * Drives the settings page reached from the me tab after Session.signIn, checking cache size and
 * clearing, the push toggle, the feedback dialog, the about page and the update check against what
 * Backend.shared() holds. Each test starts its own Driver. The update test edits the backend's
 * version record in place and restores it in a finally block, so later tests in the same JVM see
 * the original values.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.baidu.baidu_golf.activity.setting.AboutUsActivity;
import com.baidu.ufosdk.UfoSDK;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.AppRunner;
import host.Driver;

/** The settings page of the me tab (issue 10). */
@RunWith(AppRunner.class)
public class SettingTest {

	@Test
	public void settingsClearTheCacheAfterConfirm() throws Exception {
		Driver app = Session.signIn("golfer").click("view_my");
		// The images that the feeds and the Me tab showed are cached too; the size counts junk.bin only.
		new com.baidu.baidu_golf.utils.CacheUtil().clearAppCache();
		// The file goes in the top activity's cache directory, which is the app's cache directory,
		// so the page counts it.
		File junk = new File(app.top().getCacheDir(), "junk.bin");
		try (FileOutputStream out = new FileOutputStream(junk)) {
			// 2048 zero bytes are 2048 / 1024 = 2 KB, which the page shows with two decimals as
			// 2.00KB.
			out.write(new byte[2048]);
		}
		// The page is opened only after the file is written, so the size it displays already
		// includes the 2048 bytes.
		app.click("setting");
		assertEquals("2.00KB", app.text("setting_cache_size"));
		app.click("setting_rl_clear").click("清除");
		// The success toast may come after the click returns, so the test waits on it before it
		// checks the size text and the file.
		app.until(() -> "清理缓存成功".equals(app.toast()));
		assertEquals("0B", app.text("setting_cache_size"));
		assertFalse(junk.exists());
	}

	@Test
	public void pushFeedbackAndAbout() {
		Driver app = Session.signIn("golfer").click("view_my").click("setting");
		// The toggle is checked against the state before the click, so the test holds whether push
		// starts on or off.
		boolean on = PushManager.isPushEnabled(app.top());
		app.click("setting_tog_btn");
		assertEquals(!on, PushManager.isPushEnabled(app.top()));
		app.click("setting_rl_advice");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		app.click("提交");
		assertEquals("感谢您的反馈", app.toast());
		app.click("setting_rl_about");
		assertTrue(app.top() instanceof AboutUsActivity);
		assertEquals("百度高尔夫V 1.0", app.text("about_txversion"));
	}

	@Test
	public void updateCheckOffersANewerVersionAndSaysNothingOtherwise() {
		// This is the backend's own record, held by reference, so the put further down changes
		// what the next update check receives.
		JSONObject version = Backend.shared().db.getJSONObject("version");
		Driver app = Session.signIn("golfer").click("view_my").click("setting");
		assertEquals("当前版本 V1.0", app.text("setting_version"));
		app.click("setting_rl_update");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof AlertDialog && d.isShowing());
		assertEquals(version.getString("desc"), app.text("message"));
		app.click("下载");
		assertEquals(version.getString("url"), app.outside.get(app.outside.size() - 1).getDataString());

		String newest = version.getString("int_version");
		// With int_version set to 10 the check has nothing newer to offer, so neither a dialog nor
		// a toast may appear.
		version.put("int_version", "10");
		try {
			// Both shadows are reset so the null checks see only what the second click produces,
			// not the earlier dialog and toast.
			ShadowDialog.reset();
			org.robolectric.shadows.ShadowToast.reset();
			app.click("setting_rl_update");
			assertNull(ShadowDialog.getLatestDialog());
			assertNull(app.toast());
		} finally {
			version.put("int_version", newest);
		}
	}
}
