/*
 * Tests recording, importing and publishing swing videos, and the upload service. Before each
 * test, device() stores the external storage path and clears the last share requests so only this
 * test's requests are seen. Device.video writes clip files whose second argument is a length in
 * milliseconds, as the 3000 and 2999 pair at the three-second limit shows. settle runs the main
 * thread until background work has come back. received counts the backend's requests for one
 * action and is shared with MessageTest. newGolfer signs in a new account and fills in its
 * profile, so its posts belong to a fresh uid.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.RecorderBoradCastActivity;
import com.baidu.baidu_golf.activity.RecorderVideoImportFragmentActivity;
import com.baidu.baidu_golf.activity.RecorderVideoRecorderActivity;
import com.baidu.baidu_golf.bean.VideoDbInfo;
import com.baidu.baidu_golf.dbutils.DBCreateUtil;
import com.baidu.baidu_golf.service.UploadVideoService;
import com.baidu.baidu_golf.utils.SharePreferencesUtils;
import com.sina.weibo.sdk.api.share.g;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import backend.Backend;
import host.AppRunner;
import host.Device;
import host.Driver;

@RunWith(AppRunner.class)
public class RecordTest {

	private String storage;

	@Before
	public void device() {
		storage = Environment.getExternalStorageDirectory().getPath();
		IWXAPI.lastRequest = null;
		g.lastRequest = null;
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static JSONObject newestShare() {
		JSONObject newest = null;
		for (Object o : Backend.shared().table("shares")) {
			JSONObject s = (JSONObject) o;
			// Shares are compared by add_time; on equal times the first one found stays, and an
			// empty table gives null.
			if (newest == null || s.getLongValue("add_time") > newest.getLongValue("add_time")) {
				newest = s;
			}
		}
		return newest;
	}

	static int received(String action) {
		int n = 0;
		// Scans every request the backend has received and counts those whose action field
		// matches.
		for (Object o : Backend.shared().received) {
			n += action.equals(((JSONObject) o).getString("action")) ? 1 : 0;
		}
		return n;
	}

	/** Runs the main thread until the work the app handed to other threads has come back. */
	private static void settle(Driver app, java.util.concurrent.Callable<Boolean> done) throws Exception {
		// The condition is checked before each round, so a true one returns at once; otherwise it
		// polls up to 500 times at 10 ms, about five seconds, and returns even if it never became
		// true, leaving the caller's asserts to fail.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			app.idle();
		}
	}

	/** A new user with a name, on the main page: what it publishes touches no seeded user. */
	private static Driver newGolfer() {
		// The nanoTime suffix makes each call a new account.
		Driver app = Session.signIn("rec" + Long.toHexString(System.nanoTime()));
		// A new account first fills in gender and nickname, and then reaches the main page.
		return app.click("man").type("nick_name", "拍摄者").click("to_entrance");
	}

	private static String uid() {
		return SharePreferencesUtils.getInstance(context()).getUserId();
	}

	private static Driver publishPage(String file) {
		Driver app = newGolfer();
		// Opens the publish page directly with a clip path, skipping the recorder; idle() lets the
		// activity start.
		RecorderBoradCastActivity.startActivity(app.top(), file);
		app.idle();
		return app;
	}

	@Test
	public void cameraButtonRecordsAClipThatIsPublishedAtTheTopOfTheFeed() throws Exception {
		Driver app = newGolfer();
		app.click("camera_view");
		assertTrue(app.top() instanceof RecorderVideoRecorderActivity);
		app.click("recorder_video_begin");
		assertEquals("完成", app.text("recorder_video_begin"));
		// The first click starts recording and relabels the button; the second, a second later,
		// stops it and moves to the publish page.
		app.waitFor(1000).click("recorder_video_begin");

		assertTrue(app.top() instanceof RecorderBoradCastActivity);
		String clip = app.top().getIntent().getStringExtra("filePath");
		// The clip is saved under BaiduGolf/ and the signed-in uid.
		assertTrue(clip, clip.startsWith(storage + "/BaiduGolf/" + uid() + "/"));
		app.type("recorder_describe", "新录的挥杆");
		app.click("recorder_broadcast");

		assertTrue(app.top() instanceof MainActivity);
		assertEquals("新录的挥杆", app.text("feed_listview_item_container_describe"));
		JSONObject post = newestShare();
		assertEquals(uid(), post.getString("uid"));
		assertEquals("新录的挥杆", post.getString("content"));
		assertTrue(post.getString("pic_url").endsWith(".jpg"));
		// The served video must be exactly as long as the recorded file.
		byte[] served = new java.net.URL(post.getString("video_url")).openStream().readAllBytes();
		assertEquals(new File(clip).length(), served.length);
	}

	@Test
	public void closingTheRecorderMidwayKeepsNoClip() {
		Driver app = Session.signIn("golfer");
		app.click("camera_view");
		app.click("recorder_video_begin").waitFor(1000).click("recorder_video_close");
		assertTrue(app.top() instanceof MainActivity);
		// The BaiduGolf/1 folder must hold no files after recording is cut short.
		assertEquals(0, new File(storage + "/BaiduGolf/1").list().length);
	}

	@Test
	public void importShowsDraftsAndLocalVideosOfThreeSecondsAndMore() throws Exception {
		// Only the signed-in user's folder, BaiduGolf/1, counts as drafts; another user's clip
		// counts as local, and the 2999 ms clip is excluded.
		Device.video(storage + "/BaiduGolf/1/draft.mp4", 5000, 100);
		Device.video(storage + "/BaiduGolf/2/other.mp4", 5000, 100);
		Device.video(storage + "/DCIM/long.mp4", 3000, 100);
		Device.video(storage + "/DCIM/short.mp4", 2999, 100);
		Driver app = Session.signIn("golfer");
		app.click("camera_view");
		app.click("recorder_video_import");
		assertTrue(app.top() instanceof RecorderVideoImportFragmentActivity);
		// Page 0 holds the drafts grid and page 1 the local grid.
		final GridView drafts = grid(app, 0), local = grid(app, 1);
		settle(app, () -> drafts.getCount() > 0 && local.getCount() > 0);
		assertTrue(app.find("import_video_draft").isSelected());
		assertEquals(1, drafts.getCount());
		assertEquals(storage + "/BaiduGolf/1/draft.mp4", drafts.getItemAtPosition(0));
		assertEquals(2, local.getCount());
		assertEquals(storage + "/BaiduGolf/2/other.mp4", local.getItemAtPosition(0));
		assertEquals(storage + "/DCIM/long.mp4", local.getItemAtPosition(1));

		app.click("import_video_local");
		assertTrue(app.find("import_video_local").isSelected());
		View cell = local.getAdapter().getView(1, null, local);
		// A 3000 ms clip is shown as 00:03.
		assertEquals("00:03", ((TextView) cell.findViewById(R.id.tv_videoimport_item_duration)).getText().toString());
		cell.performClick();
		app.idle();
		assertTrue(app.top() instanceof RecorderBoradCastActivity);
		assertEquals(storage + "/DCIM/long.mp4", app.top().getIntent().getStringExtra("filePath"));
	}

	@Test
	public void importKeepsTheClipsOfUser10OutOfUser1sDrafts() throws Exception {
		// BaiduGolf/10 begins with the same characters as BaiduGolf/1, so drafts must be matched
		// on the whole folder name.
		Device.video(storage + "/BaiduGolf/10/other.mp4", 5000, 100);
		Driver app = Session.signIn("golfer");
		app.click("camera_view").click("recorder_video_import");
		final View drafts = page(app, 0);
		final GridView local = grid(app, 1);
		// The wait ends once local clips are listed and the drafts page shows its empty text.
		settle(app, () -> local.getCount() > 0 && empty(drafts).length() > 0);
		assertEquals(0, grid(app, 0).getCount());
		assertEquals(storage + "/BaiduGolf/10/other.mp4", local.getItemAtPosition(0));
	}

	@Test
	public void importWithNoVideosShowsTheEmptyTexts() throws Exception {
		Driver app = Session.signIn("golfer");
		app.click("camera_view");
		app.click("recorder_video_import");
		final View drafts = page(app, 0), local = page(app, 1);
		settle(app, () -> empty(local).length() > 0 && empty(drafts).length() > 0);
		assertEquals("还没有草稿箱视频", empty(drafts));
		assertEquals("还没有本地视频", empty(local));
	}

	@Test
	public void publishSendsTheChoicesAndSharesToWeChatAndWeibo() throws Exception {
		File clip = Device.video(storage + "/DCIM/swing.mp4", 8000, 2048);
		Driver app = publishPage(clip.getPath());
		assertTrue(app.find("recorder_thumb").getVisibility() == View.VISIBLE);
		// Types 45 characters, built by replacing the 45 null chars; the counter shows 60 - 45 =
		// 15 left of 60.
		app.type("recorder_describe", new String(new char[45]).replace('\0', '挥'));
		assertEquals("15/60", app.text("recorder_describe_count"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.24);
		fix.setLongitude(121.5);
		// Sets the last known GPS fix that the location screen reads.
		shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		app.click("recorder_location");
		app.idle();
		assertEquals("北京市", app.text("location_tiitle"));
		app.item("location_listview", 2);
		assertEquals("上海市浦东新区世纪大道1号", app.text("recorder_location"));

		app.click("swing_kind_layout").item("dia_list", 1);
		app.click("swing_way_layout").item("dia_list", 0);
		// Kind row 1 is stored as club_class "2" and way row 0 as swing "1"; distance row 4 is
		// shown as 150 yards and stored as "150".
		app.click("swing_distance_layout").item("dia_list", 4);
		assertEquals("球道木", app.text("swing_kind"));
		assertEquals("150码", app.text("swing_distance"));
		app.click("recorder_share_weixin").click("recorder_share_weibo");
		int uploads = received("upload_video");
		app.click("recorder_broadcast");

		// Publishing makes exactly one upload.
		assertEquals(uploads + 1, received("upload_video"));
		JSONObject post = newestShare();
		assertEquals("上海市浦东新区世纪大道1号", post.getString("pub_loc"));
		assertEquals("2", post.getString("club_class"));
		assertEquals("1", post.getString("swing"));
		assertEquals("150", post.getString("yards"));
		SendMessageToWX.Req wx = (SendMessageToWX.Req) IWXAPI.lastRequest;
		// The share request goes to the timeline scene with a link ending in the new share's id.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scene);
		assertTrue(wx.message.mediaObject.webpageUrl.endsWith("share_id=" + post.getString("share_id")));
		// The other share request holds the same link.
		assertEquals(wx.message.mediaObject.webpageUrl, g.lastRequest.b.a.a);
		assertTrue(app.top() instanceof MainActivity);
	}

	@Test
	public void aClipTheServerRefusesIsNotPublished() throws Exception {
		// A zero-size clip is refused by the server: a toast is shown, the page stays, and no
		// share row is added.
		File empty = Device.video(storage + "/DCIM/empty.mp4", 4000, 0);
		Driver app = publishPage(empty.getPath());
		int shares = Backend.shared().table("shares").size();
		app.click("recorder_broadcast");
		assertEquals("视频上传失败", app.toast());
		assertTrue(app.top() instanceof RecorderBoradCastActivity);
		assertEquals(shares, Backend.shared().table("shares").size());
	}

	@Test
	public void uploadServiceSendsTheFileAndStoresTheRowsStatus() throws Exception {
		File clip = Device.video(storage + "/DCIM/later.mp4", 6000, 512);
		Driver app = Session.signIn("golfer");
		com.lidroid.xutils.c db = DBCreateUtil.getInstance().getUploadFileDB(context());
		Intent upload = new Intent(context(), UploadVideoService.class).putExtra("videoPath", clip.getPath());
		int uploads = received("upload_video");
		// With no row in the upload DB the service still sends the file once.
		context().startService(upload);
		settle(app, () -> received("upload_video") > uploads);
		assertEquals(uploads + 1, received("upload_video"));

		// An empty VideoDbInfo row lets the service record its status: "2" after a success and
		// "-1" once upload_video fails with 500.
		db.save(new VideoDbInfo());
		context().startService(upload);
		settle(app, () -> "2".equals(db.a(VideoDbInfo.class).upVideoStatus));
		assertEquals("2", db.a(VideoDbInfo.class).upVideoStatus);
		Backend.shared().failing.put("upload_video", 500);
		context().startService(upload);
		settle(app, () -> "-1".equals(db.a(VideoDbInfo.class).upVideoStatus));
		assertEquals("-1", db.a(VideoDbInfo.class).upVideoStatus);
	}

	// ---- the import screen's pages ----

	private static View page(Driver app, int n) {
		FragmentActivity a = (FragmentActivity) app.top();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// page n's fragment is found by that tag.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + n).getView();
	}

	private static GridView grid(Driver app, int n) {
		return (GridView) page(app, n).findViewById(R.id.gridview);
	}

	private static String empty(View page) {
		// Reads the page's empty-list text from its android.R.id.empty view.
		return ((TextView) page.findViewById(android.R.id.empty)).getText().toString();
	}
}
