/*
 * Gives activity subclasses one shared setup. onCreate fills the helper fields, calls the subclass
 * hooks loadXml, init and setData in that order, and then reads the page title from the tv_bg_top
 * view. That title drives page statistics in onResume and onPause, while onStart and onStop report
 * visibility to AppForegroundStateManager. Each click passes a network check and then reaches the
 * subclass onClick(int) by view ID.
 */
package com.baidu.baidu_golf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.Random;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public a_2 bitmapUtils;
	public SharePreferencesUtils spUtils;
	public g mHttpUtils;
	public HttpHandler<String> httpHandler = null;
	public LoadingDialog loadingDialog;
	public IApplication mApplication;
	public Context mContext;
	/**
	 * Text of the tv_bg_top view, read once after setData; it stays null when the layout lacks
	 * that view, and onResume then skips the statistics start calls.
	 */
	protected String PAGE_TITLE;

	/**
	 * 加载Xml布局文件
	 * 
	 */
	public abstract void loadXml();

	/**
	 * 加载Xml布局文件中的按钮 并设置按钮监听事件
	 * 
	 */
	public abstract void init();

	/**
	 * 给控件设置数据 动态加载数据
	 * 
	 */
	public abstract void setData();

	@Override
	public void onClick(View v) {
		// The toast is only a warning: the click still reaches onClick(int) whether or not the
		// network is up.
		if (!PublicUtils.isNetworkAvailable(mContext)) {
			showText("亲，网络断了！！！");
		}
		onClick(v.getId());
	}

	/**
	 * 给按钮添加点击事件
	 * 
	 * @param v
	 *            v的ID值
	 */
	public abstract void onClick(int v);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		WindowParams.init(this);
		mApplication = IApplication.getInstance();
		spUtils = SharePreferencesUtils.getInstance(mContext
				.getApplicationContext());
		bitmapUtils = BitmapHelp.getBitmapUtils(mContext.getApplicationContext());
		mHttpUtils = HttpHelp.getHttpUtils(mContext.getApplicationContext());
		loadingDialog = new LoadingDialog((Activity) mContext);

		if (!PublicUtils.isNetworkAvailable(mContext)) {
			showText("亲，网络还没有连上！！！");
		}

		// The hooks run in this order so that init can find the views inflated by loadXml and
		// setData can fill them.
		loadXml();
		init();
		setData();
		// A missing tv_bg_top, or one that is not a TextView, throws here; the exception is
		// swallowed so pages without a title bar still open.
		try {
			PAGE_TITLE = ((TextView) findViewById(R.id.tv_bg_top)).getText().toString();			
		} catch (Exception e) {
		}
	}

	/**
	 * 跳转到某个指定页面
	 * 
	 * @param c
	 *            跳转的位置
	 */
	public void goNext(Class<?> c)
	{
		Intent intent = new Intent(mContext, c);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// httpHandler starts null and is set only by subclasses, so a() is called only when a
		// handler was stored.
		if (httpHandler != null)
		{
			httpHandler.a();
		}
	}	

	@Override
	protected void onPause() {
		super.onPause();
		// These run on every pause, even when PAGE_TITLE is null and onResume made no start call.
		StatSDKService.onPause(mContext,Constants.MTJ_APP_KEY);
		StatSDKService.onPageEnd(this, PAGE_TITLE, Constants.MTJ_APP_KEY);
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	/**
	 * Shows a centred toast built from the toastpic layout, with id as the icon drawable and text
	 * in result_str, replacing the view that makeText built.
	 */
	public void showText(int id, String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		View toastView = LinearLayout.inflate(mContext, R.layout.toastpic, null);
		ImageView icon = (ImageView) toastView.findViewById(R.id.result_code);
		TextView tx = (TextView) toastView.findViewById(R.id.result_str);
		toast.setView(toastView);
		tx.setText(text);
		icon.setImageResource(id);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	/**
	 * 随机评论随机内容
	 * @return
	 */
	public String getRandString(){
		//生成随机数
		Random random = new Random();
		// Each call builds a new Random, and the drawn index selects which prompt string is
		// returned.
		int Index = random.nextInt(4);
		//确定内容
		String result = null;
		switch (Index) {
		case 0:
			result = "向你左面第一个人对你的第一印象";
			break;

		case 1:
			result = "问你后面第一个人的生日/或者许个愿吧";
			break;
		case 2:
			result = "让PM发红包，要过年了RD比较忙，你懂的！！！";
			break;
		case 3:
			result = "RD给PM一个拥抱或者PM给RD一个拥抱";
			break;
		case 4:
			result = "给你右面第一个人一个拥抱";
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	protected void onStart() {
		// Visibility is reported before the framework's own onStart runs, and in onStop before
		// super.onStop.
		AppForegroundStateManager.getInstance().onActivityVisible(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		AppForegroundStateManager.getInstance().onActivityNotVisible(this);
		super.onStop();
	}

}
