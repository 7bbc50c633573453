/*
 * Presents a list of strings in a bottom-anchored window and reports the tapped row by index. The
 * constructors that take data call setUpDialog, which binds a ListView to the inner
 * ContentListAdapter, installs the item click handler and sizes the window, and they then record
 * the ISelectedListener. A tap calls that listener with the row position and closes the dialog.
 * The cancel-listener constructor only forwards to Dialog, so it has no list, adapter or content
 * view.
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

public class CustomViewDialog extends Dialog {

	ISelectedListener onSelectedListener;
	private ContentListAdapter mContentListAdapter;
	private ListView listView;

	/**
	 * Leaves listView, the adapter and onSelectedListener null, since setUpDialog is never called.
	 */
	public CustomViewDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public CustomViewDialog(Context context, int theme, List<String> datas,
			ISelectedListener onSelectedListener) {
		super(context, theme);
		setUpDialog(context, datas);
		this.onSelectedListener = onSelectedListener;
	}

	public CustomViewDialog(Context context, List<String> datas,
			ISelectedListener onSelectedListener) {
		super(context);
		setUpDialog(context, datas);
		// Assigning after setUpDialog is fine, because item clicks only happen once the dialog is
		// visible.
		this.onSelectedListener = onSelectedListener;
	}

	private void setUpDialog(Context context, List<String> datas) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dia_list_dialog_layout, null);
		// dialog中的listview
		listView = (ListView) layout.findViewById(R.id.dia_list);
		// OVER_SCROLL_NEVER stops the list from showing an edge effect when scrolled past its
		// ends.
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mContentListAdapter = new ContentListAdapter(context, datas);
		listView.setAdapter(mContentListAdapter);
		listView.setOnItemClickListener(onItemClickListener);

		this.setContentView(layout);

		WindowParams.init(getOwnerActivity());
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowParams.with;
		// Height is 40% of WindowParams.height with the fraction dropped: 1280 gives 512. Width
		// takes WindowParams.with unchanged.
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
			// The reported position indexes the datas list passed in, so callers read the choice
			// as datas.get(position).
			onSelectedListener.onSelectedListener(position);
			dismiss();
		}
	};

	/**
	 * Feeds each string of the given list into a row built from list_item_dialog.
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
			// A null list is treated as zero rows.
			return contentList != null ? contentList.size() : 0;
		}

		/**
		 * Creates a TextView in code with padding, color and size from resources; it is separate
		 * from getView and is not called there.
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
			// Only a new row is inflated, with the inflater from IBaseAdapter; a recycled row just
			// gets its text replaced.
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
