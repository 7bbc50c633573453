/*
 * Runs once per registration on the avatar view's next draw pass: it loads the stored image and
 * shows or hides the tag badge from the user's type.
 */
package com.baidu.baidu_golf.widget;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;

class AvasterPreDrawListener implements  ViewTreeObserver.OnPreDrawListener{
     final AvasterPictureView owner;

	AvasterPreDrawListener(AvasterPictureView view) {
		super();
		this.owner = view;
	}

	@Override
	public boolean onPreDraw() {
		// Removes itself first, so each registration triggers exactly one load.
		owner.getViewTreeObserver().removeOnPreDrawListener(this);
		if(owner.mUser!=null){
		    	IApplication.getInstance().getUserPictureBitmapUtils().a(owner.avasterImageView, owner.mImageUrl);
		 // Type "0" hides the badge, "1" shows the golfer badge and "2" the coach badge; any other
		 // number throws IllegalArgumentException, and a non-numeric type throws
		 // NumberFormatException.
		 if(!owner.mUser.type.equals("0")){
		    	switch (Integer.parseInt(owner.mUser.type)) {
				case 1:
					owner.mTagV.setImageResource(R.drawable.golfer);
					break;
				case 2:
					owner.mTagV.setImageResource(R.drawable.coach);
					break;
				default:
					throw new IllegalArgumentException();
				}
		   		owner.mTagV.setVisibility(View.VISIBLE);
		   }else{
			   owner.mTagV.setVisibility(View.INVISIBLE);
		   }
		}else{
			// Without a user, the image is requested only when the URL is non-empty.
			if(!TextUtils.isEmpty(owner.mImageUrl)){
			IApplication.getInstance().getUserPictureBitmapUtils().a(owner.avasterImageView, owner.mImageUrl);}}
		// Returning false cancels the current drawing pass.
		return false;}}
