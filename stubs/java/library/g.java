// Stand-in for the pull-to-refresh library's last-item-visible listener (the app calls it `g`).
package library;

public interface g {

	/** The list came to rest with its last item on screen. */
	void onLastItemVisible();
}
