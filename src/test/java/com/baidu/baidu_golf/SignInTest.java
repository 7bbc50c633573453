/*
 * Runs the sign-in and account screens end to end: login and its failure, registration with
 * profile completion, fast registration, password reset and change, phone binding, avatar choice,
 * logout and switching accounts. Results are checked in three places: the top activity and toast
 * through Driver, the app's baidu.golf preferences (USER_ID, USER_JSON), and the users records in
 * Backend.shared(). Seeded accounts come in through Session.signIn, while tests that need a new
 * user take a name from fresh().
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.CenterUpdateAccountInfoActivity;
import com.baidu.baidu_golf.activity.CenterUserCompleteActivity;
import com.baidu.baidu_golf.activity.LoginGeneralActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.setting.SettingActivity;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.passport.BindWidgetActivity;
import com.baidu.baidu_golf.passport.FastRegActivity;
import com.baidu.baidu_golf.passport.ForgetPwdActivity;
import com.baidu.baidu_golf.passport.ImageRecommendActivity;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.baidu.baidu_golf.passport.ModifyPwdActivity;
import com.baidu.baidu_golf.passport.OperationRecordActivity;
import com.baidu.baidu_golf.passport.PortraitActivity;
import com.baidu.baidu_golf.passport.RegisterActivity;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.AppRunner;
import host.Driver;

/** Sign-in and account: the passport screens on the sign-in stand-in, the user on the backend stand-in. */
@RunWith(AppRunner.class)
public class SignInTest {

	/**
	 * Static, so the count carries across every test method in the JVM.
	 */
	private static int seq;

	/** An account name no test of this JVM has used: a new user for the backend stand-in. */
	private static String fresh() {
		// The incremented counter keeps each name distinct within the JVM even if two calls read
		// the same nanoTime. The hex time part varies between runs, so the first call gives acct1x
		// followed by hex digits.
		return "acct" + (++seq) + "x" + Long.toHexString(System.nanoTime());
	}

	private static SharedPreferences prefs() {
		// The same preferences file the tests read USER_ID and USER_JSON from after each flow.
		return RuntimeEnvironment.getApplication().getSharedPreferences("baidu.golf", Context.MODE_PRIVATE);
	}

	private static JSONObject backendUser(String uid) {
		// Finds the backend's users record whose uid field equals the given id.
		return Backend.shared().find("users", "uid", uid);
	}

	private static Driver loginChoice() {
		return new Driver().start(new Intent(RuntimeEnvironment.getApplication(), LoginGeneralActivity.class));
	}

	/** Account info, as the personal centre opens it with the stored user. */
	private static Driver accountInfo(Driver app) {
		// Reads the stored USER_JSON as a UserCommonBean and passes it as the userInfo extra, so
		// this must follow a sign-in that stored the user.
		UserCommonBean me = JSON.parseObject(prefs().getString("USER_JSON", null), UserCommonBean.class);
		return app.start(new Intent(RuntimeEnvironment.getApplication(), CenterUpdateAccountInfoActivity.class).putExtra("userInfo", me));
	}

	@Test
	public void logsInFromTheLoginChoice() {
		Driver app = loginChoice().click("id_login");
		assertTrue(app.top() instanceof LoginActivity);
		// An arbitrary password is typed, and the test still expects the main tabs, user id 1 and
		// the stored user.
		app.type("text1", "golfer").type("text2", "any").click("button1");
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("登录成功", app.toast());
		assertEquals("1", prefs().getString("USER_ID", null));
		assertEquals("老张", JSON.parseObject(prefs().getString("USER_JSON", null)).getString("real_name"));
	}

	@Test
	public void aFailedLoginShowsItsCodeAndLeavesTheLogin() {
		Driver app = loginChoice().click("id_login");
		// Only the account is typed and the password stays empty. The toast carries code 1, the
		// flow returns to the login choice and no passport session remains.
		app.type("text1", "lily").click("button1");
		assertEquals("登录失败(1:请输入账号和密码)", app.toast());
		assertTrue(app.top() instanceof LoginGeneralActivity);
		assertFalse(SapiAccountManager.getInstance().isLogin());
	}

