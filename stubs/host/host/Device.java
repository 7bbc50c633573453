package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Start-command host and tests (not app code): the parts of a phone that Robolectric leaves out for the recorder: a back and a front camera
 * with a 480p profile, the media store (video rows, and a thumbnail made for each as the platform's media
 * store makes them), the preview surface coming up, the clip the recorder writes when it stops, and the
 * geocoder's answer for where the phone is.
 */
public final class Device {

	/** Cameras and the media store; the runner installs them before each test and the host's session. */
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
		Geocoding.here = null;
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

	/** Writes the clip and tells the decoder its length and first frame. */
	static void clip(File f, long duration, int size) throws IOException {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
		ShadowMediaMetadataRetriever.addFrame(f.getPath(), 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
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

	/** The platform geocoder: the place at any fix is the one set here (none by default). */
	@Implements(Geocoder.class)
	public static class Geocoding {
		public static Address here;

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			List<Address> list = new ArrayList<Address>();
			if (here != null && max > 0) {
				list.add(here);
			}
			return list;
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
				try (FileOutputStream out = new FileOutputStream(thumb)) {
					Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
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
}
