package com.baidu.baidu_golf.adapter;

import android.view.View;

import com.baidu.baidu_golf.bean.DraftVideoInfo;

public interface CenterDraftGridAdapter$IonItemClickSelected {

	/**
	 * Receives the tapped draft and its shadow overlay, which setData shows when isChecked is
	 * true.
	 */
	public void OnItemClickSelected(DraftVideoInfo item, View view);
}
