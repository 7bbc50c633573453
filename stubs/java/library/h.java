// Stand-in for the pull-to-refresh library's pull-event listener (the app calls it `h`).
package library;

import android.view.View;

public interface h<V extends View> {

	/** Called on every state change, with the end being pulled (PULL_FROM_START or PULL_FROM_END). */
	void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction);
}
