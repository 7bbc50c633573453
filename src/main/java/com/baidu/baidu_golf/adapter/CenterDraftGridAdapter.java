/*
 * Shows draft videos as square grid cells, each sized to a quarter of the screen width less 3 dp,
 * with a shadow over checked items and a duration label. Taps are passed, with the item and its
 * shadow view, to the IonItemClickSelected given at construction. Thumbnails and durations are
 * kept in two arrays indexed by list position; addAll resets them, and setData fills a slot the
 * first time its position is bound, decoding on the calling thread. A second path, imgExcute with
 * LoadBitAsynk and ImgClallBackLisner, decodes a thumbnail in the background and writes it into
 * the same bitmap array.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.DraftVideoInfo;
import com.baidu.baidu_golf.utils.DeviceUtils;
import com.baidu.baidu_golf.utils.DisplayUtil;
import com.baidu.baidu_golf.utils.VideoUtils;
import com.baidu.baidu_golf.utils.importvideo.ImgCallBack;

import java.util.List;
import android.os.AsyncTask;
import android.widget.TextView;

public class CenterDraftGridAdapter extends IBaseAdapter<DraftVideoInfo>{

	Context mContext;
    private String[] mDurations;
    private VideoUtils mVideoUtils;
    private int displayWidth;
    private int imgHeight;
    private RelativeLayout.LayoutParams imageParams;
    private AbsListView.LayoutParams absListParams;
    Bitmap[] mBitmaps;
    IonItemClickSelected ionItemClickSelected;

	public CenterDraftGridAdapter(Context context,IonItemClickSelected itemClickSelected) {
		super(context);
		mContext=context;
		mVideoUtils=new VideoUtils(context);
        displayWidth= DeviceUtils.getScreenWidth(mContext);
        // For example, a 1080 px wide screen at 3x density has 3 dp equal to 9 px, so each side is
        // (1080 - 9) / 4 = 267 px after integer division.
        imgHeight=(displayWidth- DisplayUtil.dip2px(mContext, 3))/4;
        // Both params objects are built once and shared by every cell: one for the image inside
        // its RelativeLayout and one for the cell in the grid.
        imageParams = new RelativeLayout.LayoutParams(imgHeight, imgHeight);
        absListParams = new AbsListView.LayoutParams(imgHeight, imgHeight);
        ionItemClickSelected=itemClickSelected;
	}

    @Override
    public void addAll(List list, boolean clear) {
        // Both caches are replaced with empty arrays of the whole list's size, appended items
        // included, which drops earlier thumbnails. A null list leaves the old arrays in place.
        super.addAll(list, clear);
        if (list!=null) {
            mBitmaps=new Bitmap[listData.size()];
            mDurations=new String[listData.size()];
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder=null;
		if (view==null) {
			view=LayoutInflater.from(mContext).inflate(R.layout.draft_item_grid,null);
			holder=new ViewHolder(this, view);
			view.setTag(holder);
		}else {
			holder=(ViewHolder) view.getTag();
		}

		setData(holder, position);

		return view;
	}
	
	
	
	/**
	 * Starts a background decode of the first path given; the result reaches icb on the main
	 * thread only when decoding produced a bitmap.
	 */
	public void imgExcute(ImageView imageView,ImgCallBack icb, String... path){
        new LoadBitAsynk(this, imageView, icb).execute(path);
	}

	public void setData(final ViewHolder holder, int position) {
        final DraftVideoInfo item=(DraftVideoInfo) getItem(position);
        final String filePath=item.filePath;
        // The shadow mirrors isChecked on every bind, so recycled cells don't keep another item's
        // selection.
        if (item.isChecked) {
            holder.shadowFrameLayout.setVisibility(View.VISIBLE);
        }else {
            holder.shadowFrameLayout.setVisibility(View.GONE);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ionItemClickSelected.OnItemClickSelected(item,holder.shadowFrameLayout);
			}
		});
        // Every cell gets its square size, a new one bound to a cached position too.
        holder.mImageView.setLayoutParams(imageParams);
        holder.mView.setLayoutParams(absListParams);
        // thumbnail and duration are loaded once per position and cached
        if(mBitmaps!=null&&mBitmaps[position]==null){
            mDurations[position]=mVideoUtils.getDuration(filePath);
            Bitmap bitmap=BitmapFactory.decodeFile(VideoUtils.queryVideoThumbnailByPath(mContext, filePath));
            mBitmaps[position]=bitmap;
            holder.mImageView.setImageBitmap(bitmap);
        }else {
            holder.mImageView.setImageBitmap(mBitmaps[position]);
        }
        if (mDurations!=null) {
            holder.mDuration.setText(mDurations[position]);
        }
	}

	public interface IonItemClickSelected {

		public void OnItemClickSelected(DraftVideoInfo item, View view);
	}

	public class ImgClallBackLisner implements ImgCallBack{

		final CenterDraftGridAdapter adapter;
		int num;
		String filePath;


		/**
		 * num is the position whose slot in adapter.mBitmaps receives the loaded bitmap.
		 */
		public ImgClallBackLisner(CenterDraftGridAdapter adapter,int num,String filePath){
			this.adapter=adapter;
			this.num=num;
			this.filePath=filePath;
		}


		@Override
		public void resultImgCall(ImageView view,Bitmap bitmap,String currentPath) {
			// Caching the bitmap lets setData show it later without decoding it again.
			adapter.mBitmaps[num]=bitmap;
			view.setImageBitmap(bitmap);
		}

	}

	public class LoadBitAsynk extends AsyncTask<String, Integer, Bitmap>{
		final CenterDraftGridAdapter adapter;
		ImageView imageView;
		ImgCallBack icb;
		private String currentPath;
		private String mDuration;

		LoadBitAsynk(CenterDraftGridAdapter adapter,ImageView imageView,ImgCallBack icb){
			this.adapter=adapter;
			this.imageView=imageView;
			this.icb=icb;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

		       Bitmap bitmap=null;
			try {
				// Exceptions from the query or the decode are printed and the task returns null,
				// which onPostExecute ignores.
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

	/**
	 * Holds the cell's root view and its image, duration and shadow views.
	 */
	class ViewHolder{

		final CenterDraftGridAdapter adapter;
		View mView;
		ImageView mImageView;
		TextView mDuration;
		View shadowFrameLayout;

		public ViewHolder(CenterDraftGridAdapter adapter,View view){
			this.adapter=adapter;
			mView=view;
			mImageView=(ImageView) view.findViewById(R.id.draft_item_img);
			mDuration=(TextView) view.findViewById(R.id.draft_item_tv_duration);
			shadowFrameLayout=view.findViewById(R.id.draft_item_shadow_view);
		}

	}
}
