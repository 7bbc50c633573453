/*
 * Settings screen with a push toggle, cache clearing, feedback, an about page, an update check and
 * logout. init creates the clear-cache and logout confirmation dialogs, reads the current account
 * session and the app version, and attaches the listener fields to the views. setData then labels
 * the dialogs and fills in the cache size, the version and the toggle's state. Cache clearing runs
 * on a worker thread that reports back through handler. The update check compares a dot-stripped
 * local version with the server's.
 */
package com.baidu.baidu_golf.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.LoginGeneralActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.CacheUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ufosdk.UfoSDK;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

/**
 * @说明： 设置中心页面
 */
public class SettingActivity extends BaseActivity {
	private CheckBox checkBox;
	CustomDialog clearDialog;
	CustomDialog exitDialog;
	/**
	 * Used both to clear the cache and to compute the size string shown in setting_cache_size.
	 */
	CacheUtil cacheutil;
	TextView setting_cache_size;
	/**
	 * App version string from PublicUtils, such as "1.2.3"; checkUpdate strips its dots before
	 * sending it.
	 */
	private String version;
	/**
	 * 当前登录sapi用户
	 */
	SapiAccount account;
	private TextView setting_version;
	
	/*
	 *消息通知设置
	 */
	CompoundButton.OnCheckedChangeListener mInformCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// setData sets this box from PushManager.isPushEnabled, so its setChecked calls also
			// fire this listener whenever they change the box's state.
			if (isChecked) {
				PushManager.startWork(mApplication,
						0,
						 "YOUR_PUSH_API_KEY");
			} else {
				PushManager.stopWork(mApplication);
			}

		}
	};

	/**
	 * 意见反馈
	 */
	View.OnClickListener adviceRebackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Logs a statistics event named by the advice_reback string, then starts UfoSDK
			// feedback on this activity.
			StatSDKService.onEvent(mContext,getString(R.string.advice_reback),getString(R.string.advice_reback),"YOUR_STAT_APP_KEY");
			UfoSDK.captureScreenAndFeedback((Activity)mContext);

		}
	};

	/**
	 * 清除缓存
	 */
	View.OnClickListener clearCacheClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearDialog.show();
		}
	};

	/**
	 * 关于我们
	 */
	View.OnClickListener aboutUsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goNext(AboutUsActivity.class);
		}
	};

	/**
	 * 版本更新
	 */
	View.OnClickListener updateVersionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			checkUpdate();
		}
	};
	/**
	 * 退出
	 */
	View.OnClickListener exitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			exitDialog.show();
		}
	};

	private CustomDialog updateDialog;

	/**
	 * The left button confirms and the right one only closes; setData labels them "清除" and "取消".
	 */
	CustomDialog.onClickListerner onClearListerner = new CustomDialog.onClickListerner() {

		@Override
		public void onClickRight() {
		}

		@Override
		public void onClickLeft() {
			loadingDialog.show();
			// Clearing runs off the main thread; the outcome is sent as what 1 on success or -1 on
			// any exception, and handler turns it into a toast and a refreshed size.
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						cacheutil.clearAppCache();
						msg.what = 1;
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = -1;
					}
					handler.sendMessage(msg);
				};
			}.start();
		}
	};
	CustomDialog.onClickListerner onExitListerner = new CustomDialog.onClickListerner() {

		@Override
		public void onClickRight() {
		}
		
		@Override
		public void onClickLeft() {
			//退出登录
			//当前登录用户与session的用户一致 且 登录用户大于0个
			if (account.uid.equals(
					SapiAccountManager.getInstance().getSession("uid")) 
					&& SapiAccountManager.getInstance().getLoginAccounts().size() > 0) {
				// If the session's uid matches the account being logged out and any login accounts
				// remain, the first of them is validated before this account is removed.
				SapiAccountManager.getInstance().validate(SapiAccountManager
						.getInstance().getLoginAccounts().get(0));
			}
			// After logout the cookie and the saved user JSON and id are emptied, then the login
			// screen opens and both MainActivity and this screen are finished.
			SapiAccountManager.getInstance().removeLoginAccount(account);
			SapiAccountManager.getInstance().logout();
			IApplication.COOKIE = "";
			spUtils.saveUserJSon("");
			spUtils.saveUserId("");
			goNext(LoginGeneralActivity.class);
			MainActivity.instance.finish();
			finish();
		
		}
	};

	/**
	 * Created as a field, so it is bound to the thread that builds the activity and can update
	 * setting_cache_size after the worker finishes; any what other than 1 counts as failure.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showText("清理缓存成功");
				loadingDialog.close();
				setting_cache_size.setText(cacheutil
						.CalculateCacheSize(mContext));
			} else {
				loadingDialog.close();
				showText("清理缓存失败");
			}
		};
	};

	/**
	 * 检查是否有更新
	 */
	final void checkUpdate() {
		// Removes the dots, e.g. "1.2.3" becomes "123", which is sent as int_version; split takes
		// a regex, so the dot is escaped.
		String[] str = version.split("\\.");
		StringBuilder builder = new StringBuilder();
		for (String string : str) {
			builder.append(string);
		}
		// Shadows the field so the callback below compares against the dot-stripped form.
		final String version = builder.toString();
		String url = Urls.GET_VERSION_CODE;
		d params=new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addQueryStringParameter("action", "version_check");
		params.addQueryStringParameter("int_version", version);
		mHttpUtils.a(HttpMethod.GET, url,
				params, new com.lidroid.xutils.http.a.d<String>() {
					// Network failures are ignored without any message.
					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(f<String> msg) {
						JSONObject json = JSONObject.parseObject(msg.a);
						String errno = json.getString("errno");
						// A non-zero errno shows nothing; with "0", a server int_version that
						// differs at all from the local string, higher or lower, opens the update
						// dialog.
						if (errno.equals("0")) {
							try {
								JSONObject proJson = json.getJSONObject("data");
								String ver = proJson.getString("int_version");
								String desc = "";
								String url = "";
								if (!ver.equals(version)) {
									desc = proJson.getString("desc");
									url = proJson.getString("url");
									showUpdateDlg(url, desc);
								}
							} catch (Exception e) {
								showText("已是最新版本");
							}
						}
					}
				});
	}

	/**
	 * 弹出更新
	 */
	final void showUpdateDlg(final String downUrl, String desc) {
		// Cancel only dismisses; Download opens downUrl with an ACTION_VIEW intent, handled by
		// whatever app takes that URI, and is skipped when downUrl is null.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("有新版本");
		builder.setMessage(desc);
		builder.setNegativeButton("取消", null);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (downUrl != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(downUrl));
					startActivity(intent);
				}
			}
		});
		builder.show();
	}

	@Override
	public void init() {
		cacheutil = new CacheUtil();
		// The session account captured here is the one onExitListerner later compares and removes.
		account = SapiAccountManager.getInstance().getSession();
		version = PublicUtils.getVersion(this);
		clearDialog = new CustomDialog(mContext, R.style.MyMessageDialog,
				onClearListerner);
		exitDialog=new CustomDialog(mContext, R.style.MyMessageDialog,
				onExitListerner);

		checkBox = (CheckBox) findViewById(R.id.setting_tog_btn);
		setting_cache_size=(TextView) findViewById(R.id.setting_cache_size);
		setting_version=(TextView) findViewById(R.id.setting_version);
		checkBox.setOnCheckedChangeListener(mInformCheckedChangeListener);
		findViewById(R.id.setting_rl_clear).setOnClickListener(
				clearCacheClickListener);
		findViewById(R.id.setting_rl_advice).setOnClickListener(
				adviceRebackClickListener);
		findViewById(R.id.setting_rl_about).setOnClickListener(
				aboutUsClickListener);
		findViewById(R.id.setting_rl_update).setOnClickListener(
				updateVersionClickListener);
		findViewById(R.id.bt_exit).setOnClickListener(exitClickListener);
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void setData() {
		clearDialog
				.setTitle("确定清除缓存？");
		clearDialog.setLeftTitle("清除");
		clearDialog.setRightTitle("取消");

		exitDialog.setTitle("您确定退出登录?");
		exitDialog.setLeftTitle("确定");
		exitDialog.setRightTitle("取消");
		
		// The size string is computed on the calling thread here, and again by handler after each
		// successful clear.
		String cache_size=cacheutil.CalculateCacheSize(mContext);
		setting_cache_size.setText(cache_size);
		setting_version.setText(getString(R.string.version)+version);
		if (PushManager.isPushEnabled(getApplicationContext())) {
			checkBox.setChecked(true);
		}else {
			checkBox.setChecked(false);
		}
	}

	@Override
	public void onClick(int id) {
	}
}
