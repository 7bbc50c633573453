package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class CenterDraftGridAdapter$ViewHolder{

	final CenterDraftGridAdapter adapter;
	View mView;
	ImageView mImageView;
	TextView mDuration;
	View shadowFrameLayout;
	
	/**
	 * mView is the whole cell and its click reports the selection. shadowFrameLayout marks a
	 * checked draft.
	 */
	public CenterDraftGridAdapter$ViewHolder(CenterDraftGridAdapter adapter,View view){
		this.adapter=adapter;
		mView=view;
		mImageView=(ImageView) view.findViewById(R.id.draft_item_img);
		mDuration=(TextView) view.findViewById(R.id.draft_item_tv_duration);
		shadowFrameLayout=view.findViewById(R.id.draft_item_shadow_view);
	}
	
}
