package com.baidu.baidu_golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

/**
 * Bottom sheet listing choices, one row per added Item. A tap on a row calls that item's
 * listener with the item; the listener decides whether to dismiss.
 */
public class ListDialog extends Dialog {

	private final LinearLayout mItemsLayout;

	public ListDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mItemsLayout = new LinearLayout(context);
		mItemsLayout.setOrientation(LinearLayout.VERTICAL);
		mItemsLayout.setBackgroundColor(Color.WHITE);
		setContentView(mItemsLayout);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.dialog_bottom_anim);
		setCanceledOnTouchOutside(true);
	}

	public void addItem(final Item item) {
		TextView row = new TextView(getContext());
		row.setText(item.getTitle());
		row.setGravity(Gravity.CENTER);
		row.setTextColor(0xff333333);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.listener.onClick(item);
			}
		});
		mItemsLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * One choice: its title, the listener for its row and a value the listener reads back.
	 */
	public static class Item {
		private final String title;
		private final ItemClickListener listener;
		private final Object extra;

		public Item(String title, ItemClickListener listener, Object extra) {
			this.title = title;
			this.listener = listener;
			this.extra = extra;
		}

		public String getTitle() {
			return title;
		}

		public Object getExtra() {
			return extra;
		}
	}

	public interface ItemClickListener {
		public void onClick(Item item);
	}
}
