/*
 * Presents a full-width sheet at the bottom of the screen with man, woman and cancel buttons. The
 * constructor stores the onDialogClickListener and runs setUpDialog, which sizes, places and
 * animates the window, sets the inflated layout and attaches one handler per button. A gender tap
 * reports a string code through genderClickListener, and cancel reports through
 * cancleClickListerner. Every handler dismisses the dialog after its callback returns.
 */
package com.baidu.baidu_golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

public class CustomGenderDialog extends Dialog {

	/**
	 * Must be set before any tap, since the handlers call it without a null check.
	 */
	onDialogClickListener dialogClickListener;

	public CustomGenderDialog(Context context, int theme,
			onDialogClickListener onDialogClickListener) {
		super(context, theme);
		this.dialogClickListener = onDialogClickListener;
		setUpDialog(context);
	}

	private TextView womanButton;
	private TextView manButton;
	private TextView cancleButton;

	private void setUpDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dia_gender_layout, null);

		Window dialogWindow = getWindow();
		// Zeroing the decor view padding lets the MATCH_PARENT width reach the window edges
		// instead of leaving an inset.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
		dialogWindow.setBackgroundDrawableResource(R.color.linear_color);
		// The attributes object is changed in place and only takes effect once it is passed back
		// through setAttributes.
		dialogWindow.setAttributes(layoutParams);

		this.setContentView(layout);
		manButton = (TextView) layout.findViewById(R.id.dia_button_man);
		womanButton = (TextView) layout.findViewById(R.id.dia_button_woman);
		cancleButton = (TextView) layout.findViewById(R.id.dia_button_cancle);

		manButton.setOnClickListener(manListener);
		womanButton.setOnClickListener(womanListener);
		cancleButton.setOnClickListener(cancleClickListener);

	}

	View.OnClickListener manListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The man button reports "1"; the woman button reports "2".
			dialogClickListener.genderClickListener("1");
			dismiss();
		}
	};

	View.OnClickListener womanListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialogClickListener.genderClickListener("2");
			dismiss();
		}
	};

	View.OnClickListener cancleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialogClickListener.cancleClickListerner();
			dismiss();
		}
	};

	public interface onDialogClickListener {

		public void genderClickListener(String gender);

		public void cancleClickListerner();

	}
}
