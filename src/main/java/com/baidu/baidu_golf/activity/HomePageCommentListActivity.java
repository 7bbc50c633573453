/*
 * Shows the comments of one share in a pull-to-refresh list, fetched 20 at a time, and lets the
 * user post a comment, reply to someone else's, or delete their own. startActivity passes the
 * share id, loadXml reads it, init wires the list and input views, and setData builds the delete
 * dialog and loads the first page. Tapping a row stores the chosen comment, its index and an
 * action type in fields that the send button and the dialog read later. A successful post or
 * delete broadcasts "RefreshComment" and updates the adapter in place instead of reloading.
 */
package com.baidu.baidu_golf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.HomePageDetailCommentListAdapter;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.baidu_golf.widget.CustomDialog.onClickListerner;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

public class HomePageCommentListActivity extends BaseActivity {

	/**
	 * Packs the share id under the "share_id" extra, the key that getExtraIntent reads back.
	 */
	public static void startActivity(Context mContext, String shareId) {
		Intent intent = new Intent(mContext, HomePageCommentListActivity.class);
		intent.putExtra("share_id", shareId);
		mContext.startActivity(intent);
	}

	private String mShareId;
	ListViewRefreshWrap mListViewRefresh;
	HomePageDetailCommentListAdapter shareCommentListAdapter;
	EditText contentEditText;
	private TextView sendMessage;
	private String mCommentId = " ";
	CommentInfo mCommentInfo =new CommentInfo();
	boolean isReply = false;
	boolean hasmore;
	/**
	 * Pull down reloads from time "0"; pull up pages from the timestamp of the last loaded
	 * comment.
	 */
	j<ListView> onRefreshListener2 = new j<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			getShareCommentList("0", false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// With no loaded comments there is no timestamp to page from, so the pull indicator is
			// just stopped without a request.
			if ((shareCommentListAdapter.listData != null)
					&& (shareCommentListAdapter.listData.size() > 0)) {
				ArrayList<CommentInfo> list = ((ArrayList<CommentInfo>) shareCommentListAdapter.listData);
				CommentInfo commentInfo = list.get(list.size() - 1);

				// Example: if the last row's time is "1400000000", the next request sends that
				// value as "time" so the server returns comments after it.
				getShareCommentList(commentInfo.time, true);
			} else {
				mListViewRefresh.post(new Runnable() {

					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();

					}
				});
			}
		}
	};
	/**
	 * Row index and action type from the last tap; the dialog's left button reads both when it
	 * fires.
	 */
	int mPosition;
	String mType;
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// List header rows count in the adapter-view position, so they are subtracted to index
			// listData; with one header, tapping the third row gives index 2.
			position = position
					- mListViewRefresh.getRefreshableView()
							.getHeaderViewsCount();

			mCommentInfo = (CommentInfo) shareCommentListAdapter.listData
					.get(position);
			mPosition = position;
			// Only the poster's own comments open the delete dialog (type "2"); any other comment
			// switches the input into reply mode (type "1").
			if (mCommentInfo.user.uid.equals(spUtils.getUserId())) {
				mType = "2";
				// Clears the input and leaves reply mode before the dialog appears.
				hideInputManager();
				deleteCommentDialog.show();
			} else {
				mType = "1";
				isReply = true;
				contentEditText.setHint("回复" + mCommentInfo.user.real_name
						+ ":");// 修改输入框
				showInputManager();
			}

		}
	};
	CustomDialog deleteCommentDialog;
	/**
	 * The left button runs the stored delete; the right button does nothing.
	 */
	onClickListerner deleteCommentDialogListerner = new onClickListerner() {

		@Override
		public void onClickRight() {

		}

		@Override
		public void onClickLeft() {
			ActionComment(mPosition, mCommentInfo, mType);
		}
	};

	private void getExtraIntent() {
		mShareId = getIntent().getStringExtra("share_id");
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_homepagedetailcomment);
		getExtraIntent();
	}

	@Override
	public void setData() {

		sendMessage.setOnClickListener(sendCommentClickListener);// 发表评论的布局
		deleteCommentDialog = new CustomDialog(mContext,
				R.style.base_dialog, deleteCommentDialogListerner);
		deleteCommentDialog.setTitle(getString(R.string.dialog_quitGroup));
		deleteCommentDialog.setLeftTitle(getString(R.string.quit));
		deleteCommentDialog.setRightTitle(getString(R.string.Cancel));
		// Initial load uses time "0" and the non-append path, the same as a pull down.
		getShareCommentList("0", false);
	}

	View.OnClickListener sendCommentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

				String content = contentEditText.getText().toString().trim();

				// Empty or whitespace-only input sends nothing and shows a hint toast.
				if (!TextUtils.isEmpty(content)) {
					if(isReply)
					{
						// Both new comments and replies post with type "1"; a reply carries the
						// target's comment_id, while a new comment sends an empty one.
						ActionComment(mPosition,replyCommentInfo(content,mCommentInfo), "1");
					}
					else
					{
						ActionComment(mPosition,addCommentInfo(content), "1");

					}
					// Runs after the comment object has been built from the text, so clearing the
					// field and reply flag here does not affect the request.
					hideInputManager();
				}
				else{
					PublicUtils.showText(mContext, "写点什么");
				}
		}

	};

	/**
	 * Posts action=comment with share_id, content, comment_id and type; on success type "1"
	 * inserts the comment at the top and any other type removes the row at position.
	 */
	public void ActionComment(final int position,final CommentInfo  info, final String type) {
		com.lidroid.xutils.http.d params = new com.lidroid.xutils.http.d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "comment");
		params.addBodyParameter("share_id", info.share_id);
		params.addBodyParameter("content", info.content);
		params.addBodyParameter("comment_id", info.comment_id);
		params.addBodyParameter("type", type);
		httpHandler = mHttpUtils.a(HttpMethod.POST,
				IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showText(R.drawable.ic_cloud_error, "评论失败");
					}

					@Override
					public void onSuccess(f<String> responseData) {
						PublicUtils.log("onSuccess:" + responseData.a);
						JSONObject jb = JSONObject
								.parseObject(responseData.a.trim());
						String errno = jb.getString("errno");
						// Any errno other than "0" is reported as a failed comment and leaves the
						// list unchanged.
						if (errno.equals("0")) {
							LocalBroadcastManager.getInstance(mContext).sendBroadcast(
									new Intent("RefreshComment"));
							if(type.equals("1"))
							{

								String data = jb.getString("data");
								// The server's "data" becomes the new comment's id, so it can be
								// replied to or deleted later without reloading.
								info.comment_id = data;
								shareCommentListAdapter.listData.add(0, info);

							}
							else
							{
								// Uses the index stored by the row tap; the removal is only
								// correct if the list has not changed since then.
								shareCommentListAdapter.listData.remove(position);
							}

							shareCommentListAdapter.notifyDataSetChanged();
						} else {
							showText(R.drawable.ic_cloud_error, "评论失败");
						}

					}
				});
	}

	/**
	 * Requests up to 20 comments for mShareId starting from time; isUp selects whether the page is
	 * passed to addAll with false (pull up) or true (initial load and pull down).
	 */
	public void getShareCommentList(String time, final boolean isUp) {
		PublicUtils.log("onRefreshTime:" + time);
		com.lidroid.xutils.http.d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(5000L);
		params.addQueryStringParameter("action", "get_share_comments");
		params.addQueryStringParameter("share_id", mShareId);
		params.addQueryStringParameter("time", time);
		params.addQueryStringParameter("num", "20");
		httpHandler = mHttpUtils.a(HttpMethod.GET, IApplication.getHost,
				params, new com.lidroid.xutils.http.a.d<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The refresh indicator is stopped on both failure and success so the list
						// never stays in the loading state.
						mListViewRefresh.onRefreshFinished();
						showText(R.drawable.ic_cloud_error, getString(R.string.net_error));
					}

					@Override
					public void onSuccess(f<String> arg0) {
						PublicUtils.log("arg0:" + arg0.a);
						mListViewRefresh.onRefreshFinished();
						JSONObject jb = JSONObject
								.parseObject(arg0.a.trim());
						String errno = jb.getString("errno");
						if (errno.equals("0")) {
							JSONObject data = JSONObject
									.parseObject(jb.getString("data").toString());
							hasmore = data.getBoolean("hasmore");
							// When the server reports no more pages, pulling is disabled entirely;
							// otherwise only pull-from-end stays enabled.
							if (hasmore) {
								mListViewRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
							} else {
								mListViewRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
							}
							ArrayList<CommentInfo> temp = (ArrayList<CommentInfo>) JSONObject
									.parseArray(data.getString("list"),CommentInfo.class);
							// The emptiness check runs before the new page is added, so it tests
							// the list size as it was before this response.
							if ((shareCommentListAdapter.listData != null)
									&& (shareCommentListAdapter.listData.size() == 0)) {
								mListViewRefresh.setEmptyView(findViewById(android.R.id.empty));
							}

							if (isUp) {
								shareCommentListAdapter.addAll(temp, false);
							} else {
								shareCommentListAdapter.addAll(temp, true);
							}
						} else {
							showText(R.drawable.ic_cloud_error,
									getString(R.string.net_error));
						}
					}
				});
	}

	@Override
	public void init() {
		mListViewRefresh = (ListViewRefreshWrap) findViewById(R.id.mListViewRefresh);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);

		shareCommentListAdapter = new HomePageDetailCommentListAdapter(
				mContext);
		mListViewRefresh.setAdapter(shareCommentListAdapter);
		mListViewRefresh.setOnItemClickListener(onItemClickListener);
		// Starts in pull-from-end mode until the first response sets the mode from "hasmore".
		mListViewRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		sendMessage = (TextView) this.findViewById(R.id.send);//发送

		contentEditText = (EditText) this.findViewById(R.id.et_content);//输入框
	}

	@Override
	public void onClick(int id) {
	
	}

	/**
	 * 发表评论
	 */
	final CommentInfo  addCommentInfo(String content)
	{
		// Builds the local copy of a new top-level comment: an empty id, is_reply "0", and the
		// current user parsed from stored JSON.
		CommentInfo info =new CommentInfo();
		info.comment_id="";
		info.share_id=mShareId;
		info.is_reply="0";
		info.content= content;
		info.user =JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class);
		return  info;
	}
	/**
	 * 回复评论
	 */
	final CommentInfo  replyCommentInfo(String content,CommentInfo commentInfo)
	{
		// Builds a reply that reuses the target's comment_id, sets is_reply "1", and records the
		// target's author as reply_user.
		CommentInfo info =new CommentInfo();
		info.comment_id=commentInfo.comment_id;
		info.share_id=mShareId;
		info.is_reply="1";
		info.content= content;
		info.user =JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class);
		info.reply_user =commentInfo.user;
		return  info;
	}

	/**
	 * 隐藏键盘
	 */
	public void hideInputManager() {
		try {
			// 隐藏输入法
			contentEditText.setText("");
			contentEditText.setHint("说点什么");
			mCommentId = "";
			isReply = false;
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(INPUT_METHOD_SERVICE);
			// If no view has focus, getCurrentFocus returns null and the exception is caught; the
			// reset above has already happened by then.
			imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * 显示键盘
	 */
	public void showInputManager() {
		// Focus is moved to the input before the keyboard is toggled so typed text goes there.
		contentEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
