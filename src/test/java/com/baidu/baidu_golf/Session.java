package com.baidu.baidu_golf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.baidu.baidu_golf.passport.RegisterActivity;

import host.Driver;

/** Test helper: signs an account in through the app's register page on the sign-in stand-in. */
public final class Session {

	public static final String PASSWORD = "secret1";

	/** Registers and signs in the account; a seeded account ("golfer", "lily", "coach" …) is its user in the backend stand-in. */
	public static Driver signIn(String account) {
		Driver app = new Driver().start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		return app.type("text1", account).type("text2", PASSWORD).click("button1").idle();
	}
}
