/*
 * Title-less dialog with a cancel button and a confirm button that records which of them closed
 * it. The window is full width and wraps its content height on a transparent background. When the
 * dialog is dismissed any other way, state stays 0, so isCancel and isConfirm both return false.
 */
package com.baidu.baidu_golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.baidu_golf.R;

public class RecommendImageAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * -1 after cancel, 1 after confirm, 0 before any button click.
	 */
	private int state;
	
	protected RecommendImageAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		setupDialog();
	}

	public RecommendImageAlertDialog(Context context, int theme) {
		super(context, theme);
		setupDialog();
	}

	public RecommendImageAlertDialog(Context context) {
		super(context);
		setupDialog();
	}
	
	private void setupDialog() {
		// A window feature must be requested before content is set, so it is done from the
		// constructors rather than in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	}
	
	public boolean isCancel() {
		return -1 == state;
	}
	
	public boolean isConfirm() {
		return 1 == state;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_dialog_cancel:
				state = -1;
				dismiss();
				break;
			case R.id.bt_dialog_confirm:
				state = 1;
				dismiss();
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.recommend_image_dialog);
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		// The window spans the full screen width and is only as tall as its content; the
		// transparent background replaces the default dialog frame.
		layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(layoutParams);
		this.getWindow().setBackgroundDrawableResource(R.color.dialog_transparent);
		// The buttons are wired here because their views exist only after setContentView.
		findViewById(R.id.bt_dialog_cancel).setOnClickListener(this);
		findViewById(R.id.bt_dialog_confirm).setOnClickListener(this);
	}
}
