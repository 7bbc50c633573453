package com.baidu.baidu_golf.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.baidu_golf.utils.importvideo.ImgCallBack;

public class CenterDraftGridAdapter$ImgClallBackLisner implements ImgCallBack{

	final CenterDraftGridAdapter adapter;
	int num;
	String filePath;
	
	
	public CenterDraftGridAdapter$ImgClallBackLisner(CenterDraftGridAdapter adapter,int num,String filePath){
		this.adapter=adapter;
		this.num=num;
		this.filePath=filePath;
	}
	
	
	@Override
	public void resultImgCall(ImageView view,Bitmap bitmap,String currentPath) {
		adapter.mBitmaps[num]=bitmap;
		view.setImageBitmap(bitmap);
	}

}
