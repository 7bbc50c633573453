/*
 * Shows a pull-to-refresh list of shares from followed users and lets the user like, comment,
 * reply, delete comments, follow or unfollow, collect, and delete videos from each item. The list
 * is loaded from the follow feed in pages of 20. The adapter reports item taps through
 * itemAllClick; each handler first closes the bottom comment input frame if it is open, and
 * otherwise records the target share, position and comment in shared fields that the dialogs and
 * the send button read later. Server calls post to postHost with the session cookie. When the
 * reply has errno "0", they patch the adapter data in place and send local broadcasts so other
 * feeds refresh, and the broadcasts received here reload the first page. init must run before any
 * handler, because it creates the dialogs, input views and receiver that the handlers use.
 */
package com.baidu.baidu_golf.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.activity.HomePageCommentListActivity;
import com.baidu.baidu_golf.activity.HomePageLikeListActivity;
import com.baidu.baidu_golf.activity.HomePageSearchActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.ShareNewDialogActivity;
import com.baidu.baidu_golf.activity.VideoPlayPortraitActivity;
import com.baidu.baidu_golf.adapter.HomePageListAdapter;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.WindowParams;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.baidu_golf.widget.CustomMoreDialog;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

/**
 * Description: 关注频道
 */
public class HomePageAttentionFragment extends BaseFragment {

	ListViewRefreshWrap mListViewRefresh;
	HomePageListAdapter mSquareListAdapter;
	CustomDialog cancleAttentionDialog;
	CustomDialog deleteCommentDialog;
	CustomMoreDialog collecDialog;
	View emptyView;

	EditText contentEditText;// 评论frame
	private TextView sendMess;// 发送评论按钮
	RelativeLayout inputFrame;
	/**
	 * Height of the input frame in dip, measured again each time the frame is hidden, so that its
	 * final layout can restore the full size.
	 */
	private int inputFrameHeight;
	/**
	 * True while no hide animation is running; hideInputFrame sets it false until the animation
	 * ends, so taps, scrolls and visibility changes during the slide do not start a second hide.
	 */
	boolean isInputFrameAnimation = true;

	/**
	 * Set from the "hasMore" field of each successful feed response.
	 */
	boolean hasMore;// 是否有更多
	/**
	 * Share that the pending comment, collect or delete targets; set by the item handlers before a
	 * dialog or the keyboard is shown.
	 */
	String mShareId;// 当前分享的Id
	/**
	 * Set from comment taps and cleared to "" by hideInputManager.
	 */
	String mCommentId = " ";
	/**
	 * Index inside the share's comment_list of the tapped comment; ActionComment removes this
	 * index when a delete succeeds.
	 */
	int mCommentPosition;// 当前分享的中被评论的Item

	/**
	 * State string from the adapter: "2" asks to delete a comment and "1" asks to reply to it; it
	 * is also passed as the comment action when the delete dialog confirms.
	 */
	String mType;// 当前评论操作的类型
	/**
	 * Chooses between replyCommentInfo and addCommentInfo when sending; it is reset to false by
	 * hideInputManager.
	 */
	boolean isReply = false;// 当前是否是回复评论
	private View headerSearch;// 搜索框
	/**
	 * Adapter listData index of the item that the pending dialog or comment applies to.
	 */
	int positionaction;// 全局positon
	/**
	 * Uid that the unfollow dialog acts on, saved together with positionaction when the dialog
	 * opens.
	 */
	String followuid;
	/**
	 * Comment that the user tapped last; it serves as the reply target and as the payload for a
	 * delete.
	 */
	CommentInfo mCommentInfo = new CommentInfo();

