/*
 * Drives the me tab, user pages, account editing, drafts, collections, offers and invites through
 * host.Driver under Robolectric. The tests check both the screens and the rows of
 * Backend.shared(). The static helpers build fixtures: newUser and follow add rows to the users
 * and follows tables, video writes a clip file, and userPage opens a user's page. Tests make a
 * Backend action fail by putting its name and a code into failing, then clear the map to recover.
 * Views are named by their id strings, buttons sometimes by their label.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.CenterCoachActivity;
import com.baidu.baidu_golf.activity.CenterDraftActivity;
import com.baidu.baidu_golf.activity.CenterEditNickNameActivity;
import com.baidu.baidu_golf.activity.CenterEditSignActivity;
import com.baidu.baidu_golf.activity.CenterFavorableActivity;
import com.baidu.baidu_golf.activity.CenterMyCollectActivity;
import com.baidu.baidu_golf.activity.CenterUpdateAccountInfoActivity;
import com.baidu.baidu_golf.activity.CenterUpdateStudentInfoActivity;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.activity.MyGradeActivity;
import com.baidu.baidu_golf.activity.setting.SettingActivity;
import com.baidu.baidu_golf.fragment.CourseOrderFragmentSupport;
import com.baidu.baidu_golf.passport.BindWidgetActivity;
import com.baidu.baidu_golf.passport.ModifyPwdActivity;
import com.baidu.baidu_golf.passport.OperationRecordActivity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.AppRunner;
import host.Driver;

/** The me tab, user pages and account info (issue 10). */
@RunWith(AppRunner.class)
public class CenterTest {

	/**
	 * Static, so it keeps counting across the tests of this class and, together with the time
	 * suffix in newUser, keeps names from repeating.
	 */
	private static int accounts;

	static String video(String uid, String name, long duration) throws Exception {
		// Files the clip in a folder named by uid under external storage; the tests give 5000 to
		// clips they expect listed and 2000 to one they expect left out.
		return host.Device.video(android.os.Environment.getExternalStorageDirectory() + "/BaiduGolf/" + uid + "/" + name + ".mp4", duration, 1024).getPath();
	}

