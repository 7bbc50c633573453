// Stand-in for the Baidu UFO user-feedback SDK. The feedback entry point takes a screenshot of
// the current screen and opens a plain dialog for the feedback text; submitted feedback is
// written to the log and kept in lastFeedback.
package com.baidu.ufosdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class UfoSDK {

	private static final String TAG = "UfoSDK";

	private static Context sContext;
	private static boolean sLogcatSwitch;

	/** The screenshot taken for the latest feedback, or null. */
	public static Bitmap lastScreenshot;
	/** The latest submitted feedback text, or null. */
	public static String lastFeedback;

	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Log.i(TAG, "init " + sContext.getPackageName());
	}

	public static void openLogcatSwitch() {
		sLogcatSwitch = true;
		Log.i(TAG, "logcat switch on");
	}

	public static void captureScreenAndFeedback(final Activity activity) {
		View decor = activity.getWindow().getDecorView();
		if (decor.getWidth() > 0 && decor.getHeight() > 0) {
			Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.RGB_565);
			decor.draw(new Canvas(shot));
			lastScreenshot = shot;
		}
		final EditText input = new EditText(activity);
		input.setHint("请描述您遇到的问题或建议");
		new AlertDialog.Builder(activity)
				.setTitle("意见反馈")
				.setView(input)
				.setPositiveButton("提交", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lastFeedback = input.getText().toString();
						Log.i(TAG, "feedback" + (sLogcatSwitch ? " (with logcat)" : "") + ": " + lastFeedback);
						Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