	@Test
	public void aNewAccountCompletesItsProfile() {
		Driver app = loginChoice().click("id_regist");
		assertTrue(app.top() instanceof RegisterActivity);
		// A fresh name gives a user with no profile yet, so registration lands on the completion
		// page and the backend record starts with gender 0.
		app.type("text1", fresh()).type("text2", Session.PASSWORD).click("button1");
		assertTrue(app.top() instanceof CenterUserCompleteActivity);
		String uid = prefs().getString("USER_ID", null);
		assertEquals("0", backendUser(uid).getString("gender"));
		// Gender is checked before the nickname. With a nickname but no gender the page rejects on
		// gender. With a gender but a blank nickname it rejects on the nickname. real_name in the
		// backend stays empty until both are valid.
		app.type("nick_name", "新球友").click("to_entrance");
		assertEquals("亲， 选择性别", app.toast());
		app.type("nick_name", " ").click("man").click("to_entrance");
		assertEquals("亲， 填写昵称", app.toast());
		assertEquals("", backendUser(uid).getString("real_name"));
		// Once both are valid, the backend record gets the nickname as real_name and gender 1 from
		// the man choice. The stored USER_JSON is updated as well.
		app.type("nick_name", "新球友").click("to_entrance");
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("新球友", backendUser(uid).getString("real_name"));
		assertEquals("1", backendUser(uid).getString("gender"));
		assertEquals("新球友", JSON.parseObject(prefs().getString("USER_JSON", null)).getString("real_name"));
	}

	@Test
	public void fastRegistrationAnswersTheLogin() {
		Driver app = loginChoice().click("id_login").click("button3");
		assertTrue(app.top() instanceof FastRegActivity);
		// The number is 139 followed by up to eight digits of nanoTime, so each run registers a
		// new phone. idle() runs before the toast is read, as in Session.signIn.
		app.type("text1", "139" + (System.nanoTime() % 100000000L)).type("text2", Session.PASSWORD).click("button1").idle();
		assertEquals("登录成功", app.toast());
		assertTrue(app.top() instanceof CenterUserCompleteActivity);
		// The passport session's bduss must equal the one the backend stored for the new user,
		// which shows the session was sent to the backend.
		assertEquals(SapiAccountManager.getInstance().getSession().bduss, backendUser(prefs().getString("USER_ID", null)).getString("bduss"));
	}

	@Test
	public void aFailedFastRegistrationReachesTheLogin() {
		Driver app = loginChoice().click("id_login").click("button3");
		// The password is left empty, so the toast carries code 1 and the flow ends at the login
		// choice, not the fast registration page.
		app.type("text1", "13900000000").click("button1");
		assertEquals("登录失败(1:请输入手机号和密码)", app.toast());
		assertTrue(app.top() instanceof LoginGeneralActivity);
	}

	@Test
	public void aForgottenPasswordEndsBackAtTheLogin() {
		Driver app = loginChoice().click("id_login").click("custom");
		assertTrue(app.top() instanceof ForgetPwdActivity);
		// The reset returns to the login page, and the new password then signs coach2 in as uid 4.
		app.type("text1", "coach2").type("text2", "newpass").click("button1");
		assertTrue(app.top() instanceof LoginActivity);
		app.type("text1", "coach2").type("text2", "newpass").click("button1");
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("4", prefs().getString("USER_ID", null));
	}

