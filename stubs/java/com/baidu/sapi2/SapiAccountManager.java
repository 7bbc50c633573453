// Stand-in for the Baidu passport (SAPI) SDK's account manager. It keeps no accounts or passwords:
// the session is the account name last signed in, and per account only what the app reads back
// (bound phone/email, portrait), in the SharedPreferences "sapi_stub". The session token is
// "BDUSS_" + the account name in hex; the uid is made from the name.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SapiAccountManager {

	public interface SilentShareListener {
		void onSilentShare();
	}

	public interface ReceiveShareListener {
		void onReceiveShare();
	}

	private static final SapiAccountManager instance = new SapiAccountManager();

	private static SilentShareListener silentShareListener;

	private static ReceiveShareListener receiveShareListener;

	private SapiConfiguration configuration;

	private SharedPreferences prefs;

	Context context;

	private final SapiAccountService accountService = new SapiAccountService(this);

	public static SapiAccountManager getInstance() {
		return instance;
	}

	/** Called when a stored login is taken over without a password (validate). */
	public static void registerSilentShareListener(SilentShareListener listener) {
		silentShareListener = listener;
	}

	public static void unregisterSilentShareListener() {
		silentShareListener = null;
	}

	/** Called when a new login arrives (sign-in or registration through SapiWebView). */
	public static void registerReceiveShareListener(ReceiveShareListener listener) {
		receiveShareListener = listener;
	}

	public void init(SapiConfiguration configuration) {
		this.configuration = configuration;
		attach(configuration.context);
	}

	public SapiAccountService getAccountService() {
		return accountService;
	}

	/** The signed-in account, or null. */
	public SapiAccount getSession() {
		if (prefs == null || !prefs.contains("session")) {
			return null;
		}
		return account(prefs.getString("session", ""));
	}

	/** One field of the session ("bduss", "uid", "username", "displayname"), or null. */
	public String getSession(String key) {
		SapiAccount session = getSession();
		if (session == null) {
			return null;
		}
		if ("bduss".equals(key)) {
			return session.bduss;
		} else if ("uid".equals(key)) {
			return session.uid;
		} else if ("username".equals(key)) {
			return session.username;
		} else if ("displayname".equals(key)) {
			return session.displayname;
		}
		return null;
	}

	public boolean isLogin() {
		return getSession() != null;
	}

	public void logout() {
		SapiAccount session = getSession();
		if (session != null) {
			prefs.edit().remove("session").commit();
			log("logout " + session.username);
		}
	}

	/** The accounts signed in on this device: the session's only, as no list is kept. */
	public List<SapiAccount> getLoginAccounts() {
		List<SapiAccount> list = new ArrayList<SapiAccount>();
		if (getSession() != null) {
			list.add(getSession());
		}
		return list;
	}

	/** Makes a login the session without a password. */
	public void validate(SapiAccount account) {
		if (account != null) {
			signIn(account.username);
			if (silentShareListener != null) {
				silentShareListener.onSilentShare();
			}
		}
	}

	/** No list of logins is kept, so there is nothing to remove. */
	public void removeLoginAccount(SapiAccount account) {
	}

	// ---- the on-device store, used by SapiWebView and SapiAccountService ----

	void attach(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A new application (a new process) opens the device's store again.
		if (prefs == null || app != this.context) {
			this.context = app;
			prefs = app.getSharedPreferences("sapi_stub", Context.MODE_PRIVATE);
		}
	}

	static String bdussOf(String name) {
		StringBuilder sb = new StringBuilder("BDUSS_");
		for (byte b : name.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	SapiAccount account(String name) {
		SapiAccount a = new SapiAccount();
		a.username = name;
		a.bduss = bdussOf(name);
		a.uid = String.valueOf(name.hashCode() & 0x7fffffff);
		a.displayname = name;
		return a;
	}

	/** The session's account name when bduss is the session's token, else null. */
	String sessionAccountOf(String bduss) {
		SapiAccount session = getSession();
		return session != null && session.bduss.equals(bduss) ? session.username : null;
	}

	String get(String name, String field) {
		return prefs.getString(name + "/" + field, "");
	}

	void put(String name, String field, String value) {
		prefs.edit().putString(name + "/" + field, value).commit();
	}

	void signIn(String name) {
		prefs.edit().putString("session", name).commit();
		log("login " + name);
	}

	/** A new login arrived through the sign-in form. */
	void shareReceived() {
		if (receiveShareListener != null) {
			receiveShareListener.onReceiveShare();
		}
	}

	void log(String msg) {
		if (configuration != null && configuration.debug) {
			Log.d("sapi_stub", msg);
		}
	}
}
