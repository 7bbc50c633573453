/*
 * Shows a scrolling list of strings at the bottom of the screen and reports which row was tapped.
 * The list-taking constructors call setUpDialog, which fills a ListView through the inner
 * ContentListAdapter and sizes the window, and then store the ISelectedListener. A row tap passes
 * its position to that listener and dismisses the dialog. The constructor that takes a cancel
 * listener builds no content, so the list and adapter fields stay null.
 */
package com.baidu.baidu_golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.adapter.IBaseAdapter;
import com.baidu.baidu_golf.utils.WindowParams;

import java.util.List;

public class CustomListDialog extends Dialog {

	ISelectedListener onSelectedListener;
	private ContentListAdapter mContentListAdapter;
	private ListView listView;

	/**
	 * Only forwards to Dialog; no layout, list or selection listener is set up.
	 */
	public CustomListDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CustomListDialog(Context context, int theme, List<String> datas,
			ISelectedListener onSelectedListener) {
		super(context, theme);
		setUpDialog(context, datas);
		// The listener is assigned after setUpDialog, which works because row clicks can only
		// arrive once the dialog is shown.
		this.onSelectedListener = onSelectedListener;
	}

	public CustomListDialog(Context context, List<String> datas,
			ISelectedListener onSelectedListener) {
		super(context);
		setUpDialog(context, datas);
		this.onSelectedListener = onSelectedListener;
	}

	private void setUpDialog(Context context, List<String> datas) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dia_list_dialog_layout, null);
		// dialog中的listview
		listView = (ListView) layout.findViewById(R.id.dia_list);
		// Over-scroll is turned off so the list shows no glow or bounce at its ends.
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mContentListAdapter = new ContentListAdapter(context, datas);
		listView.setAdapter(mContentListAdapter);
		listView.setOnItemClickListener(onItemClickListener);

		this.setContentView(layout);

		WindowParams.init(getOwnerActivity());
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowParams.with;
		// The window spans WindowParams.with and 40% of WindowParams.height, truncated: a height
		// of 1920 gives 768.
		params.height = (int) (WindowParams.height * 0.4);
		params.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(R.style.dialog_bottom_anim);
		getWindow().setBackgroundDrawableResource(R.color.linear_color);
	}

	@SuppressWarnings("unused")
	private void setUpListView(Context context) {
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position is the index into the datas list given to the constructor, so callers map
			// it back with datas.get(position).
			onSelectedListener.onSelectedListener(position);
			dismiss();
		}
	};

	/**
	 * Adapts the constructor's string list to rows inflated from list_item_dialog.
	 */
	class ContentListAdapter extends IBaseAdapter {

		private Context mContext;
		private List<String> contentList = null;

		public ContentListAdapter(Context context, List<String> contentList) {
			super(context);
			this.mContext = context;
			this.contentList = contentList;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the ListView shows no rows rather than failing.
			return contentList != null ? contentList.size() : 0;
		}

		/**
		 * Builds a standalone styled TextView with vertical padding, color and text size taken
		 * from resources; getView does not call it.
		 */
		public TextView getTextView() {
			Resources rs = this.mContext.getResources();
			TextView itemTextView = new TextView(this.mContext);
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			textLayoutParams.addRule(RelativeLayout.END_OF);
			itemTextView.setLayoutParams(textLayoutParams);
			int paddingVertical = (int) rs
					.getDimension(R.dimen.default_dialog_text_vertical_padding);
			itemTextView.setPadding(0, paddingVertical, 0, paddingVertical);
			itemTextView.setTextColor(rs
					.getColor(R.color.default_traffic_alert_botton_color));
			itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rs
					.getDimension(R.dimen.default_baidu_nav_text_size_middle));
			return itemTextView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; only new rows are inflated, using the inflater
			// inherited from IBaseAdapter.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_dialog, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.item_dia_text);
			textView.setText(contentList.get(position));
			return convertView;
		}

	}

	public interface ISelectedListener {
		public void onSelectedListener(int position);
	}
}
