/*
 * A bottom-aligned dialog built in code: a row with a cancel and a confirm button above three
 * WheelViews, each fed by a NumberAdapter. Wheel positions are indices, not values: the year index
 * counts from FIRST_YEAR and the month and day indices count from 0, so the confirm handler adds
 * these offsets back. The year wheel ends at the current year. Whenever the year or month wheel
 * changes, updateDays rebuilds the day adapter with that month's real day count, so February and
 * leap years get the right length.
 */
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

import java.util.Calendar;

/**
 * Date picker with a year, a month and a day wheel, starting on today. "确定" passes the chosen
 * date to the listener, with the month counted from 1, and closes the dialog.
 */
public class MyDateTimePickerDialog extends Dialog {

	/**
	 * Year index 0 stands for this year, e.g. index 100 is 2000.
	 */
	private static final int FIRST_YEAR = 1900;

	private final OnDateTimeSetListener mListener;
	private final WheelView mYearWheel;
	private final WheelView mMonthWheel;
	private final WheelView mDayWheel;

	public MyDateTimePickerDialog(Context context, OnDateTimeSetListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mListener = listener;
		Calendar today = Calendar.getInstance();

		mYearWheel = new WheelView(context);
		mYearWheel.setAdapter(new NumberAdapter(FIRST_YEAR, today.get(Calendar.YEAR)));
		// E.g. for the year 2000 this selects index 2000 - 1900 = 100.
		mYearWheel.setCurrentItem(today.get(Calendar.YEAR) - FIRST_YEAR);
		mMonthWheel = new WheelView(context);
		mMonthWheel.setAdapter(new NumberAdapter(1, 12));
		// Calendar.MONTH is already 0-based, matching the month "1" at index 0.
		mMonthWheel.setCurrentItem(today.get(Calendar.MONTH));
		mDayWheel = new WheelView(context);
		// Must run after the year and month wheels have their positions, since it reads them to
		// size the day range.
		updateDays();
		// Day 1 sits at index 0, hence the minus one.
		mDayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		// the number of days follows the chosen month and year
		OnWheelChangedListener daysListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// One listener serves both wheels; the old and new values are ignored and the
				// wheels' current positions are read instead.
				updateDays();
			}
		};
		mYearWheel.addChangingListener(daysListener);
		mMonthWheel.addChangingListener(daysListener);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		wheels.addView(mYearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(mMonthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(mDayWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(makeButton(context, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without calling the listener.
				dismiss();
			}
		}), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(makeButton(context, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// E.g. indices 100, 1 and 0 give 2000, 2 and 1.
				mListener.onDateTimeSet(FIRST_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem() + 1,
						mDayWheel.getCurrentItem() + 1);
				dismiss();
			}
		}), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// Added first, so the buttons sit above the wheels.
		content.addView(buttons);
		content.addView(wheels);
		setContentView(content);
		Window window = getWindow();
		// Full width at the bottom of the screen, with the bottom-sheet animation style.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.dialog_bottom_anim);
	}

	private static TextView makeButton(Context context, String text, View.OnClickListener listener) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xff5aa02c);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// 12 dp in pixels, e.g. 24 at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		button.setPadding(0, padding, 0, padding);
		button.setOnClickListener(listener);
		return button;
	}

	private void updateDays() {
		Calendar month = Calendar.getInstance();
		// clear resets every field, so the time of day and the current date cannot affect the
		// month computed below.
		month.clear();
		// The month argument is 0-based like the wheel index, and day 1 keeps the date inside the
		// chosen month.
		month.set(FIRST_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
		// getActualMaximum gives that month's real length, e.g. 29 for February in a leap year and
		// 28 otherwise.
		mDayWheel.setAdapter(new NumberAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	public interface OnDateTimeSetListener {
		/**
		 * monthOfYear runs from 1 (January) to 12.
		 */
		void onDateTimeSet(int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * The whole numbers from min to max.
	 */
	static class NumberAdapter implements WheelAdapter {
		private final int mMin;
		private final int mMax;

		NumberAdapter(int min, int max) {
			mMin = min;
			mMax = max;
		}

		@Override
		public int getItemsCount() {
			// Both ends count, e.g. 1900 to 2000 gives 101 items.
			return mMax - mMin + 1;
		}

		@Override
		public String getItem(int index) {
			// E.g. index 0 of the 1 to 12 adapter is "1".
			return String.valueOf(mMin + index);
		}

		@Override
		public int getMaximumLength() {
			// The digit count of the largest value, e.g. 4 for 2000 or 2 for 12.
			return String.valueOf(mMax).length();
		}
	}
}
