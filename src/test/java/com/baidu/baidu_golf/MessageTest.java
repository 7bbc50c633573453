/*
 * Tests the message tab's lists of comments, likes, new followers, notices and discounts against
 * the in-memory Backend.shared(). Helpers add users, shares and rows to its tables. The open
 * helper signs an account in and clicks one entry of the message tab, and rowText flattens a row's
 * TextViews so the tests can compare a single string. Some tests set an action in b().failing so
 * its next requests fail, and clear the map afterwards. The notices test removes the rows it added
 * in a finally block, so the table size that other tests count is restored.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.CenterShareDetailActivity;
import com.baidu.baidu_golf.activity.MessageCommentActivity;
import com.baidu.baidu_golf.activity.MessageFavorActivity;
import com.baidu.baidu_golf.activity.MessageFriendsActivity;
import com.baidu.baidu_golf.activity.MessageSystemDiscountDetailActivity;
import com.baidu.baidu_golf.activity.MessageSystemInformDetailActivity;
import com.baidu.baidu_golf.activity.MessageSysytemActivity;
import com.baidu.baidu_golf.bean.MessageCommontBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.utils.PublicUtils;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.Backend;
import host.AppRunner;
import host.Driver;
import library.PullToRefreshListView;

@RunWith(AppRunner.class)
public class MessageTest {

	/**
	 * Base time in milliseconds; rows are stamped T + i, so their order follows i.
	 */
	private static final long T = 1460000000000L;

	private static Backend b() {
		return Backend.shared();
	}

	/** A stand-in user of this test only (its account signs in with its bduss); gives its uid. */
	private static String user(String account, String name) {
		JSONObject u = new JSONObject();
		u.put("uid", b().nextId("users", "uid"));
		// The account's UTF-8 bytes are read as one positive number and written in hex, so equal
		// accounts give equal tokens and different accounts give different ones; for "ab" the
		// bytes 0x61 0x62 give "BDUSS_6162".
		u.put("bduss", "BDUSS_" + new BigInteger(1, account.getBytes(StandardCharsets.UTF_8)).toString(16));
		u.put("name", account);
		u.put("real_name", name);
		u.put("gender", "1");
		u.put("type", "0");
		u.put("time", "" + T);
		b().table("users").add(u);
		return u.getString("uid");
	}

	private static JSONObject row(String table, String... kv) {
		JSONObject r = new JSONObject();
		// kv holds alternating keys and values, all strings; an odd count throws
		// ArrayIndexOutOfBoundsException when kv[i + 1] is read.
		for (int i = 0; i < kv.length; i += 2) {
			r.put(kv[i], kv[i + 1]);
		}
		b().table(table).add(r);
		return r;
	}

	private static String share(String uid) {
		String id = b().nextId("shares", "share_id");
		// A share starts with an empty pic_url and the shared base time.
		row("shares", "share_id", id, "uid", uid, "content", "分享" + id, "add_time", "" + T, "pic_url", "");
		return id;
	}

	/** Signs the account in and opens an entry of the message tab. */
	private static Driver open(String account, String entry) {
		// Each click returns the Driver, so the calls chain: sign in, then the message tab, then
		// the entry.
		return Session.signIn(account).click("view_message").click(entry);
	}

	/** Pulls the list up, as the finger does at its end. */
	private static void pullUp(Driver app, String id) {
		app.pull(id, false).waitFor(1500);
	}

	private static ListView list(Driver app, String id) {
		// The tests reach the ListView inside the pull-to-refresh wrapper for counts, rows and
		// items.
		return ((PullToRefreshListView) app.find(id)).getRefreshableView();
	}

	/** The texts row n of a list shows, joined by "|". */
	private static String rowText(Driver app, String id, int n) {
		ListView lv = list(app, id);
		StringBuilder sb = new StringBuilder();
		// With a null convertView the adapter builds a fresh view for position n, so the text
		// reflects that item's data whether or not the row is on screen.
		texts(lv.getAdapter().getView(n, null, lv), sb);
		return sb.toString();
	}

	/**
	 * Walks the tree depth first and appends the text of every TextView, buttons and edit fields
	 * included, followed by '|'; texts "a" and "b" give "a|b|", and views of other kinds add
	 * nothing.
	 */
	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	@Test
	public void tabOpensTheFourLists() {
		Driver app = Session.signIn("golfer").click("view_message");
		// back() returns to the message tab between entries, so each click starts from the same
		// screen.
		assertEquals(MessageCommentActivity.class, app.click("message_comment").top().getClass());
		assertEquals(MessageFavorActivity.class, app.back().click("message_favor").top().getClass());
		assertEquals(MessageFriendsActivity.class, app.back().click("message_friends").top().getClass());
		assertEquals(MessageSysytemActivity.class, app.back().click("message_system").top().getClass());
	}

	@Test
	public void commentOnMyPostOpensThePost() {
		String me = user("msg_c1", "小周");
		String s = share(me);
		// A comment on the user's own share by seeded uid 2, dated after the share.
		row("comments", "comment_id", b().nextId("comments", "comment_id"), "share_id", s, "uid", "2",
				"content", "推杆很稳", "is_reply", "0", "time", "" + (T + 1));
		Driver app = open("msg_c1", "message_comment");
		assertEquals(1, list(app, "mlist").getCount());
		String text = rowText(app, "mlist", 0);
		// The row's joined text goes in as the assertion message so a mismatch shows what was
		// listed.
		assertTrue(text, text.startsWith("莉莉评论了你|推杆很稳|"));
		app.item("mlist", 0);
		assertEquals(CenterShareDetailActivity.class, app.top().getClass());
		// The tapped row opens the detail of the commented share, passed as the shareId extra.
		assertEquals(s, app.top().getIntent().getStringExtra("shareId"));
	}

	@Test
	public void likeOnMyPostOpensThePost() {
		String me = user("msg_l1", "小吴");
		share(me);
		String s = share(me);
		row("likes", "share_id", s, "uid", "3", "time", "" + (T + 1));
		// The user's own like on the same share comes later, yet the count of 1 means it is not
		// listed.
		row("likes", "share_id", s, "uid", me, "time", "" + (T + 2));
		Driver app = open("msg_l1", "message_favor");
		assertEquals(1, list(app, "listviewrefresh").getCount());
		assertTrue(rowText(app, "listviewrefresh", 0).startsWith("王教练赞了你|"));
		app.item("listviewrefresh", 0);
		assertEquals(s, app.top().getIntent().getStringExtra("shareId"));
	}

	@Test
	public void newFollowersListAndFollowBack() {
		String me = user("msg_f1", "小郑");
		row("follows", "uid", "2", "follow_uid", me, "time", "" + (T + 1));
		row("follows", "uid", "3", "follow_uid", me, "time", "" + (T + 2));
		// uid 2 and then uid 3 follow the user, and the user follows uid 3 back, so the list holds
		// two followers, expected newest follow first.
		row("follows", "uid", me, "follow_uid", "3", "time", "" + (T + 3));
		Driver app = open("msg_f1", "message_friends");
		ListView lv = list(app, "listviewrefresh");
		assertEquals(2, lv.getCount());
		assertTrue(rowText(app, "listviewrefresh", 0).startsWith("王教练"));
		assertTrue(rowText(app, "listviewrefresh", 1).startsWith("莉莉"));
		// Clicks the follow button of row 1 in a freshly built view; idle() lets the request and
		// its answer run on the main thread.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_attention_grideview).performClick();
		app.idle();
		// The backend now records the user as following uid 2, and the same list item's
		// follow_status has changed to "2".
		assertTrue(b().follows(me, "2"));
		assertEquals("2", ((UserCommonBean) lv.getAdapter().getItem(1)).follow_status);
	}

	@Test
	public void noFollowersShowsTheEmptyText() {
		user("msg_f2", "小王");
		Driver app = open("msg_f2", "message_friends");
		// A new user has no follows rows, so the list shows its empty text.
		assertEquals("暂时没有新的好友关注，加油！！！", app.text("emptyrorrview"));
	}

	@Test
	public void noticeOpensItsDetail() {
		// The newest notice is picked before opening, since the list's first row is expected to be
		// it.
		JSONObject newest = newest("notices");
		Driver app = open("golfer", "message_system").click("activity_message_system_inform");
		// The list must hold every notice row, seeded ones included.
		assertEquals(b().table("notices").size(), list(app, "golfmap_container_mystation").getCount());
		app.item("golfmap_container_mystation", 0);
		assertEquals(MessageSystemInformDetailActivity.class, app.top().getClass());
		assertEquals(newest.getString("title"), app.text("activity_messsage_system_inform_detail_title"));
		assertEquals(PublicUtils.formatTime(newest.getLongValue("time")), app.text("activity_messsage_system_inform_detail_time"));
		assertEquals(newest.getString("content"), app.text("activity_messsage_system_inform_detail_detail"));
	}

	/** After a refresh that the server refuses, the notices page on from the listed rows. */
	@Test
	public void noticesPageOnAfterARefusedRefresh() {
		var notices = b().table("notices");
		int seeded = notices.size();
		for (int i = 0; i < 20; i++) {
			// Twenty extra notices, stamped 1400000000000 + i, so the table spans more than one
			// page.
			row("notices", "id", b().nextId("notices", "id"), "type", "1", "title", "通知" + i, "content", "内容", "time", "" + (1400000000000L + i));
		}
		try {
			Driver app = open("golfer", "message_system").click("activity_message_system_inform").waitFor(1500);
			// The pull-down that follows gets a failing get_message_list answer.
			b().failing.put("get_message_list", 1);
			app.pull("golfmap_container_mystation", true).waitFor(1500);
			b().failing.clear();
			// The failure is cleared before the pull-up, so the next page can load.
			pullUp(app, "golfmap_container_mystation");
			// Every notice is listed, so paging went on from the rows already shown.
			assertEquals(notices.size(), list(app, "golfmap_container_mystation").getCount());
		} finally {
			// Removes the rows appended after the seeded count through a subList view of the
			// table, even when an assertion fails.
			notices.subList(seeded, notices.size()).clear();
		}
	}

	@Test
	public void discountOpensItsDetail() throws Exception {
		JSONObject newest = newest("discounts");
		Driver app = open("golfer", "message_system").click("activity_message_system_discount");
		// The list is expected newest first, so row 0 starts with the newest discount's title.
		assertTrue(rowText(app, "golfmap_container_mystation", 0).startsWith(newest.getString("title") + "|"));
		app.item("golfmap_container_mystation", 0);
		assertEquals(MessageSystemDiscountDetailActivity.class, app.top().getClass());
		app.web("about:blank");
		app.web("bdapi://hybrid?info=" + URLEncoder.encode("{\"action\":\"load_finish\",\"args\":{}}", "UTF-8"));
		String js = shadowOf((WebView) app.find("activity_video_detail")).getLastLoadedUrl();
		// After load_finish, the last URL loaded must be a javascript:setContent call holding the
		// newest discount's content.
		assertTrue(js, js.startsWith("javascript:setContent(") && js.contains(newest.getString("content")));
	}

	/** A refused or failed refresh of the discounts ends (a failed one says so), so the list can be pulled again. */
	@Test
	public void discountsPullAgainAfterAFailedRefresh() {
		Driver app = open("golfer", "message_system").click("activity_message_system_discount").waitFor(1500);
		// Requests counted here already include the list's first load.
		int before = RecordTest.received("get_message_list");
		b().failing.put("get_message_list", 1);
		app.pull("golfmap_container_mystation", true).waitFor(1500);
		b().failing.put("get_message_list", 500);
		app.pull("golfmap_container_mystation", true).waitFor(1500);
		assertEquals("亲，网络还没有连上！！！", app.toast());
		b().failing.clear();
		app.pull("golfmap_container_mystation", true).waitFor(1500);
		// Each of the three pull-downs reaches the backend, the first two failing and the last one
		// succeeding, so neither failure left the list stuck refreshing.
		assertEquals(before + 3, RecordTest.received("get_message_list"));
	}

	private static JSONObject newest(String table) {
		JSONObject newest = null;
		for (Object o : b().table(table)) {
			JSONObject r = (JSONObject) o;
			// Times are compared as longs; on equal times the first row found stays, and an empty
			// table gives null.
			if (newest == null || r.getLongValue("time") > newest.getLongValue("time")) {
				newest = r;
			}
		}
		return newest;
	}

	/** Three pages of 20: each pull-up goes on from the last listed row, and a tap reads the whole list. */
	@Test
	public void commentsPageOnFromTheLastRow() throws Exception {
		String me = user("msg_c2", "小孙");
		String[] shares = { share(me), share(me) };
		// Forty-five comments alternate between the two shares: even i on shares[0], odd i on
		// shares[1].
		for (int i = 0; i < 45; i++) {
			row("comments", "comment_id", b().nextId("comments", "comment_id"), "share_id", shares[i % 2], "uid", "2",
					"content", "评论" + i, "is_reply", "0", "time", "" + (T + i));
		}
		Driver app = open("msg_c2", "message_comment");
		pullUp(app, "mlist");
		// Two pull-ups after the first page of 20 give 20 + 20 + 5 = 45 rows.
		pullUp(app, "mlist");
		assertEquals(45, list(app, "mlist").getCount());
		// The list runs newest first, so the last row, 44, holds comment 0.
		assertTrue(rowText(app, "mlist", 44).contains("|评论0|"));
		app.item("mlist", 43);
		// Row 43 holds comment 1, and because i is odd it belongs to shares[1].
		assertEquals(shares[1], app.top().getIntent().getStringExtra("shareId"));
	}

	/** Rows of a post without a picture show none, though their views showed the other post's as the list scrolled. */
	@Test
	public void commentRowsOfAPostWithoutAPictureShowNone() {
		String me = user("msg_c3", "小钱");
		String[] shares = { share(me), share(me) };
		// shares[0] takes the picture URL of seeded share "1", while shares[1] keeps its empty
		// pic_url.
		b().find("shares", "share_id", shares[0]).put("pic_url", b().find("shares", "share_id", "1").get("pic_url"));
		for (int i = 0; i < 20; i++) {
			// Comments 0 to 14 go to shares[1], which has no picture, and comments 15 to 19 go to
			// shares[0]; listed newest first, the pictured rows come on top.
			row("comments", "comment_id", b().nextId("comments", "comment_id"), "share_id", shares[i < 15 ? 1 : 0], "uid", "2",
					"content", "评论" + i, "is_reply", "0", "time", "" + (T + i));
		}
		Driver app = open("msg_c3", "message_comment");
		pullUp(app, "mlist");
		ListView lv = list(app, "mlist");
		// Only the rows attached as children are checked, position by position from the first
		// visible one; items that are not MessageCommontBean, such as headers, are skipped.
		for (int i = 0; i < lv.getChildCount(); i++) {
			Object m = lv.getItemAtPosition(lv.getFirstVisiblePosition() + i);
			if (m instanceof MessageCommontBean && shares[1].equals(((MessageCommontBean) m).share_id)) {
				// A reused row of the pictureless share must have its image cleared.
				assertEquals(null, ((ImageView) lv.getChildAt(i).findViewById(R.id.img)).getDrawable());
			}
		}
	}

	/** The discount list's last page (hasmore false) is listed too. */
	@Test
	public void discountsPageToTheLast() throws Exception {
		for (int i = 0; i < 20; i++) {
			// Twenty more discounts make the table span more than one page before the list is
			// opened.
			row("discounts", "id", b().nextId("discounts", "id"), "type", "2", "title", "优惠" + i, "content", "内容" + i,
					"time", "" + (1400000000000L + i));
		}
		int all = b().table("discounts").size();
		Driver app = open("golfer", "message_system").click("activity_message_system_discount");
		pullUp(app, "golfmap_container_mystation");
		// The single pull-up must add the rest, including the last page.
		assertEquals(all, list(app, "golfmap_container_mystation").getCount());
	}
}
