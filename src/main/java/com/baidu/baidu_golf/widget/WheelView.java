/*
 * Draws a vertical picker of the adapter's strings and lets a drag choose among them. onMeasure
 * sizes the view from the longest item and mVisibleItems, and onDraw paints two lines framing the
 * middle slot, then the current item and its neighbours shifted by mOffset. onTouchEvent turns
 * each move into mOffset and steps mCurrentItem through setCurrentItem, which tells the changing
 * listeners. Scrolling listeners hear of a gesture's first move and of its release.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items with the current one in the middle. Dragging moves the
 * current item one step each time an item's height is passed; on release the wheel rests on it.
 */
public class WheelView extends View {

	/**
	 * Null until setAdapter; while null, onDraw paints only the lines and onTouchEvent refuses the
	 * gesture.
	 */
	private WheelAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = 5;
	private int mItemHeight;
	/** How far the items are dragged off their resting place, in pixels, down is positive. */
	private float mOffset;
	private float mLastY;
	/**
	 * True from a gesture's first move to its release, so started and finished fire once per
	 * gesture and a tap without movement fires neither.
	 */
	private boolean mScrolling;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(0xff5aa02c);
		mLinePaint.setStrokeWidth(2);
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	/**
	 * A current item past the new adapter's end moves to its last item.
	 */
	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		// Needs a non-null adapter. An empty one asks for index -1, which setCurrentItem ignores,
		// so the old index stays.
		if (mCurrentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Out-of-range indexes are held to the first or last item. Changing listeners hear of a change.
	 */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		// With 10 items, 12 becomes 9 and -3 becomes 0.
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		// mCurrentItem is set before the listeners run, so getCurrentItem inside onChanged already
		// returns the new index.
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = mAdapter != null ? Math.max(mAdapter.getMaximumLength(), 1) : 1;
		// Width of "0" times the longest item plus two, so maxLength 4 gives six digit widths,
		// then the padding.
		int width = (int) (mTextPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
		int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
		canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
		if (mAdapter == null) {
			return;
		}
		// One more row than fits on each side, so rows sliding in during a drag are painted: with
		// 5 visible, half is 3 and rows current-3 to current+3 are tried.
		int half = mVisibleItems / 2 + 1;
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		for (int i = -half; i <= half; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= mAdapter.getItemsCount()) {
				continue;
			}
			float y = centerY + i * mItemHeight + mOffset;
			mTextPaint.setColor(i == 0 ? 0xff333333 : 0xffaaaaaa);
			// Subtracting half of ascent plus descent, ascent being negative, centres the glyphs
			// on y instead of sitting them on it.
			canvas.drawText(mAdapter.getItem(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the vertical drag away from the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScrolling) {
				mScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			// dragging down brings earlier items to the middle, dragging up later ones
			while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
				mOffset -= mItemHeight;
				setCurrentItem(mCurrentItem - 1);
			}
			// With an item height of 72, a 100 pixel drag down gives mOffset 100, above 36, so one
			// step back leaves 28. A drag up mirrors this.
			while (mOffset < -mItemHeight / 2f && mCurrentItem < mAdapter.getItemsCount() - 1) {
				mOffset += mItemHeight;
				setCurrentItem(mCurrentItem + 1);
			}
			// Only bites at the first or last item, where the loops stop: at item 0 a long drag
			// down holds mOffset at half an item.
			mOffset = Math.max(-mItemHeight / 2f, Math.min(mOffset, mItemHeight / 2f));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mOffset = 0;
			invalidate();
			if (mScrolling) {
				mScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}
}
