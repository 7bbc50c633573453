/*
 * Pages DiscoverHeaderInfo entries in a ViewPager, one full-size ImageView per entry. addAll swaps
 * in the entry list. instantiateItem builds each page and passes the view, the entry's image and a
 * callback to bitmapUtil.a, then makes a tap open DiscoverHeaderActivity for that entry.
 * destroyItem removes the page view. The page view is also the key object, so isViewFromObject is
 * an identity check. Each bitmap reported to the callback's onLoadCompleted piles up in bitMaps
 * until a replacing addAll clears it.
 */
package com.baidu.baidu_golf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.DiscoverHeaderActivity;
import com.baidu.baidu_golf.bean.DiscoverHeaderInfo;
import com.baidu.baidu_golf.utils.BitmapHelp;
import com.lidroid.xutils.a_2;
import com.lidroid.xutils.bitmap.c_2;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.c;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class DiscoverHeaderAdapter extends PagerAdapter{

	Context mContext;
	ArrayList<DiscoverHeaderInfo> headerList=new ArrayList<DiscoverHeaderInfo>();
	ArrayList<Bitmap> bitMaps=new ArrayList<Bitmap>();

	private a_2 bitmapUtil;

	public DiscoverHeaderAdapter(Context mContext){
		this.mContext=mContext;
		bitmapUtil = BitmapHelp.getBitmapUtils(mContext);
	}

	/**
	 * A null list changes nothing. Otherwise the given list becomes headerList whether or not
	 * replace is set; replace only decides whether the old list and bitMaps are cleared first. The
	 * adapter then holds the caller's own list object.
	 */
	public void addAll(ArrayList<DiscoverHeaderInfo> headerList,boolean replace){
		if (headerList!=null) {
			if (replace) {
				this.headerList.clear();
				if(bitMaps!=null){
					bitMaps.clear();
				}
			}
			this.headerList=headerList;
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		( (ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return headerList!=null?headerList.size():0;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		ImageView imageView=new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				imageView.setLayoutParams(new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));

				if(headerList==null){

					imageView.setImageResource(R.color.white);

				}else{

					c<ImageView> callBack = new c<ImageView>(){

						@Override
						public void onLoadCompleted(ImageView container, String uri,Bitmap bitmap, c_2 data,BitmapLoadFrom from) {
							super.onLoadCompleted(container, uri, bitmap, data, from);
							bitMaps.add(bitmap);
						}

						@Override
						public void onLoadStarted(ImageView container, String uri,c_2 data) {
							super.onLoadStarted(container, uri, data);
						}
					};
					DiscoverHeaderInfo headerInfo = headerList.get(position);
					bitmapUtil.a(imageView,headerInfo.image,callBack);
				}

				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The list is checked at tap time, not when the page was built.
						if (headerList!=null&&headerList.size()>0) {
							DiscoverHeaderActivity.startActivity(mContext, headerList.get(position));
						}
					}
				});

		(( ViewPager) container).addView(imageView);
		return imageView;
	}



	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null keeps no pager state, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
