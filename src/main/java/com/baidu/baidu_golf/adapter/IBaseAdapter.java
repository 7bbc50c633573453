/*
 * Holds a list of items for the ListView adapters in this package and answers count, item and id
 * queries from it, so subclasses only supply getView. The constructor builds helpers that
 * subclasses use while binding rows: a layout inflater, a PrettyTime formatter for relative times
 * and the object from BitmapHelp.getBitmapUtils. Data enters through addAll, which then asks the
 * list to redraw.
 */
package com.baidu.baidu_golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.baidu.baidu_golf.utils.BitmapHelp;
import com.lidroid.xutils.a_2;

import java.util.ArrayList;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 适配器基类
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {

	public List<T> listData;
	// 加载器类
	public a_2 bitmapUtils;
	protected Context context;
	protected LayoutInflater inflater;
	protected PrettyTime mPrettyTime;

	public IBaseAdapter(Context context) {
		this.listData = new ArrayList();
		this.context = context;
		this.bitmapUtils = BitmapHelp.getBitmapUtils(context
				.getApplicationContext());
		this.mPrettyTime = new PrettyTime();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Does nothing for a null list. With clear true the old rows are dropped first, so [a,b] plus
	 * [c] gives [c]; with false it gives [a,b,c].
	 */
	public void addAll(List list, boolean clear) {
		if (list == null) {
			return;
		}
		if (clear) {
			listData.clear();
		}
		int beginPosition = listData.size();
		this.listData.addAll(list);
		notifyDataSetChanged();
	}

	public void clearlist() {
		if (listData != null) {
			listData.clear();
		}
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData != null ? listData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getListData() {
		return listData;
	}

}
