/*
 * Drives the discover tab, course pages, the order and pay page, promo codes, students and the
 * teaching videos through host.Driver under Robolectric. The tests check the screens along with
 * the Backend's tables and received requests. order builds, from a course row, the JSON the order
 * page reads. orderPage opens the course page and hands that JSON to its JavaScript bridge, the
 * usual way to the pay page here. lastOrder, lastPoints and lastReceived read the newest matching
 * Backend entries after an action, and failures are forced through Backend.failing, keyed by
 * action name.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.CenterStudentManagerActivity;
import com.baidu.baidu_golf.activity.CenterUpdateStudentInfoActivity;
import com.baidu.baidu_golf.activity.DiscoverBookActivity;
import com.baidu.baidu_golf.activity.DiscoverCourseDetailActivity;
import com.baidu.baidu_golf.activity.DiscoverHeaderActivity;
import com.baidu.baidu_golf.activity.DiscoverPayActivity;
import com.baidu.baidu_golf.activity.DiscoverUsePromotionCodeActivity;
import com.baidu.baidu_golf.activity.PayResultActivity;
import com.baidu.baidu_golf.activity.ShareDialogActivity;
import com.baidu.baidu_golf.activity.VideoInformDetailActivity;
import com.baidu.baidu_golf.activity.VideoInformListActivity;
import com.baidu.baidu_golf.activity.VideoLandScapeActivity;
import com.baidu.baidu_golf.activity.VideoPLayListActivty;
import com.baidu.baidu_golf.activity.VideoTeachActivity;
import com.baidu.baidu_golf.mall.activity.MallActivity;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.AppRunner;
import host.Driver;

@RunWith(AppRunner.class)
public class DiscoverTest {
	static Backend be() {
		return Backend.shared();
	}

	static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	/** What the course page hands to open.openActivity: the course as the order page reads it. */
	static String order(String classId) {
		// classId must name a course in the table; buyNum always starts at 1, and
		// payShowsTheServersErrorCode swaps the id only after the JSON is built.
		JSONObject c = be().find("courses", "class_id", classId);
		JSONObject o = new JSONObject(true);
		o.put("cName", c.getString("title"));
		o.put("levelStr", c.getString("level_str"));
		o.put("payAmmount", c.getString("price"));
		o.put("buyNum", "1");
		o.put("minuslimit", c.getString("minuslimit"));
		o.put("pluslimit", c.getString("pluslimit"));
		o.put("classId", classId);
		o.put("timeLocation", c.getJSONArray("times"));
		return o.toJSONString();
	}

	/** The course page of classId, then its "buy": the order page. */
	static Driver orderPage(Driver app, String json) throws Exception {
		app.start(intent(DiscoverCourseDetailActivity.class).putExtra("id", JSONObject.parseObject(json).getString("classId")));
		// Calls openActivity on the page's "open" JavaScript object with json.
		return app.js("open", "openActivity", json);
	}

	static JSONObject lastOrder() {
		JSONArray orders = be().table("orders");
		// Assumes at least one order row.
		return orders.getJSONObject(orders.size() - 1);
	}

	static JSONObject lastPoints() {
		JSONArray points = be().table("points");
		return points.getJSONObject(points.size() - 1);
	}

	static JSONObject lastReceived(String action) {
		// Scans newest first and returns the params of the latest request with that action, or
		// null if none was sent.
		for (int i = be().received.size() - 1; i >= 0; i--) {
			if (action.equals(be().received.getJSONObject(i).getString("action"))) {
				return be().received.getJSONObject(i).getJSONObject("params");
			}
		}
		return null;
	}

	static String uid(Driver app) {
		// Reads uid from USER_JSON in the app's preferences; when signed out, the "{}" default
		// gives null.
		return JSONObject.parseObject(app.top().getSharedPreferences("baidu.golf", 0).getString("USER_JSON", "{}")).getString("uid");
	}

	@Test
	public void discoverTabShowsBannerCoursesAndCities() {
		Driver app = Session.signIn("golfer").click("view_discover");
		assertEquals("北京市", app.text("discover_city"));
		assertEquals(2, ((ViewPager) app.find("viewpager")).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) app.find("viewGroup")).getChildCount());
		// One row more than the two courses.
		assertEquals(1 + 2, ((ListView) app.find("discover_list")).getAdapter().getCount());
		assertEquals("第8期，限20人", app.text("detail_txt"));

		app.click("discover_city").item("isaac_lv", 1);
		assertEquals("上海市", app.text("discover_city"));
		// Picking the second city fetches the courses again with local_id 2.
		assertEquals("2", lastReceived("get_course_class").getString("local_id"));
		assertEquals("下场实战课", app.text("clzz_title_txt"));
		app.item("discover_list", 1);
		assertEquals(DiscoverCourseDetailActivity.class, app.top().getClass());
		// List row 1 opens course 3.
		assertEquals("3", app.top().getIntent().getStringExtra("id"));

		app.back().click("discover_book");
		assertEquals(DiscoverBookActivity.class, app.top().getClass());
		app.back().click("discover_teach");
		assertEquals(VideoTeachActivity.class, app.top().getClass());
		app.back().click("discover_mall");
		assertEquals(MallActivity.class, app.top().getClass());
	}

	@Test
	public void bannerPageOpensTheCourseOfItsLink() {
		Driver app = Session.signIn("golfer").click("view_discover");
		app.tap("viewpager", 0);
		assertEquals(DiscoverHeaderActivity.class, app.top().getClass());
		assertEquals("春季训练营", app.text("page_title"));
		// A carouselh5 action carries the course id in args and opens that course.
		app.web("bdapi://hybrid?info=" + URLEncoder.encode("{\"action\":\"carouselh5\",\"args\":{\"id\":\"2\"}}"));
		assertEquals(DiscoverCourseDetailActivity.class, app.top().getClass());
		assertEquals("2", app.top().getIntent().getStringExtra("id"));
	}

	@Test
	public void courseDetailSharesAndOrders() throws Exception {
		Driver app = Session.signIn("lily");
		app.start(intent(DiscoverCourseDetailActivity.class).putExtra("id", "2"));
		assertEquals("https://golf.baidu.com/wx/course?id=2&from=client", shadowOf((WebView) app.find("web_view")).getLastLoadedUrl());
		// The share text comes from the page's JavaScript before the share button is used; the
		// dialog's title adds a fixed prefix to it.
		app.js("open", "share", "{\"title\":\"短杆专项课\",\"desc\":\"切杆与推杆\"}").click("rightImage");
		assertEquals(ShareDialogActivity.class, app.top().getClass());
		assertEquals("百度高尔夫短杆专项课", app.top().getIntent().getStringExtra("title"));
		app.click("wechat_person_view");
		assertEquals("2", lastReceived("share_course").getString("cid"));
		// Sharing to a WeChat friend reports share_course with the course id and earns a +10
		// points row.
		assertEquals("+10", lastPoints().getString("m_score"));
		app.click("rightImage").click("sina_share");
		// The sina_share request carries the course page address.
		assertEquals("https://golf.baidu.com/wx/course?id=2&from=client", com.sina.weibo.sdk.api.share.g.lastRequest.b.a.a);

		app.js("open", "openActivity", order("2"));
		assertEquals(DiscoverPayActivity.class, app.top().getClass());
		assertEquals("短杆专项课", app.text("tv_course_name"));
	}

	@Test
	public void courseOrderAsksSignedOutUsersToSignIn() throws Exception {
		// A Driver that never signed in is sent to the login screen instead of the order page.
		Driver app = new Driver();
		orderPage(app, order("1"));
		assertEquals(LoginActivity.class, app.top().getClass());
	}

	@Test
	public void bookingAndMallPagesWalkBackThenClose() {
		for (Class<?> page : new Class<?>[] { DiscoverBookActivity.class, MallActivity.class }) {
			Driver app = new Driver().start(intent(page));
			WebView web = (WebView) app.find(page == MallActivity.class ? "webView" : "web_view");
			app.web("weixin://dl/business");
			Intent out = app.outside.get(app.outside.size() - 1);
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals("weixin://dl/business", out.getDataString());
			shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
			shadowOf(web).pushEntryToHistory("http://r.m.baidu.com/next");
			// With history pushed, the first back steps the web view back once; the second closes
			// the screen, leaving no top activity.
			app.click("back");
			assertEquals(page, app.top().getClass());
			assertEquals(1, shadowOf(web).getGoBackInvocations());
			app.click("back");
			assertNull(app.top());
		}
	}

	/** The "Done when" path: a student picked and a promo code on the order, then WeChat pay, unpaid. */
	@Test
	public void orderForAStudentWithACodeLeavesItUnpaid() throws Exception {
		Driver app = orderPage(Session.signIn("d8_buyer"), order("1"));
		app.click("student_name_phoneLayout").click("add_student");
		app.type("student_name", "小李").type("student_phone", "13900000009").click("to_save");
		app.item("mListViewRefresh", 0);
		assertEquals("小李", app.text("student_name"));
		// One buyer costs 600 and a second makes 1200; the COACH code brings the saved amount to
		// 1100, so it takes 100 off.
		assertEquals("600", app.text("total_price"));
		((ViewGroup) app.find("count_adjustView")).getChildAt(2).performClick();
		assertEquals("1200", app.text("real_pay"));

		app.click("item_use_code").type("edit", "COACH").click("start");
		assertEquals("已使用", app.text("code_use_status"));
		app.click("pay");

		JSONObject o = lastOrder();
		// Status 1 is the unpaid state this test expects, and the prepay id matches the PayReq
		// sent through IWXAPI.
		assertEquals("1", o.getString("m_status"));
		assertEquals("小李", o.getString("member_name"));
		assertEquals("COACH", o.getString("m_coupon"));
		assertEquals("2", o.getString("m_buy_num"));
		assertEquals("1100", o.getString("m_pay_amount"));
		assertEquals(o.getString("m_prepay_id"), ((PayReq) IWXAPI.lastRequest).prepayId);
		assertEquals(DiscoverPayActivity.class, app.top().getClass());
	}

	@Test
	public void payChecksTheBuyerAndCountLimits() throws Exception {
		Driver app = orderPage(Session.signIn("d8_checks"), order("3"));
		int orders = be().table("orders").size();
		ViewGroup count = (ViewGroup) app.find("count_adjustView");
		count.getChildAt(2).performClick();
		count.getChildAt(2).performClick();
		// The count starts at 1, so two plus taps that show 2 mean course 3's limit refused the
		// second tap.
		assertEquals("2", ((TextView) count.getChildAt(1)).getText().toString());
		count.getChildAt(0).performClick();
		count.getChildAt(0).performClick();
		assertEquals("1500", app.text("total_price"));

		// The checks run in order: name, phone present, phone format. No order is added until all
		// pass, and a number written with +86 is accepted.
		app.click("pay");
		assertEquals("亲填上姓名，再支付", app.toast());
		app.type("student_name", "王五").click("pay");
		assertEquals("亲填上手机号, 再支付", app.toast());
		app.type("student_phone", "1390000").click("pay");
		assertEquals("手机号格式不正确", app.toast());
		assertEquals(orders, be().table("orders").size());
		app.type("student_phone", "+8613900000001").click("pay");
		assertEquals(orders + 1, be().table("orders").size());
		// The order links to a members row carrying the typed name.
		assertEquals("王五", be().find("members", "id", lastOrder().getString("m_member_id")).getString("name"));
	}

	@Test
	public void pointsCoveringTheOrderOpenThePayResult() throws Exception {
		Driver app = Session.signIn("d8_points");
		JSONObject p = new JSONObject();
		p.put("uid", uid(app));
		// 700 points cover course 1, so checking use_score_check drops the pay to 0, and pay skips
		// WeChat for the result page, with status 2 and useScore 1.
		p.put("m_score", "+700");
		p.put("time", "1450000000");
		be().table("points").add(p);
		orderPage(app, order("1"));
		assertEquals(getString(R.string.pay_put_grade, 700, 700), app.text("order_grade"));
		app.type("student_name", "赵六").type("student_phone", "13900000002").click("use_score_check");
		assertEquals("0", app.text("real_pay"));
		app.click("pay");
		assertEquals(PayResultActivity.class, app.top().getClass());
		assertEquals(getString(R.string.pay_result_score, "0"), app.text("pay_result_score"));
		assertEquals("2", lastOrder().getString("m_status"));
		assertEquals("1", lastReceived("addorder").getString("useScore"));
	}

	static String getString(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	@Test
	public void payShowsTheServersErrorCode() throws Exception {
		Driver app = Session.signIn("golfer");
		// Swapping the class id to 99 after the JSON is built makes the server reject the order
		// with its own message, which is toasted while the page stays.
		orderPage(app, order("1").replace("\"classId\":\"1\"", "\"classId\":\"99\""));
		assertEquals("老张", app.text("student_name"));
		app.click("pay");
		assertEquals("课程不存在", app.toast());
		assertEquals(DiscoverPayActivity.class, app.top().getClass());
	}

	@Test
	public void payPageClosesItsLoadingWhenPointsOrPayFail() throws Exception {
		// score_list fails before the page opens, so the loading dialog must close on that
		// failure; addorder failing then gives the pay-failed toast and closes it too.
		be().failing.put("score_list", 500);
		Driver app = orderPage(Session.signIn("golfer"), order("1"));
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		be().failing.put("addorder", 500);
		app.click("pay");
		assertEquals("支付失败", app.toast());
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void promoCodeChecks() throws Exception {
		Driver app = orderPage(Session.signIn("golfer"), order("2")).click("item_use_code");
		// Each pair is an input and the toast it gets: too short for five characters, the user's
		// own code, and an unknown one; each leaves the code page open.
		for (String[] c : new String[][] { { "ZHA", "只能输入5位的邀请码" }, { "ZHANG", "你输入的是自己邀请码" },
				{ "ABCDE", "您输入的邀请码不存在" } }) {
			app.type("edit", c[0]).click("start");
			assertEquals(c[1], app.toast());
			assertEquals(DiscoverUsePromotionCodeActivity.class, app.top().getClass());
		}
		app.type("edit", "COACH").click("start");
		assertEquals("已使用", app.text("code_use_status"));
		// An empty code gets its own toast.
		app.click("item_use_code").type("edit", "").click("start");
		assertEquals("亲还未填写邀请码", app.toast());
	}

	@Test
	public void promoCodeCheckFailureIsShown() throws Exception {
		Driver app = orderPage(Session.signIn("golfer"), order("2")).click("item_use_code");
		be().failing.put("check_coupon", 500);
		app.type("edit", "ABCDE").click("start");
		assertEquals("网络不给力，请稍后再试", app.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void promoCodeIsTakenOncePerUser() throws Exception {
		Driver app = orderPage(Session.signIn("d8_twice"), order("2"));
		app.type("student_name", "钱七").type("student_phone", "13900000003");
		app.click("item_use_code").type("edit", "COACH").click("start").click("pay");
		assertEquals("COACH", lastOrder().getString("m_coupon"));
		// Once COACH is on an order, the same user is refused another code.
		app.click("item_use_code").type("edit", "ZHANG").click("start");
		assertEquals("输入邀请码错误", app.toast());
	}

	@Test
	public void studentsListAddAndEdit() {
		Driver app = Session.signIn("d8_students");
		app.start(intent(CenterStudentManagerActivity.class));
		// A new user has no students, so the empty view shows first.
		app.until(() -> app.top().findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(getString(R.string.stuinfo), app.text("tv_reload"));
		app.click("add_student").type("student_name", "孙八").type("student_phone", "13900000004").click("to_save");
		assertEquals(CenterStudentManagerActivity.class, app.top().getClass());
		assertEquals("孙八", app.text("member_name"));
		app.item("mListViewRefresh", 0);
		assertEquals(CenterUpdateStudentInfoActivity.class, app.top().getClass());
		app.type("student_name", "孙九").click("to_save");
		assertEquals("孙九", app.text("member_name"));
		// The edit_member request's id finds the members row now holding the new name.
		assertEquals("孙九", be().find("members", "id", lastReceived("edit_member").getString("id")).getString("name"));
	}

	@Test
	public void aTeachingVideoOpensAgainAfterItsListClosed() {
		Driver app = new Driver().start(intent(VideoTeachActivity.class));
		// The same video opens twice, so closing its list does not stop it opening again.
		for (int i = 0; i < 2; i++) {
			app.click("站位与瞄准");
			assertEquals("站位与瞄准", app.text("video_title"));
			app.back();
		}
	}

	@Test
	public void teachingVideosNewsAndLists() throws Exception {
		Driver app = new Driver().start(intent(VideoTeachActivity.class));
		assertEquals("赛事", app.text("first_txt"));
		assertEquals("名人", app.text("third_txt"));
		app.click("video_class_layout");
		// An empty class list shows the no-data string.
		assertEquals(getString(R.string.bbg_message_video_top_no_data), ((TextView) app.top().findViewById(R.id.empty)).getText().toString());
		app.back().click("video_card_layout");
		assertEquals("赛事", app.text("title"));
		app.item("mListViewRefresh", 1);
		assertEquals(VideoInformDetailActivity.class, app.top().getClass());
		app.web("about:blank");
		// After a page load, the load_finish action makes the page inject setContent with the
		// article's content.
		app.web("bdapi://hybrid?info=" + URLEncoder.encode("{\"action\":\"load_finish\",\"args\":{}}"));
		String js = shadowOf((WebView) app.find("bes_web_view")).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:setContent({") && js.contains("业余联赛开赛"));

		app.back().back().click("video_list_item_gridview_secondlayout");
		assertEquals(VideoPLayListActivty.class, app.top().getClass());
		JSONObject sent = lastReceived("get_video_list");
		// The second grid item asks for class_id 1.
		assertEquals("1", sent.getString("class_id"));
		assertEquals("握杆方法", app.text("video_title"));
		app.click("video_pre_play_btn");
		assertEquals(View.VISIBLE, app.find("mvideoview").getVisibility());
		app.click("zoom_btn");
		assertEquals(VideoLandScapeActivity.class, app.top().getClass());
		SeekBar bar = (SeekBar) app.find("media_progress");
		// Seeking to 5000 of 60000 in landscape and going back resumes the list's video at 5000;
		// time_current, blanked after leaving, stays blank, so the landscape timer stopped.
		bar.setMax(60000);
		bar.setProgress(5000);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		TextView time = (TextView) app.find("time_current");
		app.click("base_header_back");
		time.setText("");
		app.waitFor(400);
		assertEquals("", time.getText().toString());
		assertEquals(VideoPLayListActivty.class, app.top().getClass());
		assertEquals(5000, ((VideoView) app.find("mvideoview")).getCurrentPosition());
		app.click("share_bt");
		assertEquals(ShareDialogActivity.class, app.top().getClass());
		// The share title is the app name followed by a fixed suffix.
		assertEquals(getString(R.string.app_name) + "教学视频", app.top().getIntent().getStringExtra("title"));
	}

	@Test
	public void newsListFailureIsShown() {
		be().failing.put("get_news_list", 500);
		// A failed news list shows the network toast and closes its loading dialog.
		Driver app = new Driver().start(intent(VideoTeachActivity.class)).click("video_card_layout");
		assertEquals("网络不给力，请稍后再试", app.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A closed list's refresh stops; resume after pause, a drag of the bar, another row's landscape screen, a tapped row past the first page. */
	@Test
	public void playListResumesSeeksAndSwitchesRows() {
		Driver app = new Driver().start(intent(VideoTeachActivity.class)).click("video_list_item_gridview_secondlayout");
		app.click("video_pre_play_btn").back().waitFor(500);
		// After leaving, nothing remains on the main looper's schedule, so the closed list's
		// refresh stopped.
		assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
		app.click("video_list_item_gridview_secondlayout");
		app.click("video_pre_play_btn").click("video_play_btn").click("video_play_btn");
		VideoView first = (VideoView) app.find("mvideoview");
		SeekBar bar = (SeekBar) app.find("video_seekbar");
		// A drag in progress keeps the refresh from overwriting the bar: after 600 ms it still
		// reads 5000.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setMax(60000);
		bar.setProgress(5000);
		app.waitFor(600);
		assertEquals(5000, bar.getProgress());
		ListView rows = (ListView) app.find("mlistview");
		// Zooming another row opens landscape not paused, and going back leaves the first row's
		// video stopped.
		rows.getChildAt(1).findViewById(R.id.zoom_btn).performClick();
		app.idle();
		assertTrue(!app.top().getIntent().getBooleanExtra("isPaused", true));
		SeekBar land = (SeekBar) app.find("media_progress");
		land.setMax(60000);
		land.setProgress(5000);
		shadowOf(land).getOnSeekBarChangeListener().onStopTrackingTouch(land);
		app.click("base_header_back");
		assertTrue(!first.isPlaying());

		// Started at position 1 of class 2's videos, read from the Backend table as VideoInfo, the
		// list shows that row's title.
		app.start(intent(VideoPLayListActivty.class).putExtra("class_id", "2").putExtra("position", 1)
				.putExtra("videos", new java.util.ArrayList<>(JSONArray.parseArray(be().table("videos").toJSONString(), com.baidu.baidu_golf.bean.VideoInfo.class))));
		assertEquals("切杆入门", app.text("video_title"));
	}
}
