// Stand-in for the Baidu passport (SAPI) SDK's account manager. Accounts (password, uid, portrait,
// bound phone/email, operation record) and the current session are kept on the device in the
// SharedPreferences "sapi_stub". The session token is "BDUSS_" + the account name in hex.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
			record(session.username, "退出登录");
			prefs.edit().remove("session").commit();
			log("logout " + session.username);
		}
	}

	/** Accounts signed in on this device, the latest first. */
	public List<SapiAccount> getLoginAccounts() {
		List<SapiAccount> list = new ArrayList<SapiAccount>();
		for (String name : loginNames()) {
			list.add(account(name));
		}
		return list;
	}

	/** Makes a stored login the session without a password. */
	public void validate(SapiAccount account) {
		if (account != null && exists(account.username)) {
			signIn(account.username);
			if (silentShareListener != null) {
				silentShareListener.onSilentShare();
			}
		}
	}

	public void removeLoginAccount(SapiAccount account) {
		if (account != null) {
			List<String> names = loginNames();
			names.remove(account.username);
			prefs.edit().putString("login_accounts", join(names)).commit();
		}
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
		a.uid = get(name, "uid");
		a.displayname = get(name, "displayname");
		return a;
	}

	/** The session's account name when bduss is the session's token, else null. */
	String sessionAccountOf(String bduss) {
		SapiAccount session = getSession();
		return session != null && session.bduss.equals(bduss) ? session.username : null;
	}

	boolean exists(String name) {
		return prefs.contains(name + "/pwd");
	}

	String get(String name, String field) {
		return prefs.getString(name + "/" + field, "");
	}

	void put(String name, String field, String value) {
		prefs.edit().putString(name + "/" + field, value).commit();
	}

	void create(String name, String password) {
		int uid = prefs.getInt("next_uid", 10001);
		prefs.edit().putInt("next_uid", uid + 1).commit();
		put(name, "pwd", password);
		put(name, "uid", String.valueOf(uid));
		put(name, "displayname", name);
		record(name, "注册");
	}

	void signIn(String name) {
		List<String> names = loginNames();
		names.remove(name);
		names.add(0, name);
		prefs.edit().putString("session", name).putString("login_accounts", join(names)).commit();
		record(name, "登录");
		log("login " + name);
	}

	/** A new login arrived through the sign-in form. */
	void shareReceived() {
		if (receiveShareListener != null) {
			receiveShareListener.onReceiveShare();
		}
	}

	/** Adds a dated line to the account's operation record (latest first, at most 20). */
	void record(String name, String what) {
		List<String> lines = new ArrayList<String>(Arrays.asList(get(name, "record").split("\n")));
		lines.remove("");
		lines.add(0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "  " + what);
		put(name, "record", join(lines.subList(0, Math.min(20, lines.size()))));
	}

	private List<String> loginNames() {
		List<String> names = new ArrayList<String>();
		for (String name : prefs.getString("login_accounts", "").split("\n")) {
			if (name.length() > 0) {
				names.add(name);
			}
		}
		return names;
	}

	private static String join(List<String> lines) {
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			sb.append(sb.length() > 0 ? "\n" : "").append(line);
		}
		return sb.toString();
	}

	void log(String msg) {
		if (configuration != null && configuration.debug) {
			Log.d("sapi_stub", msg);
		}
	}
}
