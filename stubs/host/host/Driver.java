/*
 * Start-command host (not app code): runs the app under Robolectric as a device would. It keeps the
 * stack of activities the app starts (results go back when one finishes), starts the services it
 * starts, and acts on the screen as a person would: show, click, type, item, tap, pull, back, wait, shot, web, js,
 * and starts the app a second time (relaunch).
 * The tests drive the app through it too.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import library.PullToRefreshBase;

public class Driver {

	private static class Entry {
		ActivityController<? extends Activity> controller;
		Intent intent;
		int requestCode = -1;
		boolean stopped;
	}

	/** Drivers of the running test; the runner closes their activities when the test ends. */
	private static final List<Driver> open = new ArrayList<Driver>();
	private static final String GONE = "no activity: the app has ended";
	private final List<Entry> stack = new ArrayList<Entry>();
	/** Intents that named no activity of the app (links to other apps, share sheets …), oldest first. */
	public final List<Intent> outside = new ArrayList<Intent>();
	/** Services started so far, oldest first. */
	public final List<Service> services = new ArrayList<Service>();

	public Driver() {
		open.add(this);
	}

	/** Closes every activity still open, as leaving the app does, so no state of one test reaches the next. */
	public static void closeAll() {
		answered();
		for (Driver d : open) {
			d.close();
		}
		open.clear();
		// Closing sends requests too (the app's duration log): their answers arrive here, not in the next test.
		answered();
		backend.Backend.shared().failing.clear();
		endProcess();
	}

	private static void answered() {
		long end = System.currentTimeMillis() + 2000;
		while (com.lidroid.xutils.g.pending() > 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	/** Leaves the app: the top activity pauses and stops, then every activity is destroyed. */
	private void close() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			try {
				if (!e.controller.get().isDestroyed()) {
					if (i == stack.size() - 1) {
						e.controller.pause();
					}
					if (!e.stopped) {
						e.controller.stop();
					}
					e.controller.destroy();
				}
			} catch (RuntimeException x) {
				// an activity that fails while closing leaves nothing for the next test
			}
		}
		stack.clear();
	}

	/** The process ends (with the test, or before a second start): the app's static state, which a new process starts without, goes too. */
	private static void endProcess() {
		try {
			reset("com.baidu.baidu_golf.utils.SharePreferencesUtils", "saveInfo", null);
			reset("com.baidu.baidu_golf.utils.SharePreferencesUtils", "saveEditor", null);
			reset("com.baidu.baidu_golf.AppForegroundStateManager", "sInstance", null);
			reset("com.baidu.baidu_golf.IApplication", "COOKIE", "");
			reset("com.baidu.baidu_golf.dbutils.DBCreateUtil", "instance", null);
			reset("com.baidu.baidu_golf.IApplication", "curTab", 0);
			java.lang.reflect.Field pending = com.lidroid.xutils.g.class.getDeclaredField("PENDING");
			pending.setAccessible(true);
			((java.util.concurrent.atomic.AtomicInteger) pending.get(null)).set(0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void reset(String cls, String field, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Launches the manifest's launcher activity with the launcher intent. */
	public Driver launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		main = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(main.getPackage());
		return start(main);
	}

	/**
	 * Starts the app a second time, as a phone does after its process ended: the activities and the process's
	 * state end, saved preferences, files and databases stay, the application is created again and the launcher starts.
	 */
	public Driver relaunch() {
		answered();
		close();
		answered();
		endProcess();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ShadowToast.reset();
		RuntimeEnvironment.getApplication().onCreate();
		return launch();
	}

	/** Starts an activity from an explicit intent, as another app or the system would, and waits for its requests in flight. */
	public Driver start(Intent intent) {
		open(intent, -1);
		return idle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, int requestCode) {
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (Exception e) {
			outside.add(intent);
			return;
		}
		// As on Android: the old one pauses, the new one is created, started and resumed and gets the window's focus,
		// then the old one stops if the new one hides it.
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause().windowFocusChanged(false);
		}
		Entry e = new Entry();
		e.intent = intent;
		e.requestCode = requestCode;
		stack.add(e);
		e.controller = Robolectric.buildActivity(cls, parcelled(intent)).setup().windowFocusChanged(true);
		Device.surfaces(e.controller.get());
		restack();
	}

	/** The intent as the activity gets it on a phone: parcelled by the caller and read back, so it shares no object with the caller. */
	private static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			p.recycle();
		}
	}

	/** Stops the activities that an opaque one above hides, and restarts those that show again. */
	private void restack() {
		boolean hidden = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Entry e = stack.get(i);
			if (hidden && !e.stopped) {
				e.controller.stop();
			} else if (!hidden && e.stopped) {
				e.controller.restart();
			}
			e.stopped = hidden;
			TypedArray a = e.controller.get().getTheme().obtainStyledAttributes(
					new int[] { android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent });
			hidden |= !a.getBoolean(0, false) && !a.getBoolean(1, false);
			a.recycle();
		}
	}

	/** Runs what is due on the main thread, then follows the activities and services the app started or finished. */
	public void settle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			// Robolectric hands the started intents back newest first; they open oldest first, each once.
			List<IntentForResult> started = new ArrayList<IntentForResult>();
			for (IntentForResult next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null;) {
				started.add(0, next);
			}
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			for (IntentForResult next : started) {
				Intent i = next.intent;
				if (i.getComponent() == null) {
					i.setComponent(i.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
				}
				open(i, next.requestCode);
				changed = true;
			}
			Intent service;
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				startService(service);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				Entry e = stack.get(i);
				if (e.controller.get().isFinishing() || e.controller.get().isDestroyed()) {
					finish(i);
					changed = true;
				}
			}
			if (!changed) {
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> c = Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1);
			services.add(c.get());
		} catch (ClassNotFoundException e) {
			outside.add(intent);
		}
	}

	/** As on Android: the finishing one pauses, the one below restarts, gets the result, resumes and gets the focus, then the finishing one stops and is destroyed. */
	private void finish(int index) {
		Entry e = stack.remove(index);
		Activity a = e.controller.get();
		int code = shadowOf(a).getResultCode();
		Intent data = shadowOf(a).getResultIntent();
		boolean top = index == stack.size();
		if (top && !a.isDestroyed()) {
			e.controller.pause();
		}
		restack();
		if (top && !stack.isEmpty()) {
			Entry below = stack.get(stack.size() - 1);
			if (e.requestCode >= 0) {
				shadowOf(below.controller.get()).receiveResult(e.intent, code, data);
			}
			below.controller.resume().topActivityResumed(true).windowFocusChanged(true);
		}
		if (!a.isDestroyed()) {
			if (!e.stopped) {
				e.controller.stop();
			}
			e.controller.destroy();
		}
	}

	/** Moves the main looper's clock by ms as that much real time passes, running what falls due, and waits for requests in flight. */
	public Driver waitFor(long ms) {
		long step = 100;
		long start = System.currentTimeMillis();
		for (long t = 0; t < ms; t += step) {
			// that much real time passes too, for the app's Timer threads and wall clock
			long ahead = start + Math.min(t + step, ms) - System.currentTimeMillis();
			if (ahead > 0) {
				try {
					Thread.sleep(ahead);
				} catch (InterruptedException e) {
					break;
				}
			}
			ShadowLooper.idleMainLooper(Math.min(step, ms - t), TimeUnit.MILLISECONDS);
			settle();
		}
		long end = System.currentTimeMillis() + 10000;
		// An activity that settle() opens sends its own requests: they are waited for too.
		do {
			while (com.lidroid.xutils.g.pending() > 0 && System.currentTimeMillis() < end) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					break;
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
			settle();
		} while (com.lidroid.xutils.g.pending() > 0 && System.currentTimeMillis() < end);
		return this;
	}

	public Driver idle() {
		return waitFor(0);
	}

	// ---- the screen ----

	/** The views to act on: the latest dialog showing over the top activity, else the top activity's. */
	private View root() {
		if (top() == null) {
			throw new AssertionError(GONE);
		}
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing() || d.getWindow() == null) {
			return null;
		}
		Context c = d.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c == top() ? d : null;
	}

	public static String idName(View v) {
		if (v.getId() == View.NO_ID) {
			return "";
		}
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return "";
		}
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		out.add(v);
		if (v instanceof ViewGroup && !(v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() == null)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public List<View> views() {
		List<View> out = new ArrayList<View>();
		collect(root(), out);
		return out;
	}

	/** A visible view by id name, else by its text; a person waits a little for a loading overlay of the screen to go. */
	public View find(String key) {
		long end = System.currentTimeMillis() + 5000;
		View v;
		while ((v = lookup(key)) == null && dialog() != null && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
			idle();
		}
		if (v == null) {
			throw new AssertionError("no view " + key + " on " + show());
		}
		return v;
	}

	private View lookup(String key) {
		for (View v : views()) {
			if (key.equals(idName(v))) {
				return v;
			}
		}
		for (View v : views()) {
			if (v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()).trim())) {
				return v;
			}
		}
		return null;
	}

	/** Waits (bounded) for what the app does on its own threads and timers until the condition holds. */
	public Driver until(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
			waitFor(10);
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("still not so on " + show());
		}
		return this;
	}

	public String text(String id) {
		return String.valueOf(((TextView) find(id)).getText());
	}

	/** Clicks the view or the clickable view around it; a disabled one takes the click and does nothing, as on a phone. */
	public Driver click(String key) {
		View v = find(key);
		while (!v.isClickable() && v.getParent() instanceof View && !v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		if (v.isEnabled()) {
			v.performClick();
		}
		return idle();
	}

	/** Taps the middle of the n-th child of a view (a banner page, a button without id or text), or of a rating bar's n-th star. */
	public Driver tap(String id, int n) {
		View v = find(id);
		float x, y = v.getHeight() / 2f;
		if (v instanceof RatingBar) {
			int w = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
			x = v.getPaddingLeft() + w * (n + 0.5f) / ((RatingBar) v).getNumStars();
		} else {
			View c = ((ViewGroup) v).getChildAt(n);
			x = c.getLeft() + c.getWidth() / 2f - v.getScrollX();
			y = c.getTop() + c.getHeight() / 2f - v.getScrollY();
		}
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(v, t, t + 50, MotionEvent.ACTION_UP, x, y);
		return idle();
	}

	/**
	 * A finger pulls a view down or up: it drags the view until it shows that end. A pull-to-refresh list's end is
	 * then dragged past the widget's threshold and let go, when the widget shows its loading label (refresh or load more).
	 */
	public Driver pull(String id, boolean down) {
		ViewGroup v = (ViewGroup) find(id);
		View label = v instanceof PullToRefreshBase ? v.getChildAt(down ? 0 : v.getChildCount() - 1) : null;
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		float travel = (down ? 1 : -1) * v.getResources().getDisplayMetrics().heightPixels / 2f;
		for (int i = 0; i < 100; i++) {
			long t = SystemClock.uptimeMillis();
			touch(v, t, t, MotionEvent.ACTION_DOWN, x, y);
			for (int k = 1; k <= 10; k++) {
				touch(v, t, t + 30 * k, MotionEvent.ACTION_MOVE, x, y + travel * k / 10);
			}
			touch(v, t, t + 600, MotionEvent.ACTION_UP, x, y + travel);
			if (label == null ? !v.canScrollVertically(down ? -1 : 1) : label.getVisibility() == View.VISIBLE) {
				break;
			}
			// rows that the list asked for on its way arrive before it goes on (a scroll view's content stays as it was)
			waitFor(label == null ? 0 : 100);
		}
		return idle();
	}

	private static void touch(View v, long down, long time, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	public Driver type(String id, String text) {
		((EditText) find(id)).setText(text);
		return idle();
	}

	/** Taps row n of a list (a pull-to-refresh container's own list included). */
	public Driver item(String id, int n) {
		AdapterView<?> list = adapterView(find(id));
		View row = list.getAdapter().getView(n, null, list);
		list.performItemClick(row, n, list.getAdapter().getItemId(n));
		return idle();
	}

	private static AdapterView<?> adapterView(View v) {
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				AdapterView<?> a = adapterView(((ViewGroup) v).getChildAt(i));
				if (a != null) {
					return a;
				}
			}
		}
		return null;
	}

	/** Presses the back key on the showing dialog or the top activity. */
	public Driver back() {
		View target = root();
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return idle();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The top activity, its views (id name, class, text and state), the latest dialog and toast. */
	public String show() {
		if (top() == null) {
			return GONE + "\n";
		}
		StringBuilder sb = new StringBuilder("activity " + top().getClass().getName() + "\n");
		for (View v : views()) {
			String id = idName(v);
			String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
			if (id.isEmpty() && text.isEmpty() && !(v instanceof AdapterView)) {
				continue;
			}
			sb.append("  ").append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (!text.isEmpty()) {
				sb.append(" \"").append(text.replace("\n", "\\n")).append('"');
			}
			if (v instanceof AdapterView) {
				ListAdapter a = (ListAdapter) ((AdapterView<?>) v).getAdapter();
				sb.append(" rows=").append(a == null ? 0 : a.getCount());
			}
			if (v instanceof Checkable) {
				sb.append(((Checkable) v).isChecked() ? " checked" : " unchecked");
			}
			if (!v.isEnabled()) {
				sb.append(" disabled");
			}
			if (v.isSelected()) {
				sb.append(" selected");
			}
			sb.append('\n');
		}
		Dialog d = dialog();
		if (d != null) {
			sb.append("dialog ").append(d.getClass().getSimpleName()).append('\n');
		}
		if (toast() != null) {
			sb.append("toast \"").append(toast()).append("\"\n");
		}
		return sb.toString();
	}

	public void shot(File file) throws IOException {
		View v = root();
		int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private WebView webView() {
		for (View v : views()) {
			if (v instanceof WebView) {
				return (WebView) v;
			}
		}
		throw new AssertionError("no WebView on " + top().getClass().getSimpleName());
	}

	/** Hands a link to the current WebView's client, as its page would. */
	public Driver web(String url) {
		WebView w = webView();
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
		return idle();
	}

	/** Calls a JavaScript interface that the activity added to its WebView. */
	public Driver js(String name, String method, String arg) throws Exception {
		Object iface = shadowOf(webView()).getJavascriptInterface(name);
		Method m = iface.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(iface, arg);
		return idle();
	}
}
