// Stand-in for the Baidu push SDK's CustomPushNotificationBuilder: the style of push
// notifications (layout and view ids, flags, status-bar icon, sound).
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {

	private final int mLayoutId;
	private final int mIconId;
	private final int mTitleId;
	private final int mTextId;
	private int mFlags;
	private int mStatusbarIcon;
	private String mSound;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		mLayoutId = layoutId;
		mIconId = iconId;
		mTitleId = titleId;
		mTextId = textId;
	}

	public void setNotificationFlags(int flags) {
		mFlags = flags;
	}

	public void setStatusbarIcon(int icon) {
		mStatusbarIcon = icon;
	}

	public void setNotificationSound(String sound) {
		mSound = sound;
	}
}
