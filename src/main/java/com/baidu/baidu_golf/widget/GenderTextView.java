package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

/**
 * A user's name followed by a gender icon: "1" male, "2" female, any other value no icon.
 */
public class GenderTextView extends TextView {

	public GenderTextView(Context context) {
		super(context);
	}

	public GenderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GenderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGenderText(String name, String gender) {
		setText(name);
		int icon = 0;
		if ("1".equals(gender)) {
			icon = R.drawable.gender_male_ico;
		} else if ("2".equals(gender)) {
			icon = R.drawable.gender_female_ico;
		}
		setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density));
		setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
	}

	/**
	 * The same for the personal centre's header, where name and icon stand centred.
	 */
	public void setCenterGenderText(String name, String gender) {
		setGravity(Gravity.CENTER);
		setGenderText(name, gender);
	}
}
