/*
 * Feeds a grid of user avatars capped at nine cells. The first cell shows the default avatar, and
 * each later cell shows the image of the user one place earlier in the list. Cells are reused
 * through a holder kept in the view tag.
 */
package com.baidu.baidu_golf.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.WindowParams;

public class HomePageFavorGridAdapter extends IBaseAdapter<UserCommonBean> {

	public HomePageFavorGridAdapter(Context context) {
		super(context);
		this.context = context;
		
		// The cast needs an Activity as context; any other Context throws ClassCastException.
		WindowParams.init((Activity) context);
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if (listData != null) {
			// Under nine users the count is the list size plus the first cell, so 3 users give 4
			// cells and an empty list gives 1. From nine users on it stays at 9, which shows only
			// the first eight users.
			if (listData.size() < 9) {
				count = listData.size() + 1;
			} else {
				count = 9;
			}
		} else {
			count = 0;
		}
		
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        HomePageFavorGridAdapterViewHolder holder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item_like_grid, null);
        	holder = new HomePageFavorGridAdapterViewHolder(this, convertView);
        	convertView.setTag(holder);
        } else {
        	holder = (HomePageFavorGridAdapterViewHolder) convertView.getTag();
        }
        
        // the first cell is the "add" entry, the users follow it
        if (position == 0) {
        	holder.imageView.setUserResource(R.drawable.default_avatar);
		} else {
			// position - 1 skips the first cell, so cell 1 shows user 0.
			UserCommonBean bean = (UserCommonBean) getItem(position - 1);
			holder.imageView.setUserByImageUrl(bean.image);
		}

		return convertView;
	}
}
