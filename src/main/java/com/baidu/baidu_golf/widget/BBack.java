/*
 * An ImageView that acts as a back button: a click hides the soft keyboard and calls the hosting
 * Activity's onBackPressed, so the view's context must be an Activity.
 */
package com.baidu.baidu_golf.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

public class BBack extends ImageView{
	
	private static OnClickListener sOnClickListener = new BackClickListener();

	public BBack(Context context) {
		super(context);
		init();
	}
	
	public BBack(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden first so it does not stay over the screen shown after
				// going back.
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// onBackPressed pops a fragment back stack when there is one, and finishes the
				// activity otherwise.
				((Activity) getContext()).onBackPressed();
			}
		});
	}

}
