/*
 * Start-command host and tests (not app code): stands in for the parts of a phone that Robolectric leaves out:
 * a back and a front camera with a 480p profile, the preview surface coming up, the recorder's clip and the
 * decoder that reads a clip's length and first frame from the file, the media store (video rows whose files
 * go with them, and a thumbnail made from each video's first frame), the phone's location fix and the
 * geocoder's places, web pages that finish loading and players that get prepared.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntConsumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

public final class Device {

	/** Where the phone is: 百度大厦, 北京市海淀区. */
	static final double LATITUDE = 40.0569, LONGITUDE = 116.3079;

	/** Cameras, the media store and the location fix; the runner installs them before each test and the host's session. */
	public static void install() {
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
			ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
					0, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
					2500000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
		}
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LATITUDE);
		fix.setLongitude(LONGITUDE);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The surfaces of the activity's SurfaceViews are created, as the window shows them. */
	public static void surfaces(Activity activity) {
		surfaces(activity.getWindow().getDecorView());
	}

	private static void surfaces(View v) {
		if (v instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
				cb.surfaceCreated(holder);
				cb.surfaceChanged(holder, 0, v.getWidth(), v.getHeight());
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				surfaces(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	/** A video file of that length in ms (size bytes) on the storage, known to the media store and its decoder. */
	public static File video(String path, long duration, int size) throws IOException {
		File f = new File(path);
		f.getParentFile().mkdirs();
		clip(f, duration, size);
		ContentValues v = new ContentValues();
		v.put(MediaStore.Video.Media.DATA, f.getPath());
		v.put(MediaStore.Video.Media.TITLE, f.getName());
		v.put(MediaStore.Video.Media.DURATION, duration);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
		return f;
	}

	private static final int CLIP = 0x636c6970;

	/** Writes the clip: size bytes that begin, where they have room, with its length, which the decoder reads from the file. */
	static void clip(File f, long duration, int size) throws IOException {
		byte[] bytes = new byte[size];
		if (size >= 12) {
			java.nio.ByteBuffer.wrap(bytes).putInt(CLIP).putLong(duration);
		}
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(bytes);
		}
	}

	/** The decoder: a clip's length and first frame come from the file it is given, wherever it has been moved. */
	@Implements(MediaMetadataRetriever.class)
	public static class Decoder extends ShadowMediaMetadataRetriever {

		private Long length;

		@Override
		@Implementation
		protected void setDataSource(String path) {
			length = null;
			try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
				if (in.readInt() == CLIP) {
					length = in.readLong();
				}
			} catch (IOException e) {
				// not a clip: the decoder knows nothing of it
			}
			super.setDataSource(path);
		}

		@Override
		@Implementation
		protected String extractMetadata(int key) {
			return key == MediaMetadataRetriever.METADATA_KEY_DURATION && length != null ? "" + length : super.extractMetadata(key);
		}

		/** The clip's picture, a lawn, at any time. */
		@Override
		@Implementation
		protected Bitmap getFrameAtTime(long timeUs, int option) {
			if (length == null) {
				return super.getFrameAtTime(timeUs, option);
			}
			Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			frame.eraseColor(0xff3a7d44);
			return frame;
		}
	}

	/** The recorder writes its clip when it stops, its length the time it ran. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		private long started;

		@Override
		@Implementation
		protected void start() {
			super.start();
			started = System.currentTimeMillis();
		}

		@Override
		@Implementation
		protected void stop() {
			super.stop();
			try {
				clip(new File(getOutputPath()), System.currentTimeMillis() - started, 4096);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The platform geocoder: the places it knows within 20 km of the coordinates, nearest first. */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/** City, district, address line, latitude, longitude. */
		private static final Object[][] PLACES = {
				{ "北京市", "海淀区", "北京市海淀区上地十街10号", LATITUDE, LONGITUDE },
				{ "北京市", "海淀区", "北京市海淀区颐和园路5号", 39.9925, 116.3055 },
				{ "北京市", "东城区", "北京市东城区东长安街", 39.9087, 116.3975 },
				{ "上海市", "浦东新区", "上海市浦东新区世纪大道1号", 31.2397, 121.4998 },
				{ "上海市", "黄浦区", "上海市黄浦区人民大道200号", 31.2304, 121.4737 },
				{ "深圳市", "南山区", "深圳市南山区深南大道9037号", 22.5400, 113.9700 } };

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Object[]> near = new ArrayList<Object[]>();
			for (Object[] p : PLACES) {
				if (km(latitude, longitude, p) < 20) {
					near.add(p);
				}
			}
			near.sort((a, b) -> Double.compare(km(latitude, longitude, a), km(latitude, longitude, b)));
			List<Address> list = new ArrayList<Address>();
			for (Object[] p : near.subList(0, Math.min(max, near.size()))) {
				Address a = new Address(Locale.CHINA);
				a.setLocality((String) p[0]);
				a.setSubLocality((String) p[1]);
				a.setAddressLine(0, (String) p[2]);
				a.setLatitude((Double) p[3]);
				a.setLongitude((Double) p[4]);
				list.add(a);
			}
			return list;
		}

		private static double km(double latitude, double longitude, Object[] place) {
			float[] m = new float[1];
			Location.distanceBetween(latitude, longitude, (Double) place[3], (Double) place[4], m);
			return m[0] / 1000;
		}
	}

	/** The media store's video rows and thumbnails, kept in SQLite. */
	public static class MediaProvider extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, mime_type TEXT,"
					+ " duration INTEGER, _size INTEGER, date_added INTEGER)");
			db.execSQL("CREATE TABLE videothumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, _data TEXT, kind INTEGER)");
			return true;
		}

		private static String table(Uri uri) {
			return uri.getPath().endsWith("/video/thumbnails") ? "videothumbnails" : "video";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query(table(uri), projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			long id = db.insertOrThrow(table(uri), null, values);
			if (table(uri).equals("video")) {
				File thumb = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails/" + id + ".jpg");
				thumb.getParentFile().mkdirs();
				MediaMetadataRetriever decoder = new MediaMetadataRetriever();
				decoder.setDataSource(values.getAsString(MediaStore.Video.Media.DATA));
				Bitmap frame = decoder.getFrameAtTime();
				try (FileOutputStream out = new FileOutputStream(thumb)) {
					(frame != null ? Bitmap.createScaledBitmap(frame, 96, 96, true) : Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888))
							.compress(Bitmap.CompressFormat.JPEG, 80, out);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				ContentValues t = new ContentValues();
				t.put("video_id", id);
				t.put("_data", thumb.getPath());
				t.put("kind", MediaStore.Video.Thumbnails.MICRO_KIND);
				db.insert("videothumbnails", null, t);
			}
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			if (table(uri).equals("video")) {
				try (Cursor c = db.query("video", new String[] { "_data" }, selection, args, null, null, null)) {
					while (c.moveToNext()) {
						new File(c.getString(0)).delete();
					}
				}
			}
			return db.delete(table(uri), selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** What answers at the address, found as the phone's network stack and storage would: the HTTP status, 200 for a file, raw resource or asset that is there, -1 where nothing serves it. */
	static int status(String address) {
		try {
			Uri uri = Uri.parse(address);
			Context app = RuntimeEnvironment.getApplication();
			if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
				HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
				c.setConnectTimeout(3000);
				c.setReadTimeout(3000);
				try {
					return c.getResponseCode();
				} finally {
					c.disconnect();
				}
			} else if ("android.resource".equals(uri.getScheme())) {
				app.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment())).close();
			} else if (address.startsWith("file:///android_asset/")) {
				app.getAssets().open(uri.getPath().substring("/android_asset/".length())).close();
			} else if (!new File(uri.getPath()).isFile()) {
				return -1;
			}
			return 200;
		} catch (Exception e) {
			return -1;
		}
	}

	/** Looks the address up, then answers on the main thread, as loading does on a phone. */
	private static void load(String address, IntConsumer then) {
		int status = status(address);
		new Handler(Looper.getMainLooper()).post(() -> then.accept(status));
	}

	/** A WebView: a page it is told to load finishes loading, or fails where nothing serves the address. */
	@Implements(WebView.class)
	public static class Page extends ShadowWebView {

		@Override
		@Implementation
		protected void loadUrl(String url) {
			super.loadUrl(url);
			if (url.startsWith("javascript:")) {
				return;
			}
			WebView view = (WebView) realView;
			load(url, status -> {
				WebViewClient client = getWebViewClient();
				if (client == null) {
					return;
				}
				client.onPageStarted(view, url, null);
				if (status < 0) {
					client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
				} else {
					client.onPageFinished(view, url);
				}
			});
		}
	}

	/** A VideoView: prepared once it has a file or address that is there, else an error, as a phone's player reports. */
	@Implements(VideoView.class)
	public static class Player extends ShadowVideoView {

		@Override
		@Implementation
		protected void setVideoPath(String path) {
			super.setVideoPath(path);
			open(path);
		}

		@Override
		@Implementation
		protected void setVideoURI(Uri uri) {
			super.setVideoURI(uri);
			open(uri.toString());
		}

		/** The player opens once the view's surface is there, after what the activity posted to the view before. */
		private void open(String address) {
			realView.post(() -> load(address, status -> {
				if (status >= 200 && status < 400) {
					if (getOnPreparedListener() != null) {
						getOnPreparedListener().onPrepared(new MediaPlayer());
					}
				} else if (getOnErrorListener() != null) {
					getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
				}
			}));
		}
	}
}
