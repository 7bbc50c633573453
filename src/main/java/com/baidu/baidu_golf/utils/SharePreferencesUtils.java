/*
 * Stores and reads a fixed set of user and app values in one private SharedPreferences file named
 * by sharedPreferencesInfo, through a single shared instance. A Context must arrive first, through
 * getInstance(Context) or through init followed by getInstance(). Only then are the static
 * saveInfo reader and saveEditor created, and every save and get method goes through these two
 * statics. Each save writes one key and calls commit, returning whether the write succeeded. Each
 * get returns a fixed default when its key is absent.
 */
package com.baidu.baidu_golf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * SharePreferences的工具类
 *
 */
public class SharePreferencesUtils implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Created once, on the first getInstance call that has a Context; later calls keep this object
	 * even when a new Context is passed.
	 */
	private static SharedPreferences saveInfo;
	private static final String sharedPreferencesInfo = "baidu.golf";
	private static Context myContext = null;
	private static SharePreferencesUtils sharedPreferencesUtil = new SharePreferencesUtils();
	/**
	 * One editor is reused by all save methods, and the commit after each put writes that single
	 * change synchronously.
	 */
	private static SharedPreferences.Editor saveEditor;

	/**
	 * sharedPreferences的key
	 */
	private static final String USER_ID = "USER_ID";
	private final String USER_TOKEN="user_token";
	private static final String USER_NAME = "USER_NAME";
	private static final String USER_CITY = "USER_CITY";
	private static final String COVER_VERSION = "COVER_VERSION";
	private static final String COVER_JSON = "COVER_JSON";
	private static final String USER_IMAGE = "USER_IMAGE";
	private static final String IS_LOGIN = "IS_LOGIN";
	private static final String USER_JSON = "USER_JSON";
	private static final String APP_START_TIME = "APP_START_TIME";
	private static final String IS_NEXTLOGIN = "IS_NEXTLOGIN";
	private static final String USER_LOCATION = "USER_LOCATION";

	/**
	 * Creates the preferences only if init or getInstance(Context) already stored a Context; until
	 * then saveInfo and saveEditor stay null and the save and get methods cannot be used.
	 */
	public static SharePreferencesUtils getInstance() {
		if (saveInfo == null && myContext != null) {
			saveInfo = myContext.getSharedPreferences(sharedPreferencesInfo,
					Context.MODE_PRIVATE);
			saveEditor = saveInfo.edit();
		}
		return sharedPreferencesUtil;
	}

	/**
	 * Always replaces the stored Context, but the preferences and editor are built only the first
	 * time, so a later Context does not reopen them.
	 */
	public static SharePreferencesUtils getInstance(Context amyContext) {
		myContext = amyContext;
		if (saveInfo == null && myContext != null) {
			saveInfo = myContext.getSharedPreferences(sharedPreferencesInfo,
					Context.MODE_PRIVATE);
			saveEditor = saveInfo.edit();
		}
		return sharedPreferencesUtil;
	}

	public static void init(Context mContext) {
		myContext = mContext;
	}

	/**
	 * 保存登录状态
	 * 
	 * @param isLogin
	 */
	public boolean saveLogin(boolean isLogin) {
		saveEditor.putBoolean(IS_LOGIN, isLogin);
		return saveEditor.commit();
	}

	public boolean saveNextLogin(boolean isLogin) {
		saveEditor.putBoolean(IS_NEXTLOGIN, isLogin);
		return saveEditor.commit();
	}

	/**
	 * An absent key reads as false, so nothing saved means no next-login flag.
	 */
	public boolean isNextLogin() {
		return saveInfo.getBoolean(IS_NEXTLOGIN, false);
	}

	/**
	 * 获得登录状态
	 */
	public boolean isLogin() {
		return saveInfo.getBoolean(IS_LOGIN, false);
	}

	/**
	 * 保存城市信息
	 */
	public boolean saveUserCity(String city) {
		saveEditor.putString(USER_CITY, city);
		return saveEditor.commit();
	}

	/**
	 * 获得城市信息
	 */
	public String getUserCity() {
		// Falls back to a fixed city name, not null or an empty string, when none was saved.
		return saveInfo.getString(USER_CITY, "北京市");
	}

	/**
	 * 保存story封面版本
	 */
	public boolean saveCoverVersion(String json) {
		saveEditor.putString(COVER_VERSION, json);
		return saveEditor.commit();
	}

	/**
	 * 获得story封面版本
	 */
	public String getCoverVersion() {
		return saveInfo.getString(COVER_VERSION, "0");
	}

	/**
	 * 保存story封面
	 */
	public boolean saveCover(String json) {
		saveEditor.putString(COVER_JSON, json);
		return saveEditor.commit();
	}

	/**
	 * 获得story封面
	 */
	public String getCover() {
		return saveInfo.getString(COVER_JSON, "");
	}

	/**
	 * 保存用户userId
	 */
	public boolean saveUserId(String id) {
		saveEditor.putString(USER_ID, id);
		return saveEditor.commit();
	}

	/**
	 * 获得用户id
	 */
	public String getUserId() {
		return saveInfo.getString(USER_ID, null);
	}

	/**
	 * 保存用户userImaging
	 */
	public boolean saveUserImage(String image) {
		saveEditor.putString(USER_IMAGE, image);
		return saveEditor.commit();
	}

	/**
	 * 获得用户image
	 */
	public String getUserImage() {
		return saveInfo.getString(USER_IMAGE, null);
	}

	/**
	 * 保存用户json
	 */
	public boolean saveUserJSon(String json) {
		saveEditor.putString(USER_JSON, json);
		return saveEditor.commit();
	}

	/**
	 * 获得用户json
	 */
	public String getUserJson() {
		return saveInfo.getString(USER_JSON, null);
	}

	/**
	 * 保存app启动时间
	 */
	public boolean saveAppStartTime(long millis) {
		saveEditor.putLong(APP_START_TIME, millis);
		return saveEditor.commit();
	}

	/**
	 * 获得app启动时间
	 */
	public long getAppStartTime() {
		// Returns 0 when no start time was ever saved.
		return saveInfo.getLong(APP_START_TIME, 0);
	}

	/**
	 * 保存用户定位信息
	 */
	public boolean saveUserLocation(String saveNearlet) {
		saveEditor.putString(USER_LOCATION, saveNearlet);
		return saveEditor.commit();
	}

	/**
	 * 获得用户定位信息
	 */
	public String getUserLocation() {
		return saveInfo.getString(USER_LOCATION, "");
	}

}
