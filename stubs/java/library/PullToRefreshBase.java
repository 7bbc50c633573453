// Stand-in for the pull-to-refresh library's base container (PullToRefreshBase): a vertical
// LinearLayout holding a header label, the refreshable view and a footer label. Dragging past a
// threshold at the start (or end) of the refreshable view and letting go starts a refresh.
package library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		/** Older name of PULL_FROM_START. */
		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** Look of the loading views; this stand-in shows a plain label for every style. */
	public enum AnimationStyle {
		ROTATE, FLIP
	}

	private final T refreshableView;

	private final TextView header;

	private final TextView footer;

	private final a_2 loadingLayoutProxy = new a_2(this);

	private final int touchSlop;

	/** Pull distance (half the finger travel) needed to refresh on release. */
	private final int threshold;

	private final int labelPadding;

	private Mode mode;

	private State state = State.RESET;

	/** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
	private Mode pullDirection = Mode.PULL_FROM_START;

	private j<T> onRefreshListener;

	private h<T> onPullEventListener;

	private float downY;

	private boolean dragging;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, null, mode);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
		super(context, attrs);
		this.mode = mode;
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (48 * density);
		labelPadding = (int) (12 * density);
		header = newLabel(context);
		footer = newLabel(context);
		refreshableView = createRefreshableView(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateLabels();
	}

	private TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(14);
		label.setTextColor(Color.GRAY);
		label.setPadding(0, labelPadding, 0, labelPadding);
		label.setVisibility(GONE);
		return label;
	}

	/** Makes the view that scrolls between the header and the footer. */
	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public a_2 getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(j<T> listener) {
		onRefreshListener = listener;
	}

	public void setOnPullEventListener(h<T> listener) {
		onPullEventListener = listener;
	}

	/** Shows the refreshing label at the start (or the end, in PULL_FROM_END mode) and calls the refresh listener. */
	public void setRefreshing() {
		pullDirection = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		setState(State.REFRESHING);
	}

	/** Ends a refresh: the labels go away. */
	public void onRefreshComplete() {
		if (state == State.REFRESHING) {
			setState(State.RESET);
		}
	}

	private boolean permits(Mode end) {
		return mode == Mode.BOTH || mode == end;
	}

	/** Begins a drag once the finger moved past the touch slop toward an end that may be pulled. */
	private boolean startDrag(MotionEvent ev) {
		float dy = ev.getY() - downY;
		if (Math.abs(dy) <= touchSlop) {
			return false;
		}
		if (dy > 0 && permits(Mode.PULL_FROM_START) && isReadyForPullStart()) {
			pullDirection = Mode.PULL_FROM_START;
		} else if (dy < 0 && permits(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
			pullDirection = Mode.PULL_FROM_END;
		} else {
			// The view scrolls instead; a pull may start later from where it reaches its end.
			downY = ev.getY();
			return false;
		}
		downY = ev.getY();
		dragging = true;
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || state == State.REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				startDrag(ev);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || state == State.REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch (e.g. an empty list hidden behind its empty view).
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !startDrag(ev)) {
				return true;
			}
			int distance = (int) (ev.getY() - downY) / 2;
			if (pullDirection == Mode.PULL_FROM_END) {
				distance = -distance;
			}
			distance = Math.max(0, distance);
			TextView label = pullDirection == Mode.PULL_FROM_START ? header : footer;
			label.setVisibility(VISIBLE);
			label.setPadding(0, labelPadding + distance / 2, 0, labelPadding + distance / 2);
			State next = distance >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
			if (next != state) {
				setState(next);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
			}
			return true;
		}
		return true;
	}

	private void setState(State next) {
		state = next;
		TextView label = pullDirection == Mode.PULL_FROM_START ? header : footer;
		if (next == State.RESET || next == State.REFRESHING) {
			header.setPadding(0, labelPadding, 0, labelPadding);
			footer.setPadding(0, labelPadding, 0, labelPadding);
		}
		if (next == State.RESET) {
			header.setVisibility(GONE);
			footer.setVisibility(GONE);
		} else {
			label.setVisibility(VISIBLE);
		}
		updateLabels();
		if (onPullEventListener != null) {
			onPullEventListener.onPullEvent(this, next, pullDirection);
		}
		if (next == State.REFRESHING && onRefreshListener != null) {
			if (pullDirection == Mode.PULL_FROM_START) {
				onRefreshListener.onPullDownToRefresh(this);
			} else {
				onRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/** Shows the proxy's label for the current state on both loading views. */
	void updateLabels() {
		CharSequence text = state == State.RELEASE_TO_REFRESH ? loadingLayoutProxy.releaseLabel
				: state == State.REFRESHING ? loadingLayoutProxy.refreshingLabel : loadingLayoutProxy.pullLabel;
		header.setText(text);
		footer.setText(text);
	}
}
