/*
 * Tests the me tab's course orders and points against Backend.shared(). order() clones seeded
 * order 1001 for a given user, status and class start, and signedIn opens the me tab for a user
 * row. rows and item read the lists inside ListViewRefreshWrap. The tests check paging, the status
 * tabs, and the pay, cancel, refund, buy-again and evaluate actions, plus the points page.
 * Failures are forced through Backend.failing, and each must show a toast and end its refresh or
 * dialog.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.DiscoverCourseDetailActivity;
import com.baidu.baidu_golf.activity.GradeRegularActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.order.AddCommentActivity;
import com.baidu.baidu_golf.activity.order.OrderDetailActivity;
import com.baidu.baidu_golf.activity.order.OrderRefundActivity;
import com.baidu.baidu_golf.bean.CourseOrderInfo;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.AppRunner;
import host.Driver;

/** Orders and points of the me tab (issue 10). */
@RunWith(AppRunner.class)
public class OrderTest {

	/** A new order of uid like the seed's first, with its status and class start (seconds from now). */
	static JSONObject order(String uid, String status, long beginsIn, long added) {
		Backend b = Backend.shared();
		// The true flag keeps the keys in insertion order.
		JSONObject o = new JSONObject(true);
		// Copies every top-level field of seeded order 1001, then overrides the id, owner, status
		// and times.
		o.putAll(b.find("orders", "m_order_id", "1001"));
		o.put("m_order_id", b.nextId("orders", "m_order_id"));
		o.put("m_user_id", uid);
		o.put("m_status", status);
		o.put("add_time", "" + added);
		o.put("m_add_time", "" + added);
		// begin_time is in epoch seconds: now plus beginsIn, so a negative value puts the class in
		// the past.
		o.put("begin_time", "" + (System.currentTimeMillis() / 1000 + beginsIn));
		b.table("orders").add(o);
		return o;
	}

	static Driver signedIn(JSONObject u) {
		return Session.signIn(u.getString("name")).click("view_my");
	}

	static int rows(Driver app, String id) {
		ListView list = ((ListViewRefreshWrap) app.find(id)).getRefreshableView();
		// The adapter's count includes header and footer views, so they are subtracted to leave
		// only order rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static CourseOrderInfo item(Driver app, String id, int n) {
		// n is a list position, so any header views count toward it.
		return (CourseOrderInfo) ((ListViewRefreshWrap) app.find(id)).getRefreshableView().getItemAtPosition(n);
	}

	@Test
	public void orderTabsListPageAndReloadOnPullDown() {
		String uid = CenterTest.newUser("orders").getString("uid");
		for (int i = 0; i < 21; i++) {
			// Twenty-one pending orders with add_time 1450000000 to 1450000020 and classes ten
			// days ahead, plus one status-2 order whose class was a day ago: 22 in all.
			order(uid, "1", 86400 * 10, 1450000000 + i);
		}
		order(uid, "2", -86400, 1440000000);
		Driver app = signedIn(Backend.shared().find("users", "uid", uid)).click("course_order");
		assertEquals(20, rows(app, "overall_list"));
		// The first page shows 20 rows, newest add_time first.
		assertEquals("1450000020", item(app, "overall_list", 0).add_time);
		app.pull("overall_list", false);
		// A pull-up loads the remaining 2 orders.
		assertEquals(22, rows(app, "overall_list"));
		app.click("fragment_will_pay");
		// This tab lists the 21 status-1 orders, 20 on the first page.
		assertEquals(20, rows(app, "mListView"));
		app.pull("mListView", false);
		assertEquals(21, rows(app, "mListView"));
		app.click("fragment_will_evaluate");
		// Only the status-2 order whose class is over appears here.
		assertEquals(1, rows(app, "listview_evaluate"));
		order(uid, "2", -86400, 1460000000);
		app.pull("listview_evaluate", true);
		// A second such order shows up after a pull-down reload.
		assertEquals(2, rows(app, "listview_evaluate"));
	}

	@Test
	public void orderTabsThatFailToLoadSaySoAndStopRefreshing() {
		Driver app = signedIn(CenterTest.newUser("offline"));
		// Order lists come from the myself action, which now fails for the rest of the test.
		Backend.shared().failing.put("myself", 500);
		app.click("course_order");
		String[][] tabs = { { "fragment_will_pay", "mListView" }, { "fragment_will_evaluate", "listview_evaluate" } };
		for (String[] t : tabs) {
			// Resetting toasts makes app.toast read only this tab's message.
			org.robolectric.shadows.ShadowToast.reset();
			app.click(t[0]).pull(t[1], true);
			assertEquals("网络不给力，请稍后再试", app.toast());
			// The wrapper's first child must be GONE once the failed load has ended.
			assertEquals(android.view.View.GONE, ((android.view.ViewGroup) app.find(t[1])).getChildAt(0).getVisibility());
		}
	}

