// Stand-in for the pull-to-refresh library's two-way refresh listener (the app calls it `j`).
package library;

import android.view.View;

public interface j<V extends View> {

	/** The user pulled from the start (top) past the threshold and let go, or setRefreshing() was called. */
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	/** The user pulled from the end (bottom) past the threshold and let go. */
	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
