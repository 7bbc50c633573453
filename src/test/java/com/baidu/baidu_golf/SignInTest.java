package com.baidu.baidu_golf;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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

/** Sign-in and account: the passport screens on the sign-in stand-in and the backend stand-in. */
@RunWith(AppRunner.class)
public class SignInTest {

	private static int seq;
	@org.junit.Rule public org.junit.rules.TestWatcher tw = new org.junit.rules.TestWatcher() {
		long t0;
		protected void starting(org.junit.runner.Description d) { t0 = System.currentTimeMillis(); System.out.println("PENDING at start " + com.lidroid.xutils.g.pending()); }
		protected void finished(org.junit.runner.Description d) { System.out.println("TIME " + d.getMethodName() + " " + (System.currentTimeMillis() - t0) + " pending " + com.lidroid.xutils.g.pending()); }
	};

	/** An account name no test has used in this JVM (a new user in the backend stand-in). */
	private static String fresh() {
		return "acct" + (++seq) + "x" + Long.toHexString(System.nanoTime());
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("baidu.golf", Context.MODE_PRIVATE);
	}

	private static JSONObject backendUser(String uid) {
		return Backend.shared().find("users", "uid", uid);
	}

	private static Driver loginChoice() {
		return new Driver().start(new Intent(RuntimeEnvironment.getApplication(), LoginGeneralActivity.class));
	}

	/** Leaves the app signed out with the account existing on the device. */
	private static void signedOut(String account) {
		Session.signIn(account);
		SapiAccountManager.getInstance().logout();
		Driver.closeAll();
	}

