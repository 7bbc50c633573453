/*
 * Gives fragment subclasses a shared lifecycle. onAttach keeps the host FragmentActivity,
 * onCreateView builds the helpers and asks the subclass loadXml for its root view, and
 * onActivityCreated then runs init and setData and reads the page title. The title drives page
 * statistics in onResume and onPause, and each click is checked for network state before it is
 * passed to onClick(int) by view ID. The instance is retained across configuration changes.
 */
package com.baidu.baidu_golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public Context mContext;
	public LoadingDialog loadingDialog;

	public abstract void onClick(int v);

	/**
	 * 加载Xml控件 初始化
	 * 
	 */
	public abstract void init();

	/**
	 * 给控件设置数据
	 * 
	 */
	public abstract void setData();

	/**
	 * Root view that the subclass loadXml must assign; onCreateView returns it as the fragment's
	 * view, and the title lookup reads from it.
	 */
	public View disPlayView;
	public SharePreferencesUtils spUtils;
	protected HttpHandler<String> httpHandler = null;
	protected a_2 bitmapUtils;
	protected IApplication mApplication;
	protected String PAGE_TITLE;
	protected g httpUtils;
	protected AlertDialog alert;
	/**
	 * Host activity, set in onAttach and cleared to null in onDetach.
	 */
	protected android.support.v4.app.FragmentActivity mActivity;

	/**
	 * 重写onAttach，用于获取FragmentActivity
	 * 
	 * @param activity
	 */
	public void onAttach(Activity activity) {
		// The exception is caught right away and only printed, so execution still reaches the cast
		// below.
		if (!(activity instanceof FragmentActivity)) {
			try {
				throw new IllegalStateException(this.getClass().getSimpleName()
						+ " must be attached to a SherlockFragmentActivity.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.mActivity = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	public void onDetach() {
		this.mActivity = null;
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保存片段的实例，防止重新创建
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		WindowParams.init(mActivity);
		mApplication = IApplication.getInstance();
		loadingDialog = new LoadingDialog((Activity) mContext);
		spUtils = SharePreferencesUtils.getInstance(mContext
				.getApplicationContext());
		bitmapUtils = BitmapHelp.getBitmapUtils(mContext
				.getApplicationContext());
		// Unlike the image and preference helpers, the HTTP helper is given the activity context
		// here, not the application context.
		httpUtils = HttpHelp.getHttpUtils(mContext);

		if (!PublicUtils.isNetworkAvailable(mContext)) {
			showText("亲，网络还没有连上！！！");
		}
		loadXml(inflater, container, savedInstanceState);
		// Because the instance is retained, this method still runs after a configuration change
		// and rebuilds the helpers and the view.
		return disPlayView;
	}

	/**
	 * 加载Xml布局文件
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 */
	public abstract void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	protected View getViewById(int id) {
		// getView() is non-null only after onCreateView has returned a view, so call this from
		// init or later, not from loadXml.
		return getView().findViewById(id);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init and setData wait until here, when the host activity's onCreate has finished and
		// disPlayView exists.
		init();
		setData();
		try {
			// Throws when disPlayView is null or lacks a tv_bg_top text view; the catch leaves
			// PAGE_TITLE unchanged.
			PAGE_TITLE = ((TextView) disPlayView.findViewById(R.id.tv_bg_top))
					.getText().toString();
		} catch (Exception e) {
		}
	}

	public void onClick(View v) {
		if (!PublicUtils.isNetworkAvailable(mContext)) {
			// Unlike the activity bases, this warning uses the icon toast, and the click still
			// goes through afterwards.
			showText(R.drawable.ic_error, "亲，网络断了！！！");
		}
		onClick(v.getId());
	}

	public void goNext(Class<?> c) {
		Intent intent = new Intent(mContext, c);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		if (httpHandler != null) {
			// a() is called before super.onDestroy, and only when a subclass stored a handler.
			httpHandler.a();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPause(mContext,Constants.MTJ_APP_KEY);
		// Page events are reported against the host activity, while the pause and resume calls use
		// mContext.
		StatSDKService.onPageEnd(getActivity(), PAGE_TITLE, Constants.MTJ_APP_KEY);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!PublicUtils.isEmpty(PAGE_TITLE)) {			
			StatSDKService.onResume(mContext,Constants.MTJ_APP_KEY);
			StatSDKService.onPageStart(getActivity(), PAGE_TITLE, Constants.MTJ_APP_KEY);
		}
	}

	public void showText(String text) {
		Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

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
}
