package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.activity.RecorderBoradCastActivity;
import com.baidu.baidu_golf.utils.DeviceUtils;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.VideoUtils;
import com.baidu.baidu_golf.utils.importvideo.ImgCallBack;

import java.util.List;

/**
 * Grid of local videos. Thumbnails and durations are cached per position in arrays that run
 * parallel to the list.
 */
public class VideoImportGridAdapter extends IBaseAdapter {
	
	Bitmap[] mBitmaps;
	private String[] mDurations;
	Context mContext;
	private VideoUtils mVideoUtils;
	private int displayWidth;
	// 图片高度
	private int imgHeight;
	private RelativeLayout.LayoutParams imageParams;
	public VideoImportGridAdapter(Context context) {
		super(context);
		this.mContext = context;
		mVideoUtils = new VideoUtils(context);

		
		displayWidth = DeviceUtils.getScreenWidth(context);
		
		// The cell side is a quarter of the screen width minus a 3dp gap. Example: a 1080 px
		// screen with a 9 px gap gives (1080 - 9) / 4 = 267 px, rounded down.
		imgHeight = (displayWidth - DisplayUtil.dip2px(mContext, 3.0F)) / 4;
		imageParams = new RelativeLayout.LayoutParams(
				imgHeight, imgHeight);
	}
	@Override
	public void addAll(List entry, boolean isClear) {
		super.addAll(entry, isClear);
		
		// The caches are sized to the whole list, appended items included, and recreated on every
		// non-null call, which drops all cached thumbnails and durations. A null list keeps the old
		// arrays.
		if(entry != null ){
			mBitmaps = new Bitmap[listData.size()];
			mDurations = new String[listData.size()];
		}
	}
	@Override
	public View getView(int i, View arg1, ViewGroup arg2) {
		ViewHolder holder = null;
		if (arg1 == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			arg1 = inflater.inflate(com.baidu.baidu_golf.R.layout.layout_videoimport_item, null);
			holder = new ViewHolder(this,arg1);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		
		setData(holder,i);
		return arg1;
	}
	
	public void setData(ViewHolder holder,final int i){
		final String item =(String) getItem(i);
		holder.mView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecorderBoradCastActivity.startActivity(mContext, item);
			}
		});
		// Every cell gets its square size, a new one bound to a cached position too. The image view
		// is tagged with the file it now shows, so a late thumbnail of another file is not set on it.
		holder.mImageView.setLayoutParams(imageParams);
		holder.mImageView.setTag(item);
		// On the first display of a position, the duration and a thumbnail are read on the calling
		// thread and cached. A background decode of the same file then updates the cache and sets
		// the image when it finishes, if the view still shows that file.
		if(mBitmaps != null && mBitmaps[i] == null){
			mDurations[i] = mVideoUtils.getDuration(item);
			Bitmap bm = BitmapFactory.decodeFile(VideoUtils.queryVideoThumbnailByPath(mContext,item));
			mBitmaps[i] = bm;
			imgExcute(holder.mImageView, new ImgClallBackLisner(this, i ,item), item);
			
		}else{
			holder.mImageView.setImageBitmap(mBitmaps[i]);
		}
		
		// The duration text comes only from the cache filled on the first display of the position.
		if(mDurations != null){
			holder.mDuration.setText(mDurations[i]);
		}
		
	}
	static class ViewHolder{
		
		final VideoImportGridAdapter adapter ;
		ImageView mImageView;
		TextView mDuration;
		View mView;
		public ViewHolder( VideoImportGridAdapter adapter,View v){
			this.adapter = adapter;
			this.mView = v;
			mImageView = (ImageView) v.findViewById(com.baidu.baidu_golf.R.id.iv_videoimport_item_imageview);
			mDuration = (TextView) v.findViewById(com.baidu.baidu_golf.R.id.tv_videoimport_item_duration);
		}
	}
	
	
	
	public void imgExcute(ImageView imageView, ImgCallBack icb,
			String... path) {

		new LoadBitAsynk(this,imageView, icb).execute(path);
	}
	
	/**
	 * Decodes the thumbnail for params[0] off the main thread. Any further params are ignored.
	 */
	public static class LoadBitAsynk extends
			AsyncTask<String, Integer, Bitmap> {
		
		ImageView imageView;
		ImgCallBack icb;
		private String currentPath;
		private String mDuration;
		
		final VideoImportGridAdapter adapter;

		LoadBitAsynk(VideoImportGridAdapter adapter,ImageView imageView, ImgCallBack icb) {
			this.adapter = adapter ;
			this.imageView = imageView;
			this.icb = icb;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				if(params != null){
					currentPath = params[0];
					bitmap = BitmapFactory.decodeFile(VideoUtils.queryVideoThumbnailByPath(adapter.mContext, currentPath));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A failed decode yields null, and the callback is then skipped, so the view keeps its
			// current image.
			if(bitmap != null ){
				icb.resultImgCall(imageView, bitmap,currentPath);
			}
		}

	}
	/**
	 * Stores the result in the cache slot of the position captured when the load started, then
	 * shows it on the given view unless the view has since been bound to another file.
	 */
	public static class ImgClallBackLisner implements ImgCallBack{
		int num;
		String filePath;
		final VideoImportGridAdapter adapter;
		public ImgClallBackLisner(VideoImportGridAdapter adapter,int num,String path){
			this.adapter = adapter ;
			this.num = num;
			this.filePath = path;
		}
		@Override
		public void resultImgCall(ImageView imageview, Bitmap bm,String path) {
			adapter.mBitmaps[num] = bm;
			if (filePath.equals(imageview.getTag())) {
				imageview.setImageBitmap(bm);
			}
		}
		
	}
	
}
