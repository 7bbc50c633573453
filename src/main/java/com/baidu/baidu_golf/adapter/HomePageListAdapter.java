/*
 * Binds each ShareInfoBean of a social feed to a recycled list row and forwards the row's taps to
 * an ItemAllClick supplied by the host. getView inflates or reuses the row, then setFeedData fills
 * it from the bean and setFeedOnClick attaches fresh listeners. Each row is a MeasureListView of
 * comments whose header view shows the post itself, including a grid of liker avatars; ViewHolder
 * builds that structure once per inflated row. Post pictures are shared across rows through an LRU
 * cache keyed by picture URL. Like and follow taps change the bean's fields in place before the
 * callback is told, so the bean carries the new state into the next bind.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.GenderTextView;
import com.baidu.baidu_golf.widget.MeasureListView;
import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.c;

import java.util.ArrayList;
import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;

public class HomePageListAdapter extends IBaseAdapter<ShareInfoBean> {

	/**
	 * Receives the taps that setFeedOnClick forwards out of the list.
	 */
	ItemAllClick mItemAllClick;
	/**
	 * A single instance shared by all rows turns each post's timestamp into relative text.
	 */
	private PrettyTime mPrettyTime;

	/**
	 * Keyed by picture URL; setFeedData reads it before starting a load, and the load callback
	 * fills it.
	 */
	LruCache<String, Bitmap> bitmaps;
	SharePreferencesUtils spUtils;
	/**
	 * The signed-in user as JSON, read once here; the like handler parses it into the
	 * UserCommonBean that it adds to or removes from a post's liker list.
	 */
	String userJson;

	public HomePageListAdapter(Context context, ItemAllClick click) {
		super(context);
		this.context = context;
		mItemAllClick = click;
		mPrettyTime = new PrettyTime();

		// Pictures are kept within an eighth of the heap; past that the least recently shown go, so
		// a long feed does not run out of memory.
		bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are counted in bytes to match the byte budget above: a 64 MB heap gives 8
				// MB, which holds about eight 512x512 ARGB_8888 bitmaps of 1,048,576 bytes each.
				return value.getByteCount();
			}
		};
		spUtils = SharePreferencesUtils.getInstance(context
				.getApplicationContext());
		userJson = spUtils.getUserJson();
	}

	/**
	 * 设置关注状态
	 * 
	 * @param follow
	 *            :状态
	 */
	private void setFollowStatus(TextView favor, String follow) {
		// Only "0", "1" and "2" set an icon; any other value leaves whatever drawable the recycled
		// view already had, and a null status throws NullPointerException.
		if (follow.equals("0")) {
			favor.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.feed_unfollow_ico, 0);
		} else if (follow.equals("1")) {
			favor.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.feed_follow_ico, 0);
		} else if (follow.equals("2")) {
			favor.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.feed_followed_ico, 0);
		}
	}

	/**
	 * 设置点赞状态，点赞状态:0 否 1 是
	 */
	private void setLikeStatus(TextView like, String status) {
		// Every value other than "0", "1" included, shows the liked icon.
		if (status.equals("0")) {
			like.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.feed_comment_like_ico, 0);
		} else {
			like.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.feed_comment_liked_ico, 0);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.page_listview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both steps run on every bind, so a recycled row gets its data and its listeners replaced
		// for the new position.
		setFeedData(holder, position);
		setFeedOnClick(holder, position);
		return convertView;
	}

	/**
	 * 设置评论数量的提示
	 */

	public void setCommentMoreHint(TextView view, String max) {
		// The number is formatted into the resource string and its first occurrence is coloured;
		// with a hypothetical text "View all 12 comments", begin is 9 and the span covers indices
		// 9 to 11. The formatted text must contain max, otherwise begin is -1 and setSpan rejects
		// the range.
		String text = context.getString(R.string.page_comment_more_hint, max);
		int begin = text.indexOf(max);
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(
				new ForegroundColorSpan(
						context.getResources().getColor(R.color.feed_user)),
				begin, begin + max.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(style);
	}

	/**
	 * 设置分享的数据
	 */

	public void setFeedData(final ViewHolder holder, int position) {
		final ShareInfoBean item = (ShareInfoBean) getItem(position);
		UserCommonBean user = item.user;
		holder.avasterPictureView.setUser(user, true);
		holder.nickName.setGenderText(user.real_name, user.gender);
		// The follow button is hidden on the user's own posts. For other users it shows only when
		// the status is "0", so setFollowStatus here only ever gets "0".
		if (spUtils.getUserId().equals(item.user.uid)) {
			holder.follow.setVisibility(View.GONE);
		} else {// 不等于自己uid
			if (item.user.follow_status.equals("0")) {// 0 未关注 1 已关注 2 互相关注
				holder.follow.setVisibility(View.VISIBLE);
				setFollowStatus(holder.follow, item.user.follow_status);
			} else {
				holder.follow.setVisibility(View.GONE);
			}
		}
		// The cache lookup is skipped for a null URL because LruCache refuses null keys.
		final Bitmap btimap = item.pic_url != null ? bitmaps.get(item.pic_url) : null;
		// Clearing the image first keeps a recycled row from showing the previous post's picture
		// while the new one loads.
		holder.img.setImageBitmap(null);
		if (btimap == null) {
			// On a cache miss, the view and URL go to bitmapUtils together with a callback whose
			// completion hook stores the loaded bitmap under its URI, so later binds of the same
			// URL hit the cache.
			bitmapUtils.a(holder.img, item.pic_url,
					new c<View>() {
						@Override
						public void onLoadCompleted(View container,
								String uri, Bitmap bitmap,
								c_2 config,
								BitmapLoadFrom from) {
							super.onLoadCompleted(container,
									uri, bitmap, config,
									from);
							bitmaps.put(uri, bitmap);
						}
					});
		} else {
			holder.img.setImageBitmap(btimap);
		}
		// Each optional field is hidden when empty, so a recycled row never keeps text from its
		// previous post.
		if (!PublicUtils.isEmpty(item.club_class)) {
			holder.first.setVisibility(View.VISIBLE);
			holder.first.setText(item.club_class);
		} else {
			holder.first.setVisibility(View.GONE);
		}
		if (!PublicUtils.isEmpty(item.swing)) {
			holder.second.setVisibility(View.VISIBLE);
			holder.second.setText(item.swing);
		} else {
			holder.second.setVisibility(View.GONE);
		}
		if (!PublicUtils.isEmpty(item.yards)) {
			holder.third.setVisibility(View.VISIBLE);
			holder.third.setText(item.yards + "码");
		} else {
			holder.third.setVisibility(View.GONE);

		}
		if (!PublicUtils.isEmpty(item.content)) {
			holder.describe.setVisibility(View.VISIBLE);
			holder.describe.setText(item.content);
		} else {
			holder.describe.setVisibility(View.GONE);
		}
		if (!PublicUtils.isEmpty(item.pub_loc)) {
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(item.pub_loc);
			// The 20dp left padding separates the time from the address; without an address it is
			// reset to zero.
			holder.time.setPadding(DisplayUtil.dip2px(context, 20), 0, 0, 0);
		} else {
			holder.address.setVisibility(View.GONE);
			holder.time.setPadding(0, 0, 0, 0);
		}

		// add_time must be numeric milliseconds since the epoch, as Date(long) expects; any other
		// text throws NumberFormatException.
		Long timeStamp = Long.parseLong(item.add_time);

		// All whitespace is removed from the relative time, so "3 minutes ago" becomes
		// "3minutesago".
		String addtime = mPrettyTime.format(new Date(timeStamp)).replaceAll(
				"\\s*", "");
		holder.time.setText(addtime);
		// 人气人员列表
		if (item.like_list == null || item.like_list.size() <= 0) {
			holder.likeGridView.setVisibility(View.GONE);
			holder.like_num.setVisibility(View.GONE);
		} else {
			holder.likeGridView.setVisibility(View.VISIBLE);
			holder.likeGridAdapter.addAll(item.like_list, true);
			// The count label appears only from 9 likes up: "12" is shown, while "5" makes the
			// label INVISIBLE, so it keeps its space in the layout.
			if (Integer.parseInt(item.like_num) >= 9) {
				holder.like_num.setVisibility(View.VISIBLE);
				holder.like_num.setText(item.like_num);
			} else {
				holder.like_num.setVisibility(View.INVISIBLE);
			}
		}
		setLikeStatus(holder.like, item.support_status);
		if (item.comment_list == null || item.comment_list.size() <= 0) {
			holder.commentMore.setVisibility(View.GONE);
		} else {
			// The "more comments" hint appears only above three comments; for comment_num "5" it
			// shows with "5" highlighted.
			if (Long.parseLong(item.comment_num) > 3) {// 评论条数超过3条
				holder.commentMore.setVisibility(View.VISIBLE);
				setCommentMoreHint(holder.commentMore, item.comment_num);
			} else {
				holder.commentMore.setVisibility(View.GONE);
			}
		}
		holder.commentListAdapter.addAll(item.comment_list, true);

	}

	/**
	 * 设置分享的点击事件
	 */
	public void setFeedOnClick(final ViewHolder holder, final int i) {
		// The like tap disables the button, and re-enabling it here makes each bind allow one new
		// tap.
		holder.like.setEnabled(true);
		final ShareInfoBean item = (ShareInfoBean) getItem(i);
		final UserCommonBean user = item.user;
		holder.avasterPictureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemAllClick.clickItemHeader(user);
			}
		});
		holder.follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" becomes "1", and any other status, mutual follow "2" included, becomes "0";
				// the callback receives the new value.
				if (item.user.follow_status.equals("0")) {
					item.user.follow_status = "1";
				} else {
					item.user.follow_status = "0";
				}
				mItemAllClick.clickItemFollow(i, item.user.uid,
						item.user.follow_status);
			}
		});
		holder.more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag tells the host whether the post belongs to the signed-in user.
				if (user.uid.equals(spUtils.getUserId())) {
					mItemAllClick.clickItemMore(i, item.share_id, true);
				} else {
					mItemAllClick.clickItemMore(i, item.share_id, false);
				}

			}
		});
		// The picture and the play icon lead to the same video callback.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemAllClick.clickItemVideo(item.share_id, item.video_url);

			}
		});
		holder.play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemAllClick.clickItemVideo(item.share_id, item.video_url);
			}
		});
		holder.like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCommonBean currentUser = JSONObject.parseObject(userJson,
						UserCommonBean.class);
				// The button stays disabled until the row is bound again, so repeated taps cannot
				// toggle the like before the list refreshes.
				holder.like.setEnabled(false);
				// A post with no likes yet may come with no like list; the like starts one.
				if (item.like_list == null) {
					item.like_list = new ArrayList<UserCommonBean>();
				}
				// A non-"0" status counts as liked, so this branch unlikes: a like_num of "10"
				// becomes "9" and the host gets "2"; the other branch sends "1".
				if (!item.support_status.equals("0")) {// 点赞了,需要取消
					item.support_status = "0";// 无赞状态
					int like_num = Integer.parseInt(item.like_num) - 1;// 减去自己的赞
					item.like_num = (like_num) + "";// 赞的数目除去自己曾经点赞的
					mItemAllClick.clickItemLike(item.share_id, "2");// 取消点赞

					// Only the first liker whose uid matches the current user is removed, and the
					// break right after removal stops iteration over the list that was just
					// changed, which would otherwise throw ConcurrentModificationException.
					for (UserCommonBean fromUser : item.like_list) {
						if (fromUser.uid.equals(currentUser.uid)) {
							item.like_list.remove(fromUser);// 赞用户头像取消
							break;
						}
					}
				} else {
					item.support_status = "1";// 赞的状态
					// The current user is placed first, so they lead the avatar grid.
					item.like_list.add(0, currentUser);
					int like_num = Integer.parseInt(item.like_num) + 1;
					item.like_num = (like_num) + "";
					mItemAllClick.clickItemLike(item.share_id, "1");
				}
			}
		});

		holder.comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemAllClick.clickItemComment(i, item.share_id, "", "1");
			}
		});
		holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share title is a fixed app name; the post text is the content.
				mItemAllClick.clickItemShare(item.share_url, "百度高尔夫",
						item.content);
			}
		});
		holder.likeGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int arg2, long arg3) {
						// Grid cell 0 is not a liker, and taps on it are ignored; cell n maps to
						// like_list[n - 1], so tapping cell 3 opens like_list.get(2).
						if (arg2 == 0) {

						} else if (arg2 > 0) {
							mItemAllClick
									.clickLikeGridItemHeader(item.like_list
											.get(arg2 - 1));
						}
					}
				});
		holder.like_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemAllClick.clickLikeGridItemMore(item.share_id);
			}

		});
		holder.commentListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int arg2, long arg3) {
						// 设置的头有数据时，要减去头占的位置，防止下标溢出
						try {
							PublicUtils.log("arg2_before:" + arg2);
							// With the one header this adapter adds, tapping the first comment
							// gives 1 and becomes index 0. Tapping the header gives -1, and the
							// resulting index error is caught below.
							arg2 -= holder.commentListView
									.getHeaderViewsCount();
							PublicUtils.log("arg2_after:" + arg2);

							CommentInfo baseBean = item.comment_list
									.get(arg2);
							// The host gets "2" for the user's own comment and "1" for anyone
							// else's.
							if (baseBean.user.uid.equals(spUtils
									.getUserId())) {// 如果是自己的评论
								mItemAllClick.clickCommentListItem(i, arg2,
										baseBean, "2");

							} else {
								mItemAllClick.clickCommentListItem(i, arg2,
										baseBean, "1");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});

		holder.commentMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemAllClick.clickCommentListMore(item.share_id);
			}
		});

	}

	/** 在Listview外的全部点击方法 **/
	public interface ItemAllClick {
		/** 点击头像进入用户中心 **/
		public void clickItemHeader(UserCommonBean user);

		/** 点击评论关注好友 **/
		public void clickItemFollow(int position, String uid, String follow);

		/** 点击评论的菜单 **/
		public void clickItemMore(int position, String share_id,
				boolean isOneSelf);

		/** 点击进入视频播放 **/
		public void clickItemVideo(String share_id, String video_url);

		/** 点击给分享点赞 **/
		public void clickItemLike(String share_id, String like);

		/** 点击给分享评论 **/
		public void clickItemComment(int position, String share_id,
				String parent_id, String to_uid);

		/** 点击分享 **/
		public void clickItemShare(String share_url, String title, String content);

		/** 点击点赞头像进入用户中心 **/
		public void clickLikeGridItemHeader(UserCommonBean fromUser);

		/** 点击点赞更多 **/
		public void clickLikeGridItemMore(String share_id);

		/** 点击查看更多评论 **/
		public void clickCommentListMore(String share_id);

		/** 点击评论 **/
		public void clickCommentListItem(int index, int commentPosition,
				CommentInfo baseBean, String isOneSelf);
	}

	/**
	 * Looks up a row's widgets once at inflation so rebinding a recycled row skips the view
	 * searches. Most post widgets live in the comment list's header view, not in the row itself.
	 */
	class ViewHolder {
		View headerView;
		MeasureListView commentListView;// 评论列表
		HomePageCommentListAdapter commentListAdapter;
		TextView commentMore;
		GridView likeGridView;
		HomePageFavorGridAdapter likeGridAdapter;
		TextView like_num;// 赞的数目
		AvasterPictureView avasterPictureView;
		GenderTextView nickName;
		TextView follow;
		TextView more;
		ImageView img;
		TextView first;
		TextView second;
		TextView third;
		TextView describe;
		TextView address;
		TextView time;
		TextView like;
		TextView comment;
		TextView share;
		ImageView play;

		public ViewHolder(View converView) {
			// Each row gets its own header instance holding the post, the like grid and the action
			// buttons.
			headerView = LayoutInflater.from(context).inflate(
					R.layout.feed_listview_item_header, null);
			commentListView = (MeasureListView) converView
					.findViewById(R.id.commentListView_home_page);
			commentListAdapter = new HomePageCommentListAdapter(context);
			commentMore = (TextView) converView
					.findViewById(R.id.feed_listview_item_container_more);
			// The header is added before setAdapter because older Android releases reject
			// addHeaderView once an adapter is set.
			commentListView.addHeaderView(headerView);
			commentListView.setAdapter(commentListAdapter);
			// The like grid and the widgets below are looked up in headerView, while the comment
			// list and the "more" hint come from the row view.
			likeGridView = (GridView) headerView
					.findViewById(R.id.feed_listview_item_container_like_gridview);
			likeGridAdapter = new HomePageFavorGridAdapter(context);
			likeGridView.setAdapter(likeGridAdapter);
			like_num = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_like);

			avasterPictureView = (AvasterPictureView) headerView
					.findViewById(R.id.feed_listview_item_container_header);
			nickName = (GenderTextView) headerView
					.findViewById(R.id.feed_listview_item_container_nickname);
			follow = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_follow);
			more = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_more);
			img = (ImageView) headerView
					.findViewById(R.id.feed_listview_item_container_img);
			first = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_first);
			second = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_second);
			third = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_third);
			describe = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_describe);
			address = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_address);
			time = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_time);
			like = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_likebutton);
			comment = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_comment);
			share = (TextView) headerView
					.findViewById(R.id.feed_listview_item_container_share);
			play = (ImageView) headerView
					.findViewById(R.id.feed_listview_item_container_play);
		}

	}
}
