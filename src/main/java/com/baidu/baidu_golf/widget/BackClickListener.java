/*
 * Click handler that pops the support fragment back stack when it holds more than one entry and
 * otherwise finishes the Activity.
 */
package com.baidu.baidu_golf.widget;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class BackClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) v.getContext();
		try {
			if (activity instanceof FragmentActivity) {
				FragmentActivity fActivity = (FragmentActivity) activity;
				// With exactly one entry the activity finishes instead of popping; an exception
				// during this check also falls through to finish.
				if (fActivity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
					fActivity.getSupportFragmentManager().popBackStack();
					return;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		activity.finish();
	}


}
