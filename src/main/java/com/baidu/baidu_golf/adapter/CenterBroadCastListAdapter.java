/*
 * Binds a list of ShareInfoBean posts to rows inflated from board_layout, recycling each row's
 * looked-up views through a ViewHolder kept in the view's tag. For every row, getView calls
 * setFeedData to fill the text, image, tags and like icon, then setFeedOnClick to attach listeners
 * that forward taps to the ItemAllClick supplied by the caller. A like is toggled locally on the
 * bean itself, changing its support_status and like_list, and is also reported through the
 * callback. The current user's JSON is read from preferences once, in the constructor, and reused
 * for every like.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.c;

import java.util.ArrayList;
import java.util.Date;

import org.ocpsoft.prettytime.PrettyTime;
import android.widget.GridView;
import android.widget.ImageView;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.GenderTextView;

public class CenterBroadCastListAdapter extends IBaseAdapter{

    /**
     * One formatter serves every row, turning each post's add_time into relative text.
     */
    private PrettyTime mPrettyTime;
    ItemAllClick mItemAllClick;
    SharePreferencesUtils spUtils;
    /**
     * Captured once at construction, so a user change saved to preferences later is not seen by
     * this adapter; like clicks parse it into the liking user.
     */
    String userJson;
    public CenterBroadCastListAdapter(Context context,ItemAllClick itemAllClick) {
        super(context);
        this.context=context;
        mItemAllClick=itemAllClick;
        mPrettyTime=new PrettyTime();
        spUtils=SharePreferencesUtils.getInstance(context.getApplicationContext());
        userJson=spUtils.getUserJson();
    }

    /**
     * Only the exact string "0" shows the empty heart; any other value, "1" included, shows the
     * liked one. A null status throws NullPointerException.
     */
    private void setLikeStatus(TextView likeStatus, String status) {

        if (status.equals("0")){
            likeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_ic_like, 0);
        }else{
            likeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_ic_liked, 0);
        }
    }


    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its views are
        // looked up once into a new holder; otherwise the holder stored in the tag is reused.
        if (view==null){
            view=inflater.inflate(R.layout.board_layout, null);
            holder=new ViewHolder(this, view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        // Both steps run on every call because a recycled row still carries the previous post's
        // content and listeners.
        setFeedData(holder, position);
        setFeedOnClick(holder, position);
        return view;
    }

    /**
     * Fills every view of the row from the post at position, setting each optional view visible or
     * gone on each call so nothing from a recycled row is left over. Expects board.user and
     * board.add_time to be non-null.
     */
    public void setFeedData(final ViewHolder holder, final int position) {
        final ShareInfoBean board = (ShareInfoBean) this.getItem(position);
        final UserCommonBean user = board.user;
        holder.avasterPictureView.setUser(user, true);
        holder.nickName.setGenderText(user.real_name, user.gender);

        holder.follow.setVisibility(View.GONE);

        // Clears the bitmap a recycled row may still show, so the old post's image does not linger
        // while the new one loads.
        holder.img.setImageBitmap(null);
        bitmapUtils.a(holder.img, board.pic_url,new c<View>(){
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, c_2 config,
                                        BitmapLoadFrom from) {
                super.onLoadCompleted(container, uri, bitmap, config, from);

            }

        });

        //tag标签
        if (!PublicUtils.isEmpty(board.club_class)){
            // Each tag view is shown only when its field is non-empty as judged by
            // PublicUtils.isEmpty.
            holder.first.setVisibility(View.VISIBLE);
            holder.first.setText(board.club_class);
        }else{
            holder.first.setVisibility(View.GONE);
        }
        if (!PublicUtils.isEmpty(board.swing)){
            holder.second.setVisibility(View.VISIBLE);
            holder.second.setText(board.swing);
        }else{
            holder.second.setVisibility(View.GONE);
        }

        if (!PublicUtils.isEmpty(board.yards)){
            holder.third.setVisibility(View.VISIBLE);
            // The 码 unit is appended to yards, so "150" shows as "150码".
            holder.third.setText(board.yards+"码");
        }else{
            holder.third.setVisibility(View.GONE);
        }
        if (!PublicUtils.isEmpty(board.content)){
            holder.describe.setVisibility(View.VISIBLE);
            holder.describe.setText(board.content);
        }else{
            holder.describe.setVisibility(View.GONE);
        }
        if (!PublicUtils.isEmpty(board.pub_loc)){
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(board.pub_loc);
            // With an address beside it, the time view gets a 20 dp left inset; without one, the
            // inset is reset to zero, since a recycled row may have kept it.
            holder.time.setPadding(DisplayUtil.dip2px(context, 20), 0, 0, 0);
        }else{
            holder.address.setVisibility(View.GONE);
            holder.time.setPadding(0, 0, 0, 0);
        }
        // add_time is read as epoch milliseconds; a non-numeric value throws
        // NumberFormatException, and so does a null one.
        Long time=Long.parseLong(board.add_time);
        String time_2=mPrettyTime.format(new Date(time));
        // Strips every whitespace character from PrettyTime's text, so "5 minutes ago" would show
        // as "5minutesago".
        String f_time=time_2.replaceAll("\\s*","");
        holder.time.setText(f_time);
        // The like avatars, like count and divider are always hidden in this list.
        holder.likeGridView.setVisibility(View.GONE);
        holder.like_num.setVisibility(View.GONE);
        holder.line.setVisibility(View.GONE);

        setLikeStatus(holder.like, board.support_status);

    }

    /**
     * Replaces all listeners on the row's views, each capturing the post at position and its
     * author.
     */
    public void setFeedOnClick(final ViewHolder holder, final int position) {
        // The like click disables the view to block repeat taps; it becomes usable again only when
        // the row is bound anew here.
        holder.like.setEnabled(true);

        final ShareInfoBean toDetailBoard = (ShareInfoBean) this.getItem(position);
        final UserCommonBean user = toDetailBoard.user;

        holder.more.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                // The flag tells the callback whether the post author's uid matches the stored
                // user id, that is, whether the post is the user's own. A null user.uid throws
                // here.
                if(user.uid.equals(spUtils.getUserId())){
                    mItemAllClick.clickItemMore(position, toDetailBoard.share_id,true);
                }else {
                    mItemAllClick.clickItemMore(position, toDetailBoard.share_id,false);
                }
            }
        });
        holder.img.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                // Image, comment and play all open the same post through clickItemVideo.
                mItemAllClick.clickItemVideo(toDetailBoard);
            }
        });
        holder.comment.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                mItemAllClick.clickItemVideo(toDetailBoard);
            }
        });
        holder.play.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                mItemAllClick.clickItemVideo(toDetailBoard);
            }
        });
        holder.like.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                // Parsed on each click from the JSON captured in the constructor.
                UserCommonBean self=JSONObject.parseObject(userJson, UserCommonBean.class);
                holder.like.setEnabled(false);
                // A post with no likes yet may come with no like list; the like starts one.
                if (toDetailBoard.like_list == null) {
                    toDetailBoard.like_list = new ArrayList<UserCommonBean>();
                }
                // toggle the like state and keep the local like list in step
                if (!toDetailBoard.support_status.equals("0")){
                    toDetailBoard.support_status="0";
                    // Unliking sends status "2" to the callback and liking sends "1", while the
                    // status stored locally is "0" or "1".
                    mItemAllClick.clickItemLike(toDetailBoard.share_id,"2");
                    for (UserCommonBean userCommonBean : toDetailBoard.like_list) {
                        if (userCommonBean.uid.equals(self.uid)){
                            // Returns straight after removing, since continuing the for-each loop
                            // over a list that was just changed would throw
                            // ConcurrentModificationException. Only the first entry with a
                            // matching uid is removed.
                            toDetailBoard.like_list.remove(userCommonBean);
                            return;
                        }
                    }
                }else {
                    toDetailBoard.support_status="1";
                    // The current user goes first in the like list. Neither branch redraws the
                    // icon; setLikeStatus shows the new status on the next bind.
                    toDetailBoard.like_list.add(0, self);
                    mItemAllClick.clickItemLike(toDetailBoard.share_id,"1");
                }
            }
        });
        holder.share.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                // The title is a fixed app string; the post's share_url and content are passed as
                // they are.
                mItemAllClick.clickItemShare(toDetailBoard.share_url, "百度高尔夫",toDetailBoard.content);
            }
        });

    }

	/**
	 * Receives every tap the rows report; apart from updating the bean on a like, the adapter acts
	 * only through these calls.
	 */
	public interface ItemAllClick {
	    public void clickItemLike(String shareId, String status);
	    public void clickItemComment(int position, String feedId, String userName, String type);
	    public void clickItemVideo(ShareInfoBean shareInfoBean);
	    public void clickItemMore(int position, String feedId, boolean flag);

	    public void clickItemShare(String url, String title, String content);

	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{

		final CenterBroadCastListAdapter adapter;
	    GridView likeGridView;
		TextView like_num;
		View line;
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

	    public ViewHolder(CenterBroadCastListAdapter adapter, View view){
	    	this.adapter=adapter;
	        likeGridView = (GridView)view
	                .findViewById(R.id.like_gridView);
			like_num=(TextView)view.findViewById(R.id.like_num);
			line= view.findViewById(R.id.view_xuxian);
	    	avasterPictureView = (AvasterPictureView)view
	                .findViewById(R.id.cen_item_avaster);
	        nickName = (GenderTextView)view
	                .findViewById(R.id.nickName);
	        follow= (TextView) view.findViewById(R.id.follow);
	        more=(TextView) view.findViewById(R.id.more);
	        img=(ImageView) view.findViewById(R.id.img_real);
	        first=(TextView) view.findViewById(R.id.tv_first);
	        second=(TextView) view.findViewById(R.id.tv_second);
	        third=(TextView) view.findViewById(R.id.tv_third);
			describe=(TextView) view.findViewById(R.id.describe);
	        address=(TextView) view.findViewById(R.id.tv_address);
			time=(TextView)view.findViewById(R.id.time);
	        like=(TextView)view.findViewById(R.id.tv_like);
			comment=(TextView)view.findViewById(R.id.tv_comment);
	        share=(TextView)view.findViewById(R.id.tv_share);
	        play=(ImageView)view.findViewById(R.id.play);
	    }

	}
}
