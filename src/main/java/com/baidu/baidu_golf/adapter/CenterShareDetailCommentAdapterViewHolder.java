/*
 * Caches the tag and describe TextViews of one comment row, looked up once by id, together with
 * the adapter that made the holder.
 */
package com.baidu.baidu_golf.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.R;

class CenterShareDetailCommentAdapterViewHolder {

	final CenterShareDetailCommentAdapter adapter;
	public CenterShareDetailCommentAdapterViewHolder(CenterShareDetailCommentAdapter adapter,
			View view) {
		this.adapter = adapter;
		tag = (TextView) view.findViewById(R.id.tag);
		describe = (TextView) view.findViewById(R.id.describe);
	}

	public TextView tag;
	public TextView describe;
}