	static boolean stored(String path) {
		// True when MediaStore still has a row whose _data equals path; the cursor closes with the
		// try block.
		try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[] { path }, null)) {
			return c.getCount() > 0;
		}
	}

	/** The text of a view of the top screen while it shows, else null. */
	static String shown(Driver app, int id) {
		android.view.View v = app.top().findViewById(id);
		// Null for a missing or hidden view, so until() can wait for both the view showing and its
		// text; the id must name a TextView.
		return v != null && v.isShown() ? String.valueOf(((android.widget.TextView) v).getText()) : null;
	}

	/** A new complete user of the backend stand-in; Session.signIn(name) signs it in. */
	static JSONObject newUser(String prefix) {
		Backend b = Backend.shared();
		// Prefix, counter, then the nano time mod 100000 in base 36: prefix "fan", counter 3 and
		// 12345 give "fan39ix".
		String name = prefix + (++accounts) + Long.toString(System.nanoTime() % 100000, 36);
		StringBuilder bduss = new StringBuilder("BDUSS_");
		// Two lowercase hex digits per byte of the name in the platform charset, so "ab" gives
		// BDUSS_6162.
		for (byte c : name.getBytes()) {
			bduss.append(String.format("%02x", c));
		}
		// The true argument keeps the keys in insertion order.
		JSONObject u = new JSONObject(true);
		u.put("uid", b.nextId("users", "uid"));
		u.put("bduss", bduss.toString());
		u.put("name", name);
		u.put("real_name", name);
		u.put("gender", "1");
		u.put("sign", "");
		u.put("birth", "");
		u.put("type", "0");
		u.put("image", "");
		u.put("time", "" + System.currentTimeMillis());
		// u is the same object added to the users table, so later tests read the values the app
		// saved straight from u.
		b.table("users").add(u);
		return u;
	}

	static void follow(String uid, String target, long time) {
		JSONObject f = new JSONObject(true);
		f.put("uid", uid);
		f.put("follow_uid", target);
		f.put("time", "" + time);
		Backend.shared().table("follows").add(f);
	}

	static Driver userPage(Driver app, String uid) {
		return app.start(new Intent(RuntimeEnvironment.getApplication(), CenterUserActionFragmentActivity.class)
				.putExtra("type", 0).putExtra("uid", uid));
	}

	static int rows(Driver app) {
		android.widget.ListView list = (android.widget.ListView) app.find("list");
		// Footer views are subtracted so only data rows count.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void meTabShowsTheUserAndStartsEachEntry() {
		Driver app = Session.signIn("golfer");
		app.click("view_my");
		// The assertions read user 1 as the signed-in golfer.
		JSONObject me = Backend.shared().find("users", "uid", "1");
		assertEquals(me.getString("real_name"), app.text("my_name"));
		assertEquals(me.getString("sign"), app.text("my_sign"));
		JSONObject count = Backend.shared().userView("1", null).getJSONObject("count");
		assertEquals("粉丝 " + count.getString("fans"), app.text("my_fans_count"));
		app.click("personal_info");
		assertTrue(app.top() instanceof CenterUserActionFragmentActivity);
		assertEquals("1", app.top().getIntent().getStringExtra("uid"));
		app.back();
		Object[][] entries = { { "course_order", CourseOrderFragmentSupport.class }, { "grade", MyGradeActivity.class },
				{ "draft_box", CenterDraftActivity.class }, { "my_collect", CenterMyCollectActivity.class },
				{ "my_favourable", CenterFavorableActivity.class }, { "application_coach", CenterCoachActivity.class },
				{ "setting", SettingActivity.class } };
		// Each entry is a view id and the screen its click must open; backTo returns to
		// MainActivity before the next entry.
		for (Object[] e : entries) {
			app.click((String) e[0]);
			assertEquals(e[1], app.top().getClass());
			backTo(app, com.baidu.baidu_golf.activity.MainActivity.class);
		}
		app.click("invitation_friend");
		assertEquals("ZHANG", app.text("promo_code_txt"));
	}

	@Test
	public void userPageShowsCountsAndPagesEachTabAsItScrolls() {
		Backend b = Backend.shared();
		JSONObject u = newUser("pages");
		String uid = u.getString("uid");
		long now = System.currentTimeMillis();
		// 21 shares and 21 fans, then 31 followed users: the first pages hold 20, 30 and 20 rows,
		// leaving one row for each second page.
		for (int i = 0; i < 21; i++) {
			JSONObject s = new JSONObject(true);
			s.put("share_id", b.nextId("shares", "share_id"));
			s.put("uid", uid);
			s.put("content", "视频" + i);
			s.put("add_time", "" + (now - i * 1000));
			s.put("pic_url", "");
			s.put("video_url", "");
			s.put("pub_loc", "");
			b.table("shares").add(s);
			follow(newUser("fan").getString("uid"), uid, now - i);
		}
		for (int i = 0; i < 31; i++) {
			follow(uid, newUser("idol").getString("uid"), now - i);
		}
		Driver app = userPage(Session.signIn("golfer"), uid);
		assertEquals("21\n直播", app.text("broadcast_fragment"));
		assertEquals("31\n关注", app.text("follow_fragmet"));
		assertEquals("21\n粉丝", app.text("followers_fragment"));
		assertEquals("+ 关注", app.text("edit_bt"));
		String[] tabs = { "broadcast_fragment", "follow_fragmet", "followers_fragment" };
		String[] actions = { "get_other_shares", "get_follow_list", "get_fans_list" };
		int[] first = { 20, 30, 20 };
		for (int t = 0; t < 3; t++) {
			app.click(tabs[t]);
			assertEquals(first[t], rows(app));
			// a page that fails says so, and the next drag to the end asks for it again
			b.failing.put(actions[t], 500);
			app.pull("layout_scroll", true).pull("layout_scroll", false);
			assertEquals("网络不给力，请稍后再试", app.toast());
			b.failing.clear();
			// Drops the toasts recorded so far, so the next check sees only new ones.
			org.robolectric.shadows.ShadowToast.reset();
			// the finger drags the page to its top, then to its end
			app.pull("layout_scroll", true).pull("layout_scroll", false);
			assertEquals(first[t] + 1, rows(app));
		}
	}

	@Test
	public void aRecreatedUserPageKeepsOneSetOfTabs() {
		Driver app = userPage(Session.signIn("golfer"), newUser("turned").getString("uid"));
		app.top().recreate();
		app.idle();
		// Three children, so recreating the page does not add a second set of tabs.
		assertEquals(3, ((android.view.ViewGroup) app.find("container")).getChildCount());
	}

	@Test
	public void meTabCountsOpenTheirTabs() {
		// Each me-tab count opens the user page with its own tab already selected.
		Driver app = Session.signIn("golfer").click("view_my").click("my_follow_count");
		assertTrue(app.find("follow_fragmet").isSelected());
		app.back().click("my_fans_count");
		assertTrue(app.find("followers_fragment").isSelected());
	}

	@Test
	public void emptyTabsOfAnotherUserSayWhy() throws InterruptedException {
		Driver app = userPage(Session.signIn("golfer"), newUser("empty").getString("uid"));
		// Each tab shows its empty message in its own view, so each wait names a different id.
		app.until(() -> "暂时没有新的视频发布！！！".equals(shown(app, R.id.empty_text)));
		app.click("follow_fragmet");
		app.until(() -> "他还没有关注的高尔夫伙伴！！！".equals(shown(app, R.id.img_not_fans)));
		app.click("followers_fragment");
		app.until(() -> "他还没有粉丝，赶紧关注他！！！".equals(shown(app, R.id.toastf)));
	}

	@Test
	public void followAndUnfollowAfterConfirmOnTheUserPage() {
		String uid = newUser("star").getString("uid");
		Driver app = Session.signIn("golfer").click("view_my");
		// Held before the user page opens, so the assertion below checks that the me tab's count
		// was updated while it was covered.
		android.widget.TextView meTabFollows = (android.widget.TextView) app.find("my_follow_count");
		userPage(app, uid).click("edit_bt");
		assertEquals("已关注", app.text("edit_bt"));
		assertTrue(Backend.shared().follows("1", uid));
		assertEquals("关注 " + Backend.shared().userView("1", null).getJSONObject("count").getString("follow"),
				meTabFollows.getText().toString());
		assertEquals("1\n粉丝", app.text("followers_fragment"));
		app.click("edit_bt");
		// Unfollowing needs the confirm dialog; following does not.
		app.click("确定");
		assertEquals("+ 关注", app.text("edit_bt"));
		assertFalse(Backend.shared().follows("1", uid));
	}

	@Test
	public void aFailedFollowCanBeTriedAgain() {
		Driver app = userPage(Session.signIn("golfer"), newUser("retry").getString("uid"));
		// A 500 gives the network toast and any other code gives the server message with the code
		// in brackets; after each failure the button still works, and the third try follows.
		Backend.shared().failing.put("follow", 500);
		app.click("edit_bt");
		assertEquals("网络不给力，请稍后再试", app.toast());
		Backend.shared().failing.put("follow", 7);
		app.click("edit_bt");
		assertEquals("请求服务器有问题(7)", app.toast());
		Backend.shared().failing.clear();
		app.click("edit_bt");
		assertEquals("已关注", app.text("edit_bt"));
	}

	@Test
	public void ownPageOpensAccountInfoWhereEachRowDoesItsPart() throws Exception {
		JSONObject u = newUser("me");
		Driver app = Session.signIn(u.getString("name"));
		app = userPage(app, u.getString("uid"));
		assertEquals("编辑资料", app.text("edit_bt"));
		app.click("edit_bt");
		assertTrue(app.top() instanceof CenterUpdateAccountInfoActivity);

		app.click("center_update_layout_user_displayname");
		assertTrue(app.top() instanceof CenterEditNickNameActivity);
		app.type("nick_name", "新名字").click("save_nickname");
		assertEquals("新名字", app.text("center_user_update_displayname"));
		// Read from u, the users row itself, so this checks what was saved, not only what is
		// shown.
		assertEquals("新名字", u.getString("real_name"));

		app.click("center_update_layout_user_sign");
		app.type("user_sign", "天天练球").click("save_nickname");
		assertEquals("天天练球", app.text("center_user_update_sign"));
		assertEquals("天天练球", u.getString("sign"));

		app.click("center_update_layout_user_sex").click("dia_button_woman");
		assertEquals("美女", app.text("center_user_update_sex"));
		assertEquals("2", u.getString("gender"));

		// Confirming the date picker as it opens saves today; birth is stored in seconds, hence
		// the times 1000 before formatting.
		app.click("center_update_layout_user_birth").click("确定");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(u.getLongValue("birth") * 1000)));
		// Leaving and reopening the account page checks that the saved values show again on a
		// fresh page.
		app.back().back().click("view_my").click("personal_info").click("edit_bt");
		assertEquals(today, app.text("center_user_update_birth"));
		assertEquals("新名字", app.text("center_user_update_displayname"));

		Object[][] rows = { { "center_update_layout_user_portrait", com.baidu.baidu_golf.passport.PortraitActivity.class },
				{ "center_update_layout_account_change_password", ModifyPwdActivity.class },
				{ "center_update_layout_account_secure_history", OperationRecordActivity.class } };
		for (Object[] r : rows) {
			app.click((String) r[0]);
			assertEquals(r[1], app.top().getClass());
			// finish and idle close the opened screen without relying on its back handling.
			app.top().finish();
			app.idle();
		}
		// The secure-mobile row offers a dialog whose 绑定手机 label opens the binding screen.
		app.click("center_update_layout_user_secure_mobile").click("绑定手机");
		assertTrue(app.top() instanceof BindWidgetActivity);
	}

	@Test
	public void signEditorCountsAndRefusesEmptyOrLongSigns() {
		JSONObject u = newUser("sign");
		Driver app = Session.signIn(u.getString("name"));
		app.start(new Intent(app.top(), CenterEditSignActivity.class).putExtra("sign", "旧签名"));
		// The old sign has 3 characters, so 20 - 3 = 17 remain.
		assertEquals("17/20", app.text("sign_length"));
		app.type("user_sign", "");
		assertFalse(app.find("save_nickname").isEnabled());
		// With save disabled the click does nothing, so no fill-in toast appears.
		app.click("save_nickname");
		assertFalse("亲， 填写签名".equals(app.toast()));
		// 21 characters, one over the limit.
		app.type("user_sign", "一二三四五六七八九十一二三四五六七八九十一").click("save_nickname");
		assertEquals("签名必须在20个字符以下", app.toast());
		// Three spaces enable save but count as empty, and the stored sign stays blank.
		app.type("user_sign", "   ").click("save_nickname");
		assertEquals("亲， 填写签名", app.toast());
		assertEquals("", u.getString("sign"));
	}

	@Test
	public void draftsPlayAndDeleteTheChosenOnesAfterConfirm() throws Exception {
		JSONObject u = newUser("draft");
		String uid = u.getString("uid");
		String first = video(uid, "a", 5000);
		String second = video(uid, "b", 5000);
		String third = video(uid, "c", 5000);
		String shortOne = video(uid, "short", 2000);
		String other = video("9" + uid, "d", 5000);
		Driver app = Session.signIn(u.getString("name"));
		app.start(new Intent(app.top(), CenterDraftActivity.class));
		android.widget.GridView grid = (android.widget.GridView) app.top().findViewById(R.id.drafts);
		// Only three of the five clips show: the 2000 one and the one under another uid are left
		// out.
		app.until(() -> grid.getAdapter().getCount() == 3);
		app.idle();
		// Position 2 holds the first clip created, so the grid lists the clips in reverse of their
		// creation.
		grid.getChildAt(2).performClick();
		app.idle();
		assertEquals(first, app.top().getIntent().getStringExtra("videoUrl"));
		assertTrue(app.top().findViewById(R.id.releaseLayout).isShown());
		backTo(app, CenterDraftActivity.class);

		app.click("center_video_edit");
		assertEquals("取消", app.text("center_video_edit"));
		assertFalse(app.find("delete_selected").isEnabled());
		app.click("all_selected");
		app.until(() -> "删除(3)".equals(shown(app, R.id.delete_selected)));
		// Tapping position 0 unselects the third clip, so only the first two are deleted, from
		// disk and from MediaStore.
		grid.getChildAt(0).performClick();
		assertEquals("删除(2)", app.text("delete_selected"));
		// dia_btn_left confirms the delete dialog here; the next test confirms it by its label.
		app.click("delete_selected").click("dia_btn_left");
		assertEquals("删除成功", app.toast());
		assertEquals(1, grid.getAdapter().getCount());
		assertFalse(stored(first) || stored(second) || new java.io.File(first).exists());
		assertTrue(stored(third) && stored(shortOne) && stored(other));
		assertEquals("编辑", app.text("center_video_edit"));
	}

	@Test
	public void draftIsDeletedOnTheConfirmLabel() throws Exception {
		JSONObject u = newUser("draft");
		String clip = video(u.getString("uid"), "a", 5000);
		Driver app = Session.signIn(u.getString("name"));
		app.start(new Intent(app.top(), CenterDraftActivity.class));
		app.until(() -> ((android.widget.GridView) app.find("drafts")).getCount() == 1);
		app.click("center_video_edit").click("all_selected").click("delete_selected").click("确定");
		assertFalse(stored(clip));
	}

	@Test
	public void meTabStudentManagerEditsAStudent() {
		IApplication.JsonObject = "{}"; // left by an order page that opened the list
		Driver app = Session.signIn("golfer");
		app.click("view_my").click("student_manager");
		app.until(() -> ((android.widget.ListView) app.find("mListViewRefresh")).getCount() > 1);
		app.item("mListViewRefresh", 1);
		assertEquals(CenterUpdateStudentInfoActivity.class, app.top().getClass());
		assertEquals("小张", app.text("student_name"));
	}

	/** Goes back until the screen shows. */
	static void backTo(Driver app, Class<?> screen) {
		// At most five backs, so a screen that never comes up cannot loop forever.
		for (int i = 0; i < 5 && app.top().getClass() != screen; i++) {
			app.back();
		}
	}

	static String bdapi(String json) throws Exception {
		// Wraps a JSON action as the URL-encoded info parameter of the hybrid bridge URL that
		// app.web hands to the page's web view.
		return "bdapi://hybrid?info=" + URLEncoder.encode(json, "UTF-8");
	}

	@Test
	public void collectionsOpenVideosUsersAndLoginFromTheirLinks() throws Exception {
		Driver app = Session.signIn("golfer");
		app.start(new Intent(app.top(), CenterMyCollectActivity.class));
		String url = "https://golf.baidu.com/wx/html?tpl=collection";
		assertEquals(url, org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.find("webview")).getLastLoadedUrl());
		// The signed-in user's BDUSS cookie is set for the page's address.
		assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("BDUSS=BDUSS_676f6c666572"));
		// Each bridge action opens its screen: go_video_detail passes shareId, go_user_page passes
		// uid, and need_login opens the login screen.
		app.web(bdapi("{\"action\":\"go_video_detail\",\"share_id\":\"2\"}"));
		assertEquals("2", app.top().getIntent().getStringExtra("shareId"));
		app.back();
		app.web(bdapi("{\"action\":\"go_user_page\",\"uid\":\"5\"}"));
		assertEquals("5", app.top().getIntent().getStringExtra("uid"));
		app.back();
		app.web(bdapi("{\"action\":\"need_login\"}"));
		assertEquals("LoginGeneralActivity", app.top().getClass().getSimpleName());
	}

	@Test
	public void offersShareACouponToWeChatAndCoachApplicationClosesWhenDone() throws Exception {
		Driver app = Session.signIn("golfer");
		app.start(new Intent(app.top(), CenterFavorableActivity.class));
		assertEquals("https://golf.baidu.com/wx/html?tpl=preferential", org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.find("webview")).getLastLoadedUrl());
		app.web(bdapi("{\"action\":\"shareCoupon\",\"coupon\":\"ZHANG\"}"));
		// IWXAPI.lastRequest holds the last request sent to WeChat; the shared link ends with the
		// coupon.
		com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req) com.tencent.mm.sdk.openapi.IWXAPI.lastRequest;
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("coupon=ZHANG"));
		app.web(bdapi("{\"action\":\"need_login\"}"));
		assertEquals("LoginGeneralActivity", app.top().getClass().getSimpleName());
		app.back().back();

		app.start(new Intent(app.top(), CenterCoachActivity.class));
		String url = "https://golfapp.example/wx/html?tpl=coachapply";
		// The coach page gets the same cookie, and apply_finish returns to MainActivity.
		assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).contains("BDUSS=BDUSS_676f6c666572"));
		app.web(bdapi("{\"action\":\"apply_finish\"}"));
		assertEquals("MainActivity", app.top().getClass().getSimpleName());
	}

	@Test
	public void inviteShowsTheCodeRulesAndSharesItAfterTellingTheServer() {
		JSONObject u = newUser("invite");
		Driver app = Session.signIn(u.getString("name"));
		app.click("view_my").click("invitation_friend");
		// A new user's code is GOLF plus the uid, so uid 42 gives GOLF42.
		assertEquals("GOLF" + u.getString("uid"), app.text("promo_code_txt"));
		assertEquals("0", app.text("invitation_count_txt"));
		app.click("more_detail");
		assertTrue(app.text("message").contains("300"));
		app.back();
		// Only requests sent after this index, that is by the invite click, are searched for
		// share_coupon.
		int before = Backend.shared().received.size();
		app.click("invite_friend");
		assertTrue(Backend.shared().received.subList(before, Backend.shared().received.size()).toString().contains("share_coupon"));
		com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req req = (com.tencent.mm.sdk.modelmsg.SendMessageToWX.Req) com.tencent.mm.sdk.openapi.IWXAPI.lastRequest;
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("coupon=GOLF" + u.getString("uid")));
	}

	@Test
	public void inviteCodeThatFailsToLoadClosesTheLoadingDialog() {
		Driver app = Session.signIn("golfer");
		Backend.shared().failing.put("get_coupon", 500);
		app.click("view_my").click("invitation_friend");
		// A failed code load still closes the loading dialog and shows the network toast.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals("网络不给力，请稍后再试", app.toast());
	}

	@Test
	public void signedOutTheInvitePanelShowsTheRulesAndLogin() {
		// signed out as the settings' exit leaves the app
		Driver app = Session.signIn("golfer").start(new Intent(RuntimeEnvironment.getApplication(), com.baidu.baidu_golf.activity.setting.SettingActivity.class));
		// After exit, a fresh MainActivity shows the signed-out invite panel with the rules and a
		// login button.
		app.click("bt_exit").click("确定").start(new Intent(RuntimeEnvironment.getApplication(), com.baidu.baidu_golf.activity.MainActivity.class));
		app.click("view_my").click("invitation_friend");
		assertTrue(app.text("more_detail").contains("300"));
		app.click("login");
		assertEquals("LoginActivity", app.top().getClass().getSimpleName());
	}
}
