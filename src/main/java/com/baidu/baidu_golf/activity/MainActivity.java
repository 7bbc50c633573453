/*
 * Hosts the app's main screen: a bottom tab bar with four tabs and a camera button, and the four
 * tab fragments stacked in one content frame. A tab is switched by hiding the current fragment and
 * showing the chosen one, so each fragment keeps its state. The selected tab lives in the shared
 * static IApplication.curTab, which is saved with the instance state and applied again whenever
 * the window gains focus. On each resume the stored user profile is checked, and a startup cover
 * config is requested and saved to preferences. Init looks up views, so the layout from loadXml
 * must be set before init runs, and setData uses the fields that init fills.
 */
package com.baidu.baidu_golf.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushManager;
import com.baidu.baidu_golf.BaseFragmentActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.fragment.CenterMyFragment;
import com.baidu.baidu_golf.fragment.DiscoverFragment;
import com.baidu.baidu_golf.fragment.HomePageFramentSupport;
import com.baidu.baidu_golf.fragment.MessageFragment;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.DeviceUtils;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

public class MainActivity extends BaseFragmentActivity implements OnClickListener,onTabListener {

	private IApplication mApplication;
	View bottom_tab;
	/**
	 * Set in init and used as the Context for stat events and for reading the screen size in
	 * onResume, so it must be set before either runs.
	 */
	public static MainActivity instance;
	private HomePageFramentSupport.HomePageTabsFragment homePageTabsFragment;
	private DiscoverFragment discoverFragment;
	private MessageFragment messageFragment;
	private CenterMyFragment personalCenterFragment;
	/**
	 * Array position is the tab number used by ResetTab: 0 home, 1 discover, 2 message, 3 my.
	 */
	private Fragment[] fragments;

	SharePreferencesUtils spUtils;