	@Test
	public void noOrdersYetLeadsToTheDiscoverTab() {
		Driver app = signedIn(CenterTest.newUser("none")).click("course_order").click("去订场");
		assertTrue(app.top() instanceof MainActivity);
		assertTrue(app.find("view_discover").isSelected());
	}

	@Test
	public void pendingOrderPaysUnpaidAndCancelsThenTheListReloads() {
		JSONObject u = CenterTest.newUser("cancel");
		JSONObject o = order(u.getString("uid"), "1", 86400 * 10, 1450000000);
		JSONObject took = new JSONObject();
		took.put("uid", u.getString("uid"));
		took.put("m_desc", "积分抵扣");
		took.put("m_ext_id", o.getString("m_order_id"));
		took.put("m_score", "-150");
		// A points row taking 150 for this order, keyed by its id in m_ext_id; cancelling must
		// give the 150 back.
		Backend.shared().table("points").add(took);
		Driver app = signedIn(u).click("course_order");
		// The list activity is kept so its reloaded row can be read after the detail screen has
		// acted.
		Activity list = app.top();
		app.item("overall_list", 0);
		assertTrue(app.top() instanceof OrderDetailActivity);
		assertEquals("待付款", app.text("order_status"));
		app.click("to_comment");
		// Paying sends a PayReq whose prepayId is "prepay_" plus the order id, while the status
		// stays "1" until payment completes.
		assertEquals("prepay_" + o.getString("m_order_id"), ((PayReq) IWXAPI.lastRequest).prepayId);
		assertEquals("1", o.getString("m_status"));
		app.click("left_button");
		assertEquals("4", o.getString("m_status"));
		// The refund of points is the user's second points row.
		assertEquals("+150", Backend.shared().rows("points", "uid", u.getString("uid")).get(1).getString("m_score"));
		ListView rows = ((ListViewRefreshWrap) list.findViewById(R.id.overall_list)).getRefreshableView();
		assertEquals("4", ((CourseOrderInfo) rows.getItemAtPosition(0)).m_status);
		assertEquals("已退款", app.text("pay_status"));
	}

