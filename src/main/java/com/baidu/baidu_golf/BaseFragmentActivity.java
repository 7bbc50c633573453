/*
 * Gives FragmentActivity subclasses the same shared setup as the plain activity base. onCreate
 * builds the helpers, runs loadXml, init and setData in order, and reads the tv_bg_top title used
 * by page statistics in onResume and onPause. onStart and onStop report visibility to
 * AppForegroundStateManager.
 */
package com.baidu.baidu_golf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidu_golf.net.HttpHelp;
import com.baidu.baidu_golf.net.LoadingDialog;
import com.baidu.baidu_golf.utils.BitmapHelp;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.utils.WindowParams;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.a_2;
import com.lidroid.xutils.g;
import com.lidroid.xutils.http.HttpHandler;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	public abstract void loadXml();

	public abstract void init();

	public abstract void setData();

	public SharePreferencesUtils spUtils;
	/**
	 * Request handler that stays null until a subclass assigns it; onDestroy calls a() on it only
	 * when it is set.
	 */
	protected HttpHandler<String> mHandler = null;
	protected a_2 bitmapUtils;
	protected IApplication mApplication;
	protected String PAGE_TITLE;

	protected g mHttpUtils;
	public Context mContext;
	public LoadingDialog mLoadingDialog;

	@Override
	public void onClick(View v) {
		if (!PublicUtils.isNetworkAvailable(mContext)) {
			showText("亲，网络断了！！！");
		}
		onClick(v.getId());
	}

	public abstract void onClick(int v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		WindowParams.init(this);
		mApplication = IApplication.getInstance();
		spUtils = SharePreferencesUtils.getInstance(getApplicationContext());
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		// Here the HTTP helper gets the activity itself, while preferences and images get the
		// application context.
		mHttpUtils = HttpHelp.getHttpUtils(mContext);
		mLoadingDialog = new LoadingDialog((Activity) mContext);

		// init expects the views inflated by loadXml, and setData fills them, so this order
		// matters.
		loadXml();
		init();
		setData();
		// A missing tv_bg_top, or one that is not a TextView, throws; the exception is swallowed
		// and PAGE_TITLE stays null.
		try {
			PAGE_TITLE = ((TextView) findViewById(R.id.tv_bg_top)).getText()
					.toString();
		} catch (Exception e) {
		}

		// The network warning comes only after the page is built and its title has been read.
		if (!PublicUtils.isNetworkAvailable(mContext)) {
			showText("亲，网络断了！！！");
		}
	}

	public void goNext(Class<?> c) {
		Intent intent = new Intent(mContext, c);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.a();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatSDKService.onPause(mContext,Constants.MTJ_APP_KEY);
		StatSDKService.onPageEnd(this, PAGE_TITLE, Constants.MTJ_APP_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Statistics start only with a non-empty title, but onPause reports the end on every
		// pause.
		if (!PublicUtils.isEmpty(PAGE_TITLE)) {
			StatSDKService.onResume(mContext,Constants.MTJ_APP_KEY);
			StatSDKService.onPageStart(this, PAGE_TITLE, Constants.MTJ_APP_KEY);
		}
	}

	public void showText(String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showText(int id, String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		// Custom toast: the toastpic layout with id as the icon drawable and text in result_str,
		// replacing the view that makeText created.
		View toastView = LinearLayout.inflate(mContext, R.layout.toastpic, null);
		ImageView icon = (ImageView) toastView.findViewById(R.id.result_code);
		TextView tx = (TextView) toastView.findViewById(R.id.result_str);
		toast.setView(toastView);
		tx.setText(text);
		icon.setImageResource(id);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onStart() {
		// Visibility is reported before super.onStart, and in onStop before super.onStop.
		AppForegroundStateManager.getInstance().onActivityVisible(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		AppForegroundStateManager.getInstance().onActivityNotVisible(this);
		super.onStop();
	}

}
