package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines until tapped, and all of it after. In a list the state of each
 * row is kept in the SparseBooleanArray the adapter passes, so a recycled view shows it right.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 2;

	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;
	private boolean mCollapsed = true;

	public ExpandableTextView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	/**
	 * Rows start collapsed.
	 */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		mCollapsed = collapsedStatus.get(position, true);
		applyState();
		setText(text);
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		if (mCollapsedStatus != null) {
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		applyState();
	}

	private void applyState() {
		setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
		setEllipsize(mCollapsed ? TextUtils.TruncateAt.END : null);
	}
}
