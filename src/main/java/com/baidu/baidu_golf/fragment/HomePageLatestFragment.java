/*
 * Shows a paged feed of the latest videos with a search header, pull-to-refresh and load-more, and
 * lets the user like, follow, comment, reply, delete comments, and collect or delete videos from
 * each row. getLatestVideo fetches pages: a start of "0" reloads from the top, while the last
 * item's add_time requests the next 20 for appending. Row taps from the adapter first collapse an
 * open comment frame; otherwise they store the row position, share id, comment and type in shared
 * fields that the dialogs and send button read later. Each action posts to the server and, on
 * errno "0", patches the adapter data and broadcasts refresh intents to other feeds, while a local
 * receiver registered in init and removed in onDestroy reloads this feed.
 */
package com.baidu.baidu_golf.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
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
import com.baidu.baidu_golf.adapter.HomePageListAdapter.ItemAllClick;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.WindowParams;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.baidu_golf.widget.CustomDialog.onClickListerner;
import com.baidu.baidu_golf.widget.CustomMoreDialog;
import com.baidu.baidu_golf.widget.CustomMoreDialog.onDialogClickListener;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap.OnLoadMoreListener;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap.OnScrollListener;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;

import library.PullToRefreshBase;
import library.j;

/**
 * 描述：最新视频列表展示
 */
public class HomePageLatestFragment extends BaseFragment {

	/**
	 * Refreshable list wrapper; init adds the search header to its inner ListView, attaches the
	 * adapter and hooks up refresh, scroll and load-more listeners.
	 */
	ListViewRefreshWrap mListViewRefresh;

	HomePageListAdapter mSquareListAdapter;

	/**
	 * Last hasMore value from a successful page; onFailure re-applies it so the footer keeps the
	 * state the server last reported.
	 */
	boolean hasMore;

	private View headerSearch;

	String mCommentId = " ";

	/**
	 * Share id of the row last acted on; read by the collect and delete dialog callbacks and by
	 * addCommentInfo and replyCommentInfo.
	 */
	String mShareId;

	/**
	 * True only after a reply tap in a row's comment list; chooses between replyCommentInfo and
	 * addCommentInfo on send, and hideInputManager clears it.
	 */
	boolean isReply = false;

	/**
	 * Type passed by the last comment-list tap, where "2" means delete; the delete dialog forwards
	 * it to ActionComment.
	 */
	String mType;

	// 评论输入框
	EditText contentEditText;

	private TextView sendMess;

	RelativeLayout inputFrame;

	/**
	 * Frame height after DisplayUtil.px2dip, taken when a collapse starts; the animation counts
	 * down from it and each step multiplies back by WindowParams.dencity.
	 */
	private int inputFrameHeight;

	/**
	 * False only while the collapse animation runs. Scroll, visibility and row handlers check it
	 * with isShown so a second collapse is not started mid-animation, and row taps made during the
	 * animation run their normal action.
	 */
	boolean isInputFrameAnimation = true;

	/**
	 * Index into the adapter's listData of the row last acted on, shared by the follow, comment,
	 * delete-comment and more dialogs.
	 */
	int positionaction;
	/**
	 * Index inside that row's comment_list, set by clickCommentListItem; ActionComment removes
	 * this entry after a successful delete.
	 */
	int mCommentPosition;
	/**
	 * Comment last tapped; it supplies reply_user for replies and the ids sent when deleting.
	 */
	CommentInfo mCommentInfo = new CommentInfo();
	// 待取消关注的用户id
	String followuid;

