/*
 * Shows a pull-to-refresh list of popular video shares with a search header, and turns taps on
 * list rows into server calls that follow, like, collect, comment on or delete items. Each
 * row-click handler first checks the comment input frame: if it is visible and not already
 * collapsing, the tap only collapses it and does nothing else. Click handlers store the tapped row
 * position, share id and comment in shared fields, and the dialog and send listeners read those
 * fields later, so a dialog or send acts on whatever was tapped last. A successful call edits the
 * adapter's listData in place, redraws the list and sends local refresh broadcasts; incoming
 * refresh broadcasts reload the first page. init must run before any listener fires, since it
 * creates the views, dialogs and adapter they use.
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

public class HomePageHotFragment extends BaseFragment {
	private boolean hasMore;

	ListViewRefreshWrap mListViewRefresh;

	HomePageListAdapter mSquareListAdapter;

	CustomDialog cancleAttentionDialog; //取消关注
	
	CustomDialog deleteCommentDialog; //删除评论
	
	CustomMoreDialog collecDialog; //收藏

	/**
	 * Set only in clickItemFollow's confirm branch, together with positionaction, and read back by
	 * the unfollow dialog's left button.
	 */
	String followuid; //存放关注 或 取消关注 的UID
	
	String mShareId; //视频的mShareId
	
	String mCommentId; //评论的comment_id

	/**
	 * clickCommentListItem compares this with "1" and "2"; it is also passed straight to
	 * ActionComment by the delete dialog.
	 */
	String mType; // 回复时 为1 ，删除时 为 2
	
	CommentInfo mCommentInfo; //被回复的评论
	
	EditText contentEditText;

	private TextView sendMess;
	
	RelativeLayout inputFrame;
	
	/**
	 * Index into the row's comment_list; ActionComment only uses it when deleting, to remove that
	 * entry.
	 */
	int mCommentPosition; //被回复的评论 表里里面的的位置
	
	private View headerSearch;

	private int inputFrameHeight;

	/**
	 * Row index into mSquareListAdapter.listData, used by ActionComment and deleteBroadCastVideo
	 * when their requests succeed.
	 */
	int positionaction; //操作项在列表中的位置
	
	/**
	 * True while no collapse animation runs. hideInputFrame sets it false until onAnimationEnd, so
	 * the guards stop collapsing again during the 300 ms animation. While it is false those guards
	 * let taps through to their normal action.
	 */
	boolean isInputFrameAnimation = true;
	
	/**
	 * Chooses between replyCommentInfo and addCommentInfo when sending. Set true only by a type
	 * "1" tap on a comment; reset by hideInputManager.
	 */
	boolean isReply = false;
	
	
	
	
	/**
	 * mCommentInfo starts as an empty object rather than null, so the delete and reply paths
	 * always have an object to read.
	 */
	public HomePageHotFragment() {
		super();
		mCommentId = " ";
		isReply = false;
		mCommentInfo = new CommentInfo();
	}

	View.OnClickListener searchOnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goNext(HomePageSearchActivity.class);
		}
	};

	/**
	 * 取消关注 弹窗监听
	 */
	CustomDialog.onClickListerner cancleAttentionDialogListerner = new CustomDialog.onClickListerner() {
		@Override
		public void onClickRight() {		
		}	
		@Override
		public void onClickLeft() {
			// The left button confirms the unfollow: type "2" is sent for the row and uid that
			// clickItemFollow stored.
			if(!PublicUtils.isNetworkAvailable(mContext)){
				showText("亲，网络还没有连上！！！");
			}else{
				attentionApi(positionaction, followuid, "2");
			}
		}
	};

	/**
	 * 删除评论 弹窗监听
	 */
	CustomDialog.onClickListerner deleteCommentDialogListerner = new CustomDialog.onClickListerner() {
		@Override
		public void onClickRight() {
		}

		@Override
		public void onClickLeft() {
			// This dialog is shown only from clickCommentListItem's type "2" branch, so mType is
			// "2" here and ActionComment deletes the comment at mCommentPosition.
			ActionComment(positionaction,mCommentPosition,mCommentInfo,mType);
		}

	};

	/**
	 * 更多操作对话框监听
	 */
	CustomMoreDialog.onDialogClickListener collecDialogClickListener = new CustomMoreDialog.onDialogClickListener() {

		@Override
		public void cancleClickListerner() {
		}

		@Override
		public void deleteVideoClickListener() {
			// Uses the share id and row that clickItemMore stored just before showing the dialog.
			deleteBroadCastVideo(mShareId,positionaction);
		}

		@Override
		public void collectClickListener() {
			if(!PublicUtils.isNetworkAvailable(mContext)){
				showText("亲，网络还没有连上！！！");
			}else{
				addCollect(mShareId);
			}
		}
	};

	/**
	 * 发送评论
	 */
	View.OnClickListener sendCommentListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Trimming makes whitespace-only input count as empty, so it shows the prompt instead
			// of sending.
			String content = contentEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				// A reply keeps the parent comment's comment_id and author, while a new comment
				// has an empty comment_id. Both are sent as type "1", so mCommentPosition is not
				// used on this path.
				if(isReply){
					ActionComment(positionaction,mCommentPosition,replyCommentInfo(content,mCommentInfo),"1");
				}else{
					ActionComment(positionaction,mCommentPosition,addCommentInfo(content),"1");
				}
				// Clears the text, the hint and isReply, and hides the keyboard; the frame itself
				// stays visible until a scroll or a row tap collapses it.
				hideInputManager();
			} else {
				PublicUtils.showText(mContext, "写点什么");
			}
		}
	};

	/**
	 * ListView Item 的点击监听
	 */
	HomePageListAdapter.ItemAllClick itemAllClick = new HomePageListAdapter.ItemAllClick() {
		@Override
		public void clickItemVideo(String shareId, String videoUrl) {
			// The same guard opens every row click below: while the frame is shown and idle, the
			// tap collapses it and the row action is skipped.
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			VideoPlayPortraitActivity.startActivity(mContext,shareId,videoUrl,false);
		}

		@Override
		public void clickItemHeader(UserCommonBean userInfoBean) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			CenterUserActionFragmentActivity.startActivity(mContext,0,userInfoBean.uid);// 他人信息0
		}

		@Override
		public void clickItemFollow(int position, String uid, String type) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			if(!PublicUtils.isNetworkAvailable(mContext)){
				showText("亲，网络还没有连上！！！");
			}else{
				// Type "1" follows at once. Any other type first asks for confirmation, saving the
				// row and uid for the dialog listener.
				if (type.equals("1")) {
					attentionApi(position, uid, type);
				} else {
					positionaction = position;
					followuid = uid;
					cancleAttentionDialog.show();
				}	
			}
			
		}

		@Override
		public void clickItemLike(String shareId, String type) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			ActionLike(shareId, type);
		}

		@Override
		public void clickItemMore(int position, String shareId, boolean isMine) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			mShareId = shareId;
			positionaction = position;		
			collecDialog.show(isMine);
		}

		@Override
		public void clickItemShare(String shareUrl, String title, String detail) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			ShareNewDialogActivity.startActivity(mContext,shareUrl,title,detail);
		}

		@Override
		public void clickCommentListItem(int position,int commentPosition,CommentInfo commentInfo,String type) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			// All tap context is stored before branching. Type "2" opens the delete confirmation,
			// type "1" opens the input as a reply, and any other type only stores the fields.
			mCommentInfo = commentInfo;
			mShareId = commentInfo.share_id;
			mCommentId = commentInfo.comment_id;
			mType = type;
			positionaction = position;
			mCommentPosition = commentPosition;
			
			if(mType.equals("2")){
				hideInputManager();
				deleteCommentDialog.show();
			}else if(mType.equals("1")){
				isReply = true;
				// Reads mCommentInfo.user.real_name, so a comment tapped for reply needs a
				// non-null user.
				contentEditText.setHint("回复" + mCommentInfo.user.real_name + ":");
				showInputManager();
			}
			
		}

		@Override
		public void clickItemComment(int position,String shareId, String commentId,String type) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			// A new mCommentInfo, so the comment tapped before keeps its ids.
			// isReply stays false, so sending creates a top-level comment.
			mCommentInfo = new CommentInfo();
			mCommentInfo.share_id = shareId;
			mCommentInfo.comment_id = commentId;
			mShareId = shareId;
			mCommentId = commentId;	
			mType = type;
			positionaction = position;
			showInputManager();
		}
		
		/**
		 * 更多评论点击事件
		 */
		@Override
		public void clickCommentListMore(String shareId) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			HomePageCommentListActivity.startActivity(mContext, shareId);
		}

		@Override
		public void clickLikeGridItemHeader(UserCommonBean userInfoBean) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			CenterUserActionFragmentActivity.startActivity(mContext,0,userInfoBean.uid);// 他人信息0
		}

		@Override
		public void clickLikeGridItemMore(String shareId) {
			if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
					return;
				}
			}
			HomePageLikeListActivity.startActivity(mContext,shareId);
		}
	};

	/**
	 * list的滚动监听
	 */
	ListViewRefreshWrap.OnScrollListener onListViewScrollListener = new ListViewRefreshWrap.OnScrollListener() {
		@Override
		public void onScroll() {
			// Any scroll collapses an open, idle input frame.
			if(inputFrame.isShown() && isInputFrameAnimation){
				hideInputFrame();
			}
		}
	};

	j<ListView> onRefreshListener2 = new j<ListView>() {
		// 下拉
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(!PublicUtils.isNetworkAvailable(mContext)){
				showText(R.drawable.toast_warn, "亲，网络还没有连上！！！");
				// When offline, onRefreshComplete is posted to run on a later pass of the UI loop
				// rather than called inside the pull callback, so the refresh header still resets.
				mListViewRefresh.post(new Runnable() {
					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}else{
				// Start "0" with isUpToRefresh false asks for the first page and replaces the list
				// contents.
				getPopestVideo("0",false);
			}
		}
		// 上拉
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			if(!PublicUtils.isNetworkAvailable(mContext)){
				showText(R.drawable.toast_warn, "亲，网络还没有连上！！！");
				mListViewRefresh.post(new Runnable() {
					@Override
					public void run() {
						mListViewRefresh.onRefreshComplete();
					}
				});
			}else{
    			// The paging cursor is the add_time of the last loaded item: if that item's
    			// add_time is X, the request sends start=X, size=20, and the results are appended.
    			// With an empty list there is no cursor, so the pull simply ends.
    			if (mSquareListAdapter.listData != null && mSquareListAdapter.listData.size() > 0){
    				ArrayList<ShareInfoBean> shareInfoBeans = (ArrayList<ShareInfoBean>) mSquareListAdapter.listData;
    				ShareInfoBean bean = shareInfoBeans.get(shareInfoBeans.size() - 1);
    				getPopestVideo(bean.add_time,true);
    			}else{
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

	@Override
	public void loadXml(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		disPlayView = inflater.inflate(R.layout.fragment_homepage, null);
	}

	@Override
	public void init() {
		
		mListViewRefresh = (ListViewRefreshWrap) disPlayView.findViewById(R.id.listviewRefresh);
		mListViewRefresh.setOnRefreshListener(onRefreshListener2);
		mSquareListAdapter = new HomePageListAdapter(mContext, itemAllClick);
		headerSearch = LayoutInflater.from(mContext).inflate(R.layout.headview_search,null);
		headerSearch.setOnClickListener(searchOnListener);
		// The header is added before setAdapter, which older ListView versions require.
		mListViewRefresh.getRefreshableView().addHeaderView(headerSearch);
		mListViewRefresh.setAdapter(mSquareListAdapter);
		mListViewRefresh.setOnWrapScrollListerner(onListViewScrollListener);
		mListViewRefresh.getRefreshableView().setSelection(2);
		
		cancleAttentionDialog = new CustomDialog(mContext, R.style.dialog,cancleAttentionDialogListerner);
		//标题
		cancleAttentionDialog.setTitle(getString(R.string.write_dialog_title));
		//左边标题
		cancleAttentionDialog.setLeftTitle(getString(R.string.write_dialog_title_sure));
		//右边标题
		cancleAttentionDialog.setRightTitle(getString(R.string.write_dialog_title_cancle));
		
		deleteCommentDialog = new CustomDialog(mContext, R.style.dialog,deleteCommentDialogListerner);
		//标题
		deleteCommentDialog.setTitle(getString(R.string.delete_dialog_title));	
		//左边标题
		deleteCommentDialog.setLeftTitle(getString(R.string.delete_dialog_title_cancle));
		//右边标题
		deleteCommentDialog.setRightTitle(getString(R.string.delete_dialog_title_sure));
		
		collecDialog = new CustomMoreDialog(mContext, R.style.dialog,collecDialogClickListener);
		
		contentEditText = (EditText) getViewById(R.id.discoverDetailCommentEditText);
		sendMess= (TextView) getViewById(R.id.sendMess);
		inputFrame = (RelativeLayout) getViewById(R.id.inputFrame);
		
		sendMess.setOnClickListener(sendCommentListener);
		
		
		// First page loads as soon as the views are set up.
		getPopestVideo("0",false);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RefreshAttention");
		intentFilter.addAction("RefreshLike");
		intentFilter.addAction("RefreshComment");
		intentFilter.addAction("RefreshBroadCast");
		intentFilter.addAction("RefreshAttentionHotFeed");
		intentFilter.addAction("RefreshLikeHotFeed");
		intentFilter.addAction("RefreshCommentHotFeed");
		intentFilter.addAction("RefreshBroadCastHotFeed");
		// Registered on the application context's LocalBroadcastManager, and unregistered with the
		// same instance in onDestroy.
		LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(mBroadcastReceiver, intentFilter);
	}

	@Override
	public void onClick(int position) {
	}

	@Override
	public void setData() {
	}

	
	
	/**
	 * 新建一条评论
	 */
	final CommentInfo addCommentInfo(String content){
		CommentInfo commentInfo = new CommentInfo();
		commentInfo.comment_id = "";
		commentInfo.share_id = mShareId;
		commentInfo.is_reply = "0";
		commentInfo.content = content;
		commentInfo.user = JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class);
		return commentInfo;
	}
	
	/**
	 * 对评论进行评论
	 */
	final CommentInfo replyCommentInfo(String content,CommentInfo oldCommentInfo){
		CommentInfo commentInfo = new CommentInfo();
		commentInfo.comment_id = oldCommentInfo.comment_id;
		commentInfo.share_id = mShareId;
		commentInfo.is_reply = "1";
		commentInfo.content = content;
		commentInfo.user = JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class);
		commentInfo.reply_user = oldCommentInfo.user;
		return commentInfo;
	}
	
	/**
	 * 评论 动作
	 */
	public void ActionComment(final int position,final int commentPosition,final CommentInfo commentInfo,final String type) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "comment");
		params.addBodyParameter("share_id", commentInfo.share_id);
		params.addBodyParameter("content", commentInfo.content);
		params.addBodyParameter("comment_id", commentInfo.comment_id);
		params.addBodyParameter("type", type);// 1：发布评论;2：删除评论
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject js = JSONObject.parseObject(responseInfo.a.trim());
						if (js.getString("errno").equals("0")) {
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshCommentLatestFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshCommentAttentionFeed"));
							
							ShareInfoBean item = mSquareListAdapter.listData.get(position);
							
							if(type.equals("1")){
								String data = js.getString("data");
								commentInfo.comment_id = data;
								ArrayList<CommentInfo> comments;						
								comments = item.comment_list;
								// Index 0 places the newest comment at the top of the row's
								// comment list.
								comments.add(0, commentInfo);
								PublicUtils.log("Commment_lis_size::" + comments.size());
								item.comment_list = comments;
								
								int commentNum;
								commentNum = Integer.parseInt(item.comment_num);
								commentNum ++;
								item.comment_num = commentNum + "";
								
								mSquareListAdapter.listData.set(position, item);						
							}else{
								int commentNum;
								commentNum = Integer.parseInt(item.comment_num);
								commentNum --;
								item.comment_num = commentNum + "";
								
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
	 * 点赞 动作
	 */
	public void ActionLike(final String shareId,final String type) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "share_support");
		params.addBodyParameter("share_id", shareId);
		params.addBodyParameter("type", type);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject js = JSONObject.parseObject(responseInfo.a.trim());
						if (js.getString("errno").equals("0")) {
							HttpLog.likeStatistics(shareId, type);
							StatSDKService.onEvent(mContext,getString(R.string.like),getString(R.string.like),"YOUR_STAT_APP_KEY");
							mSquareListAdapter.notifyDataSetChanged();
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshLikeAttentionFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshLikeLatestFeed"));
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
	}
	
	/**
	 * 收藏动作
	 */
	public void addCollect(String share_id) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "add_collection");
		params.addBodyParameter("share_id", share_id);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jo = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jo.getString("errno");
						if (errno.equals("0")) {
							mSquareListAdapter.notifyDataSetChanged();
							showText(R.drawable.toast_right,"收藏成功");
						} else if(errno.equals("11100")){
							showText(R.drawable.toast_warn,"已收藏");
						}else{
							showText(R.drawable.toast_warn,"服务器异常");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {	
					}
				});
	}

	/**
	 * 关注 / 取消关注
	 */
	public void attentionApi(final int position, final String uid,
			final String type) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "follow");
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("type", type);// 1:关注2:取消关注
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject js = JSONObject.parseObject(responseInfo.a.trim());
						if (js.getString("errno").equals("0")) {
	
							HttpLog.foucsStatistics(uid, type);
							StatSDKService.onEvent(mContext,getString(R.string.fouse),getString(R.string.fouse),"YOUR_STAT_APP_KEY");
							showText(R.drawable.toast_right,"已关注");
							mSquareListAdapter.notifyDataSetChanged();
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("USER_INFO_REFRESH"));			
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshAttentionLatestFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshAttentionAttentionFeed"));
							
						} else {
							showText(R.drawable.toast_right,"请求服务器有问题");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
	}

	/**
	 * 视频 热门视频
	 */
	public void getPopestVideo(String start,final boolean isUpToRefresh) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		httpUtils.a(5000L);
		params.addQueryStringParameter("start", start);
		params.addQueryStringParameter("size", "20");
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.GET, Urls.VIDEO_POP_FEED,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						PublicUtils.log("result:" + responseInfo.a.trim());
						// The refresh indicator is stopped before parsing, so it ends even when
						// errno is non-zero.
						mListViewRefresh.onRefreshFinished();		
						JSONObject jo = JSONObject.parseObject(responseInfo.a.trim());		
						if (jo.getString("errno").equals("0")) {
							
							JSONArray ja = jo.getJSONArray("data");
							ArrayList<ShareInfoBean> shareList = null;
							if (ja != null) {
								shareList = (ArrayList<ShareInfoBean>) JSONObject.parseArray(ja.toJSONString(), ShareInfoBean.class);
							}
							// A missing or empty data array shows the empty view. shareList is
							// still passed to addAll afterwards, even when it is null.
							if (shareList == null || shareList.size() == 0) {
								mListViewRefresh.setEmptyView(disPlayView.findViewById(android.R.id.empty));
								TextView em = (TextView) getView().findViewById(R.id.tv_empty);
								if (em != null) {
									em.setText(R.string.pulltorefresh_pull_empty);
								}
							}
							// The second addAll argument is false when appending a page and true
							// for a pull-down or initial load.
							if (isUpToRefresh) {
								mSquareListAdapter.addAll(shareList,false);
							}else{
								mSquareListAdapter.addAll(shareList,true);
							}		
						}			
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed request also stops the refresh indicator, so the pull header
						// does not stay stuck.
						mListViewRefresh.onRefreshFinished();
						showText(R.drawable.toast_warn, getString(R.string.no_internet));
					}
				});
	}
	
	/**
	 * 删除热门 视频
	 */
	public void deleteBroadCastVideo(String shareId,final int position) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "delete_video");
		params.addBodyParameter("share_id", shareId);
		httpHandler = httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.postHost,
				params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jsonObject.getString("errno");
						if (errno.equals("0")) {				
							// Removes by row index, so positionaction must still match the row
							// that was tapped when the request was sent.
							mSquareListAdapter.listData.remove(position);
							mSquareListAdapter.notifyDataSetChanged();
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshBroadCastAttentionFeed"));
							LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(new Intent("RefreshBroadCastLatestFeed"));
							showText(R.drawable.toast_right,"删除成功");		
						}else{
							showText(R.drawable.toast_warn,"服务器异常");
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {	
					}
				});
	}
	
	/**
	 * Each of the eight actions in init's filter reloads the first page. None of the actions this
	 * fragment sends itself are in that filter, so its own successes do not reload this list.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals("RefreshAttention") || action.equals("RefreshLike") || action.equals("RefreshComment")
					|| action.equals("RefreshBroadCast") || action.equals("RefreshLikeHotFeed") || action.equals("RefreshCommentHotFeed")
					|| action.equals("RefreshBroadCastHotFeed") || action.equals("RefreshAttentionHotFeed")) {
				getPopestVideo("0",false);
			}	
		}
	};
	
	/**
	 * Shows the frame with empty text, hides the main tab bar, and toggles the soft keyboard. The
	 * tab bar comes back only when hideInputFrame's animation ends.
	 */
	public void showInputManager(){
		inputFrame.setVisibility(View.VISIBLE);
		contentEditText.requestFocus();
		contentEditText.setText("");
		MainActivity.instance.hideTabListener();
		InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Resets the reply state and the default hint before hiding the keyboard. Exceptions are
	 * swallowed, for example when getCurrentFocus() returns null because no view has focus.
	 */
	public void hideInputManager(){
		try{
			contentEditText.setText("");
			contentEditText.setHint("说点什么");
			mCommentId = "";
			isReply = false;
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
	        imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			
		}
        	
	}
	
	/**
	 * 隐藏 输入框
	 */
	public void hideInputFrame(){
		
		// Cleared first, so the row and scroll guards ignore the frame while it collapses.
		isInputFrameAnimation = false;
		// The height is converted to dp here and multiplied by density back to pixels on each
		// frame. For example, 150 px at density 3 gives 50 dp, and the animation runs from 50 to 0
		// with each frame's height set to value × 3 px.
		inputFrameHeight = DisplayUtil.px2dip(mContext, inputFrame.getHeight());
		// Full-height params, kept so that onAnimationEnd can restore the frame's height once it
		// is hidden; the next showInputManager then opens it at full size.
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (inputFrameHeight * WindowParams.dencity));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
		
		hideInputManager();
		// Shrinks the frame to zero over 300 ms with an accelerating curve.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(inputFrameHeight, 0);
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 得到当前的动画值
				Integer currentValue = (Integer) animation.getAnimatedValue();
				// 根据动画值更改高度
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) (currentValue * WindowParams.dencity));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
				inputFrame.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.start();
		valueAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			

			@Override
			public void onAnimationEnd(Animator animation) {
				// Re-enables the guards, restores the full height, hides the frame and brings the
				// main tab bar back.
				isInputFrameAnimation = true;
				inputFrame.setLayoutParams(layoutParams);
				inputFrame.setVisibility(View.GONE);		
				MainActivity.instance.showTabListener();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		valueAnimator.start();
	}

	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page is swiped away, an open and idle input frame is collapsed. The null check
        // covers calls that arrive before init has run.
        if (!isVisibleToUser) {
        	if(inputFrame!=null){
				if(inputFrame.isShown() && isInputFrameAnimation){
					hideInputFrame();
				}
			}
        }
    }
	
    @Override
    public void onDestroy() {
		// Unregisters from the same application-context LocalBroadcastManager used in init.
		LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
