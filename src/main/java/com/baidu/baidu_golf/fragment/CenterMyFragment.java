/*
 * Fills the 我的 tab header and sends taps on its entries to their screens. getUserInfo refreshes
 * the header after setData, again when the tab is shown, and whenever one of three local
 * broadcasts arrives. The receiver is registered in init and removed in onDestroy. The invite
 * entry swaps a promo-code fragment in and out of a container inside this tab's own layout.
 */
package com.baidu.baidu_golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.CenterCoachActivity;
import com.baidu.baidu_golf.activity.CenterDraftActivity;
import com.baidu.baidu_golf.activity.CenterFavorableActivity;
import com.baidu.baidu_golf.activity.CenterMyCollectActivity;
import com.baidu.baidu_golf.activity.CenterStudentManagerActivity;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.activity.MyGradeActivity;
import com.baidu.baidu_golf.activity.setting.SettingActivity;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.sapi2.SapiAccountManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

/**
 * 我的 tab: the signed-in user's header (from the stored USER_JSON, then get_user_data) and the
 * entries of the personal centre.
 */
public class CenterMyFragment extends BaseFragment {

	private AvasterPictureView avatar;
	private TextView nameText, signText, shareCount, followCount, fansCount;
	private View promCodeContainer;

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.fragment_center_my, container, false);
	}

	@Override
	public void init() {
		avatar = (AvasterPictureView) disPlayView.findViewById(R.id.my_avatar);
		nameText = (TextView) disPlayView.findViewById(R.id.my_name);
		signText = (TextView) disPlayView.findViewById(R.id.my_sign);
		shareCount = (TextView) disPlayView.findViewById(R.id.my_share_count);
		followCount = (TextView) disPlayView.findViewById(R.id.my_follow_count);
		fansCount = (TextView) disPlayView.findViewById(R.id.my_fans_count);
		promCodeContainer = disPlayView.findViewById(R.id.prom_code_container);
		// Each id must exist in fragment_center_my; a missing one makes findViewById return null
		// and setOnClickListener throw.
		int[] ids = { R.id.personal_info, R.id.my_share_count, R.id.my_follow_count,
				R.id.my_fans_count, R.id.course_order, R.id.grade, R.id.draft_box,
				R.id.my_collect, R.id.my_favourable, R.id.student_manager, R.id.application_coach,
				R.id.invitation_friend, R.id.setting };
		for (int id : ids) {
			disPlayView.findViewById(id).setOnClickListener(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(IApplication.REFRESH_USER_INFO);
		filter.addAction(IApplication.UPDATEPORTRAIT);
		filter.addAction("RefreshAttention");
		// User-info, portrait and attention broadcasts all lead to the same full refresh in the
		// receiver below.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
	}

	@Override
	public void setData() {
		// The stored user is drawn at once so the header is not blank while the request runs.
		// showUser ignores null, which parseObject gives when nothing has been stored.
		showUser(JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class));
		getUserInfo();
	}

	/** The tab is shown again: counts may have changed meanwhile. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			getUserInfo();
		}
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is not checked; every registered broadcast refetches the whole user.
			getUserInfo();
		}
	};

	private void showUser(UserCommonBean user) {
		if (user == null) {
			return;
		}
		avatar.setUser(user, false);
		nameText.setText(user.real_name);
		// An empty signature shows a fixed placeholder instead of a blank line.
		signText.setText(PublicUtils.isEmpty(user.sign) ? "无个性，不签名" : user.sign);
		// Counts are set only when the user carries them; otherwise the previous text stays.
		if (user.count != null) {
			shareCount.setText(getString(R.string.center_my_share_count, user.count.share));
			followCount.setText(getString(R.string.center_my_follow_count, user.count.follow));
			fansCount.setText(getString(R.string.center_my_fans_count, user.count.fans));
		}
	}

	/** get_user_data answers data keyed by uid, as CenterUserActionFragmentActivity reads it. */
	public void getUserInfo() {
		final String uid = spUtils.getUserId();
		// Without a stored user id no request is sent, so a signed-out user keeps whatever is
		// shown.
		if (PublicUtils.isEmpty(uid)) {
			return;
		}
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addQueryStringParameter("action", "get_user_data");
		params.addQueryStringParameter("uid", uid);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.GET, IApplication.getHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				JSONObject json = JSONObject.parseObject(responseInfo.a.trim());
				// isAdded skips the update when the fragment has been detached before the reply
				// arrives, since getString in showUser needs an attached fragment.
				if (json.getString("errno").equals("0") && isAdded()) {
					JSONObject data = JSONObject.parseObject(json.getString("data"));
					// The uid captured when the request was sent selects the entry. For example,
					// data {"42":{...}} with uid "42" reads that inner object.
					showUser(JSONObject.parseObject(data.getString(uid), UserCommonBean.class));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public void onClick(int v) {
		// The id is read on each tap, so a sign-in or sign-out since the last tap is seen.
		String uid = spUtils.getUserId();
		switch (v) {
		case R.id.personal_info:
		case R.id.my_share_count:
		case R.id.my_follow_count:
		case R.id.my_fans_count:
			if (PublicUtils.isEmpty(uid)) {
				goNext(LoginActivity.class);
			} else {
				// 0 直播, 1 关注, 2 粉丝
				int tab = v == R.id.my_follow_count ? 1 : v == R.id.my_fans_count ? 2 : 0;
				CenterUserActionFragmentActivity.startActivity(mContext, tab, uid);
			}
			break;
		case R.id.course_order://我的订单
			goNext(CourseOrderFragmentSupport.class);
			break;
		case R.id.grade://我的积分
			goNext(MyGradeActivity.class);
			break;
		case R.id.draft_box://草稿箱
			goNext(CenterDraftActivity.class);
			break;
		case R.id.my_collect://我的收藏
			goNext(CenterMyCollectActivity.class);
			break;
		case R.id.my_favourable://优惠
			goNext(CenterFavorableActivity.class);
			break;
		case R.id.student_manager://学员管理: no order waits, so a row tap edits the student
			IApplication.JsonObject = "";
			goNext(CenterStudentManagerActivity.class);
			break;
		case R.id.application_coach://申请成为教练
			goNext(CenterCoachActivity.class);
			break;
		case R.id.invitation_friend://邀请好友 / 优惠码
			togglePromCode();
			break;
		case R.id.setting://设置
			goNext(SettingActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the promo-code panel under the entry, or closes it when open. The page depends on
	 * whether a Baidu account is signed in.
	 */
	private void togglePromCode() {
		// A second tap hides the open panel and creates no new fragment.
		if (promCodeContainer.getVisibility() == View.VISIBLE) {
			promCodeContainer.setVisibility(View.GONE);
			return;
		}
		// The page is chosen again at each opening, so signing in between two openings changes
		// which page appears.
		BaseFragment promCode = SapiAccountManager.getInstance().isLogin()
				? new PromCodeWithLoginFragment() : new PromCodeWithOutLoginFragment();
		// replace removes any fragment left in the container from an earlier opening before the
		// new one is added.
		getFragmentManager().beginTransaction().replace(R.id.prom_code_container, promCode).commit();
		promCodeContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that init registered, so broadcasts no longer refresh a
		// destroyed fragment.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
	}
}
