/*
 * Sets up the app process on start: it initializes the feedback, preferences, HTTP, statistics,
 * location, account-login and crash-handling services. It also replaces the system MONOSPACE
 * typeface with a bundled font. Static fields hold state shared across the app: the service hosts
 * (overridable by a system property), the login cookie, the chosen city, the device header and the
 * broadcast action names. Foreground-state callbacks pair up: entering the foreground saves a
 * start time, and leaving it posts a duration log as JSON to postHost. A nested location listener
 * only writes each fix to logcat.
 */
package com.baidu.baidu_golf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.common.util.CommonParam;
import com.baidu.baidu_golf.AppForegroundStateManager.AppForegroundState;
import com.baidu.baidu_golf.AppForegroundStateManager.OnAppForegroundStateChangeListener;
import com.baidu.baidu_golf.bean.AppDataInfo;
import com.baidu.baidu_golf.bean.AppHeaderInfo;
import com.baidu.baidu_golf.bean.AppInfo;
import com.baidu.baidu_golf.bean.AppLogInfo;
import com.baidu.baidu_golf.net.HttpHelp;
import com.baidu.baidu_golf.utils.BitmapHelp;
import com.baidu.baidu_golf.utils.CrashHandler;
import com.baidu.baidu_golf.utils.DeviceUtils;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.ServiceCityView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.ufosdk.UfoSDK;
import com.lidroid.xutils.a_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.lang.reflect.Field;

