/*
 * Keeps the avatar view of one grid cell, found once by id and stored in the cell's tag for reuse.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.AvasterPictureView;

class HomePageFavorGridAdapterViewHolder {
	public AvasterPictureView imageView;
	final HomePageFavorGridAdapter adapter;
	
	public HomePageFavorGridAdapterViewHolder(HomePageFavorGridAdapter adapter, View view){
		this.adapter = adapter;
		imageView = (AvasterPictureView) view.findViewById(R.id.avasterpictureview_column);
	}
}
