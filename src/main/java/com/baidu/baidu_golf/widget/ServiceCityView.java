/*
 * Shows a list of city names inflated from a layout and filled from a string array by addAllCity.
 * Tapping a row hides the view and reports the row position to the callback set through
 * setOnSelectedListener. A click on the view itself also hides it.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.baidu_golf.R;

/**
 * 城市列表
 * 
 */
public class ServiceCityView extends RelativeLayout implements View.OnClickListener {
	private ListView cityListView;
	private Context mContext;
	private ArrayAdapter<String> cityAdapter;
	setOnSelectedCity selectedCity;
	/**
	 * Field initialisers run before the constructor bodies call init, so this listener already
	 * exists when init attaches it to the list.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new CityItemClickListener(
			this);

	public ServiceCityView(Context context) {
		super(context);
		init(context);
	}

	public ServiceCityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ServiceCityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		// Inflated with no parent and then added with explicit match-parent size, so the size
		// attributes on the layout's root are not applied.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.wb_bd_choose_city, null);
		cityListView = (ListView) view.findViewById(R.id.isaac_lv);
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cityListView.setOnItemClickListener(onItemClickListener);
		setOnClickListener(this);
	}

	/**
	 * Each call replaces the previous adapter, and positions sent to the callback index into this
	 * array.
	 */
	public void addAllCity(String[] cityarry) {
		cityAdapter = new ArrayAdapter<String>(mContext,
				R.layout.wb_bd_city_item, cityarry);
		cityAdapter.notifyDataSetChanged();
		cityListView.setAdapter(cityAdapter);
	}

	@Override
	public void onClick(View v) {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.GONE);
		}

	}

	public void setOnSelectedListener(setOnSelectedCity sc) {
		selectedCity = sc;
	}

	/**
	 * 城市子项回调接口
	 * 
	 */
	public interface setOnSelectedCity {
		/**
		 * 
		 * @param index 第几个城市
		 */
		public abstract void onSelectedCity(int index);
	}

}
