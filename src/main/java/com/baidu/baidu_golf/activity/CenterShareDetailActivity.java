/*
 * Shows one shared video post, picked by the share id in the launching Intent, and lets the user
 * follow its author, like it, collect it, share it, and add, reply to or delete comments. loadXml
 * must run before init, because init attaches the header that loadXml inflates, and setData then
 * builds the dialogs and starts the detail request. Until that request fills mShareInfoBean, every
 * click handler does nothing. Each server action posts an action name with the stored cookie and
 * treats errno "0" as success. On success it changes the local lists, redraws the views and sends
 * a local broadcast such as "RefreshComment" so other screens can reload.
 */
package com.baidu.baidu_golf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.CenterShareDetailCommentAdapter;
import com.baidu.baidu_golf.adapter.HomePageFavorGridAdapter;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.CustomDialog;
import com.baidu.baidu_golf.widget.CustomMoreDialog;
import com.baidu.baidu_golf.widget.GenderTextView;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.c;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.Date;

import library.PullToRefreshBase;

import org.ocpsoft.prettytime.PrettyTime;

public class CenterShareDetailActivity extends BaseActivity {
	// 点赞列表
	GridView likeGridView;
	/**
	 * Its listData holds the users who liked the post; the like handler puts the current user at
	 * index 0 and takes them out again by uid.
	 */
	HomePageFavorGridAdapter likeGridAdapter;
	// 评论
	CenterShareDetailCommentAdapter mCenterShareDetailCommentAdapter;
	/**
	 * Its list has mHeaderView added above the comments, so list item indexes are shifted by the
	 * header count before they reach the comment adapter.
	 */
	ListViewRefreshWrap mListViewRefreshWrap;
	EditText contentEditText;
	private TextView sendMess;
	private View mHeaderView;
	// 头部
	private AvasterPictureView avasterPictureView;
	private GenderTextView nickName;
	TextView follow;
	private TextView describe;
	private TextView more;
	private ImageView img;
	private ImageView play;
	private TextView first;
	private TextView second;
	private TextView third;
	private TextView time;
	private TextView address;
	TextView like;
	TextView like_num;
	private TextView comment;
	private TextView share;
	CustomDialog cancleAttentionDialog;
	CustomDialog deleteCommentDialog;

	/**
	 * Author uid, set in initData and sent by the follow button.
	 */
	String mUid;
	String mShareId;
	/**
	 * Comment action type given to ActionComment from the delete dialog: "1" adds and "2" deletes;
	 * it is set to "2" only when the user taps their own comment.
	 */
	String mType;

	/**
	 * Created in loadXml; initData needs it to turn the post time into relative text.
	 */
	private PrettyTime mPrettyTime;

