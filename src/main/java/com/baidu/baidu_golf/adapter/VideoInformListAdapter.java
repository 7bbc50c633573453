/*
 * Shows a list of NewsInfo rows, each with a title, body text and an image. Each row's view is
 * reused through a ViewHolder kept as its tag, and the image is loaded through the inherited
 * bitmapUtils from list_image.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.NewsInfo;

/**
 *@describe 视盟新闻列表
 */
public class VideoInformListAdapter extends IBaseAdapter {
	
	
	public VideoInformListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int i, View arg1, ViewGroup arg2) {

		ViewHolder holder = null;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.layout_video_inform_list_item, null);
			holder = new ViewHolder(this,arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}

		// The item is read straight from the inherited listData and cast, so every element must be
		// a NewsInfo.
		setData(holder, (NewsInfo)listData.get(i));
		return arg1;
	}

	private void setData(ViewHolder holder, final NewsInfo newsInfo) {
		
		holder.title_txt.setText(newsInfo.title);
		holder.content_txt.setText(newsInfo.text);

		// The image is given to bitmapUtils, which fills the ImageView from list_image.
		bitmapUtils.display(holder.img, newsInfo.list_image);

	}

	static class ViewHolder {
		
		final VideoInformListAdapter adapter;

		public ViewHolder(VideoInformListAdapter adapter, View view) {

			this.adapter = adapter ;
			title_txt = (TextView) view
					.findViewById(R.id.video_inform_list_title);
			content_txt = (TextView) view
					.findViewById(R.id.video_inform_list_content);
			img = (ImageView) view
					.findViewById(R.id.video_inform_list_img);
		}
		TextView title_txt;
		TextView content_txt;
		ImageView img;

		

	}

}
