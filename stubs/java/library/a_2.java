// Stand-in for the pull-to-refresh library's loading-layout proxy (the app calls it `a_2`):
// the labels the header and footer show while pulling, when far enough to release, and while refreshing.
package library;

public class a_2 {

	CharSequence pullLabel = "下拉刷新";

	CharSequence refreshingLabel = "正在刷新…";

	CharSequence releaseLabel = "松开刷新";

	private final PullToRefreshBase<?> owner;

	a_2(PullToRefreshBase<?> owner) {
		this.owner = owner;
	}

	/** Label while pulling, not yet far enough. */
	public void b(CharSequence label) {
		pullLabel = label;
		owner.updateLabels();
	}

	/** Label while refreshing. */
	public void c(CharSequence label) {
		refreshingLabel = label;
		owner.updateLabels();
	}

	/** Label once far enough to refresh on release. */
	public void d(CharSequence label) {
		releaseLabel = label;
		owner.updateLabels();
	}
}