	/**
	 * Tapping the avatar or the name only resets the comment box through setEmptytext.
	 */
	View.OnClickListener headerViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				setEmptytext();
			}

		}
	};
	View.OnClickListener followClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				setEmptytext();
				// "0" means not followed. The status is set to "1" before the request because the
				// success handler draws the icon from this field. Any other status asks for
				// confirmation first, and the dialog's left button unfollows.
				if (mShareInfoBean.user.follow_status.equals("0")) {
					mShareInfoBean.user.follow_status = "1";
					attentionApi(mUid, "1");
				} else {
					// Dialogs are only shown while the activity is not closing.
					if (!isFinishing())
						cancleAttentionDialog.show();
				}
			}
		}
	};

	View.OnClickListener collectClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				setEmptytext();
				if (!isFinishing())
					collecDialog.show();
			}
		}
	};
	View.OnClickListener videoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				setEmptytext();
				VideoPlayPortraitActivity.startActivity(mContext,
						mShareInfoBean.share_id, mShareInfoBean.video_url, false);
			}
		}
	};

	View.OnClickListener sendCommentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				// Blank or whitespace-only text is never sent. Replies and new comments both use
				// type "1". hideInputManager then clears the box and reply mode right after the
				// request is queued, and a failed request puts the text back.
				String content = contentEditText.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					if (isReply) {
						ActionComment(mPosition,
								replyCommentInfo(content, mCommentInfo), "1");
					} else {
						ActionComment(mPosition, addCommentInfo(content), "1");
					}
					hideInputManager();
				} else {
					PublicUtils.showText(mContext, "写点什么");
				}
			}
		}
	};
	/**
	 * Builds the comment shown at the top of the list once the server accepts it. comment_id stays
	 * empty here and is filled from the reply's data field; the author is the logged-in user read
	 * from the stored user JSON.
	 */
	final CommentInfo addCommentInfo(String content) {
		// 本地绘制
		CommentInfo commentInfo = new CommentInfo();
		commentInfo.comment_id = "";
		commentInfo.share_id = mShareId;
		commentInfo.is_reply = "0";
		commentInfo.content = content;
		commentInfo.user = JSONObject.parseObject(this.spUtils.getUserJson(),
				UserCommonBean.class);
		return commentInfo;
	}
	/**
	 * A reply carries the target comment's id as its own comment_id, so that id is what the
	 * request sends. reply_user keeps the target's author for display.
	 */
	final CommentInfo replyCommentInfo(String content, CommentInfo commentInfo) {
		// 本地绘制
		CommentInfo replyInfo = new CommentInfo();
		replyInfo.comment_id = commentInfo.comment_id;
		replyInfo.share_id = mShareId;
		replyInfo.is_reply = "1";
		replyInfo.content = content;
		replyInfo.user = JSONObject.parseObject(this.spUtils.getUserJson(),
				UserCommonBean.class);
		replyInfo.reply_user = commentInfo.user;
		return replyInfo;
	}

	/**
	 * 设置关注状态
	 * 
	 * @param textView
	 * @param followStatus
	 */
	final void setFollowStatus(TextView textView, String followStatus) {
		// Status "0", "1" and "2" each pick an icon; any other value leaves the drawable as it
		// was.
		if (followStatus.equals("0")) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.commjy_button_guanzhu, 0);
		} else if (followStatus.equals("1")) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.commjy_button_guanzhu_jiahui, 0);
		} else if (followStatus.equals("2")) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.commjy_button_huguanzhu, 0);
		}
	}

	/**
	 * 设置点赞状态
	 * 
	 * @param textView
	 * @param likeStatus
	 */
	final void setLikeStatus(TextView textView, String likeStatus) {
		// Every value except "0" counts as liked.
		if (likeStatus.equals("0")) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.play_icon_dianzan, 0);
		} else {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.play_icon_yidianzan, 0);
		}
	}

	View.OnClickListener likeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				UserCommonBean userBean = JSONObject.parseObject(
						spUtils.getUserJson(), UserCommonBean.class);
				// Example: like_num "12" with support_status "1" makes an unlike, so the status
				// becomes "0", the count "11", and the first grid entry with the user's uid is
				// removed. With status "0" the user is added at the front and the count becomes
				// "13". A like_num that is not a number throws NumberFormatException.
				if (!mShareInfoBean.support_status.equals("0")) {
					// 取消点赞，从列表中移除自己
					mShareInfoBean.support_status = "0";
					ActionLike(mShareInfoBean.share_id, "2");
					int likeNum = Integer.parseInt(mShareInfoBean.like_num) - 1;
					mShareInfoBean.like_num = String.valueOf(likeNum);
					for (UserCommonBean bean : likeGridAdapter.listData) {
						if (bean.uid.equals(userBean.uid)) {
							likeGridAdapter.listData.remove(bean);
							break;
						}
					}
				} else {
					// 点赞，把自己加到列表最前
					mShareInfoBean.support_status = "1";
					likeGridAdapter.listData.add(0, userBean);
					int likeNum = Integer.parseInt(mShareInfoBean.like_num) + 1;
					mShareInfoBean.like_num = String.valueOf(likeNum);
					ActionLike(mShareInfoBean.share_id, "1");
				}
				// Stays disabled until ActionLike's answer re-enables it, so a second tap
				// cannot send another like request while one is pending. The like count and grid
				// were already changed locally above; a failed request changes them back.
				like.setEnabled(false);
			}
		}
	};
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				// Opens the share dialog with the post link, a fixed title and the post text.
				ShareNewDialogActivity.startActivity(mContext,
						mShareInfoBean.share_url, "挥杆天地",
						mShareInfoBean.content);
			}
		}
	};
	View.OnClickListener likeNumClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mShareInfoBean != null) {
				String share_id = mShareInfoBean.share_id;
				// The liker list opens only when the post has a share id.
				if (!PublicUtils.isEmpty(share_id))
					HomePageLikeListActivity.startActivity(mContext, share_id);
			}
		}
	};
	// 详情
	ShareInfoBean mShareInfoBean;
	/**
	 * Index into the comment adapter's listData of the last tapped comment; the delete path
	 * removes this index on success.
	 */
	int mPosition;

	AdapterView.OnItemClickListener onCommentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
			if (mShareInfoBean != null) {
				// Example: with one header view, list index 3 becomes comment index 2.
				int realPosition = index
						- mListViewRefreshWrap.getRefreshableView()
								.getHeaderViewsCount();
				mCommentInfo = mCenterShareDetailCommentAdapter.listData
						.get(realPosition);
				mPosition = realPosition;
				// The user's own comment opens the delete dialog. Anyone else's switches the box
				// to reply mode, with their name in the hint, and raises the keyboard.
				if (mCommentInfo.user.uid.equals(spUtils.getUserId())) {
					// 删除评论
					mType = "2";
					if (!isFinishing()) {
						hideInputManager();
						deleteCommentDialog.show();
					}
				} else {
					// 发送回复
					mType = "1";
					isReply = true;
					contentEditText.setHint("回复" + mCommentInfo.user.real_name
							+ ":");
					showInputManager();
				}
			}
		}
	};
	AdapterView.OnItemClickListener onLikeItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (mShareInfoBean != null) {
				// Cell 0 is not treated as a user; cell n maps to listData entry n-1 and opens
				// that user's page.
				if (position > 0) {
					UserCommonBean userBean = likeGridAdapter.listData
							.get(position - 1);
					CenterUserActionFragmentActivity.startActivity(mContext, 0,
							userBean.uid);
				}
			}
		}
	};
	CustomDialog.onClickListerner cancleAttentionDialogListerner = new CustomDialog.onClickListerner() {

		@Override
		public void onClickLeft() {
			// Confirms the unfollow. The status is set to "0" first so the success handler redraws
			// the not-followed icon.
			mShareInfoBean.user.follow_status = "0";
			attentionApi(mShareInfoBean.user.uid, "2");
		}

		@Override
		public void onClickRight() {
		}
	};
	CustomDialog.onClickListerner deleteCommentDialogListerner = new CustomDialog.onClickListerner() {
		@Override
		public void onClickLeft() {
			// mType is "2" here because this dialog opens only from the user's own comment.
			ActionComment(mPosition, mCommentInfo, mType);
		}

		@Override
		public void onClickRight() {
		}
	};
	CustomMoreDialog collecDialog;
	CustomMoreDialog.onDialogClickListener collecDialogClickListener = new CustomMoreDialog.onDialogClickListener() {
		@Override
		public void cancleClickListerner() {
		}

		@Override
		public void collectClickListener() {
			addCollect(mShareId);
		}

		@Override
		public void deleteVideoClickListener() {

		}
	};
	private String mCommentId = " ";
	/**
	 * True only from tapping someone else's comment until the box is sent or reset.
	 */
	boolean isReply = false;
	/**
	 * The comment picked last in the list; it starts as an empty object.
	 */
	CommentInfo mCommentInfo = new CommentInfo();
	
	/**
	 * 评论操作
	 * 
	 * @param info
	 * @param type
	 *            1：加入评论 2：删除评论
	 */
	public void ActionComment(final int position, final CommentInfo info, final String type) {
		// Sends the comment's share id, content and comment id with type "1" (add) or "2"
		// (delete). On success an added comment takes its id from the reply's data field and goes
		// to the top of the list; a delete removes the item at position. For a delete, position
		// must still be that comment's index in listData.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "comment");
		params.addBodyParameter("share_id", info.share_id);
		params.addBodyParameter("content", info.content);
		params.addBodyParameter("comment_id", info.comment_id);
		params.addBodyParameter("type", type);
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST,
				IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						PublicUtils.log("onSuccess:" + responseInfo.a);
						JSONObject jsonRoot = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jsonRoot.getString("errno");

						if (errno.equals("0")) {
							LocalBroadcastManager.getInstance(mContext)
									.sendBroadcast(new Intent("RefreshComment"));
							// 刷新
							if (type.equals("1")) {
								String commentId = jsonRoot.getString("data");
								info.comment_id = commentId;
								mCenterShareDetailCommentAdapter.listData.add(0, info);
							} else {
								mCenterShareDetailCommentAdapter.listData.remove(position);
							}
							mCenterShareDetailCommentAdapter.notifyDataSetChanged();
						}else{
							showText(R.drawable.toast_download, "评论失败");}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showText(R.drawable.toast_download, "评论失败");
						// The input was cleared when sending: a comment that did not go out is put back.
						if (type.equals("1")) {
							contentEditText.setText(info.content);
							// is_reply is read back so a failed reply is sent as a reply again.
							isReply = info.is_reply.equals("1");
						}
					}
				});
	}

	/**
	 * 点赞操作
	 * 
	 * @param shareId
	 */
	public void ActionLike(final String shareId, final String type) {
		// type is "1" to like and "2" to unlike. The click handler has already changed status,
		// count and grid, so success only redraws and failure undoes.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "share_support");
		params.addBodyParameter("share_id", shareId);
		params.addBodyParameter("type", type);
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST,
				IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						like.setEnabled(true);
						JSONObject jsonRoot = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jsonRoot.getString("errno");
						if (errno.equals("0")) {
							HttpLog.likeStatistics(shareId, type);
							StatSDKService.onEvent( mContext, getString(R.string.point), getString(R.string.point) , "YOUR_MTJ_APP_KEY");
							// The count badge follows the grid's list size. Example: 9 likers show
							// "9", 8 hide the badge but keep its space (INVISIBLE), and 0 hide
							// both grid and badge (GONE).
							if (likeGridAdapter.listData != null
									&& likeGridAdapter.listData.size() > 0) {
								likeGridView.setVisibility(View.VISIBLE);
								if (likeGridAdapter.listData.size() >= 9) {
									like_num.setVisibility(View.VISIBLE);
									like_num.setText(likeGridAdapter.listData
											.size() + "");
								} else {
									like_num.setVisibility(View.INVISIBLE);
								}
							} else {
								likeGridView.setVisibility(View.GONE);
								like_num.setVisibility(View.GONE);
							}
							// support_status was already flipped by the click, so the icon shows
							// the new state.
							setLikeStatus(like, mShareInfoBean.support_status);
							LocalBroadcastManager.getInstance(getApplicationContext())
									.sendBroadcast(new Intent("RefreshLike"));
							likeGridAdapter.notifyDataSetChanged();
						}else{
							showText(R.drawable.toast_download, "点赞失败");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						like.setEnabled(true);
						// The click already changed the status, count and grid: they go back as they were.
						boolean liked = type.equals("1");
						// Example: a failed like turns status "1" back into "0", count "13" back
						// into "12", and removes entry 0, where the click inserted the user. A
						// failed unlike puts the user back at the front rather than at their old
						// place.
						mShareInfoBean.support_status = liked ? "0" : "1";
						mShareInfoBean.like_num = String.valueOf(Integer.parseInt(mShareInfoBean.like_num) + (liked ? -1 : 1));
						if (liked) {
							likeGridAdapter.listData.remove(0);
						} else {
							likeGridAdapter.listData.add(0, JSONObject.parseObject(spUtils.getUserJson(), UserCommonBean.class));
						}
						showText(R.drawable.toast_download, "点赞失败");
					}
				});
	}

	/**
	 * errno "0" reports success, "11100" reports already collected, and any other code reports a
	 * server error; a network failure shows nothing.
	 */
	public void addCollect(String shareId) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "add_collection");
		params.addBodyParameter("share_id", shareId);
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST,
				IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonRoot = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jsonRoot.getString("errno");
						if (errno.equals("0")) {
							showText(R.drawable.toast_right, "收藏成功");
						} else if (errno.equals("11100")) {
							showText(R.drawable.toast_download, "已收藏");
						} else {
							showText(R.drawable.toast_download, "服务器异常");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * 关注接口
	 * 
	 * @param uid
	 *            follow_status 0 : 没有关注 1 : 关注 2 : 互相关注
	 * @param type
	 *            1 : 关注 2 : 取消关注
	 */
	public void attentionApi(final String uid, final String type) {
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "follow");
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("type", type);
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.POST,
				IApplication.postHost, params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonRoot = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jsonRoot.getString("errno");
						if (errno.equals("0")) {
							HttpLog.foucsStatistics(uid, type);
							StatSDKService.onEvent(mContext, getString(R.string.follow), getString(R.string.follow), "YOUR_MTJ_APP_KEY");
							LocalBroadcastManager.getInstance(getApplicationContext())
									.sendBroadcast(new Intent("RefreshAttention"));
							setFollowStatus(follow, mShareInfoBean.user.follow_status);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * The share id goes in the "shareId" extra, which getIntenExtra reads.
	 */
	public static void startActivity(Context context, String shareId) {
		Intent intent = new Intent(context, CenterShareDetailActivity.class);
		intent.putExtra("shareId", shareId);
		context.startActivity(intent);
	}

	/**
	 * Starts in add-comment mode with no comment id.
	 */
	public void getIntenExtra() {
		mShareId = getIntent().getStringExtra("shareId");
		mCommentId = "";
		mType = "1";
	}

	/**
	 * Returns the box to its default hint and leaves reply mode, then hides the keyboard using the
	 * focused view's window token. The catch also covers the case where nothing has focus and
	 * getCurrentFocus returns null.
	 */
	public void hideInputManager() {
		try {
			contentEditText.setText("");
			contentEditText.setHint("说点什么");
			mCommentId = "";
			isReply = false;
			((InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(((Activity) mContext)
							.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	@Override
	public void init() {
		StatSDKService.onEvent(mContext, getString(R.string.share_detail_visit), getString(R.string.share_detail_visit), "YOUR_MTJ_APP_KEY");
		PAGE_TITLE = "发布视频详情";
		// 评论
		mListViewRefreshWrap = (ListViewRefreshWrap) findViewById(R.id.comment_ListView_wrap);
		mListViewRefreshWrap.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mCenterShareDetailCommentAdapter = new CenterShareDetailCommentAdapter(
				mContext);
		mListViewRefreshWrap.addHeaderView(mHeaderView, false);
		mListViewRefreshWrap.setAdapter(mCenterShareDetailCommentAdapter);
		// 点赞列表
		likeGridView = (GridView) mHeaderView.findViewById(R.id.like_gridView);
		likeGridAdapter = new HomePageFavorGridAdapter(mContext);
		likeGridView.setAdapter(likeGridAdapter);
		// 发表评论
		contentEditText = (EditText) findViewById(R.id.share_detail_comment_edittext);
		sendMess = (TextView) findViewById(R.id.share_detail_comment);
		sendMess.setOnClickListener(sendCommentClickListener);
		// 头部
		avasterPictureView = (AvasterPictureView) mHeaderView.findViewById(R.id.icon);
		nickName = (GenderTextView) mHeaderView.findViewById(R.id.nickName);
		follow = (TextView) mHeaderView.findViewById(R.id.follow);
		more = (TextView) mHeaderView.findViewById(R.id.more);
		img = (ImageView) mHeaderView.findViewById(R.id.img);
		first = (TextView) mHeaderView.findViewById(R.id.first);
		second = (TextView) mHeaderView.findViewById(R.id.second);
		third = (TextView) mHeaderView.findViewById(R.id.third);
		describe = (TextView) mHeaderView.findViewById(R.id.describe);
		address = (TextView) mHeaderView.findViewById(R.id.address);
		time = (TextView) mHeaderView.findViewById(R.id.time);
		like = (TextView) mHeaderView.findViewById(R.id.like);
		like_num = (TextView) mHeaderView.findViewById(R.id.like_num);
		comment = (TextView) mHeaderView.findViewById(R.id.comment);
		comment.setVisibility(View.GONE);
		share = (TextView) mHeaderView.findViewById(R.id.share);
		play = (ImageView) mHeaderView.findViewById(R.id.play);
		// 头部
		avasterPictureView.setOnClickListener(headerViewClickListener);
		follow.setOnClickListener(followClickListener);
		nickName.setOnClickListener(headerViewClickListener);
		more.setOnClickListener(collectClickListener);
		img.setOnClickListener(videoClickListener);
		play.setOnClickListener(videoClickListener);
		like.setOnClickListener(likeClickListener);
		share.setOnClickListener(shareClickListener);
		like_num.setOnClickListener(likeNumClickListener);
		// 评论
		mListViewRefreshWrap.setOnItemClickListener(onCommentItemClickListener);
		likeGridView.setOnItemClickListener(onLikeItemClickListener);
	}

	/**
	 * 设置更多评论提示，text 部分高亮
	 * 
	 * @param textView
	 * @param text
	 */
	public void setCommentMoreHint(TextView textView, String text) {
		// Fills the string resource with text and colors the first place text appears in the
		// result; an empty text gives a zero-length span at index 0.
		String string = mContext.getString(R.string.write_comment_more_way,
				text);
		int start = string.indexOf(text);
		SpannableStringBuilder style = new SpannableStringBuilder(string);
		style.setSpan(
				new ForegroundColorSpan(mContext.getResources().getColor(
						R.color.font_category)), start, start + text.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(style);
	}

	/**
	 * Fills the header and both lists from the detail data. The follow button shows only on
	 * someone else's post that is not yet followed, so after following it is gone on the next
	 * load.
	 */
	public void initData(ShareInfoBean shareInfoBean) {
		UserCommonBean userCommonBean = shareInfoBean.user;
		mUid = userCommonBean.uid;
		avasterPictureView.setUser(userCommonBean, true);
		nickName.setGenderText(userCommonBean.real_name, userCommonBean.gender);
		// 是否显示关注按钮
		if (!spUtils.getUserId().equals(shareInfoBean.user.uid)
				&& shareInfoBean.user.follow_status.equals("0")) {
			follow.setVisibility(View.VISIBLE);
			setFollowStatus(follow, shareInfoBean.user.follow_status);// 是否关注
		} else {
			follow.setVisibility(View.GONE);
		}
		// 封面图片
		bitmapUtils.a(img, shareInfoBean.pic_url,
				new c<View>() {
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, c_2 config,
							BitmapLoadFrom from) {
						super.onLoadCompleted(container, uri, bitmap, config,
								from);
					}
				});
		if (!PublicUtils.isEmpty(shareInfoBean.club_class)) {
			first.setVisibility(View.VISIBLE);
			first.setText(shareInfoBean.club_class);
		} else {
			first.setVisibility(View.GONE);
		}
		if (!PublicUtils.isEmpty(shareInfoBean.swing)) {
			second.setVisibility(View.VISIBLE);
			second.setText(shareInfoBean.swing);
		} else {
			second.setVisibility(View.GONE);
		}
		PublicUtils.log("yards:" + shareInfoBean.yards);
		if (!PublicUtils.isEmpty(shareInfoBean.yards)) {
			third.setVisibility(View.VISIBLE);
			third.setText(shareInfoBean.yards + "码");
		} else {
			third.setVisibility(View.GONE);
		}
		// 内容
		if (!PublicUtils.isEmpty(shareInfoBean.content)) {
			describe.setVisibility(View.VISIBLE);
			describe.setText(shareInfoBean.content);
		} else {
			describe.setVisibility(View.GONE);
		}
		if (!PublicUtils.isEmpty(shareInfoBean.pub_loc)) {
			address.setVisibility(View.VISIBLE);
			address.setText(shareInfoBean.pub_loc);
			time.setPadding(
					DisplayUtil.dip2px(mContext, 20.0F),
					0, 0, 0);
		} else {
			address.setVisibility(View.GONE);
			time.setPadding(0, 0, 0, 0);
		}
		// 时间
		Long longTime = Long.parseLong(shareInfoBean.add_time);
		String timeText = mPrettyTime.format(new Date(longTime)).replaceAll("\\s*",
				"");
		time.setText(timeText);
		// 点赞
		if (shareInfoBean.like_list != null
				&& shareInfoBean.like_list.size() > 0) {
			likeGridView.setVisibility(View.VISIBLE);
			likeGridAdapter.addAll(shareInfoBean.like_list, true);
			// Here the badge uses the server's like_num, and it shows only at 9 or more.
			if (Integer.parseInt(shareInfoBean.like_num) >= 9) {
				like_num.setVisibility(View.VISIBLE);
				like_num.setText(shareInfoBean.like_num);
			} else {
				like_num.setVisibility(View.INVISIBLE);
			}
		} else {
			likeGridView.setVisibility(View.GONE);
			like_num.setVisibility(View.GONE);
		}
		// Re-enables the like button after a reload.
		like.setEnabled(true);
		setLikeStatus(like, shareInfoBean.support_status);// 是否点赞
		// 评论
		mCenterShareDetailCommentAdapter.addAll(shareInfoBean.comment_list, true);
	}

	@Override
	public void loadXml() {
		// The header is inflated without a parent because init adds it to the list as a header
		// view.
		setContentView(R.layout.activity_center_share_detail);
		getIntenExtra();
		mHeaderView = LayoutInflater.from(mContext).inflate(
				R.layout.comment_share_detail, null);
		mPrettyTime = new PrettyTime();
	}

	@Override
	public void onClick(int viewId) {
	}

	@Override
	public void setData() {
		// The dialogs are built before the detail request, so they exist once loading makes the
		// click handlers active.
		cancleAttentionDialog = new CustomDialog(mContext, R.style.Theme_Dialog,
				cancleAttentionDialogListerner);
		cancleAttentionDialog.setTitle(getString(R.string.are_you_kill_attention));
		cancleAttentionDialog.setLeftTitle(getString(R.string.yes));
		cancleAttentionDialog.setRightTitle(getString(R.string.no));
		deleteCommentDialog = new CustomDialog(mContext, R.style.Theme_Dialog,
				deleteCommentDialogListerner);
		deleteCommentDialog.setTitle(getString(R.string.are_you_sure_to_delete_your_comment));
		deleteCommentDialog.setLeftTitle(getString(R.string.delete));
		deleteCommentDialog.setRightTitle(getString(R.string.cancel));
		collecDialog = new CustomMoreDialog(mContext, R.style.Theme_Dialog,
				collecDialogClickListener);
		shareDetailInfo(mShareId);
	}

	/**
	 * Returns to add mode and blanks the hint; isReply is not changed here.
	 */
	public void setEmptytext() {
		mCommentId = "";
		mType = "1";
		contentEditText.setHint("");
	}

	/**
	 * 发布视频详情
	 * 
	 * @param shareId
	 */
	public void shareDetailInfo(String shareId) {
		// The loading dialog closes in both callbacks. On errno "0" the data is parsed and shown.
		// Any exception while parsing or filling the views, such as a missing user or a
		// non-numeric add_time, reports that the video does not exist. Other errno values leave
		// the page empty with no message.
		loadingDialog.show();
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		mHttpUtils.a(5000L);
		params.addQueryStringParameter("action", "share_detail");
		params.addQueryStringParameter("share_id", shareId);
		httpHandler = mHttpUtils.a(HttpRequest.HttpMethod.GET,
				IApplication.getHost, params, new com.lidroid.xutils.http.a.d<String>() {
					@Override
					public void onSuccess(f<String> responseInfo) {
						PublicUtils.log("ShareDetailInfo:" + responseInfo.a);
						loadingDialog.close();
						JSONObject jsonRoot = JSONObject.parseObject(responseInfo.a.trim());
						String errno = jsonRoot.getString("errno");
						if (errno.equals("0")) {
							try {
								mShareInfoBean = JSONObject.parseObject(
										jsonRoot.getString("data"),
										ShareInfoBean.class);
								initData(mShareInfoBean);
							} catch (Exception e) {
								showText(R.drawable.toast_download, "视频不存在");
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						loadingDialog.close();
					}
				});
	}

	public void showInputManager() {
		// The box gets focus first so the toggled keyboard types into it.
		contentEditText.requestFocus();
		((InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
