/*
 * Presents a full-width bottom sheet with collect, delete-video and cancel buttons. The
 * constructor stores the onDialogClickListener and calls setUpDialog, which configures the window,
 * sets the layout and binds one handler per button. Each handler calls its listener method and
 * then dismisses the dialog. show(boolean) decides whether the delete button appears before the
 * dialog is displayed.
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

public class CustomMoreDialog extends Dialog {

	onDialogClickListener dialogClickListener;

	public CustomMoreDialog(Context context, int theme,
			onDialogClickListener onDialogClickListener) {
		super(context, theme);
		this.dialogClickListener = onDialogClickListener;
		setUpDialog(context);
	}

	private TextView collectButton;
	private TextView deleteVideoButton;
	private TextView cancleButton;

	private void setUpDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dia_more_layout, null);

		Window dialogWindow = getWindow();
		// Without zero decor padding the MATCH_PARENT width would be inset from the screen edges.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		dialogWindow.setWindowAnimations(R.style.dialog_bottom_anim);
		dialogWindow.setBackgroundDrawableResource(R.color.linear_color);
		dialogWindow.setAttributes(layoutParams);

		// The button lookups follow setContentView, but they search the inflated layout directly,
		// so they work regardless of that order.
		this.setContentView(layout);
		collectButton = (TextView) layout.findViewById(R.id.dia_button_collect);
		deleteVideoButton = (TextView) layout
				.findViewById(R.id.dia_button_delete_video);
		cancleButton = (TextView) layout.findViewById(R.id.dia_button_cancle);

		collectButton.setOnClickListener(collectListener);
		deleteVideoButton.setOnClickListener(deleteVideoListener);
		cancleButton.setOnClickListener(cancleClickListener);

	}

	/**
	 * GONE makes the delete button take no space in the layout. Visibility stays on the view, so a
	 * later plain show() keeps whatever this call set last.
	 */
	public void show(boolean isShowDeleteVideoButton) {
		if (isShowDeleteVideoButton) {
			deleteVideoButton.setVisibility(View.VISIBLE);
		} else {
			deleteVideoButton.setVisibility(View.GONE);
		}
		super.show();
	}

	View.OnClickListener collectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dialogClickListener.collectClickListener();
			dismiss();
		}
	};

	View.OnClickListener deleteVideoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The listener runs before dismiss, so it still sees the dialog as showing.
			dialogClickListener.deleteVideoClickListener();
			dismiss();
		}
	};

	View.OnClickListener cancleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel is reported to the listener as well, rather than just closing silently.
			dialogClickListener.cancleClickListerner();
			dismiss();
		}
	};

	public interface onDialogClickListener {

		public void collectClickListener();

		public void deleteVideoClickListener();

		public void cancleClickListerner();

	}
}
