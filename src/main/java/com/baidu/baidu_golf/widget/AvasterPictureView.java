/*
 * A circular avatar image with a small tag badge in its bottom-right corner. setUser and
 * setUserByImageUrl only store the user or URL and register a shared pre-draw listener;
 * AvasterPreDrawListener reads the package-visible fields on the next draw pass, loads the image
 * and picks the badge. init casts the context to Activity to initialize WindowParams, so the view
 * must be inflated with an Activity context. The XML constructor also validates an optional
 * tagSize attribute.
 */
package com.baidu.baidu_golf.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.baidu.baidu_golf.utils.WindowParams;

public class AvasterPictureView extends FrameLayout{
	
	/**
	 * Package-visible so AvasterPreDrawListener can read the user, URL and both image views.
	 */
	UserCommonBean mUser;
	String mImageUrl;
	
	CircleImageView avasterImageView;
	
	ImageView mTagV;
	
	private  SharePreferencesUtils spUtils; 
		
	private FrameLayout.LayoutParams tagLayoutParams;
	
	/**
	 * One listener instance is shared by every setter; it removes itself on its first pre-draw.
	 */
	private final ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new AvasterPreDrawListener(this);
	
	/**
	 * Tag size in dp from XML, limited to 32, 36 or 60; it stays 0 when the attribute is absent.
	 */
	private int mTagSize;

	public AvasterPictureView(Context context) {
		super(context);
		init(context);
	}

	public AvasterPictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserPictureView );  
        String sizeString = a.getString(R.styleable.UserPictureView_tagSize);
        // "36dp" or "36dip" has its suffix stripped and parses to 36; any other suffix, a
        // non-numeric value, or a size other than 32, 36 or 60 throws.
        if (sizeString != null && !sizeString.isEmpty()) {
        	if (sizeString.endsWith("dp")) {
        		sizeString = sizeString.substring(0, sizeString.length() - 2);
			} else if (sizeString.endsWith("dip")) {
				sizeString = sizeString.substring(0, sizeString.length() - 3);
			} else {
				throw new IllegalArgumentException();
			}
    		mTagSize = Integer.valueOf(sizeString);
    		switch (mTagSize) {
			case 32:
			case 36:
			case 60:
				break;
			default:
				throw new IllegalArgumentException();
			}
        }
	}

	public AvasterPictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.avater_psc_layout, this);
        avasterImageView=(CircleImageView) findViewById(R.id.avaster_imageview);
        avasterImageView.setClickable(false);
        mTagV=(ImageView) findViewById(R.id.v_tag);
        WindowParams.init((Activity)context);
        // The tag is a 15 dp square; density is truncated to an int before multiplying, so 2.0
        // gives 30 px and 1.5 gives 15 px.
        tagLayoutParams=new FrameLayout.LayoutParams((int)WindowParams.dencity*15,(int)WindowParams.dencity*15);
        tagLayoutParams.gravity=Gravity.BOTTOM | Gravity.RIGHT;
        mTagV.setClickable(false);
	}
	
	public void setBorderColor(int color){
		avasterImageView.setBorderColor(color);
	}

	public void setBorderWidth(int width){
		// The width is in dp, scaled by the truncated density, so width 2 at density 3.0 gives 6
		// px.
		avasterImageView.setBorderWidth((int)(WindowParams.dencity)*width);
	}
	
	/**
	 * The user must be non-null; the corner tag layout is applied only for golfers, and image
	 * loading waits for the next pre-draw.
	 */
	public void setUser(UserCommonBean user, boolean isGolfer){
		 this.mUser = user;   
		 mImageUrl = user.image;
		 if(isGolfer){
			 mTagV.setLayoutParams(tagLayoutParams);
		 }
		 getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);		          
	}
	
	/**
	 * A null URL is only logged; the previously stored URL and user are kept.
	 */
	public void setUserByImageUrl(String imageUrl){
		if(imageUrl!=null){
			mImageUrl=imageUrl;
			getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
		}else{
		
		 PublicUtils.log("imageUrl == null");
		}
	}
	
	/**
	 * Sets the image at once, bypassing the deferred pre-draw load.
	 */
	public void setUserResource(int id){
        avasterImageView.setImageResource(id);
	}
	
	
	
}