	@Test
	public void orderDetailFailuresAreShown() {
		JSONObject u = CenterTest.newUser("offline");
		JSONObject o = order(u.getString("uid"), "1", 86400 * 10, 1450000000);
		Driver app = signedIn(u).click("course_order");
		Backend.shared().failing.put("detail", 500);
		app.item("overall_list", 0);
		assertEquals("网络不给力，请稍后再试", app.toast());
		// Each pair names a backend action to fail and the button whose request reaches it;
		// failures are not cleared between rounds, and after each one the latest dialog must be
		// closed.
		for (String[] c : new String[][] { { "get_pay_info", "to_comment" }, { "cancelorder", "left_button" }, { "cancelorder", "right_button" } }) {
			ShadowToast.reset();
			Backend.shared().failing.put(c[0], 500);
			app.click(c[1]);
			assertEquals("网络不给力，请稍后再试", app.toast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		// None of the failed requests changed the order's status.
		assertEquals("1", o.getString("m_status"));
	}

	@Test
	public void doneAndCancelledOrdersBuyAgain() {
		JSONObject u = CenterTest.newUser("again");
		order(u.getString("uid"), "3", -86400, 1450000000);
		// Added later, the status-4 order is listed first, so row 0 is it and row 1 is the
		// status-3 one.
		order(u.getString("uid"), "4", 86400, 1450000001);
		Driver app = signedIn(u).click("course_order");
		for (int n = 0; n < 2; n++) {
			app.item("overall_list", n);
			assertEquals(n == 0 ? "已取消" : "已完成", app.text("order_status"));
			app.click("再次购买");
			assertTrue(app.top() instanceof DiscoverCourseDetailActivity);
			// Two backs leave the course detail and then the order detail, returning to the list.
			app.back().back();
		}
	}

	@Test
	public void refundNeedsAReasonAndIsClosedInTheLastDay() {
		JSONObject u = CenterTest.newUser("refund");
		JSONObject o = order(u.getString("uid"), "2", 3 * 86400, 1450000000);
		// The second order starts in an hour and was added later, so it is row 0 and falls inside
		// the last day before class.
		order(u.getString("uid"), "2", 3600, 1450000001);
		Driver app = signedIn(u).click("course_order");
		app.item("overall_list", 0).click("to_comment");
		assertEquals("上课前24小时不能退款！", app.toast());
		app.back().item("overall_list", 1).click("退款");
		assertTrue(app.top() instanceof OrderRefundActivity);
		app.click("bt_orderrefund");
		assertEquals("请选择一个退款原因", app.toast());
		// The second reason is chosen and text is typed before submitting.
		app.click("order_2").type("order_cont", "临时出差").click("bt_orderrefund");
		assertEquals("退款申请已提交，请等待审核", app.toast());
		assertEquals("3", o.getString("refund_status"));
		assertEquals("2", o.getString("refund_reason"));
		assertEquals("临时出差", o.getString("refund_instruction"));
	}

	@Test
	public void refundFailuresAreShown() {
		JSONObject u = CenterTest.newUser("refused");
		order(u.getString("uid"), "2", 3 * 86400, 1450000000);
		Driver app = signedIn(u).click("course_order");
		app.item("overall_list", 0).click("退款").click("order_1");
		Backend.shared().failing.put("refund", 500);
		app.click("bt_orderrefund");
		assertEquals("网络不给力，请稍后再试", app.toast());
		Backend.shared().failing.put("refund", 10106);
		app.click("bt_orderrefund");
		// Error code 10106 gets its own message, and the page stays open for another try.
		assertEquals("课程不存在", app.toast());
		assertTrue(app.top() instanceof OrderRefundActivity);
	}

	@Test
	public void evaluateSendsStarsAndTextOnceAndAnswersErrors() {
		JSONObject u = CenterTest.newUser("rate");
		JSONObject o = order(u.getString("uid"), "2", -86400, 1450000000);
		Driver app = signedIn(u).click("course_order").click("fragment_will_evaluate");
		app.item("listview_evaluate", 0).click("去评价");
		assertTrue(app.top() instanceof AddCommentActivity);
		Activity rate = app.top();
		// Taps at 3 and 4 are stored as 4.0 and 5.0 stars, so the tapped index counts from zero.
		app.tap("course_satdifiedBar", 3).tap("coach_satdifiedBar", 4);
		app.type("course_EditText", "教练很耐心").click("addComment");
		assertEquals("已评价成功", app.toast());
		assertEquals("3", o.getString("comment_status"));
		JSONObject c = Backend.shared().find("course_comments", "order_id", o.getString("m_order_id"));
		assertEquals("4.0", c.getString("course_star"));
		assertEquals("5.0", c.getString("coach_star"));
		assertEquals("教练很耐心", c.getString("comment"));

		// The kept activity's button is pressed again after the success; idle() runs the request.
		rate.findViewById(R.id.addComment).performClick();
		app.idle();
		assertEquals("该订单已评价", app.toast());
		// Renaming the order's id in the backend row leaves a request for an order the backend
		// cannot find.
		o.put("m_order_id", "x" + o.getString("m_order_id"));
		rate.findViewById(R.id.addComment).performClick();
		app.idle();
		assertEquals("课程不存在", app.toast());
	}

	@Test
	public void pointsShowTheTotalAndChangesAndOpenTheRules() {
		JSONObject u = CenterTest.newUser("points");
		String[] scores = { "+100", "-30", "+5" };
		// Changes of +100, -30 and +5 add up to a total of 75.
		for (int i = 0; i < 3; i++) {
			JSONObject p = new JSONObject(true);
			p.put("uid", u.getString("uid"));
			p.put("m_action_id", Backend.shared().nextId("points", "m_action_id"));
			p.put("m_desc", "第" + i + "项");
			p.put("m_ext_id", "");
			p.put("m_score", scores[i]);
			p.put("time", "" + (1450000000 + i));
			Backend.shared().table("points").add(p);
		}
		Driver app = signedIn(u).click("grade");
		assertEquals("75", app.text("total_grade"));
		assertEquals(3, rows(app, "id_listview"));
		// The first grade view found shows +5, the newest change, stamped 1450000002.
		assertEquals("+5", app.text("grade"));
		app.click("regular");
		assertTrue(app.top() instanceof GradeRegularActivity);
	}

	@Test
	public void pointsPullAfterAFailedLoadEnds() {
		// Failing is set before opening, so the page's first load fails.
		Backend.shared().failing.put("score_list", 500);
		Driver app = signedIn(CenterTest.newUser("nopoints")).click("grade");
		ListViewRefreshWrap wrap = (ListViewRefreshWrap) app.find("id_listview");
		wrap.setRefreshing();
		// After setRefreshing the wrapper's last child must be GONE, so the pull has ended.
		assertEquals(android.view.View.GONE, wrap.getChildAt(wrap.getChildCount() - 1).getVisibility());
	}
}