	private View view_home;
	private View view_discover;
	private View camera_view;
	private View view_message;
	private View view_my;
	private TextView message_light_hint;//消息中心的小黄点
	@Override
	public void init() {

		// Assigned first so that later code in this class that reads instance finds it set.
		instance = this;
		
		mApplication =   IApplication.getInstance();
		spUtils = SharePreferencesUtils.getInstance(getApplicationContext());
		
		StatSDKService.setLogSenderDelayed(10,"YOUR_STAT_APP_KEY");
		 
		PublicUtils.NotifycationCustom(MainActivity.this);
		/*
		 * 开启百度应用内通知
		 */
		if (PushManager.isPushEnabled(this.getApplicationContext())){
			PushManager.startWork(this.getApplicationContext(),
					0, "YOUR_PUSH_API_KEY");
		}

		view_home = findViewById(R.id.view_home);
		view_discover = findViewById(R.id.view_discover);
		camera_view = findViewById(R.id.camera_view);
		view_message = findViewById(R.id.view_message);
		view_my = findViewById(R.id.view_my);
		
		message_light_hint = (TextView) findViewById(R.id.message_light_hint);
		message_light_hint.setVisibility(View.GONE);
		bottom_tab = findViewById(R.id.bottom_tab);

		homePageTabsFragment = new HomePageFramentSupport.HomePageTabsFragment();
		discoverFragment = new DiscoverFragment();
		messageFragment = new MessageFragment();
		personalCenterFragment = new CenterMyFragment();

		fragments = new Fragment[] {
				homePageTabsFragment,
				discoverFragment, messageFragment,
				personalCenterFragment

		};
		
	}

	
	OnClickListener homeTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ResetTab(0);
		}
	};

	OnClickListener discoverTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ResetTab(1);
		}
	};
	/**
	 * Unlike the other tab listeners this one does not call ResetTab, so the shown fragment and
	 * currentTabIndex stay as they are; it only opens the recorder screen and logs the camera
	 * event.
	 */
	OnClickListener cameraTabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			//点击摄像按钮事件
			
			goNext(
					RecorderVideoRecorderActivity.class

			);
			HttpLog.commonStatistics(getString(R.string.event_home_camera));
			StatSDKService.onEvent(MainActivity.instance,
					getString(R.string.event_home_camera),
					getString(R.string.event_home_camera),
					"YOUR_STAT_APP_KEY");
			
		}
	};
	OnClickListener messageTabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ResetTab(2);
		}
	};
	OnClickListener myTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ResetTab(3);
		}
	};

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_centrology);

	}

	@Override
	public void setData() {

		view_home.setOnClickListener(homeTabClickListener);

		view_message.setOnClickListener(messageTabClickListener);
		camera_view.setOnClickListener(cameraTabClickListener);

		view_my.setOnClickListener(myTabClickListener);
		view_discover.setOnClickListener(discoverTabClickListener);

		// All four fragments are added once and only the home fragment is shown, which matches the
		// starting value 0 of currentTabIndex that ResetTab compares against.
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.content_frame, homePageTabsFragment)
				.add(R.id.content_frame, discoverFragment)
				.add(R.id.content_frame, messageFragment)
				.add(R.id.content_frame, personalCenterFragment)
				.hide(discoverFragment).hide(messageFragment)
				.hide(personalCenterFragment).show(homePageTabsFragment).commit();
	}

	@Override
	public void onClick(int viewId) {

	}

	/**
	 * Index into fragments of the fragment now shown; it changes only at the end of ResetTab.
	 */
	private int currentTabIndex = 0;
	/**
	 * Closes the shared service city list if it is showing, clears all four tab selections,
	 * selects the view for curTab and logs that tab's event to both HttpLog and StatSDKService. A
	 * fragment transaction runs only when the tab actually changes; for example, going from 0 to 2
	 * hides fragments[0] and shows fragments[2]. Choosing the tab already shown still logs the
	 * event again but commits no transaction.
	 */
	public void ResetTab(int curTab) {
		if(IApplication.serviceCityView!=null){
			if(IApplication.serviceCityView.isShown()){
				//如果服务城市列表显示着
				IApplication.serviceCityView.setVisibility(View.GONE);
			}
		}
		
		view_home.setSelected(false);
		view_message.setSelected(false);
		view_my.setSelected(false);
		view_discover.setSelected(false);
		// Stored in the shared static so that onSaveInstanceState and onWindowFocusChanged see the
		// last chosen tab.
		IApplication.curTab = curTab;
		switch (curTab) {
		case 0:
			view_home.setSelected(true);
			StatSDKService.onEvent(MainActivity.instance,
					getString(R.string.event_group_home_page),
					getString(R.string.event_group_home_page),
					"YOUR_STAT_APP_KEY");
			HttpLog.commonStatistics(getString(R.string.event_group_home_page));
			break;
		case 1:
			view_discover.setSelected(true);
			HttpLog.commonStatistics(getString(R.string.event_article));
			StatSDKService.onEvent(MainActivity.instance,
					getString(R.string.event_article),
					getString(R.string.event_article),
					"YOUR_STAT_APP_KEY");
			break;
		case 2:
			view_message.setSelected(true);
			HttpLog.commonStatistics(getString(R.string.event_message));
			StatSDKService.onEvent(MainActivity.instance,
					getString(R.string.event_message),
					getString(R.string.event_message),
					"YOUR_STAT_APP_KEY");
			break;
		case 3:
			view_my.setSelected(true);
			HttpLog.commonStatistics(getString(R.string.event_my));
			StatSDKService.onEvent(MainActivity.instance,
					getString(R.string.event_my),
					getString(R.string.event_my),
					"YOUR_STAT_APP_KEY");
			break;
		}
		
		if (currentTabIndex != curTab) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			// A fragment is added only if it is not already attached, so it is never added twice
			// to the content frame.
			if (!fragments[curTab].isAdded()) {
				trx.add(R.id.content_frame, fragments[curTab]);
			}
			trx.show(fragments[curTab]).commit();
		}
		currentTabIndex = curTab;
	}

	@Override
	public void hideTabListener() {
		// Counterpart of showTabListener, which makes the bar visible again and animates its
		// height.
		bottom_tab.setVisibility(View.GONE);
	}

	private UserCommonBean userBean;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the key "tab", which onRestoreInstanceState reads back.
		outState.putInt("tab", IApplication.curTab);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The restored tab is shown when the window next gains focus, because onWindowFocusChanged
		// passes curTab to ResetTab.
		IApplication.curTab = savedInstanceState.getInt("tab");
	}

	@Override
	protected void onResume() {
		super.onResume();
		String json = spUtils.getUserJson();
		// The saved user JSON is parsed again on every resume, so changes to the stored profile
		// are picked up each time the screen returns.
		userBean = JSONObject.parseObject(json, UserCommonBean.class);
		
		// The redirect happens only when both fields are present and real_name is empty or gender
		// is "0". The check runs on every resume, so the completion screen reopens until both are
		// filled in.
		if(userBean!=null&&userBean.real_name!=null&&userBean.gender!=null){
			
			if(PublicUtils.isEmpty(userBean.real_name)||userBean.gender.equals("0")){
				//如果是空的，就需要跳转到完善信息界面
				CenterUserCompleteActivity.startActivity(MainActivity.this, userBean);
			}
		}
		
		// Screen size in pixels is sent as strings with the stored cover version; a successful
		// reply replaces both the saved cover and the saved version.
		int sw = DeviceUtils.getScreenWidth(instance);
		int sh = DeviceUtils.getScreenHeight(instance);
		String coverVersion = spUtils.getCoverVersion();
		String sw_string = String.valueOf(sw);
		String sh_string = String.valueOf(sh);
		getAdInfo(sw_string,sh_string,coverVersion);
	}

	/**
	 * Sends a GET with action get_startup_conf, the screen size, os and the current cover version,
	 * carrying the app cookie. A failure does nothing, so the previously saved cover and version
	 * remain.
	 */
	public void getAdInfo(String sw,String sh,String version) {
		
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addQueryStringParameter("action", "get_startup_conf");
		params.addQueryStringParameter("sw", sw);//宽
		params.addQueryStringParameter("sh", sh);//高
		params.addQueryStringParameter("os", "android");
		params.addQueryStringParameter("version", version);
		
		mHttpUtils.a(HttpMethod.GET,
				IApplication.getHost,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(f<String> result) {
						PublicUtils.log("result:" + result.a);
						try {
							JSONObject jsonObject = JSONObject.parseObject(result.a);
							String errno = jsonObject.getString("errno");
							// Only errno "0" updates preferences; any other code leaves the saved
							// cover unchanged.
							if (errno.equals("0")) {
								JSONObject data = jsonObject.getJSONObject("data");
								String cover = data.getString("cover");
								spUtils.saveCover(cover);
								String version = data.getString("version");
								spUtils.saveCoverVersion(version);
							}
						} catch (Exception e) {
							// An empty or unreadable answer, or one without errno, is ignored as a failed request is.
						}
					}

				});
	}
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 means the first press
	 * is always more than 2000 ms after it.
	 */
	private long mkeyTime = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
       // Back key-down is consumed in every branch below and returns true, so back never reaches
       // the default handling here; all other keys and actions go to super.
       if((event.getKeyCode()== KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
    	   
    	   // When the service city list is showing, back only hides it. Otherwise two presses are
    	   // needed: the first shows the hint and records the time, and a second within 2000 ms
    	   // goes to the home screen. For example, a press at 10000 ms then one at 11500 ms (gap
    	   // 1500) goes home, while a second press at 12500 ms (gap 2500) only shows the hint
    	   // again.
    	   if(IApplication.serviceCityView!=null){
    		   if(IApplication.serviceCityView.isShown()){
        		   //如果服务城市列表显示着
        		   IApplication.serviceCityView.setVisibility(View.GONE);
        	   }else{
        		   if(System.currentTimeMillis() - mkeyTime > 2000){ 
        			   mkeyTime = System.currentTimeMillis(); 
        			   PublicUtils.showText(MainActivity.this, "再按一次退出程序");
        			   // 如果两次按键时间间隔大于2秒，则不退出 
        			   // 更新mkeyTime
        		   }else{
        			   
        			   // Starting the HOME intent sends the app to the background instead of
        			   // finishing this activity.
        			   Intent i= new Intent(Intent.ACTION_MAIN);
        		        i.addCategory(Intent.CATEGORY_HOME);
        		        startActivity(i);
        		        
        			   //后退到桌面
        			   return true;
        		   }
        	   }
    	   }else{
    		   if(System.currentTimeMillis() - mkeyTime > 2000){ 
    			   mkeyTime = System.currentTimeMillis(); 
    			   PublicUtils.showText(MainActivity.this, "再按一次退出程序");
    			   // 如果两次按键时间间隔大于2秒，则不退出 
    			   // 更新mkeyTime
    		   }else{
    			   
    			   Intent i= new Intent(Intent.ACTION_MAIN);
    		        i.addCategory(Intent.CATEGORY_HOME);
    		        startActivity(i);
    		        
    			   //后退到桌面
    			   return true;
    		   }
    	   }
    	   return true;
       }
       return super.dispatchKeyEvent(event);
    }
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplying the saved tab on each focus gain keeps the visible fragment in step with
		// curTab after a restore, and also logs that tab's event again each time.
		if (hasFocus) {
			ResetTab(IApplication.curTab);
		}
	}
	/**
	 * 显示TAB控件
	 * **/
	@Override
	public void showTabListener() {
		bottom_tab.setVisibility(View.VISIBLE);
		// The bar's current pixel height is converted to dp; the animator then runs from 0 to that
		// dp value over 300 ms with deceleration, and each frame converts back to px. For example,
		// 150 px at density 3 gives 50 dp, so the height grows from 0 to 150 px.
		int heightPx = bottom_tab.getHeight();
		PublicUtils.log("Tab_Height:"+heightPx);
		int height = DisplayUtil.px2dip(MainActivity.this,heightPx);
		PublicUtils.log("Tab_DE_Height:"+height);
		
		ValueAnimator mAnimator = ValueAnimator.ofInt(0, height);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.setDuration(300);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				Integer value = (Integer) valueAnimator.getAnimatedValue();
				// The width stays MATCH_PARENT, so only the height changes.
				bottom_tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getApplicationContext(), value)));
			}
		});
		mAnimator.start();

	}
}
