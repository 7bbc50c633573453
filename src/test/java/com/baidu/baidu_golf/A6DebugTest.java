package com.baidu.baidu_golf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.baidu.baidu_golf.activity.LoginGeneralActivity;
import com.baidu.sapi2.SapiAccountManager;
import host.AppRunner;
import host.Driver;

@RunWith(AppRunner.class)
public class A6DebugTest {
	static long t0;
	static void p(String s) { System.out.println("DBG " + s + " " + (System.currentTimeMillis() - t0) + "ms pending=" + com.lidroid.xutils.g.pending()); t0 = System.currentTimeMillis(); }
	@Test public void one() { run(); }
	@Test public void two() { run(); }
	void run() {
		t0 = System.currentTimeMillis();
		p("start");
		Driver app = Session.signIn("star2");
		p("signed in " + app.top());
		com.baidu.baidu_golf.bean.UserCommonBean me = com.alibaba.fastjson.JSON.parseObject(RuntimeEnvironment.getApplication().getSharedPreferences("baidu.golf", 0).getString("USER_JSON", null), com.baidu.baidu_golf.bean.UserCommonBean.class);
		app.start(new Intent(RuntimeEnvironment.getApplication(), com.baidu.baidu_golf.activity.CenterUpdateAccountInfoActivity.class).putExtra("userInfo", me));
		p("account info");
		app.click("center_update_layout_user_secure_mobile");
		p("dialog");
		app.click("绑定手机");
		p("bind " + app.top());
		app.type("text1", "13800000006");
		p("typed");
		app.click("button1");
		p("clicked " + app.top());
		for (Object o : backend.Backend.shared().received) System.out.println("REQ " + o);
	}
}
