package com.baidu.baidu_golf;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.AppRunner;
import host.Driver;

@RunWith(AppRunner.class)
public class SmokeTest {
	@Test
	public void signsIn() {
		Driver app = Session.signIn("golfer");
		System.out.println(app.show());
		app.click("view_discover");
		System.out.println(app.show());
		app.click("view_message");
		System.out.println(app.show());
		app.click("view_my");
		System.out.println(app.show());
	}
}
