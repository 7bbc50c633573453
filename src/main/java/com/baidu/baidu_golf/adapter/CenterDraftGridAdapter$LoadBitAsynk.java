package com.baidu.baidu_golf.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.baidu.baidu_golf.utils.VideoUtils;
import com.baidu.baidu_golf.utils.importvideo.ImgCallBack;

 public class CenterDraftGridAdapter$LoadBitAsynk extends AsyncTask<String, Integer, Bitmap>{
	final CenterDraftGridAdapter adapter;
	ImageView imageView;
	ImgCallBack icb;
	private String currentPath;
	private String mDuration;
	
	CenterDraftGridAdapter$LoadBitAsynk(CenterDraftGridAdapter adapter,ImageView imageView,ImgCallBack icb){
		this.adapter=adapter;
		this.imageView=imageView;
		this.icb=icb;
	}

	@Override
	protected Bitmap doInBackground(String... params) {

	       Bitmap bitmap=null;
		try {
			if (params!=null) {
				currentPath=params[0];
				bitmap=BitmapFactory.decodeFile(VideoUtils.queryVideoThumbnailByPath(adapter.mContext, currentPath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result){
		super.onPostExecute(result);
		if (result!=null) {
			icb.resultImgCall(imageView,result,currentPath);
		}
	}

}