	@Test
	public void changingThePasswordEndsTheSession() {
		Driver app = accountInfo(Session.signIn("star")).click("center_update_layout_account_change_password");
		assertTrue(app.top() instanceof ModifyPwdActivity);
		app.type("text1", Session.PASSWORD).type("text2", "another1").click("button1");
		assertEquals("密码修改成功，请重新登录", app.toast());
		assertTrue(app.top() instanceof LoginGeneralActivity);
		assertFalse(SapiAccountManager.getInstance().isLogin());
		// After the session ends both keys hold empty strings rather than being removed, since
		// getString with a null default returns "".
		assertEquals("", prefs().getString("USER_ID", null));
		assertEquals("", prefs().getString("USER_JSON", null));
		// Either state is accepted, because the finish may not have reached onDestroy when the
		// check runs.
		assertTrue(MainActivity.instance.isFinishing() || MainActivity.instance.isDestroyed());
		// Signing in with another1 shows the password change reached the account.
		app.click("id_login").type("text1", "star").type("text2", "another1").click("button1");
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void accountScreensWithoutTheSessionCloseAtOnce() {
		Driver app = loginChoice();
		// Each screen is started with no extras and no signed-in session. After every start the
		// test expects the error toast and a return to the login choice.
		for (Class<?> screen : new Class<?>[] { ModifyPwdActivity.class, BindWidgetActivity.class, OperationRecordActivity.class }) {
			app.start(new Intent(RuntimeEnvironment.getApplication(), screen));
			assertEquals("参数错误，请重新登录", app.toast());
			assertTrue(app.top() instanceof LoginGeneralActivity);
		}
	}

	@Test
	public void bindsAndUnbindsAPhone() {
		Driver app = accountInfo(Session.signIn("star2")).click("center_update_layout_user_secure_mobile").click("绑定手机");
		assertTrue(app.top() instanceof BindWidgetActivity);
		app.type("text1", "13800000006").click("button1");
		assertTrue(app.top() instanceof CenterUpdateAccountInfoActivity);
		assertEquals("13800000006", app.text("center_user_update_phone"));
		// Unbinding goes through the same row, the 解绑手机 option and a confirming button1, after
		// which the phone text is empty.
		app.click("center_update_layout_user_secure_mobile").click("解绑手机").click("button1");
		assertEquals("", app.text("center_user_update_phone"));
	}

	@Test
	public void picksARecommendedAvatar() {
		Driver app = accountInfo(Session.signIn("golfer")).click("center_update_layout_user_portrait");
		assertTrue(app.top() instanceof PortraitActivity);
		app.click("sapi_main_action_recommend_portrait");
		assertTrue(app.top() instanceof ImageRecommendActivity);
		// The recommended grid holds 9 images, and the right title button stays invisible while
		// nothing is picked.
		assertEquals(9, ((GridView) app.find("grid_view")).getCount());
		assertEquals(View.INVISIBLE, app.top().findViewById(R.id.title_btn_right).getVisibility());
		// Picks the third cell (index 2), after which the preview must hold a bitmap that the
		// right title button then saves.
		app.item("grid_view", 2);
		assertTrue(((ImageView) app.find("image_portrait")).getDrawable() instanceof BitmapDrawable);
		app.click("title_btn_right");
		assertEquals("头像设置成功", app.toast());
		assertTrue(app.top() instanceof PortraitActivity);
		// Back from the portrait page returns to account info, whose portrait view must show a
		// bitmap too.
		app.back();
		assertTrue(app.top() instanceof CenterUpdateAccountInfoActivity);
		assertTrue(((ImageView) app.find("center_user_update_portrait")).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void anUnsavedAvatarPickAsksBeforeLeaving() {
		Driver app = Session.signIn("coach").start(new Intent(RuntimeEnvironment.getApplication(), PortraitActivity.class));
		// Backing out after a pick brings up a prompt. 不保存 discards the pick and leaves the
		// preview empty.
		app.click("sapi_main_action_recommend_portrait").item("grid_view", 1).back().click("不保存");
		assertTrue(app.top() instanceof PortraitActivity);
		assertNull(((ImageView) app.find("image_portrait")).getDrawable());
		// The same path with 保存 saves the pick, with the same success toast as the title button.
		app.click("sapi_main_action_recommend_portrait").item("grid_view", 1).back().click("保存");
		assertEquals("头像设置成功", app.toast());
		assertTrue(app.top() instanceof PortraitActivity);
		assertTrue(((ImageView) app.find("image_portrait")).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void logsOutFromTheSettings() {
		Driver app = Session.signIn("golfer").start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		app.click("bt_exit").click("确定");
		assertTrue(app.top() instanceof LoginGeneralActivity);
		assertFalse(SapiAccountManager.getInstance().isLogin());
		// Logout empties the cookie held by IApplication as well as the stored user.
		assertEquals("", IApplication.getCookieInstance());
		assertEquals("", prefs().getString("USER_JSON", null));
		assertTrue(MainActivity.instance.isFinishing() || MainActivity.instance.isDestroyed());
	}

	@Test
	public void theNextAccountIsKnownByItsOwnCookie() {
		Driver app = Session.signIn("lily");
		assertEquals("2", prefs().getString("USER_ID", null));
		app.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).click("bt_exit").click("确定");
		// Signing in as golfer right after lily must switch USER_ID from 2 to 1.
		app.click("id_login").type("text1", "golfer").type("text2", Session.PASSWORD).click("button1");
		assertEquals("1", prefs().getString("USER_ID", null));
		String cookie = IApplication.getCookieInstance();
		// The cookie reads BDUSS= followed by the bduss value. Stripping the prefix must find the
		// backend user uid 1, not lily's uid 2.
		assertEquals("1", Backend.shared().find("users", "bduss", cookie.replace("BDUSS=", "")).getString("uid"));
	}
}
