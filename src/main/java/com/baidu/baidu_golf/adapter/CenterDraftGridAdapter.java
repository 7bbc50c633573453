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

/**
 * Grid of draft videos. Thumbnails and durations are cached per position in arrays sized by the
 * last addAll.
 */
public class CenterDraftGridAdapter extends IBaseAdapter{

	Context mContext;
    private String[] mDurations;
    private VideoUtils mVideoUtils;
    private int displayWidth;
    private int imgHeight;
    private RelativeLayout.LayoutParams imageParams;
    private AbsListView.LayoutParams absListParams;
    Bitmap[] mBitmaps;
    CenterDraftGridAdapter$IonItemClickSelected ionItemClickSelected;

	public CenterDraftGridAdapter(Context context,CenterDraftGridAdapter$IonItemClickSelected itemClickSelected) {
		super(context);
		mContext=context;
		mVideoUtils=new VideoUtils(context);
        displayWidth= DeviceUtils.getScreenWidth(mContext);
        // Four square cells span the screen width less 3dp. With 1080px at density 3 this is (1080
        // - 9) / 4 = 267px after integer division.
        imgHeight=(displayWidth- DisplayUtil.dip2px(mContext, 3))/4;
        imageParams = new RelativeLayout.LayoutParams(imgHeight, imgHeight);
        absListParams = new AbsListView.LayoutParams(imgHeight, imgHeight);
        ionItemClickSelected=itemClickSelected;
	}

    @Override
    public void addAll(List list, boolean notify) {
        // Both caches are replaced with empty arrays of the new list's size, which drops earlier
        // thumbnails. A null list leaves the old arrays in place.
        super.addAll(list, notify);
        if (list!=null) {
            mBitmaps=new Bitmap[list.size()];
            mDurations=new String[list.size()];
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
		CenterDraftGridAdapter$ViewHolder holder=null;
		if (view==null) {
			view=LayoutInflater.from(mContext).inflate(R.layout.draft_item_grid,null);
			holder=new CenterDraftGridAdapter$ViewHolder(this, view);
			view.setTag(holder);
		}else {
			holder=(CenterDraftGridAdapter$ViewHolder) view.getTag();
		}

		setData(holder, position);

		return view;
	}
	
	
	
	/**
	 * Decodes the first path's thumbnail off the UI thread. icb is called only when decoding
	 * yields a bitmap.
	 */
	public void imgExcute(ImageView imageView,ImgCallBack icb, String... path){
        new CenterDraftGridAdapter$LoadBitAsynk(this, imageView, icb).execute(path);
	}

	public void setData(final CenterDraftGridAdapter$ViewHolder holder, int position) {
        final DraftVideoInfo item=(DraftVideoInfo) getItem(position);
        final String filePath=item.filePath;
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
        // thumbnail and duration are loaded once per position and cached
        if(mBitmaps!=null&&mBitmaps[position]==null){
            // Sizes are set only on a position's first load. Later binds of a recycled cell keep
            // the params it already has.
            holder.mImageView.setLayoutParams(imageParams);
            holder.mView.setLayoutParams(absListParams);
            mDurations[position]=mVideoUtils.getDuration(filePath);
            // Decoding runs on the UI thread. If it yields null the slot stays empty, so the next
            // bind of this position tries again.
            Bitmap bitmap=BitmapFactory.decodeFile(VideoUtils.queryVideoThumbnailByPath(mContext, filePath));
            mBitmaps[position]=bitmap;
            holder.mImageView.setImageBitmap(bitmap);
        }else {
            holder.mImageView.setImageBitmap(mBitmaps[position]);
        }
        // mDurations exists only after addAll with a non-null list.
        if (mDurations!=null) {
            holder.mDuration.setText(mDurations[position]);
        }
	}
}
