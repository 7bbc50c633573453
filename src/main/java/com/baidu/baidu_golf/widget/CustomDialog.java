/*
 * Shows a centered two-button dialog with a title. Both constructors store the caller's
 * onClickListerner and then call setUpDialog, which inflates the layout, keeps the title and
 * button TextViews and wires each button to a click handler. Tapping a button calls the matching
 * listener method and then dismisses the dialog. The title setters write into views assigned
 * during construction, so they can be called any time after the constructor returns.
 */
package com.baidu.baidu_golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.WindowParams;

public class CustomDialog extends Dialog {
	private TextView titleTextView;
	private TextView leftTextView;
	private TextView rightTextView;
	/**
	 * Must be non-null before any button is tapped, since both click handlers call it without a
	 * check.
	 */
	onClickListerner mOnClickListerner;

	public CustomDialog(Context context, onClickListerner ml) {
		super(context);
		mOnClickListerner = ml;
		setUpDialog(context);
	}

	public CustomDialog(Context context, int theme,
			onClickListerner ml) {
		super(context, theme);
		mOnClickListerner = ml;
		setUpDialog(context);
	}

	public void setLeftTitle(String leftTitle) {
		leftTextView.setText(leftTitle);
	}

	public void setRightTitle(String rightTitle) {
		rightTextView.setText(rightTitle);
	}

	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	public void setUpDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dia_custom_dialog_layout, null);
		titleTextView = (TextView) layout.findViewById(R.id.dia_title);
		leftTextView = (TextView) layout.findViewById(R.id.dia_btn_left);
		rightTextView = (TextView) layout.findViewById(R.id.dia_btn_right);
		leftTextView.setOnClickListener(leftClickListener);
		rightTextView.setOnClickListener(rightClickListener);
		this.setContentView(layout);
		// WindowParams.init runs before WindowParams.with is read. The width is 80% of that value,
		// truncated by the int cast: 1081 gives 864.8, stored as 864.
		WindowParams.init(getOwnerActivity());
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (WindowParams.with * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	View.OnClickListener rightClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The callback runs before dismiss, so it still sees the dialog as showing.
			mOnClickListerner.onClickRight();
			dismiss();
		}
	};
	View.OnClickListener leftClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mOnClickListerner.onClickLeft();
			dismiss();
		}
	};

	public interface onClickListerner {

		public void onClickLeft();

		public void onClickRight();

	}
}