	private static Driver accountInfo(Driver app) {
		UserCommonBean me = JSON.parseObject(prefs().getString("USER_JSON", null), UserCommonBean.class);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CenterUpdateAccountInfoActivity.class);
		return app.start(i.putExtra("userInfo", me));
	}

	@Test
	public void logsInFromTheLoginChoice() {
		signedOut("golfer");
		Driver app = loginChoice().click("id_login");
		assertTrue(app.top() instanceof LoginActivity);
		app.type("text1", "golfer").type("text2", Session.PASSWORD).click("button1");
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("登录成功", app.toast());
		assertEquals("1", prefs().getString("USER_ID", null));
		assertEquals("1", JSON.parseObject(prefs().getString("USER_JSON", null)).getString("uid"));
	}

	@Test
	public void wrongPasswordShowsTheCodeAndClosesTheLogin() {
		signedOut("lily");
		Driver app = loginChoice().click("id_login");
		app.type("text1", "lily").type("text2", "nope").click("button1");
		assertEquals("登录失败(3:密码错误)", app.toast());
		assertTrue(app.top() instanceof LoginGeneralActivity);
		assertFalse(SapiAccountManager.getInstance().isLogin());
	}

	@Test
	public void newAccountCompletesItsProfile() {
		Driver app = loginChoice().click("id_regist");
		assertTrue(app.top() instanceof RegisterActivity);
		app.type("text1", fresh()).type("text2", Session.PASSWORD).click("button1");
		assertTrue(app.top() instanceof CenterUserCompleteActivity);
		String uid = prefs().getString("USER_ID", null);
		assertEquals("0", backendUser(uid).getString("gender"));
		app.click("woman").click("to_entrance");
		assertEquals("亲， 填写昵称", app.toast());
		assertTrue(app.top() instanceof CenterUserCompleteActivity);
		app.type("nick_name", "新球友").click("to_entrance");
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("新球友", backendUser(uid).getString("real_name"));
		assertEquals("2", backendUser(uid).getString("gender"));
		assertEquals("新球友", JSON.parseObject(prefs().getString("USER_JSON", null)).getString("real_name"));
	}

	@Test
	public void fastRegistrationAnswersTheLogin() {
		Driver app = loginChoice().click("id_login").click("button3");
		assertTrue(app.top() instanceof FastRegActivity);
		app.type("text1", "139" + (System.nanoTime() % 100000000L)).type("text2", Session.PASSWORD).click("button1");
		assertTrue(app.top() instanceof CenterUserCompleteActivity);
		assertEquals("登录成功", app.toast());
		JSONObject me = backendUser(prefs().getString("USER_ID", null));
		assertEquals(SapiAccountManager.getInstance().getSession().bduss, me.getString("bduss"));
	}

	@Test
	public void fastRegistrationOfAnExistingNumberFails() {
		signedOut("coach");
		Driver app = loginChoice().click("id_login").click("button3");
		app.type("text1", "coach").type("text2", Session.PASSWORD).click("button1");
		assertEquals("登录失败(4:账号已存在)", app.toast());
		assertTrue(app.top() instanceof LoginGeneralActivity);
	}

	@Test
	public void forgottenPasswordEndsBackAtTheLogin() {
		signedOut("coach2");
		Driver app = loginChoice().click("id_login").click("custom");
		assertTrue(app.top() instanceof ForgetPwdActivity);
		app.type("text1", "coach2").type("text2", "newpass").click("button1");
		assertTrue(app.top() instanceof LoginActivity);
		app.type("text1", "coach2").type("text2", "newpass").click("button1");
		assertTrue(app.top() instanceof MainActivity);
		assertEquals("4", prefs().getString("USER_ID", null));
	}

	@Test
	public void changingThePasswordEndsTheSession() {
		Driver app = accountInfo(Session.signIn("star"));
		app.click("center_update_layout_account_change_password");
		assertTrue(app.top() instanceof ModifyPwdActivity);
		app.type("text1", Session.PASSWORD).type("text2", "another1").click("button1");
		assertEquals("密码修改成功，请重新登录", app.toast());
		assertTrue(app.top() instanceof LoginGeneralActivity);
		assertFalse(SapiAccountManager.getInstance().isLogin());
		assertEquals("", prefs().getString("USER_ID", null));
		assertEquals("", prefs().getString("USER_JSON", null));
		assertTrue(MainActivity.instance.isFinishing() || MainActivity.instance.isDestroyed());
		app.click("id_login").type("text1", "star").type("text2", "another1").click("button1");
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void bindsAndUnbindsAPhoneFromAccountInfo() {
		Driver app = accountInfo(Session.signIn("star2"));
		app.click("center_update_layout_user_secure_mobile").click("绑定手机");
		assertTrue(app.top() instanceof BindWidgetActivity);
		app.type("text1", "13800000006").click("button1");
		assertTrue(app.top() instanceof CenterUpdateAccountInfoActivity);
		assertEquals("13800000006", app.text("center_user_update_phone"));
		app.click("center_update_layout_user_secure_mobile").click("解绑手机").click("button1");
		assertEquals("", app.text("center_user_update_phone"));
		app.click("center_update_layout_account_secure_history");
		assertTrue(app.top() instanceof OperationRecordActivity);
		String record = app.text("message");
		assertTrue(record, record.indexOf("解绑手机") < record.indexOf("绑定手机"));
	}

	@Test
	public void picksARecommendedAvatar() {
		Driver app = accountInfo(Session.signIn("golfer"));
		Drawable before = ((ImageView) app.find("center_user_update_portrait")).getDrawable();
		app.click("center_update_layout_user_portrait").click("sapi_main_action_recommend_portrait");
		assertTrue(app.top() instanceof ImageRecommendActivity);
		assertEquals(9, ((GridView) app.find("grid_view")).getCount());
		assertEquals(View.INVISIBLE, app.top().findViewById(R.id.title_btn_right).getVisibility());
		app.item("grid_view", 2);
		assertNotNull(((ImageView) app.find("image_portrait")).getDrawable());
		app.click("title_btn_right");
		assertTrue(app.top() instanceof PortraitActivity);
		app.back();
		assertTrue(app.top() instanceof CenterUpdateAccountInfoActivity);
		assertNotSame(before, ((ImageView) app.find("center_user_update_portrait")).getDrawable());
	}

	@Test
	public void logsOutFromTheSettings() {
		Driver app = Session.signIn("golfer");
		app.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).click("bt_exit").click("确定");
		assertTrue(app.top() instanceof LoginGeneralActivity);
		assertFalse(SapiAccountManager.getInstance().isLogin());
		assertEquals("", IApplication.getCookieInstance());
		assertEquals("", prefs().getString("USER_JSON", null));
		assertTrue(MainActivity.instance.isFinishing() || MainActivity.instance.isDestroyed());
	}
}
