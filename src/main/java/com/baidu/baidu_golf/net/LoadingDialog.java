/*
 * A ProgressDialog in the LoadingDialog style, sized to the whole display, that back can cancel
 * but a touch outside cannot. Each show call replaces the content with the loading_dialog layout,
 * and close dismisses it from the UI thread.
 */
package com.baidu.baidu_golf.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

public class LoadingDialog extends ProgressDialog {

	private Activity mActivity;

	public LoadingDialog(Activity activity) {
		super(activity, R.style.LoadingDialog);

		mActivity = activity;
		setProperty();

		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	private void setProperty() {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		Display display = getWindow().getWindowManager()
				.getDefaultDisplay();
		// A factor of 1 keeps the full display size; for example, a 1080x1920 display gives a
		// 1080x1920 window.
		wl.height = (int) (1 * display.getHeight());
		wl.width = (int) (1 * display.getWidth());

		window.setAttributes(wl);
	}

	public void close() {
		// A finishing activity gets no dismiss. The isShowing check runs on the UI thread because
		// the dialog may already be gone by then.
		if (!mActivity.isFinishing()) {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isShowing())
						dismiss();
				}
			});
		}
	}

	public void setLoadingMessage(String message) {
		// Null or empty text is ignored, keeping the current message.
		if (!TextUtils.isEmpty(message))
			setMessage(message);
	}

	@Override
	public void show() {
		super.show();
		setContentView(R.layout.loading_dialog);
	}

	public void show(String msg) {
		super.show();
		LayoutInflater inflate = LayoutInflater.from(mActivity);
		View v = inflate.inflate(R.layout.loading_dialog, null);
		setContentView(v);

		// The inflated view is kept so its text field can take msg.
		TextView message = (TextView) v.findViewById(R.id.loading_dialog_text);
		message.setText(msg);
	}
}
