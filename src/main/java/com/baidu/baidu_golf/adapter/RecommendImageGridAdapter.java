/*
 * Feeds a grid of images from a caller-supplied list of Item objects, loading each picture
 * asynchronously from the Item's name parsed as a URI. A highlight overlay marks cells: until a
 * selection is made, every item whose myItem is 1 is highlighted, and after setSelectPos only the
 * cell at that position is. ItemComparator orders items by series, then by number. The list is
 * stored as given, not copied.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.baidu_golf.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

import java.util.List;
import android.net.Uri;
import java.util.Comparator;

public class RecommendImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<Item> data;
    /**
     * -1 means nothing is selected; any other value is the position to highlight.
     */
    private int selectPos;
    
    public RecommendImageGridAdapter(Context context,List<Item> data) {
        super();
        this.context = context;
        this.data = data;
        selectPos = -1;
    }
    
    public int getCount() {
        return data.size();
    }
   
    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        
        if ( null == convertView ) {
            // Inflating with parent and false takes layout parameters from the grid without
            // attaching the view, since the grid attaches the returned view itself.
            view = LayoutInflater.from(context).inflate(R.layout.recommend_image_item, parent, false);
        } else {
            view = convertView;
        }
      
        final ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
        // The image loads asynchronously. The view is tagged with the item it now shows, and the
        // callback sets the bitmap only while the cell still shows that item, so a late load for a
        // reused cell is dropped.
        final Item item = data.get(position);
        imageView.setTag(item);
        ImageManager.getInstance().loadImage(context, item.getImageUri(), new AsyncImageLoader.IAsyncImageLoaderListener() {
            public void onComplete(Bitmap img) {
                if (imageView.getTag() == item) {
                    imageView.setImageBitmap(img);
                    imageView.invalidate(); // 刷新View
                }
            }
        });
        
        ImageView hightlightView = (ImageView) view.findViewById(R.id.image_item_hightlight);
        // With selectPos at -1, items whose myItem is 1 are lit. Once selectPos is 3, only
        // position 3 is lit, even for items whose myItem is 1.
        if ( -1 == selectPos && data.get(position).getMyItem() == 1 ) {
            // my item
            hightlightView.setVisibility(View.VISIBLE);
        } else if ( position == selectPos ) {
            hightlightView.setVisibility(View.VISIBLE);
        } else {
            hightlightView.setVisibility(View.GONE);
        }
        
        return view;
    }

    /**
     * 设置选中status，用来控制是否高亮背景
     * @param position
     */
    public void setSelectPos(int position) {
        // This does not notify the grid, so the caller must refresh it before the new highlight
        // shows.
        selectPos = position;
    }

	/**
	 * imageName serves as the image URI. The one-argument constructor leaves series null and sets
	 * num and myItem to zero.
	 */
	public static class Item {
	    String imageName;
	    private String series;
	    private int num;
	    int myItem;

	    public Item(String str) {
	        imageName = str;
	    }

	    public Item(String name, String series, int num, int myItem) {
	        imageName = name;
	        this.series = series;
	        this.num = num;
	        this.myItem = myItem;
	    }

	    public String getImageName() {
	        return imageName;
	    }

	    public Uri getImageUri() {
	        return Uri.parse(imageName);
	    }

	    public int getMyItem() {
	        return myItem;
	    }

	    public int getNum() {
	        return num;
	    }

	    public String getSeries() {
	        return series;
	    }

	    public void setMyItem(int item) {
	        myItem = item;
	    }

	    public void setNum(int num) {
	        this.num = num;
	    }

	    public void setSeries(String series) {
	        this.series = series;
	    }
	}

	/**
	 * 优先系列升序，然后按编号升序
	 */
	public static class ItemComparator implements Comparator<Item> {

	    @Override
	    public int compare(Item item1, Item item2) {
	        // Both items need a non-null series, because String.compareTo is called with them. For
	        // example, ("A",2) sorts before ("A",5), and ("B",1) sorts after both.
	        int ret = item1.getSeries().compareTo(item2.getSeries());
	        if ( 0 == ret ) {
	            return item1.getNum() - item2.getNum();
	        } else {
	            return ret;
	        }
	    }

	}
}
