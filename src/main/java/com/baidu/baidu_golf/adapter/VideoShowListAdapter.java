/*
 * Shows one row per ClassTypeInfo category, with its name, a fixed icon for the first three rows
 * and up to three videos from its list. Each row's view is reused through a ViewHolder kept as its
 * tag. setData sets the click listeners, the header and the visibility of the slots, then fills
 * each slot that has a video through setPositionImage. Tapping "more" or the first slot opens
 * VideoPLayListActivty at index 0 with the whole list and the class_id. The second and third slots
 * open it at index 1 and 2.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.VideoPLayListActivty;
import com.baidu.baidu_golf.bean.ClassTypeInfo;
import com.baidu.baidu_golf.bean.VideoInfo;

import java.util.ArrayList;

/**
 * 视频展示的adapter
 * 
 */
public class VideoShowListAdapter extends IBaseAdapter {
	
	public VideoShowListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int i, View arg1, ViewGroup arg2) {

		ViewHolder holder = null;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.layout_video_show_list_item, null);
			holder = new ViewHolder(this,arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		setData(holder, i);
		return arg1;
	}

	private void setData(ViewHolder holder, final int i) {
		
		// The listener closures capture this ClassTypeInfo, so listeners from a recycled view's
		// earlier row are replaced on every bind.
		final ClassTypeInfo clazz = (ClassTypeInfo)listData.get(i);

		setOnClick(holder,clazz);
		
		//按照界面图设计配置头部内容
		switch (i) {
		case 0:
			holder.class_icon.setImageResource(R.drawable.group_one);
			break;
		case 1:
			holder.class_icon.setImageResource(R.drawable.group_two);
			break;
		case 2:
			holder.class_icon.setImageResource(R.drawable.group_three);
			break;
		// Positions from 3 on get no setImageResource call, so their icon stays as it was last set
		// on that view.
		default:
			break;
		}
		
		//设置头部文字
		holder.class_title.setText(clazz.name);
		
		//显示图片和文字
		ArrayList<VideoInfo> mDataList = clazz.list;
		// Slots without a video are hidden, which also stops taps on them.
		int shown = mDataList != null ? Math.min(mDataList.size(), 3) : 0;
		// Example: a list of 2 videos gives shown = 2, so the first two slots are visible and the
		// third is INVISIBLE. It keeps its space but hides its old content. A null list gives 0,
		// so all three slots are hidden.
		holder.firstLayout.setVisibility(shown > 0 ? View.VISIBLE : View.INVISIBLE);
		holder.seconLayout.setVisibility(shown > 1 ? View.VISIBLE : View.INVISIBLE);
		holder.thirdlaLayout.setVisibility(shown > 2 ? View.VISIBLE : View.INVISIBLE);
		if(mDataList != null){
			// This caps the loop at the three slots. With 5 videos, only indexes 0 to 2 are drawn,
			// and the rest can only be reached through the play list.
			int num = mDataList.size() > 3 ?3:mDataList.size();
			for(int index = 0;index < num;index++){
				setPositionImage(index, holder, mDataList.get(index));
			}
		}

	}
	
	private void setOnClick(final ViewHolder holder,final ClassTypeInfo clazz){
		
		holder.more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null or empty list a tap does nothing, since the activity needs at least
				// one video to start on.
				if(clazz.list != null && clazz.list.size() > 0){
					VideoPLayListActivty.startActivty(context, clazz.list, clazz.class_id,0);
				}
				
			}
		});
		
		holder.firstLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(clazz.list != null && clazz.list.size() > 0){
					VideoPLayListActivty.startActivty(context, clazz.list, clazz.class_id,0);
				}
			}
		});
		
		holder.seconLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(clazz.list != null && clazz.list.size() > 0){
					ArrayList<VideoInfo> mDataList = clazz.list;
					// Index 1 matches the second video, which is the one this slot shows.
					VideoPLayListActivty.startActivty(context, mDataList, clazz.class_id,1);
				}
			}
		});
		
		holder.thirdlaLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(clazz.list != null && clazz.list.size() > 0){
					ArrayList<VideoInfo> mDataList = clazz.list;
					VideoPLayListActivty.startActivty(context, mDataList, clazz.class_id,2);
				}
			}
		});
		
	}
	
	/**
	 * index picks the slot: 0, 1 and 2 map to the first, second and third views, and any other
	 * value changes nothing. The old bitmap is cleared before display, so a reused view does not
	 * show the previous row's picture while the new one loads.
	 */
	public void setPositionImage(int index, ViewHolder holder, VideoInfo item) {
		switch (index) {
		case 0:
			holder.img_src_first.setImageBitmap(null);
			bitmapUtils.display(holder.img_src_first, item.image);
			holder.video_desc_first.setText(item.title);
			// The play count is shown with the unit character 次 appended, for example 120 becomes
			// "120次".
			holder.play_count_first.setText(item.count+"次");
			break;
		case 1:
			holder.img_src_second.setImageBitmap(null);
			bitmapUtils.display(holder.img_src_second, item.image);
			holder.video_desc_second.setText(item.title);
			holder.play_count_second.setText(item.count+"次");
			break;
		case 2:
			holder.img_src_third.setImageBitmap(null);
			bitmapUtils.display(holder.img_src_third, item.image);
			holder.video_desc_third.setText(item.title);
			holder.play_count_third.setText(item.count+"次");
			break;
		}
	}

	
	/**
	 * Holds the three sets of views for the video slots, plus the header and the "more" views, all
	 * looked up once per inflated view.
	 */
	static class ViewHolder {
		
		final VideoShowListAdapter adapter;
		public ViewHolder(VideoShowListAdapter adapter, View view) {

			this.adapter = adapter ;
			more = (LinearLayout) view
					.findViewById(R.id.video_show_list_item_more);
			class_icon = (ImageView) view
					.findViewById(R.id.video_show_list_class_icon);
			class_title = (TextView) view
					.findViewById(R.id.video_show_list_class_title);

			img_src_first = (ImageView) view
					.findViewById(R.id.video_show_list_item_img_1);
			img_src_second = (ImageView) view
					.findViewById(R.id.video_show_list_item_img_2);
			img_src_third = (ImageView) view
					.findViewById(R.id.video_show_list_item_img_3);

			play_count_first = (TextView) view
					.findViewById(R.id.video_show_list_item_play_count_1);
			play_count_second = (TextView) view
					.findViewById(R.id.video_show_list_item_play_count_2);
			play_count_third = (TextView) view
					.findViewById(R.id.video_show_list_item_play_count_3);

			video_desc_first = (TextView) view
					.findViewById(R.id.video_show_list_item_desc_1);
			video_desc_second = (TextView) view
					.findViewById(R.id.video_show_list_item_desc_2);
			video_desc_third = (TextView) view
					.findViewById(R.id.video_show_list_item_desc_3);
			
			firstLayout = (RelativeLayout)view
					.findViewById(R.id.video_list_item_gridview_firstlayout);
			seconLayout = (RelativeLayout)view
					.findViewById(R.id.video_list_item_gridview_secondlayout);
			thirdlaLayout = (RelativeLayout)view
					.findViewById(R.id.video_list_item_gridview_thirdlaLayout);
			
		}

		LinearLayout more;
		ImageView class_icon;
		TextView class_title;

		ImageView img_src_first;
		ImageView img_src_second;
		ImageView img_src_third;

		TextView play_count_first; // 播放次数
		TextView play_count_second;
		TextView play_count_third;

		TextView video_desc_first; // 描述
		TextView video_desc_second;
		TextView video_desc_third;

		/**
		 * The whole container of each slot. These views take the taps and are what setData hides
		 * for missing videos.
		 */
		RelativeLayout firstLayout;
		RelativeLayout seconLayout;
		RelativeLayout thirdlaLayout;
		
	}
}