	@Override
	public void onClick(int v) {

	}

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so root layout params from the XML are not applied;
		// disPlayView is the tree that init and the empty-view lookup search.
		disPlayView = inflater.inflate(R.layout.home_page_square, null);
	}

	@Override
	public void init() {
		// 列表展示
		mListViewRefresh = (com.baidu.baidu_golf.widget.ListViewRefreshWrap) disPlayView.findViewById(R.id.lv);

		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		// itemAllClick is a field initializer, so it already exists when the adapter receives it
		// here.
		mSquareListAdapter = new HomePageListAdapter(mContext, itemAllClick);
		headerSearch = LayoutInflater.from(mContext).inflate(R.layout.home_page_search, null);
		headerSearch.setOnClickListener(searchOnListener);
		// The header is added before setAdapter, as older ListView versions require headers to be
		// added first.
		mListViewRefresh.getRefreshableView().addHeaderView(headerSearch);
		mListViewRefresh.setAdapter(mSquareListAdapter);
		// 设置加载更多和下拉刷新的监听
		// 滑动隐藏虚拟键盘的监听
		mListViewRefresh.setOnWrapScrollListerner(onListViewScrollListener);
		mListViewRefresh.setOnLoadMoreListener(onLoadMoreListener);
		// The position counts the search header added above as an item of the inner ListView.
		mListViewRefresh.getRefreshableView().setSelection(2);
		// 取消关注

		cancleAttentionDialog = new CustomDialog(mContext, R.style.homepage_dialog, cancleAttentionDialogListerner);
		cancleAttentionDialog.setTitle(getString(R.string.str_unfollow));
		cancleAttentionDialog.setLeftTitle(getString(R.string.cancle_attention_left));
		cancleAttentionDialog.setRightTitle(getString(R.string.cancle_attention_right));
		// 删除评论

		deleteCommentDialog = new CustomDialog(mContext, R.style.homepage_dialog, deleteCommentDialogListerner);
		deleteCommentDialog.setTitle(getString(R.string.str_deleteComment));
		deleteCommentDialog.setLeftTitle(getString(R.string.delete_comment_left));
		deleteCommentDialog.setRightTitle(getString(R.string.delete_comment_right));

		// 收藏与删除视频

		collecDialog = new CustomMoreDialog(mContext, R.style.homepage_dialog, collecDialogClickListener);
		// 评论输入框

		contentEditText = (EditText) getViewById(R.id.et_all_content);
		sendMess = (TextView) getViewById(R.id.tv_all_send_btn);

		inputFrame = (RelativeLayout) getViewById(R.id.rl_all);

		// 设置监听
		sendMess.setOnClickListener(sendCommentListener);

		// 下载数据
		getLatestVideo("0", false);

		// All eight actions make the receiver reload the first page; registration uses the
		// application context's LocalBroadcastManager, the same instance onDestroy unregisters
		// from.
		IntentFilter filter = new IntentFilter();
		filter.addAction("RefreshAttentionLatestFeed");
		filter.addAction("RefreshLikeLatestFeed");
		filter.addAction("RefreshBroadCastLatestFeed");
		filter.addAction("RefreshCommentLatestFeed");
		filter.addAction("RefreshAttention");
		filter.addAction("RefreshLike");
		filter.addAction("RefreshComment");
		filter.addAction("RefreshBroadCast");
		LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	public void setData() {

	}

	@Override
	public void onDestroy() {
		// 反注册
		LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 调用这个的前提是必须先执行init方法

		if (!isVisibleToUser) {
			// When the fragment is hidden, an open frame is collapsed unless a collapse is already
			// running; the null check covers calls that arrive before init has assigned
			// inputFrame.
			if (inputFrame != null) {
				if (inputFrame.isShown() && isInputFrameAnimation) {
					hideInputFrame();
				}
			}
		}

	}

	// 以动画收起评论输入框
	public void hideInputFrame() {
		// Clearing the flag first keeps scroll and tap handlers from starting another collapse
		// while this one runs; onAnimationEnd sets it back.
		isInputFrameAnimation = false;
		// 获取输入框的高度
		inputFrameHeight = DisplayUtil.px2dip(mContext, inputFrame.getHeight());
		// 根据动画的更新值, 调节帧布局的高度
		final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (inputFrameHeight * WindowParams.dencity));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		hideInputManager();
		// Counts from the stored height down to 0 over 300 ms with acceleration, rebuilding
		// bottom-aligned params each frame so the frame shrinks toward the bottom edge.
		ValueAnimator animator = ValueAnimator.ofInt(inputFrameHeight, 0);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setDuration(300);
		animator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer value = (Integer) animation.getAnimatedValue();
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (value * WindowParams.dencity));
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				inputFrame.setLayoutParams(params);
			}
		});
		animator.start();
		animator.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Restores the flag and the full-height params, hides the frame, then shows the
				// main tabs again, undoing hideTabListener from showInputManager.
				isInputFrameAnimation = true;
				inputFrame.setLayoutParams(layoutParams);
				inputFrame.setVisibility(View.GONE);
				MainActivity.instance.showTabListener();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		animator.start();
	}

	// 去搜索界面
	OnClickListener searchOnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			goNext(HomePageSearchActivity.class);
		}
	};
	// 取消关注弹出框
	CustomDialog cancleAttentionDialog;
	/**
	 * The left button confirms: it sends type "2" for the uid and row that clickItemFollow stored
	 * before showing this dialog.
	 */
	CustomDialog.onClickListerner cancleAttentionDialogListerner = new onClickListerner() {

		@Override
		public void onClickRight() {

		}

		@Override
		public void onClickLeft() {
			// 发送请求即可
			attentionApi(positionaction, followuid, "2");
		}
	};

	// 删除评论
	CustomDialog deleteCommentDialog;
	/**
	 * The left button confirms the delete using the row, comment index, comment and type that
	 * clickCommentListItem stored; the type is "2" on this path.
	 */
	CustomDialog.onClickListerner deleteCommentDialogListerner = new onClickListerner() {

		@Override
		public void onClickRight() {

		}

		@Override
		public void onClickLeft() {
			// 接口请求
			ActionComment(positionaction, mCommentPosition, mCommentInfo, mType);
		}
	};

	// 收藏与删除视频
	CustomMoreDialog collecDialog;
	/**
	 * Both actions use mShareId and positionaction, which clickItemMore sets just before showing
	 * this dialog.
	 */
	CustomMoreDialog.onDialogClickListener collecDialogClickListener = new onDialogClickListener() {

		@Override
		public void deleteVideoClickListener() {
			// 删除视频
			deleteBroadCastVideo(mShareId, positionaction);
		}

		@Override
		public void collectClickListener() {
			// 收藏视频
			if (!PublicUtils.isNetworkAvailable(mContext)) {
				showText("亲，网络还没有连上！！！");
			} else {
				addCollect(mShareId);
			}
		}

		@Override
		public void cancleClickListerner() {
		}
	};

	// 触发下拉刷新或者上拉加载的回调
	j<ListView> onRefreshListener2 = new j<ListView>() {
		// Without a network the spinner is closed through post, so onRefreshComplete runs after
		// the current pull callback returns; otherwise the first page is reloaded.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!PublicUtils.isNetworkAvailable(mContext)) {
				showText(R.drawable.ic_error, "亲，网络还没有连上！！！");
				// 取消掉下拉刷新的视图
				mListViewRefresh.post(new Runnable() {
					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			} else {
				// 开始数据的加载
				getLatestVideo("0", false);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (!PublicUtils.isNetworkAvailable(mContext)) {
				showText(R.drawable.ic_error, "亲，网络还没有连上！！！");
				// 取消掉刷新的视图
				mListViewRefresh.post(new Runnable() {
					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			} else {
				// 判断一下adapter的数据是否已经就绪
				if (mSquareListAdapter.listData != null && mSquareListAdapter.listData.size() > 0) {
					ArrayList<ShareInfoBean> shareInfoAllList = (ArrayList<ShareInfoBean>) mSquareListAdapter.listData;
					int index = shareInfoAllList.size();
					// 以最后一条的发布时间作为起点加载更多
					ShareInfoBean shareInfoBean = shareInfoAllList.get(index - 1);
					String latestTime = shareInfoBean.add_time;
					getLatestVideo(latestTime, true);
				} else {
					// 关闭掉那个下拉刷新

					mListViewRefresh.post(new Runnable() {
						@Override
						public void run() {
							mListViewRefresh.onRefreshComplete();
						}
					});
				}
			}
		}
	};

	// 滑动隐藏虚拟键盘的功能
	OnScrollListener onListViewScrollListener = new OnScrollListener() {
		// Any scroll collapses an open frame unless a collapse is already running.
		@Override
		public void onScroll() {
			if (inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			}
		}
	};

	// 单独的加载更多
	OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
		// Same paging rule as onPullUpToRefresh, but with no network check, and nothing happens
		// when the list is empty.
		@Override
		public void loadMore() {
			if (mSquareListAdapter.listData != null && mSquareListAdapter.listData.size() > 0) {
				ArrayList<ShareInfoBean> shareInfoAllList = (ArrayList<ShareInfoBean>) mSquareListAdapter.listData;
				int index = shareInfoAllList.size();
				// 以最后一条的发布时间作为起点加载更多
				ShareInfoBean shareInfoBean = shareInfoAllList.get(index - 1);
				String latestTime = shareInfoBean.add_time;
				getLatestVideo(latestTime, true);
			}
		}
	};

	// listView的每一项的点击监听
	ItemAllClick itemAllClick = new ItemAllClick() {
		// Every callback follows one pattern: if the frame is open and not already collapsing, the
		// tap only collapses it and the action is dropped, so the user has to tap again.
		@Override
		public void clickItemShare(String shareUrl, String title, String text) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				ShareNewDialogActivity.startActivity(mContext, shareUrl, title, text);
			}
		}

		@Override
		public void clickItemLike(String videoId, String type) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				ActionLike(videoId, type);
			}
		}

		@Override
		public void clickItemFollow(final int position, final String followu, String type) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				if (!PublicUtils.isNetworkAvailable(mContext)) {
					showText("亲，网络还没有连上！！！");
				} else {
					// Type "1" follows at once; any other type stores position and uid for the
					// confirmation dialog, which is shown only while the activity is not
					// finishing.
					if (type.equals("1")) {
						// 加关注
						attentionApi(position, followu, type);
					} else {
						positionaction = position;
						followuid = followu;
						// 取消关注
						if (!getActivity().isFinishing()) {
							cancleAttentionDialog.show();
						}
					}
				}
			}
		}

		@Override
		public void clickItemComment(int position, String shareId, String commentId, String type) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				// A new mCommentInfo, so the comment tapped before keeps its ids.
				mCommentInfo = new CommentInfo();
				mCommentInfo.share_id = shareId;
				mCommentInfo.comment_id = commentId;
				mShareId = shareId;
				mCommentId = commentId;
				mType = type;
				positionaction = position;
				showInputManager();
			}
		}

		@Override
		public void clickLikeGridItemMore(String videoId) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				HomePageLikeListActivity.startActivity(mContext, videoId);
			}
		}

		@Override
		public void clickLikeGridItemHeader(UserCommonBean userCommonBean) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				CenterUserActionFragmentActivity.startActivity(mContext, 0, userCommonBean.uid);
			}
		}

		@Override
		public void clickItemMore(int position, String shareId, boolean isMine) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				mShareId = shareId;
				positionaction = position;
				if (!getActivity().isFinishing()) {
					collecDialog.show(isMine);
				}
			}
		}

		@Override
		public void clickItemHeader(UserCommonBean userCommonBean) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				CenterUserActionFragmentActivity.startActivity(mContext, 0, userCommonBean.uid);
			}
		}

		@Override
		public void clickItemVideo(String videoId, String videoUrl) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				VideoPlayPortraitActivity.startActivity(mContext, videoId, videoUrl, false);
			}
		}

		@Override
		public void clickCommentListItem(int position, int commentPosition, CommentInfo temp, String typeDelete) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				mCommentInfo = temp;
				mShareId = temp.share_id;
				mCommentId = temp.comment_id;
				mType = typeDelete;
				positionaction = position;
				mCommentPosition = commentPosition;
				// 判断是1还是2, 2为删除评论, 1为回复评论
				if (mType.equals("2")) {
					hideInputManager();
					if (!getActivity().isFinishing()) {
						deleteCommentDialog.show();
					}
				} else if (mType.equals("1")) {
					isReply = true;
					contentEditText.setHint("回复" + mCommentInfo.user.real_name + ":");
					showInputManager();
				}
			}
		}

		@Override
		public void clickCommentListMore(String shareId) {
			if (inputFrame != null && inputFrame.isShown() && isInputFrameAnimation) {
				hideInputFrame();
			} else {
				HomePageCommentListActivity.startActivity(mContext, shareId);
			}
		}
	};

	// 显示评论输入框和虚拟键盘
	public void showInputManager() {
		inputFrame.setVisibility(View.VISIBLE);
		contentEditText.requestFocus();
		contentEditText.setText("");
		MainActivity.instance.hideTabListener();
		((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// 隐藏虚拟键盘
	public void hideInputManager() {
		try {
			contentEditText.setText("");
			contentEditText.setHint("说点什么");
			mCommentId = "";
			isReply = false;
			((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	// 评论点击事件
	OnClickListener sendCommentListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Text that is only whitespace counts as empty. Both paths send type "1", so
			// ActionComment adds the built comment to the top of the row's comment list.
			String shareCommentStr = contentEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(shareCommentStr)) {
				if (isReply) {
					// 进行回复
					ActionComment(positionaction, mCommentPosition, replyCommentInfo(shareCommentStr, mCommentInfo), "1");
				} else {
					// 新增评论
					ActionComment(positionaction, mCommentPosition, addCommentInfo(shareCommentStr), "1");
				}

				// Runs after ActionComment returns, and the request already holds the built
				// CommentInfo, so clearing the text and reply state here does not change it.
				hideInputManager();
			} else {
				PublicUtils.showText(mContext, "写点什么");
			}
		}
	};

	/**
	 * 描述：添加一条评论的时候,我自己将这个json作为评论时候的item的来源,可以减少网络的么一次请求
	 */
	final CommentInfo addCommentInfo(String shareCommentStr) {
		// comment_id starts empty and ActionComment fills it from the response's data field; the
		// author is the stored user JSON parsed with fastjson.
		CommentInfo commentInfo = new CommentInfo();
		// 评论的id
		commentInfo.comment_id = "";
		commentInfo.share_id = mShareId;
		commentInfo.is_reply = "0";
		commentInfo.content = shareCommentStr;
		String user = spUtils.getUserJson();
		UserCommonBean userBean = JSONObject.parseObject(user, UserCommonBean.class);
		commentInfo.user = userBean;
		return commentInfo;
	}

	/**
	 * 描述：回复一条评论的时候, 构造本地显示用的回复评论
	 */
	final CommentInfo replyCommentInfo(String shareCommentStr, CommentInfo temp) {
		// comment_id is the id of the comment being answered, so the request names it; after
		// success ActionComment overwrites it with the id the server returned.
		CommentInfo commentInfo = new CommentInfo();
		// 评论的id
		commentInfo.comment_id = temp.comment_id;
		commentInfo.share_id = mShareId;
		commentInfo.is_reply = "1";
		commentInfo.content = shareCommentStr;
		String user = spUtils.getUserJson();
		UserCommonBean userBean = JSONObject.parseObject(user, UserCommonBean.class);
		commentInfo.user = userBean;
		// 被回复的用户
		commentInfo.reply_user = temp.user;
		return commentInfo;
	}

	/**
	 * Any of the eight registered actions reloads the first page, which replaces the current list.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("RefreshAttention") || action.equals("RefreshLike") || action.equals("RefreshComment") || action.equals("RefreshBroadCast")
					|| action.equals("RefreshCommentLatestFeed") || action.equals("RefreshLikeLatestFeed") || action.equals("RefreshBroadCastLatestFeed")
					|| action.equals("RefreshAttentionLatestFeed")) {
				getLatestVideo("0", false);
			}
		}
	};

	/**
	 * Posts action "comment" with share_id, content, comment_id and type, where "1" adds and
	 * anything else deletes. On errno "0" it patches the row at position: for an add, the returned
	 * id is stored and the comment goes to index 0 with comment_num raised, for example "4" to
	 * "5"; for a delete, comment_num drops and commentPosition is removed. Failures do nothing.
	 */
	public void ActionComment(final int position, final int commentPosition, final CommentInfo tmepInfo, final String type) {
		// 评论接口
		d params = new d();

		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "comment");
		params.addBodyParameter("share_id", tmepInfo.share_id);
		params.addBodyParameter("content", tmepInfo.content);
		params.addBodyParameter("comment_id", tmepInfo.comment_id);
		params.addBodyParameter("type", type);
		httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
				String error = jsonObject.getString("errno");
				if (error.equals("0")) {
					// These two actions are not in this fragment's filter, so they refresh the
					// other feeds while this list is patched in place below.
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshCommentHotFeed"));
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext())
							.sendBroadcast(new Intent("RefreshCommentAttentionFeed"));
					// position is the listData index captured when the row was tapped.
					ShareInfoBean item = mSquareListAdapter.listData.get(position);
					if (type.equals("1")) {
						// 进行增加
						String comment_id = jsonObject.getString("data");
						tmepInfo.comment_id = comment_id;
						ArrayList<CommentInfo> commentArray = item.comment_list;
						commentArray.add(0, tmepInfo);
						PublicUtils.log("Commment_lis_size::" + commentArray.size());
						// 进行显示
						item.comment_list = commentArray;
						int commentNum = Integer.parseInt(item.comment_num);
						item.comment_num = (++commentNum) + "";
						mSquareListAdapter.listData.set(position, item);
					} else {
						// 进行删除
						int commentNum = Integer.parseInt(item.comment_num);
						item.comment_num = (--commentNum) + "";
						item.comment_list.remove(commentPosition);
						mSquareListAdapter.listData.set(position, item);
					}
					mSquareListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

		});
	}

	/**
	 * Posts action "share_support" with the share id and type; on errno "0" it records the like
	 * through HttpLog and StatSDKService, redraws the list without changing listData here, and
	 * broadcasts refresh to the hot and attention feeds.
	 */
	public void ActionLike(final String videoId, final String type) {
		// 网络请求点赞
		d params = new d();

		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "share_support");
		params.addBodyParameter("share_id", videoId);
		params.addBodyParameter("type", type);
		httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				PublicUtils.log("result_like:" + responseInfo.a.trim());
				JSONObject jsonObject1 = JSONObject.parseObject(responseInfo.a.trim());
				String error = jsonObject1.getString("errno");
				if (error.equals("0")) {
					// 将点赞信息进行数据采集
					HttpLog.likeStatistics(videoId, type);
					// 统计app应用点赞次数
					StatSDKService.onEvent(mContext, HomePageLatestFragment.this.getString(R.string.str_umenglike),
							HomePageLatestFragment.this.getString(R.string.str_umenglike), "YOUR_STAT_APP_KEY");
					mSquareListAdapter.notifyDataSetChanged();
					// 发送通知
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshLikeHotFeed"));
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext())
							.sendBroadcast(new Intent("RefreshLikeAttentionFeed"));
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

		});
	}

	/**
	 * On errno "0" the row at position is removed locally and the other feeds are told to refresh;
	 * any other errno shows a server-error message, and failed requests stay silent.
	 */
	public void deleteBroadCastVideo(String share_id, final int position) {
		// 网络请求删除视频
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "delete_video");
		params.addBodyParameter("share_id", share_id);
		httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				JSONObject jsonObject1 = JSONObject.parseObject(responseInfo.a.trim());
				String error = jsonObject1.getString("errno");
				if (error.equals("0")) {
					mSquareListAdapter.listData.remove(position);
					mSquareListAdapter.notifyDataSetChanged();
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshBroadCastHotFeed"));
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext())
							.sendBroadcast(new Intent("RefreshBroadCastAttentionFeed"));
					showText(R.drawable.befocus_icon, "删除成功");
				} else {
					showText(R.drawable.ic_error, "服务器异常");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});

	}

	/**
	 * errno "11100" is reported as already collected; listData is not changed on any outcome.
	 */
	public void addCollect(String share_id) {
		// 网络请求收藏视频
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "add_collection");
		params.addBodyParameter("share_id", share_id);
		httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				JSONObject jsonObject1 = JSONObject.parseObject(responseInfo.a.trim());
				String error = jsonObject1.getString("errno");
				if (error.equals("0")) {
					mSquareListAdapter.notifyDataSetChanged();
					showText(R.drawable.befocus_icon, "收藏成功");
				} else if (error.equals("11100")) {
					showText(R.drawable.ic_error, "已收藏");
				} else {
					showText(R.drawable.ic_error, "服务器异常");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * Type "1" comes from clickItemFollow and "2" from the unfollow dialog. On errno "0" it logs
	 * and counts the action, redraws the list, and broadcasts USER_INFO_REFRESH plus refresh to
	 * the hot and attention feeds.
	 */
	public void attentionApi(final int position, final String followu, final String type) {
		// 网络请求关注取消关注
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "follow");
		params.addBodyParameter("uid", followu);
		params.addBodyParameter("type", type);
		httpHandler = httpUtils.a(HttpMethod.POST, IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				PublicUtils.log("result_attention:" + responseInfo.a);
				JSONObject jsonObject1 = JSONObject.parseObject(responseInfo.a.trim());
				String error = jsonObject1.getString("errno");
				if (error.equals("0")) {
					// 上报关注数据
					HttpLog.foucsStatistics(followu, type);
					// 统计app应用关注次数
					StatSDKService.onEvent(mContext, HomePageLatestFragment.this.getString(R.string.str_umengfocus),
							HomePageLatestFragment.this.getString(R.string.str_umengfocus), "YOUR_STAT_APP_KEY");
					// 刷新列表
					mSquareListAdapter.notifyDataSetChanged();
					Intent intent = new Intent("USER_INFO_REFRESH");
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext()).sendBroadcast(intent);

					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext())
							.sendBroadcast(new Intent("RefreshAttentionHotFeed"));
					LocalBroadcastManager.getInstance(HomePageLatestFragment.this.getActivity().getApplicationContext())
							.sendBroadcast(new Intent("RefreshAttentionAttentionFeed"));
					showText(R.drawable.befocus_icon, "已关注");
				} else {
					showText(R.drawable.befocus_icon, "请求服务器有问题");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}

		});
	}

	// 获取最新视频列表, startTime为"0"时从头加载
	public void getLatestVideo(String startTime, final boolean isFooterPush) {
		// Requests up to 20 items from Urls.VIDEO_LATEST starting at startTime; addAll gets true
		// for a reload and false when isFooterPush marks paging.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		httpUtils.a(5000L);
		params.addQueryStringParameter("start", startTime);
		params.addQueryStringParameter("size", "20");
		httpHandler = httpUtils.a(HttpMethod.GET, Urls.VIDEO_LATEST, params, new com.lidroid.xutils.http.a.d<String>() {
			@Override
			public void onSuccess(f<String> responseInfo) {
				PublicUtils.log("result:" + responseInfo.a.trim());
				// Closes the refresh indicator before the errno check, so it also closes when the
				// server reports an error.
				mListViewRefresh.onRefreshFinished();
				JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
				String errno = jsonObject.getString("errno");
				if (errno.equals("0")) {
					// The server's hasMore drives the list's load-more state and is kept in the
					// field for onFailure.
					hasMore = jsonObject.getBoolean("hasMore");
					mListViewRefresh.setHasMore(hasMore);
					JSONArray dataJson = jsonObject.getJSONArray("data");
					ArrayList<ShareInfoBean> shareInfoForRecommend = null;
					if (dataJson != null) {
						shareInfoForRecommend = (ArrayList<ShareInfoBean>) JSONObject.parseArray(dataJson.toJSONString(), ShareInfoBean.class);
					}
					// 没有数据时显示空视图
					if (shareInfoForRecommend == null || shareInfoForRecommend.size() == 0) {
						mListViewRefresh.setEmptyView(disPlayView.findViewById(android.R.id.empty));
						TextView text = (TextView) getView().findViewById(R.id.empty_text);
						if (text != null) {
							text.setText(R.string.str_empty_video_reffergood);
						}
					}
					if (isFooterPush) {
						mSquareListAdapter.addAll(shareInfoForRecommend, false);
					} else {
						mSquareListAdapter.addAll(shareInfoForRecommend, true);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 刷新完成后, 恢复水波纹的关闭
				mListViewRefresh.onRefreshComplete();
				mListViewRefresh.setHasMore(hasMore);
			}
		});
	}
}