	/**
	 * 搜索框点击
	 */
	View.OnClickListener searchOnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goNext(HomePageSearchActivity.class);
		}
	};

	/**
	 * 取消关注对话框
	 */
	CustomDialog.onClickListerner cancleAttentionDialogListerner = new CustomDialog.onClickListerner() {

		@Override
		public void onClickRight() {

		}

		@Override
		public void onClickLeft() {
			// The left button confirms the unfollow. It sends type "2" for the position and uid
			// saved by clickItemFollow before the dialog opened.
			attentionApi(positionaction, followuid, "2");

		}
	};
	/**
	 * 评论中删除评论对话框
	 */
	CustomDialog.onClickListerner deleteCommentDialogListerner = new CustomDialog.onClickListerner() {

		@Override
		public void onClickRight() {

		}

		@Override
		public void onClickLeft() {
			// This dialog is shown only from clickCommentListItem when the state is "2", so mType
			// is "2" here and ActionComment takes its removal branch for mCommentPosition.
			ActionComment(positionaction, mCommentPosition, mCommentInfo, mType);
		}
	};

	/**
	 * 收藏对话框
	 */
	CustomMoreDialog.onDialogClickListener collecDialogClickListener = new CustomMoreDialog.onDialogClickListener() {

		@Override
		public void deleteVideoClickListener() {
			// Uses the share id and position saved by clickItemMore when the dialog was opened.
			deleteBroadCastVideo(mShareId, positionaction);
		}

		@Override
		public void collectClickListener() {
			if (PublicUtils.isNetworkAvailable(mContext)) {
				addCollect(mShareId);
			} else {
				showText("亲，网络还没有连上！！！");
			}
		}

		@Override
		public void cancleClickListerner() {
		}
	};
	/**
	 * 添加评论
	 */
	View.OnClickListener sendCommentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Trimmed, so input made only of spaces counts as empty and shows the "写点什么" prompt
			// instead of being sent.
			String content = contentEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				// A reply keeps the tapped comment's id and author (mCommentInfo). A plain comment
				// starts with an empty id that the server fills in.
				if (isReply) {
					ActionComment(positionaction, mCommentPosition, replyCommentInfo(content, mCommentInfo), "1");

				} else {
					ActionComment(positionaction, mCommentPosition, addCommentInfo(content), "1");
				}
				// The composer is reset right after the request is queued, whatever the server
				// later answers.
				hideInputManager();
			} else {
				PublicUtils.showText(mContext, "写点什么");
			}
		}
	};

	/**
	 * 添加评论
	 * 
	 * @param content
	 */
	final CommentInfo addCommentInfo(String content) {
		// comment_id stays empty until ActionComment's success path writes the id returned in
		// "data". The author comes from the stored user JSON so that the new row can show who
		// wrote it.
		CommentInfo info = new CommentInfo();
		info.comment_id = "";
		info.share_id = mShareId;
		info.is_reply = "0";
		info.content = content;
		info.user = JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class);
		return info;
	}

	/**
	 * 回复评论
	 */
	final CommentInfo replyCommentInfo(String content, CommentInfo comment) {
		// is_reply is "1", and reply_user is taken from the author of the comment being answered.
		CommentInfo info = new CommentInfo();
		info.comment_id = comment.comment_id;
		info.share_id = mShareId;
		info.is_reply = "1";
		info.content = content;
		info.user = JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class);
		info.reply_user = comment.user;
		return info;
	}

	/**
	 * item中各种监听
	 */
	HomePageListAdapter.ItemAllClick itemAllClick = new HomePageListAdapter.ItemAllClick() {
		// Every handler in this block follows the same rule: if the input frame is visible and not
		// already sliding away, the tap only closes it. A tap anywhere on the list therefore
		// dismisses the composer before it triggers any action.
		@Override
		public void clickItemHeader(UserCommonBean user) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				CenterUserActionFragmentActivity.startActivity(mContext, 0, user.uid);
			}
		}

		@Override
		public void clickLikeGridItemHeader(UserCommonBean user) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				CenterUserActionFragmentActivity.startActivity(mContext, 0, user.uid);
			}
		}

		@Override
		public void clickItemShare(String shareUrl, String title, String content) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				ShareNewDialogActivity.startActivity(mContext, shareUrl, title, content);
			}
		}

		@Override
		public void clickItemLike(String shareId, String state) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				ActionLike(shareId, state);
			}
		}

		@Override
		public void clickItemFollow(int position, String uid, String followState) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				if (PublicUtils.isNetworkAvailable(mContext)) {
					// State "1" follows at once. Any other value asks for confirmation first, and
					// the position and uid are saved for cancleAttentionDialogListerner.
					if (followState.equals("1")) {
						attentionApi(position, uid, followState);
					} else {
						positionaction = position;
						followuid = uid;
						cancleAttentionDialog.show();
					}
				} else {
					showText("亲，网络还没有连上！！！");
				}

			}
		}

		@Override
		public void clickItemVideo(String shareId, String video_url) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				VideoPlayPortraitActivity.startActivity(mContext, shareId, video_url, false);
			}

		}

		@Override
		public void clickItemComment(int position, String shareId, String commentId, String state) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				// A new mCommentInfo, so the comment tapped before keeps its ids.
				mCommentInfo = new CommentInfo();
				// mShareId feeds addCommentInfo, and positionaction tells ActionComment which list
				// item should receive the new comment.
				mCommentInfo.share_id = shareId;
				mCommentInfo.comment_id = commentId;
				mShareId = shareId;
				mCommentId = commentId;
				mType = state;
				positionaction = position;
				showInputManager();
			}
		}

		@Override
		public void clickItemMore(int position, String shareId, boolean isMine) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				mShareId = shareId;
				positionaction = position;
				collecDialog.show(isMine);
			}
		}

		@Override
		public void clickCommentListItem(int position, int commentPosition, CommentInfo commentInfo, String state) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				// The tapped comment itself is kept. replyCommentInfo then reuses its id and
				// author, and a delete sends it unchanged.
				mCommentInfo = commentInfo;
				mShareId = commentInfo.share_id;
				mCommentId = commentInfo.comment_id;
				mType = state;
				positionaction = position;
				mCommentPosition = commentPosition;
				// A delete hides the keyboard before asking. A reply sets isReply and puts the
				// author's name in the hint before showing the keyboard. Any other state only
				// updates the saved fields.
				if (mType.equals("2")) {
					hideInputManager();
					deleteCommentDialog.show();
				} else if (mType.equals("1")) {
					isReply = true;
					contentEditText.setHint("回复" + mCommentInfo.user.real_name + ":");
					showInputManager();
				}
			}
		}

		@Override
		public void clickCommentListMore(String shareId) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				HomePageCommentListActivity.startActivity(mContext, shareId);
			}
		}

		@Override
		public void clickLikeGridItemMore(String shareId) {
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				HomePageLikeListActivity.startActivity(mContext, shareId);
			}
		}
	};
	/**
	 * 当listview发生滑动的时候隐藏输入框
	 */
	ListViewRefreshWrap.OnScrollListener onListViewScrollListener = new ListViewRefreshWrap.OnScrollListener() {
		@Override
		public void onScroll() {
			// Any scroll of the list slides the open composer away, unless a hide animation is
			// already running.
			if (inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			}
		}
	};

	/**
	 * ListView Listener
	 */
	j<ListView> onRefreshListener2 = new j<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (PublicUtils.isNetworkAvailable(mContext)) {
				// Loads from cursor "0" with isRefresh false, which is the same call that init and
				// the broadcast receiver make.
				getAttentionVideo("0", false);
			} else {
				showText(R.drawable.warning, "亲，网络还没有连上！！！");
				// Posting the completion to the view's message queue runs it after this pull
				// callback has returned.
				mListViewRefresh.post(new Runnable() {
					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (PublicUtils.isNetworkAvailable(mContext)) {
				// Paging uses the add_time of the last loaded share as the start cursor. For
				// example, with 20 items the 20th item's add_time is sent with size 20 and
				// isRefresh true.
				if (mSquareListAdapter.listData != null && mSquareListAdapter.listData.size() > 0) {
					// This cast assumes that the adapter keeps its data in an ArrayList.
					ArrayList<ShareInfoBean> listData = (ArrayList<ShareInfoBean>) mSquareListAdapter.listData;
					ShareInfoBean share = listData.get(listData.size() - 1);
					getAttentionVideo(share.add_time, true);
				} else {
					mListViewRefresh.post(new Runnable() {
						@Override
						public void run() {
							mListViewRefresh.onRefreshComplete();
						}
					});
				}
			} else {
				showText(R.drawable.warning, "亲，网络还没有连上！！！");
				mListViewRefresh.post(new Runnable() {
					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}
		}
	};

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.activity_listview_video, null);
	}

	@Override
	public void init() {
		mListViewRefresh = (ListViewRefreshWrap) disPlayView.findViewById(R.id.listview_refresh);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		mSquareListAdapter = new HomePageListAdapter(mContext, itemAllClick);
		emptyView = getView().findViewById(android.R.id.empty);
		headerSearch = LayoutInflater.from(mContext).inflate(R.layout.search_header_item, null);
		headerSearch.setOnClickListener(searchOnListener);
		// The search header is added before setAdapter, which older ListView versions require for
		// header views.
		mListViewRefresh.getRefreshableView().addHeaderView(headerSearch);
		mListViewRefresh.setAdapter(mSquareListAdapter);
		mListViewRefresh.setOnWrapScrollListerner(onListViewScrollListener);
		mListViewRefresh.getRefreshableView().setSelection(2);
		
		// In both confirmation dialogs the left button performs the action and the right button
		// does nothing.
		cancleAttentionDialog = new CustomDialog(mContext, R.style.notitleDialogS, cancleAttentionDialogListerner);
		cancleAttentionDialog.setTitle(getString(R.string.are_you_cancle_follow));
		cancleAttentionDialog.setLeftTitle(getString(R.string.cancle_folow));
		cancleAttentionDialog.setRightTitle(getString(R.string.no_follow));
		
		deleteCommentDialog = new CustomDialog(mContext, R.style.notitleDialogS, deleteCommentDialogListerner);
		deleteCommentDialog.setTitle(getString(R.string.are_you_delete));
		deleteCommentDialog.setLeftTitle(getString(R.string.delete));
		deleteCommentDialog.setRightTitle(getString(R.string.not_delete));
		
		collecDialog = new CustomMoreDialog(mContext, R.style.notitleDialogS, collecDialogClickListener);
		contentEditText = (EditText) getViewById(R.id.sendmessage_et);
		sendMess = (TextView) getViewById(R.id.sendmessage_btn);
		inputFrame = (RelativeLayout) getViewById(R.id.input_frame);

		sendMess.setOnClickListener(sendCommentListener);
		// The first page is requested as soon as the views are wired up.
		getAttentionVideo("0", false);
		
		// Registered on the application context through LocalBroadcastManager; onDestroy
		// unregisters it from the same instance.
		IntentFilter filter = new IntentFilter();
		filter.addAction("RefreshAttention");
		filter.addAction("RefreshLike");
		filter.addAction("RefreshBroadCast");
		filter.addAction("RefreshComment");
		filter.addAction("RefreshAttentionAttentionFeed");
		filter.addAction("RefreshLikeAttentionFeed");
		filter.addAction("RefreshCommentAttentionFeed");
		filter.addAction("RefreshBroadCastAttentionFeed");
		LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(mBroadcastReceiver,
				filter);
	}

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The check lists the same eight actions as the filter, so every delivered intent
			// reloads the first page.
			if (action.equals("RefreshAttention") || action.equals("RefreshLike") || action.equals("RefreshComment")
					|| action.equals("RefreshBroadCast") || action.equals("RefreshLikeAttentionFeed")
					|| action.equals("RefreshCommentAttentionFeed") || action.equals("RefreshBroadCastAttentionFeed")
					|| action.equals("RefreshAttentionAttentionFeed")) {
				getAttentionVideo("0", false);
			}
		}
	};

	/**
	 * 页面不可见时隐藏输入框
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			// The null check covers calls that arrive before init has found inputFrame.
			if (inputFrame!=null&&inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			}
		}
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void setData() {

	}

	@Override
	public void onClick(int viewId) {
	}

	/**
	 * 评论操作 commentAction:1添加评论，其他为删除评论
	 */
	public void ActionComment(final int position, final int commentPosition, final CommentInfo info,
			final String commentAction) {
		// Posts action "comment" with type commentAction ("1" adds, any other value deletes)
		// together with the share id, content and comment id from info. On errno "0" it tells the
		// hot and latest feeds to refresh, then patches the share at position directly instead of
		// reloading.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "comment");
		params.addBodyParameter("share_id", info.share_id);
		params.addBodyParameter("content", info.content);
		params.addBodyParameter("comment_id", info.comment_id);
		params.addBodyParameter("type", commentAction);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
						if (jsonObject.getString("errno").equals("0")) {
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshCommentHotFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshCommentLatestFeed"));
							
							// position must still index the same share; the list is not re-fetched
							// between the tap and this reply.
							ShareInfoBean mShare = mSquareListAdapter.listData.get(position);
							if (commentAction.equals("1")) {
								// The server returns the new comment's id in "data". It is written
								// into info before info is inserted at the head of the list.
								String commentId = jsonObject.getString("data");
								info.comment_id = commentId;
								ArrayList<CommentInfo> com = mShare.comment_list;
								com.add(0, info);
								mShare.comment_list = com;
								// comment_num is stored as a string, so it is parsed and
								// rewritten, for example "4" becomes "5" on an add and "3" on a
								// delete.
								int nums = Integer.parseInt(mShare.comment_num) + 1;
								mShare.comment_num = nums + "";
								mSquareListAdapter.listData.set(position, mShare);
							} else {
								int nums = Integer.parseInt(mShare.comment_num) - 1;
								mShare.comment_num = nums + "";
								// commentPosition is an int, so this removes by index.
								mShare.comment_list.remove(commentPosition);
								mSquareListAdapter.listData.set(position, mShare);
							}
							mSquareListAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * 对分享采取的动作
	 */
	public void ActionLike(final String shareId, final String action) {
		// Posts action "share_support" with the adapter's state as type. On errno "0" it logs the
		// like, records a stats event, redraws the list and tells the hot and latest feeds to
		// refresh.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "share_support");
		params.addBodyParameter("share_id", shareId);
		params.addBodyParameter("type", action);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
						if (jsonObject.getString("errno").equals("0")) {
							HttpLog.likeStatistics(shareId, action);
							StatSDKService.onEvent(mContext, getString(R.string.video_like_started), getString(R.string.video_like_started), "YOUR_STAT_APP_KEY");
							mSquareListAdapter.notifyDataSetChanged();
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshLikeHotFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshLikeLatestFeed"));
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * 收藏 收藏动作 action
	 */
	public void addCollect(String shareId) {
		// errno "0" means the share was collected, "11100" is shown as already collected, and any
		// other code is shown as a server error.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "add_collection");
		params.addBodyParameter("share_id", shareId);

		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
						String errCode = jsonObject.getString("errno");
						if (errCode.equals("0")) {
							mSquareListAdapter.notifyDataSetChanged();
							showText(R.drawable.laughing, "收藏成功");
						} else if (errCode.equals("11100")) {
							showText(R.drawable.warning, "已收藏");
						} else {
							showText(R.drawable.warning, "服务器异常");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * 删除视频
	 */
	public void deleteBroadCastVideo(String shareId, final int position) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "delete_video");
		params.addBodyParameter("share_id", shareId);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
						String errCode = jsonObject.getString("errno");
						if (errCode.equals("0")) {
							// Removes the item by the index captured when the more dialog opened.
							mSquareListAdapter.listData.remove(position);
							mSquareListAdapter.notifyDataSetChanged();
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshBroadCastHotFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshBroadCastLatestFeed"));
							showText(R.drawable.laughing, "删除成功");
						} else {
							showText(R.drawable.warning, "服务器异常");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * 关注操作,取消关注
	 */
	public void attentionApi(final int position, final String uid, final String followState) {
		// followState is "1" when the item's follow button is tapped and "2" when the unfollow
		// dialog confirms. On success it logs, records a stats event and broadcasts so the user
		// info and the follow sections of the hot and latest feeds refresh.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "follow");
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("type", followState);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
						if (jsonObject.getString("errno").equals("0")) {
							showText(R.drawable.laughing, "已关注");
							mSquareListAdapter.notifyDataSetChanged();
							HttpLog.foucsStatistics(uid, followState);
							StatSDKService.onEvent(mContext, getString(R.string.video_like_user), getString(R.string.video_like_user), "YOUR_STAT_APP_KEY");
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("USER_INFO_REFRESH"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshAttentionHotFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(
									new Intent("RefreshAttentionLatestFeed"));
						} else {
							showText(R.drawable.laughing, "请求服务器有问题");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * start is "0" for the first page or the add_time cursor of the last item for the next page.
	 * Each request asks for 20 items.
	 */
	public void getAttentionVideo(String start, final boolean isRefresh) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		httpUtils.a(5 * 1000L);
		params.addQueryStringParameter("start", start);
		params.addQueryStringParameter("size", "20");
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.GET, Urls.VIDEO_FOLLOW_FEED, params,
				new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						// The refresh indicator is ended before the reply is parsed, so it stops
						// even when errno is not "0".
						mListViewRefresh.onRefreshFinished();
						JSONObject response = JSONObject.parseObject(responseInfo.a.trim());
						if (response.getString("errno").equals("0")) {
							hasMore = response.getBoolean("hasMore");
							JSONArray array = response.getJSONArray("data");
							// videos stays null when the reply has no "data" array. A null or
							// empty page shows the empty view with a "寻找朋友" link that opens
							// search.
							ArrayList<ShareInfoBean> videos = null;
							if (array != null) {
								videos = (ArrayList<ShareInfoBean>) JSONObject.parseArray(array.toJSONString(),
										ShareInfoBean.class);
							}
							if (videos == null || videos.size() == 0) {
								// 显示推荐好友
								mListViewRefresh.setEmptyView(disPlayView.findViewById(android.R.id.empty));
								emptyView.setVisibility(View.VISIBLE);
								mListViewRefresh.setEmptyView(emptyView);

								TextView mSearchFirend = (TextView) getView().findViewById(R.id.search_firends);
								mSearchFirend.setText("寻找朋友");
								mSearchFirend.setTextColor(getResources().getColor(R.color.bottom_no_focus));
								mSearchFirend.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent intent = new Intent(getActivity(), HomePageSearchActivity.class);
										getActivity().startActivity(intent);
									}
								});
							}

							// Pull-up pages pass false to addAll, and first-page loads pass true.
							if (isRefresh) {
								mSquareListAdapter.addAll(videos, false);
							} else {
								mSquareListAdapter.addAll(videos, true);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure only stops the refresh indicator and leaves the current list
						// as it is.
						mListViewRefresh.onRefreshComplete();
					}

				});
	}

	public void hideInputManager() {
		// The state reset comes first, so it holds even if hiding the keyboard throws.
		// getCurrentFocus can return null, and the catch swallows that failure and any other.
		try {
			contentEditText.setText("");
			contentEditText.setHint("说点什么");
			mCommentId = "";
			isReply = false;
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);// 强制隐藏键盘
			imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	/**
	 * Shows the frame, focuses and clears the field, hides the tab bar through
	 * MainActivity.instance and toggles the soft keyboard. isReply and the hint are left to the
	 * caller.
	 */
	public void showInputManager() {
		inputFrame.setVisibility(View.VISIBLE);
		contentEditText.requestFocus();
		contentEditText.setText("");
		MainActivity.instance.hideTabListener();
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void hideInputFrame() {
		isInputFrameAnimation = false;
		// The current height is stored in dip and scaled back by WindowParams.dencity for each
		// frame. For example, 150 px at density 3 gives 50 dip, and the animation runs 50 to 0
		// with each step set to height × 3 px.
		inputFrameHeight = DisplayUtil.px2dip(mContext, inputFrame.getHeight());
		// Full-height parameters are kept for onAnimationEnd, so the next showInputManager opens
		// the frame at its normal size and not at 0.
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (inputFrameHeight * WindowParams.dencity));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The text, reply mode and keyboard are reset before the slide begins.
        hideInputManager();
		ValueAnimator animator = ValueAnimator.ofInt(inputFrameHeight,0);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int height = (Integer) animation.getAnimatedValue();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height * WindowParams.dencity));
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				inputFrame.setLayoutParams(params);
			}
		});
		animator.start();
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Re-enables the hide checks, restores the full height, removes the frame from
				// layout and brings the tab bar back.
				isInputFrameAnimation = true;
				inputFrame.setLayoutParams(layoutParams);
				inputFrame.setVisibility(View.GONE);
				MainActivity.instance.showTabListener();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animator.start();
	}

}