public class IApplication extends Application implements
		OnAppForegroundStateChangeListener {
	/**
	 * 服务接口的域名
	 **/
	public static String host = "https://service.example/wx/api/common?";
	/**
	 * getHost and postHost share the base of host; postHost is the endpoint postAppDuration sends
	 * its logs to.
	 */
	public static String getHost = "https://service.example/wx/api/query?";
	public static String postHost = "https://service.example/wx/api/send?";
	static {
		// The system property golf.service, when set, replaces the service base of the three hosts.
		String service = System.getProperty("golf.service");
		if (service != null) {
			host = host.replace("https://service.example", service);
			getHost = getHost.replace("https://service.example", service);
			postHost = postHost.replace("https://service.example", service);
		}
	}

	/** 单例模式 **/
	private static IApplication mInstance;

	/** 当前的cookie值 **/
	public static String COOKIE = "";

	/** 当前选择服务的城市 **/
	public static ServiceCityView serviceCityView;
	public static String JsonObject = "";

	/** 头像 bitmap **/
	public static Bitmap headerBitmap;

	/** 当前界面的编号 值 **/
	public static int curTab = 0;

	/** 用户选择的评分 **/
	public static String scrore;

	public LocationClient mLocationClient;

	public static Typeface TypeFacePingRegular; // 苹方字体R


	private a_2 mUserBitmapUtils;// 用户头像的xUtils加载器

	/**
	 * 信息流客户端header信息
	 */

	public static AppHeaderInfo appHeaderInfo = null;

	public MyLocationListener mMyLocationListener;

	/**
	 * Returns the instance stored by onCreate; the lazy branch can only run when this is called
	 * before onCreate has assigned mInstance.
	 */
	public static IApplication getInstance() {
		if (mInstance == null) {
			mInstance = new IApplication();
		}
		return mInstance;
	}

	/**
	 * 获取屏幕的宽度 px
	 */
	public static int getScreenWidth() {
		// Both screen helpers read mInstance, so they depend on onCreate having run.
		return DeviceUtils.getScreenWidth(mInstance);
	}

	/**
	 * 获取屏幕高度px
	 */
	public static int getScreenHeight() {
		return DeviceUtils.getScreenHeight(mInstance);
	}

	/**
	 * A null COOKIE is returned at once and stays null. Otherwise, each call refreshes COOKIE from
	 * the current account session as "BDUSS=<bduss>". With no session, the previous value
	 * (initially empty) is returned unchanged.
	 */
	public static String getCookieInstance() {
		if (COOKIE == null) {
			return COOKIE;
		}

		if (null == SapiAccountManager.getInstance()) {
			return COOKIE;
		}
		SapiAccount session = SapiAccountManager.getInstance().getSession();
		if (session != null) {
			COOKIE = "BDUSS=" + session.bduss;
		}

		return COOKIE;
	}

	public static final String Channel_ID = "1014136d";

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else because getHeaderInfo and the screen helpers, called below
		// and elsewhere, read mInstance.
		mInstance = this;
		UfoSDK.init(getApplicationContext());
		UfoSDK.openLogcatSwitch();
		// Must run before the foreground listener is added, since that callback saves the start
		// time through SharePreferencesUtils.getInstance().
		SharePreferencesUtils.init(this);
		HttpHelp.initHttpUtils();

		// Guarded by isInitMtj, so later calls from other components do nothing.
		initMTJForOnce(this);
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener=new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener); //注册监听函数
		initSapiAccountManager();
		registerShareListeners();
		// Built once here and reused as the head of every duration log, so values such as net_type
		// reflect the state at process start.
		appHeaderInfo = getHeaderInfo();
        // 添加应用状态监听器
		AppForegroundStateManager.getInstance().addListener(this);
		//注册应用崩溃处理
		CrashHandler.getInstance().init(this);
		TypeFacePingRegular = Typeface.createFromAsset(getAssets(),
				"fonts/PingFangRegular.ttf");//苹方R
		//将系统MONOSPACE字体替换为苹方R
		try {
			// MONOSPACE is a static field, hence set(null, ...). If the field is missing or
			// inaccessible, the stack trace is printed and the system font stays in place.
			Field monospace = Typeface.class.getDeclaredField("MONOSPACE");
			monospace.setAccessible(true);
			monospace.set(null, TypeFacePingRegular);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}



	/**
	 * Builds the account SDK configuration: CHOICE share strategy, all four SMS-login switches on,
	 * online domain and debug mode. It then initializes the SDK singleton. The receive-share
	 * listener calls this again to re-initialize after a share arrives.
	 */
	final void initSapiAccountManager() {
		// 短信登录配置
		SapiConfiguration.SmsLoginConfig smsLoginConfig = new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON, Switch.ON);
		SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(this)
				.initialShareStrategy(LoginShareStrategy.CHOICE)
				.setProductLineInfo("golf", "YOUR_SAPI_APP_ID", "YOUR_SAPI_SIGN_KEY").debug(true)
				.setRuntimeEnvironment(Domain.DOMAIN_ONLINE).smsLoginConfig(smsLoginConfig).build();
		SapiAccountManager.getInstance().init(sapiConfiguration);
	}

	public static final String ACTION_SILENT_SHARE = "com.baidu.intent.action.SILENT_SHARE";

	private void registerShareListeners() {
		// On a silent share, this broadcasts ACTION_SILENT_SHARE and then unregisters itself, so
		// the listener acts on the first share only.
		SapiAccountManager.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {

			@Override
			public void onSilentShare() {
				sendBroadcast(new Intent(ACTION_SILENT_SHARE));
				SapiAccountManager.unregisterSilentShareListener();
			}
		});

		SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
			@Override
			public void onReceiveShare() {
				initSapiAccountManager();
			}
		});
	}

	// 初始化百度统计（仅一次）
	public static void initMTJForOnce(Context context) {
		// The flag is set before the SDK calls, so a second call returns immediately even if the
		// SDK calls are still in progress.
		if (!isInitMtj) {
			isInitMtj = true;
			StatSDKService.setAppChannel(context, Channel_ID, true, "YOUR_MTJ_APP_KEY");
			StatSDKService.setDebugOn(false, "YOUR_MTJ_APP_KEY");
			StatSDKService.setAppVersionName(PublicUtils.getVersion(context), "YOUR_MTJ_APP_KEY");
		}
	}

	public static boolean isInitMtj = false;


	/**
	 * Screen height and width are stored as decimal strings; the channel comes from the Channel_ID
	 * constant.
	 */
	public AppHeaderInfo getHeaderInfo() {
		AppHeaderInfo headerInfo = new AppHeaderInfo();
		headerInfo.cuid = CommonParam.getCUID(mInstance);
		headerInfo.ov = DeviceUtils.getSystemVersion();
		headerInfo.sv = PublicUtils.getVersion(mInstance);
		headerInfo.int_sv = PublicUtils.getIntVersion(mInstance);
		headerInfo.manu = DeviceUtils.getManufacturer();
		headerInfo.mb = DeviceUtils.getDeviceModel();
		headerInfo.ch = Channel_ID;
		headerInfo.sh = String.valueOf(DeviceUtils.getScreenHeight(mInstance));
		headerInfo.sw = String.valueOf(DeviceUtils.getScreenWidth(mInstance));
		headerInfo.net_type = PublicUtils.getNetWorkType(mInstance);
		return headerInfo;
	}

	/**
	 * 获取用户头像的 xutils bitmapUtils加载器
	 */
	public a_2 getUserPictureBitmapUtils() {
		// Each call fetches the loader again from BitmapHelp and overwrites mUserBitmapUtils
		// before returning it.
		mUserBitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		return mUserBitmapUtils;
	}

	/*****
	 * 刷新用户信息 action
	 ****/
	public static final String REFRESH_USER_INFO = "USER_INFO_REFRESH";

	/*** 刷新最新的信息流 *********/

	public static final String REFRESHBROADCAST = "RefreshBroadCast";
	/**
	 * The per-feed actions append LatestFeed, AttentionFeed or HotFeed to the base action name,
	 * and the like, comment and attention groups below follow the same scheme.
	 */
	public static final String REFRESHBROADCASTLATESTFEED = "RefreshBroadCastLatestFeed";
	public static final String REFRESHBROADCASTATTENTIONFEED = "RefreshBroadCastAttentionFeed";
	public static final String REFRESHBROADCASTHOTFEED = "RefreshBroadCastHotFeed";
	public static final String UPDATEPORTRAIT = "UpdatePortrait";

	/** 刷新点赞 **/
	public static final String REFRESHLIKE="RefreshLike";
	public static final String REFRESHLIKEATTENTIONFEED="RefreshLikeAttentionFeed";
	public static final String REFRESHLIKELATESTFEED="RefreshLikeLatestFeed";
	public static final String REFRESHLIKEHOTFEED="RefreshLikeHotFeed";

	/** 刷新评论 **/
	public static final String REFRESHCOMMENT="RefreshComment";
	public static final String REFRESHCOMMENTATTENTIONTFEED="RefreshCommentAttentionFeed";
	public static final String REFRESHCOMMENTLATESTFEED="RefreshCommentLatestFeed";
	public static final String REFRESHCOMMENTHOTFEED="RefreshCommentHotFeed";

	/** 刷新关注 **/
	public static final String REFRESHATTENTION="RefreshAttention";
	public static final String REFRESHATTENTIONLATESTFEED="RefreshAttentionLatestFeed";
	public static final String REFRESHATTENTIONATTENTIONFEED="RefreshAttentionAttentionFeed";
	public static final String REFRESHATTENTIONTHOTFEED="RefreshAttentionHotFeed";

	// 实时日志

	/**
	 * 应用状态改变时回调
	 */
	@Override
	public void onAppForegroundStateChange(AppForegroundState appState) {
		// The foreground case saves the current time as the start time; every other state posts
		// the usage duration.
		if (AppForegroundState.IN_FOREGROUND == appState) {
			SharePreferencesUtils.getInstance().saveAppStartTime(System.currentTimeMillis());
		} else {
			postAppDuration();
		}
	}

	//发送日志

	public void postAppDuration() {
		// The duration comes from PublicUtils as a string and is sent unchanged in log.data.time.
		String millis = PublicUtils.getAPPDuration();

		AppInfo appInfo = new AppInfo();
		AppLogInfo logInfo = new AppLogInfo();
		AppDataInfo data = new AppDataInfo();

		// The nested objects share one header, so the JSON takes the form {head:{...},
		// log:{data:{time:...}}} once fastjson serializes it.
		appInfo.head = appHeaderInfo;
		appInfo.log = logInfo;
		appInfo.log.data = data;

		appInfo.log.data.time = millis;
		String log = JSONObject.toJSONString(appInfo);
		d aRequestParams = new d();
		// The Cookie header carries the BDUSS value from getCookieInstance, so a logged-out user
		// sends the last known or empty cookie.
		aRequestParams.addHeader("Cookie", getCookieInstance());
		aRequestParams.addBodyParameter("action", "instant_log");
		aRequestParams.addBodyParameter("log", log);
		// This is an asynchronous POST to postHost with action=instant_log. Failures are
		// swallowed, so a failed duration report is simply lost.
		HttpHelp.getHttpUtils(mInstance).a(
				HttpRequest.HttpMethod.POST, postHost, aRequestParams,
				new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException paramHttpException,
										  String paramString) {
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(f<String> response) {
						// The response body is logged and parsed as JSON, and its errno field is
						// compared with "0".
						PublicUtils.log(response.a);
						JSONObject object = JSONObject.parseObject(response.a);
						boolean mflag = object.getString("errno")
								.equals("0");
					}
				});

	}

	/**
	 * 实现定位回调
	 */
		public class MyLocationListener implements BDLocationListener {

			/**
			 * Builds a multi-line description of each fix and logs it under the tag
			 * "BaiduLocationApiDem"; nothing from the location is stored.
			 */
			@Override
			public void onReceiveLocation(BDLocation location) {
				//获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
				//获取定位时间
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				// Only GPS fixes add speed, satellites, altitude, direction and address; network
				// fixes add city and operator. Offline and the three error types add just a
				// description, and any other type logs only the common fields.
				if (location.getLocType() == BDLocation.TypeGpsLocation){
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
					sb.append("\nheight : ");
					sb.append(location.getAltitude());
					sb.append("\ndirection : ");
					sb.append(location.getDirection());
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
					sb.append("\ndescribe : ");
					sb.append("gps定位成功");

				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
					sb.append("\naddr : ");
					sb.append(location.getCity());
					//运营商信息
					sb.append("\noperationers : ");
					sb.append(location.getOperators());
					sb.append("\ndescribe : ");
					sb.append("网络定位成功");

				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
					sb.append("\ndescribe : ");
					sb.append("离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					sb.append("\ndescribe : ");
					sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到feedback@mail.example，会有人追查原因");

				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("\ndescribe : ");
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb.append("\ndescribe : ");
					sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
				Log.i("BaiduLocationApiDem", sb.toString());
			}

		}

}
