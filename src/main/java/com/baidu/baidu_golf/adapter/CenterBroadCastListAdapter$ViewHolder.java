package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.AvasterPictureView;
import com.baidu.baidu_golf.widget.GenderTextView;

/**
 * Holds the views looked up once per inflated row, so rebinding a recycled row avoids
 * findViewById.
 */
class CenterBroadCastListAdapter$ViewHolder{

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

    /**
     * Each cast must match the view type in board_layout, or construction throws
     * ClassCastException. An id missing from the layout leaves its field null. line stays a plain
     * View, so any view type fits.
     */
    public CenterBroadCastListAdapter$ViewHolder(CenterBroadCastListAdapter adapter, View view){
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
