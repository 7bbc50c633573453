/*
 * Robolectric tests drive the running app through a Driver against one shared in-memory Backend,
 * covering the latest, hot and following feeds, feed-row actions, share detail, the comment and
 * likers lists, user search and the portrait player. Static helpers seed users, shares, comments
 * and likes into backend tables while holding the backend's lock. Each test seeds first, then
 * signs in, because signing in loads the feeds from what is already seeded. Tests then tap views
 * found by id name and check two things: the resulting table rows, through count, and the recorded
 * requests, through last and starts. Failures are injected by putting an action into the backend's
 * failing map after the page has loaded, so only later requests of that action fail.
 */
package com.baidu.baidu_golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.activity.CenterShareDetailActivity;
import com.baidu.baidu_golf.activity.CenterUserActionFragmentActivity;
import com.baidu.baidu_golf.activity.HomePageCommentListActivity;
import com.baidu.baidu_golf.activity.HomePageLikeListActivity;
import com.baidu.baidu_golf.activity.HomePageSearchActivity;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.activity.RecorderBoradCastActivity;
import com.baidu.baidu_golf.activity.ShareNewDialogActivity;
import com.baidu.baidu_golf.activity.VideoPlayPortraitActivity;
import com.baidu.baidu_golf.bean.CommentInfo;
import com.baidu.baidu_golf.bean.ShareInfoBean;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.widget.ListViewRefreshWrap;
import com.sina.weibo.sdk.api.share.g;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Backend;
import host.AppRunner;
import host.Driver;

/** Issue 7: the home feeds, what a feed row does, share detail, comment and likers lists, user search, the player. */
@RunWith(AppRunner.class)
public class FeedTest {

	/**
	 * Every helper locks on this same object when it reads or changes backend tables.
	 */
	static Backend b() {
		return Backend.shared();
	}

	/** A named user of its own, whose bduss is the sign-in stand-in's for account "feed"+uid. */
	static String newUser(String name) {
		// Holding the lock across nextId and add makes handing out a uid and adding its row one
		// step for any thread that also locks the backend.
		synchronized (b()) {
			String uid = b().nextId("users", "uid");
			// The token is "BDUSS_" followed by two lowercase hex digits for each byte of the
			// account name. For example, uid "7" gives "feed7", whose bytes 66 65 65 64 37 produce
			// "BDUSS_6665656437".
			StringBuilder bduss = new StringBuilder("BDUSS_");
			for (byte c : ("feed" + uid).getBytes()) {
				bduss.append(String.format("%02x", c));
			}
			// name is the "feed"+uid login that signIn uses. real_name is what rows display, as in
			// "阿明:好球". The name is put between quotes unescaped, and one test passes an empty
			// name.
			b().table("users").add(JSONObject.parseObject("{uid:'" + uid + "',bduss:'" + bduss + "',name:'feed" + uid + "',real_name:'" + name
					+ "',gender:'1',sign:'',birth:'',type:'0',image:'',time:'1450000000000'}"));
			return uid;
		}
	}

	static Driver signIn(String uid) {
		// The "feed" prefix must match the name column written by newUser; the 500 ms wait lets
		// the first feed load finish.
		return Session.signIn("feed" + uid).waitFor(500);
	}

	/** A share of uid newer than all others; returns its id. */
	static String newShare(String uid, String content) {
		synchronized (b()) {
			// t ends as the largest add_time in the table, or 0 if it is empty. If the newest
			// share has add_time 5000, the new one gets 6000, so it always sorts first in the
			// latest feed.
			long t = 0;
			for (Object o : b().table("shares")) {
				t = Math.max(t, ((JSONObject) o).getLongValue("add_time"));
			}
			String id = b().nextId("shares", "share_id");
			// Only content and add_time vary by call; video_url is built from the id and can be
			// replaced afterwards, as the player test does.
			b().table("shares").add(JSONObject.parseObject("{share_id:'" + id + "',uid:'" + uid + "',content:'" + content + "',add_time:'" + (t + 1000)
					+ "',pic_url:'',video_url:'http://v.example/" + id + ".mp4',pub_loc:'',club_class:'1',swing:'1',yards:'100',views:'0'}"));
			return id;
		}
	}

	static void add(String table, String json) {
		synchronized (b()) {
			b().table(table).add(JSONObject.parseObject(json));
		}
	}

	/**
	 * Counts rows whose key equals value and, when key2 is non-null, whose key2 also equals
	 * value2. Pass null for both to match on one key only. value must not be null, and rows
	 * lacking the key never match.
	 */
	static int count(String table, String key, String value, String key2, String value2) {
		int n = 0;
		synchronized (b()) {
			for (Object o : b().table(table)) {
				JSONObject r = (JSONObject) o;
				n += value.equals(r.getString(key)) && (key2 == null || value2.equals(r.getString(key2))) ? 1 : 0;
			}
		}
		return n;
	}

	/** A comment of uid on a share, its time after the others; returns its id. */
	static String comment(String shareId, String uid, String content) {
		synchronized (b()) {
			// add locks the same object again, which Java's reentrant monitors allow.
			String id = b().nextId("comments", "comment_id");
			// time is a fixed base plus the numeric id, so a later comment always gets a later
			// time; the id must therefore parse as a long.
			add("comments", "{comment_id:'" + id + "',share_id:'" + shareId + "',uid:'" + uid + "',content:'" + content
					+ "',is_reply:'0',reply_uid:'',reply_id:'',time:'" + (1460000000000L + Long.parseLong(id)) + "'}");
			return id;
		}
	}

	static void like(String shareId, String uid) {
		// time is a fixed base plus the current number of likes, so each earlier like has a
		// smaller time. The likers test relies on this to place the first liker last.
		add("likes", "{share_id:'" + shareId + "',uid:'" + uid + "',time:'" + (1460000000000L + b().table("likes").size()) + "'}");
	}

	/** The params of the latest request of an action. */
	static JSONObject last(String action) {
		synchronized (b()) {
			// Walks the received log from newest to oldest, so the most recent match wins; returns
			// null if the action was never sent.
			for (int i = b().received.size() - 1; i >= 0; i--) {
				if (action.equals(b().received.getJSONObject(i).getString("action"))) {
					return b().received.getJSONObject(i).getJSONObject("params");
				}
			}
		}
		return null;
	}

	/** The start params of an action's requests since the n-th request. */
	static java.util.List<String> starts(String action, int n) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		// n is the log size recorded before an action, so only requests sent since then are seen,
		// in the order they arrived.
		for (Object o : b().received.subList(n, b().received.size())) {
			if (action.equals(((JSONObject) o).getString("action"))) {
				out.add(((JSONObject) o).getJSONObject("params").getString("start"));
			}
		}
		return out;
	}

	/** The first visible view with this id name inside root. */
	static View in(View root, String id) {
		// Search is depth-first in child order. A GONE or INVISIBLE view hides its whole subtree,
		// which lets tests assert that a view is hidden by getting null.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (id.equals(Driver.idName(root))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = in(((ViewGroup) root).getChildAt(i), id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static String text(View root, String id) {
		// Throws a NullPointerException when no visible view has the id.
		return ((TextView) in(root, id)).getText().toString();
	}

	static Driver tap(Driver app, View root, String id) {
		in(root, id).performClick();
		// idle runs the work the click queued, such as requests and their answers, before the
		// caller asserts.
		return app.idle();
	}

	/** The feed rows (without the search header) a pull-to-refresh page shows. */
	static int rows(View wrap) {
		ListView list = ((ListViewRefreshWrap) wrap).getRefreshableView();
		// The adapter count includes the header views added to the list, so they are subtracted.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	@Test
	public void latestFeedPagesByAddTime() {
		// Each share's add_time is 1000 above the previous, so "第21条" is the newest and shows
		// first.
		String uid = newUser("翻页");
		for (int i = 0; i < 22; i++) {
			newShare(uid, "第" + i + "条");
		}
		Driver app = signIn(uid);
		View lv = app.find("lv");
		assertEquals(20, rows(lv));
		assertEquals("第21条", text(lv, "feed_listview_item_container_describe"));
		// The seeded add_time values are small numbers, far in the past, so the relative time
		// reads in years.
		assertTrue(text(lv, "feed_listview_item_container_time").matches("\\d+年前"));
		ListView list = ((ListViewRefreshWrap) lv).getRefreshableView();
		// sent marks the log position, so starts sees only the requests the next pull makes.
		int sent = b().received.size();
		app.pull("lv", true).waitFor(1500);
		assertEquals("[0]", starts("new_index", sent).toString());
		// scrolled to its end, the list loads the next page from the last row's add_time
		String cursor = ((ShareInfoBean) list.getItemAtPosition(20)).add_time;
		sent = b().received.size();
		app.pull("lv", false).waitFor(1500);
		// Only the first request is checked, since reaching the end may load again.
		assertEquals(cursor, starts("new_index", sent).get(0));
		assertTrue(rows(lv) > 20);
		// pulled up at the end, it asks for the page after its last row
		cursor = ((ShareInfoBean) list.getItemAtPosition(list.getCount() - 1)).add_time;
		sent = b().received.size();
		app.pull("lv", false).waitFor(1500);
		// Exactly one request is expected this time, carrying the newest cursor.
		assertEquals("[" + cursor + "]", starts("new_index", sent).toString());
	}

	@Test
	public void likeAndCommentOnAFeedRow() {
		// theirs is the oldest of the three comments by the other user.
		String me = newUser("阿明"), other = newUser("阿强");
		String s = newShare(other, "果岭推杆");
		String theirs = comment(s, other, "一");
		comment(s, other, "二");
		comment(s, other, "三");
		Driver app = signIn(me);
		View lv = app.find("lv");
		tap(app, lv, "feed_listview_item_container_likebutton");
		assertEquals(1, count("likes", "share_id", s, "uid", me));
		// After the like, the grid of likers is shown with two entries; after the unlike it is
		// hidden, so in returns null.
		assertEquals(2, ((GridView) in(lv, "feed_listview_item_container_like_gridview")).getCount());
		tap(app, lv, "feed_listview_item_container_likebutton");
		assertEquals(0, count("likes", "share_id", s, "uid", me));
		assertEquals(null, in(lv, "feed_listview_item_container_like_gridview"));
		// a comment shows first and the count under the row goes from 3 to 4
		tap(app, lv, "feed_listview_item_container_comment");
		app.type("et_all_content", "好球").click("tv_all_send_btn");
		assertEquals(1, count("comments", "share_id", s, "uid", me));
		View comments = in(lv, "commentListView_home_page");
		assertEquals("阿明:好球", text(comments, "describe"));
		// Child 1 of the comment list's parent is the "see all" text; 3 seeded comments plus the
		// new one make 4.
		assertEquals("查看全部4条评论", ((TextView) ((ViewGroup) comments.getParent()).getChildAt(1)).getText().toString());
		// a tap on another's comment replies to it (the first tap closes the open input)
		app.item("commentListView_home_page", 4).waitFor(500).item("commentListView_home_page", 4);
		assertEquals("回复阿强:", ((TextView) app.find("et_all_content")).getHint().toString());
		app.type("et_all_content", "同意").click("tv_all_send_btn");
		// A reply is stored with reply_id set to the comment it answers.
		assertEquals(1, count("comments", "reply_id", theirs, "uid", me));
		assertEquals("阿明回复阿强:同意", text(comments, "describe"));
		// a tap on one's own comment offers to delete it
		app.item("commentListView_home_page", 1).waitFor(500).item("commentListView_home_page", 1).click("dia_btn_left");
		assertEquals(0, count("comments", "reply_id", theirs, "uid", me));
		assertEquals("阿明:好球", text(comments, "describe"));
	}

	@Test
	public void anOwnCommentStillDeletesAfterAnotherCommentWasWritten() {
		String me = newUser("改主意"), s = newShare(newUser("楼主"), "评论区");
		String mine = comment(s, me, "旧的");
		Driver app = signIn(me);
		// The first dialog is dismissed with the right button, leaving the old comment in place.
		app.item("commentListView_home_page", 1).click("dia_btn_right");
		tap(app, app.find("lv"), "feed_listview_item_container_comment");
		app.type("et_all_content", "新的").click("tv_all_send_btn");
		// The new comment pushes the old one down to position 2, where a tap must still delete it:
		// the old id is gone and only the new comment remains.
		app.item("commentListView_home_page", 2).waitFor(500).item("commentListView_home_page", 2).click("dia_btn_left");
		assertEquals(0, count("comments", "comment_id", mine, null, null));
		assertEquals(1, count("comments", "share_id", s, "uid", me));
	}

	@Test
	public void followCollectAndDeleteOwnVideoFromARow() {
		String me = newUser("小周"), other = newUser("小吴");
		newShare(other, "挥杆");
		String mine = newShare(me, "我的挥杆");
		Driver app = signIn(me);
		View lv = app.find("lv");
		// Deleting one's own newest share removes it from the table and brings the other user's
		// share to the top row.
		tap(app, lv, "feed_listview_item_container_more").click("dia_button_delete_video");
		assertEquals("删除成功", app.toast());
		assertEquals(0, count("shares", "share_id", mine, null, null));
		assertEquals("挥杆", text(lv, "feed_listview_item_container_describe"));
		// follow; a second tap before the answer asks to unfollow
		in(lv, "feed_listview_item_container_follow").performClick();
		tap(app, lv, "feed_listview_item_container_follow");
		assertEquals(1, count("follows", "uid", me, "follow_uid", other));
		app.click("dia_btn_left");
		assertEquals(0, count("follows", "uid", me, "follow_uid", other));
		// Once following, the row's follow button is hidden, so in returns null.
		tap(app, lv, "feed_listview_item_container_follow");
		assertEquals("已关注", app.toast());
		assertEquals(null, in(lv, "feed_listview_item_container_follow"));
		tap(app, lv, "feed_listview_item_container_more").click("dia_button_collect");
		assertEquals("收藏成功", app.toast());
		tap(app, lv, "feed_listview_item_container_more").click("dia_button_collect");
		assertEquals("已收藏", app.toast());
		// Two collect taps leave exactly one collection row.
		assertEquals(1, count("collections", "uid", me, null, null));
	}

	@Test
	public void shareSheetFromARow() {
		String me = newUser("阿花");
		String s = newShare(newUser("阿草"), "分享我");
		Driver app = signIn(me);
		String link = "http://golf.example/wx/html?tpl=share&share_id=" + s;
		String[] rows = { "ll_wechat_person", "ll_wechat_circle", "ll_sina", "ll_qzone", "ll_copy" };
		// Each target needs a fresh tap on the row's share button, and picking any target closes
		// the sheet.
		for (String row : rows) {
			tap(app, app.find("lv"), "feed_listview_item_container_share");
			assertEquals(ShareNewDialogActivity.class, app.top().getClass());
			app.click(row);
			assertEquals(MainActivity.class, app.top().getClass());
		}
		assertEquals("复制成功", app.toast());
		assertEquals(link, ((ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		// The last request recorded by class g carries the share link.
		assertEquals(link, g.lastRequest.b.a.a);
		SendMessageToWX.Req wx = (SendMessageToWX.Req) IWXAPI.lastRequest;
		// ll_wechat_circle was the last WeChat target tapped, so the recorded request uses the
		// timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scene);
		assertEquals(link, wx.message.mediaObject.webpageUrl);
	}

	@Test
	public void aRowOpensAuthorPlayerCommentsAndLikers() {
		String me = newUser("老赵"), author = newUser("老钱");
		String s = newShare(author, "九个赞");
		for (int i = 0; i < 9; i++) {
			like(s, newUser("赞" + i));
		}
		for (int i = 0; i < 4; i++) {
			comment(s, author, "评" + i);
		}
		Driver app = signIn(me);
		View lv = app.find("lv");
		String[][] opens = { { "feed_listview_item_container_header", "CenterUserActionFragmentActivity" },
				{ "feed_listview_item_container_img", "VideoPlayPortraitActivity" },
				{ "feed_listview_item_container_like", "HomePageLikeListActivity" } };
		// Each target is left with back, so the next tap lands on the feed again.
		for (String[] o : opens) {
			tap(app, lv, o[0]);
			assertEquals(o[1], app.top().getClass().getSimpleName());
			app.back();
		}
		((ViewGroup) in(lv, "commentListView_home_page").getParent()).getChildAt(1).performClick();
		app.idle();
		assertEquals(HomePageCommentListActivity.class, app.top().getClass());
		assertEquals(s, app.top().getIntent().getStringExtra("share_id"));
	}

	@Test
	public void followingFeedIsEmptyUntilAFollowReloadsIt() {
		String me = newUser("新人"), star = newUser("高手");
		newShare(star, "高手的球");
		Driver app = signIn(me);
		// The following feed starts empty because the new user follows nobody.
		View page = app.find("listview_refresh");
		assertEquals(0, rows(page));
		app.click("search_firends");
		assertEquals(HomePageSearchActivity.class, app.top().getClass());
		app.back().back();
		// Following the author from a latest-feed row reloads the following feed, which then holds
		// the author's share.
		tap(app, app.find("lv"), "feed_listview_item_container_follow");
		assertEquals(1, rows(page));
		assertEquals("高手的球", text(page, "feed_listview_item_container_describe"));
	}

	@Test
	public void hotFeedPutsTheMostCommentedFirst() {
		String me = newUser("看热闹"), star = newUser("热门");
		String s = newShare(star, "最热");
		// Thirty comments make "最热" the hot feed's first row, even though "冷门" is newer and leads
		// the latest feed.
		for (int i = 0; i < 30; i++) {
			comment(s, star, "热" + i);
		}
		newShare(star, "冷门");
		Driver app = signIn(me);
		assertEquals("冷门", text(app.find("lv"), "feed_listview_item_container_describe"));
		assertEquals("最热", text(app.find("listviewRefresh"), "feed_listview_item_container_describe"));
	}

	@Test
	public void hotFeedThatFailsToLoadSaysSoAndStopsRefreshing() {
		Driver app = signIn(newUser("断网"));
		// The failing map makes the backend answer this action with status 500.
		b().failing.put("popular_feed", 500);
		app.pull("listviewRefresh", true).waitFor(1500);
		assertEquals("网络不给力，请稍后再试", app.toast());
		// Child 0 of the wrap is hidden again, so the refresh has stopped.
		assertEquals(View.GONE, ((ViewGroup) app.find("listviewRefresh")).getChildAt(0).getVisibility());
	}
	@Test
	public void shareDetailActsOnThePost() {
		String me = newUser("阿杰"), author = newUser("阿伟");
		String s = newShare(author, "详情页");
		String theirs = comment(s, author, "看看");
		for (int i = 0; i < 9; i++) {
			like(s, newUser("点赞" + i));
		}
		Driver app = signIn(me);
		CenterShareDetailActivity.startActivity(app.top(), s);
		app.idle();
		assertEquals("详情页", app.text("describe"));
		// The nine seeded likes show as "9", and one more like from this user gives "10".
		assertEquals("9", app.text("like_num"));
		app.click("like");
		assertEquals(1, count("likes", "share_id", s, "uid", me));
		assertEquals("10", app.text("like_num"));
		app.click("follow");
		assertEquals(1, count("follows", "uid", me, "follow_uid", author));
		// A second follow click asks before unfollowing; dia_btn_left confirms it.
		app.click("follow").click("dia_btn_left");
		assertEquals(0, count("follows", "uid", me, "follow_uid", author));
		app.type("share_detail_comment_edittext", "好").click("share_detail_comment");
		assertEquals(1, count("comments", "share_id", s, "uid", me));
		// Position 0 is the header and position 1 the new comment, so position 2 is the author's
		// comment, and a tap starts a reply to it.
		app.item("comment_ListView_wrap", 2);
		assertEquals("回复阿伟:", ((TextView) app.find("share_detail_comment_edittext")).getHint().toString());
		app.type("share_detail_comment_edittext", "对").click("share_detail_comment");
		assertEquals(1, count("comments", "reply_id", theirs, "uid", me));
		// Position 1 now holds one's own reply, which is deleted on confirm.
		app.item("comment_ListView_wrap", 1).click("dia_btn_left");
		assertEquals(0, count("comments", "reply_id", theirs, "uid", me));
		app.click("more").click("dia_button_collect");
		assertEquals("收藏成功", app.toast());
		String[][] opens = { { "share", "ShareNewDialogActivity" }, { "like_num", "HomePageLikeListActivity" }, { "img", "VideoPlayPortraitActivity" } };
		for (String[] o : opens) {
			app.click(o[0]);
			assertEquals(o[1], app.top().getClass().getSimpleName());
			// Each opened screen is finished directly before the next target is clicked.
			app.top().finish();
			app.idle();
		}
	}

	@Test
	public void shareDetailRowOfANamelessCommenterKeepsNoOtherComment() {
		String s = newShare(newUser("楼主"), "无名");
		comment(s, newUser("阿伟"), "看看");
		comment(s, newUser(""), "路过");
		Driver app = signIn(newUser("阿杰"));
		CenterShareDetailActivity.startActivity(app.top(), s);
		ListView list = ((ListViewRefreshWrap) app.idle().find("comment_ListView_wrap")).getRefreshableView();
		// Scrolls so the rows being checked are laid out.
		list.setSelection(1);
		app.idle().type("share_detail_comment_edittext", "好").click("share_detail_comment");
		// header, 阿杰's new comment, then the nameless one in the row that showed 阿伟's
		assertEquals("", text(list.getChildAt(2 - list.getFirstVisiblePosition()), "describe"));
	}

	@Test
	public void shareDetailUndoesAFailedLikeAndKeepsAFailedComment() {
		String me = newUser("断网"), s = newShare(newUser("阿明"), "没网");
		Driver app = signIn(me);
		CenterShareDetailActivity.startActivity(app.top(), s);
		app.idle();
		b().failing.put("share_support", 500);
		b().failing.put("comment", 500);
		app.click("like");
		assertEquals("点赞失败", app.toast());
		app.type("share_detail_comment_edittext", "好").click("share_detail_comment");
		assertEquals("评论失败", app.toast());
		assertEquals("好", app.text("share_detail_comment_edittext"));
		b().failing.clear();
		// Had the failed like stayed on, this click would unlike and the count would be 0; exactly
		// 1 shows it was undone.
		app.click("like");
		assertEquals(1, count("likes", "share_id", s, "uid", me));
	}

	@Test
	public void commentListPagesPostsRepliesAndDeletes() {
		String me = newUser("评论家"), other = newUser("路人");
		String s = newShare(other, "多评论");
		for (int i = 0; i < 21; i++) {
			comment(s, other, "评" + i);
		}
		Driver app = signIn(me);
		HomePageCommentListActivity.startActivity(app.top(), s);
		app.idle();
		View wrap = app.find("mListViewRefresh");
		ListView list = ((ListViewRefreshWrap) wrap).getRefreshableView();
		// This list has no header, so position 19 is the last of the 20 first-page rows.
		assertEquals(20, rows(wrap));
		String cursor = ((CommentInfo) list.getItemAtPosition(19)).time;
		app.pull("mListViewRefresh", false).waitFor(1500);
		// Paging sends the time of the last row shown as its cursor.
		assertEquals(cursor, last("get_share_comments").getString("time"));
		assertEquals(21, rows(wrap));
		app.click("send");
		// An empty send shows a toast and sends nothing.
		assertEquals("写点什么", app.toast());
		app.type("et_content", "第一").click("send");
		assertEquals(1, count("comments", "share_id", s, "uid", me));
		assertEquals("第一", ((CommentInfo) list.getItemAtPosition(0)).content);
		// Scrolls to the top so that position 1, a comment by the other user, is the row tapped.
		list.setSelection(0);
		app.item("mListViewRefresh", 1);
		assertEquals("回复路人:", ((TextView) app.find("et_content")).getHint().toString());
		app.type("et_content", "第二").click("send");
		assertEquals(2, count("comments", "share_id", s, "uid", me));
		// The reply just sent is now first in the list.
		assertEquals("1", ((CommentInfo) list.getItemAtPosition(0)).is_reply);
		// the reply's row, which showed 评论家's comment with a gender icon, shows none
		assertEquals(null, ((TextView) in(list.getChildAt(0), "nickname_column")).getCompoundDrawables()[2]);
		// Deleting the reply at position 0 leaves the first comment at the top again.
		app.item("mListViewRefresh", 0).click("dia_btn_left");
		assertEquals(1, count("comments", "share_id", s, "uid", me));
		assertEquals("第一", ((CommentInfo) list.getItemAtPosition(0)).content);
	}

	@Test
	public void commentListFailuresAreShown() {
		String me = newUser("断网"), s = newShare(me, "断网评论");
		for (int i = 0; i < 21; i++) {
			comment(s, me, "评" + i);
		}
		Driver app = signIn(me);
		HomePageCommentListActivity.startActivity(app.top(), s);
		app.idle();
		b().failing.put("get_share_comments", 500);
		ViewGroup wrap = (ViewGroup) app.pull("mListViewRefresh", false).waitFor(1500).find("mListViewRefresh");
		assertEquals("网络不给力，请稍后再试", app.toast());
		// The last child of the wrap is hidden after the failed page load.
		assertEquals(View.GONE, wrap.getChildAt(wrap.getChildCount() - 1).getVisibility());
		b().failing.put("comment", 500);
		app.type("et_content", "断了").click("send");
		assertEquals("评论失败", app.toast());
	}

	@Test
	public void likersListPagesFollowsAndOpensAUser() {
		String me = newUser("看赞"), s = newShare(newUser("作者"), "很多赞"), fan = newUser("老粉");
		add("follows", "{uid:'" + fan + "',follow_uid:'" + me + "',time:'1450000000000'}");
		like(s, fan);
		for (int i = 0; i < 20; i++) {
			like(s, newUser("赞" + i));
		}
		Driver app = signIn(me);
		HomePageLikeListActivity.startActivity(app.top(), s);
		app.idle();
		View wrap = app.find("id_layout_homepage_like_listview");
		ListView list = ((ListViewRefreshWrap) wrap).getRefreshableView();
		// 21 likers give a first page of 20 rows, with no header here.
		assertEquals(20, rows(wrap));
		String cursor = ((UserCommonBean) list.getItemAtPosition(19)).time;
		app.pull("id_layout_homepage_like_listview", false).waitFor(1500);
		assertEquals(cursor, last("get_share_support").getString("time"));
		assertEquals(21, rows(wrap));
		// the fan, who liked first, is the last row
		View row = list.getAdapter().getView(20, null, list);
		tap(app, row, "tv_attention_grideview");
		assertEquals(1, count("follows", "uid", me, "follow_uid", fan));
		tap(app, row, "tv_attention_grideview");
		assertEquals(0, count("follows", "uid", me, "follow_uid", fan));
		app.item("id_layout_homepage_like_listview", 20);
		assertEquals(CenterUserActionFragmentActivity.class, app.top().getClass());
	}

	@Test
	public void likersListUnfollowsOneWhoDoesNotFollowBack() {
		// liker does not follow me, and two taps follow and then unfollow without leaving the
		// list.
		String me = newUser("看赞"), s = newShare(me, "一个赞"), liker = newUser("路人");
		like(s, liker);
		Driver app = signIn(me);
		HomePageLikeListActivity.startActivity(app.top(), s);
		ListView list = ((ListViewRefreshWrap) app.idle().find("id_layout_homepage_like_listview")).getRefreshableView();
		View row = list.getAdapter().getView(0, null, list);
		tap(app, row, "tv_attention_grideview");
		assertEquals(1, count("follows", "uid", me, "follow_uid", liker));
		tap(app, row, "tv_attention_grideview");
		assertEquals(0, count("follows", "uid", me, "follow_uid", liker));
		assertEquals(HomePageLikeListActivity.class, app.top().getClass());
	}

	@Test
	public void shareDetailMoreOffersNoDelete() {
		String s = newShare(newUser("作者"), "不能删");
		Driver app = signIn(newUser("看详情"));
		CenterShareDetailActivity.startActivity(app.top(), s);
		app.idle().click("more");
		// The delete button is looked up from the dialog's root, found through the collect button.
		assertEquals(View.GONE, app.find("dia_button_collect").getRootView().findViewById(R.id.dia_button_delete_video).getVisibility());
	}

	@Test
	public void userSearchPageHasTheSessionAndFollowsItsLinks() {
		String me = newUser("搜人");
		Driver app = signIn(me);
		app.click("搜索球友");
		// Opening search sets the session token as a cookie for the search page.
		assertTrue(CookieManager.getInstance().getCookie("https://portal.example/wx/html?tpl=search").contains("BDUSS=BDUSS_"));
		// app.web delivers a link as the page would; each action is checked by its effect.
		app.web(link("{\"action\":\"user_followed\",\"uid\":\"3\"}"));
		assertTrue(last("instant_log").getString("log").contains("\"act\":\"user_follow\""));
		app.web(link("{\"action\":\"go_user_page\",\"uid\":\"3\"}"));
		assertEquals(CenterUserActionFragmentActivity.class, app.top().getClass());
		app.top().finish();
		app.idle().web(link("{\"action\":\"search_canceled\"}"));
		assertEquals(MainActivity.class, app.top().getClass());
	}

	static String link(String json) {
		// The JSON is URL-encoded with the platform default charset into the info parameter.
		return "bdapi://hybrid?info=" + java.net.URLEncoder.encode(json);
	}

	@Test
	public void portraitPlayerLoopsCountsAViewAndOffersReleaseForADraft() throws Exception {
		String s = newShare(newUser("拍片"), "播放");
		// A short video file is made on external storage under the draft path.
		String draft = host.Device.video(android.os.Environment.getExternalStorageDirectory() + "/BaiduGolf/1/draft.mp4", 4000, 512).getPath();
		for (Object o : b().table("shares")) {
			if (s.equals(((JSONObject) o).getString("share_id"))) {
				((JSONObject) o).put("video_url", b().keep(new File(draft), ".mp4"));
			}
		}
		Driver app = signIn(newUser("看片"));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Collects each MediaPlayer as it is created, so the test can inspect the first one.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		tap(app, app.find("lv"), "feed_listview_item_container_play");
		assertTrue(players.get(0).isLooping());
		assertFalse(app.show().contains("dialog"));
		// Playing a share logs it through instant_log with its share_id, and no release option is
		// shown.
		assertTrue(last("instant_log").getString("log").contains("\"share_id\":\"" + s + "\""));
		assertEquals(null, in(app.top().getWindow().getDecorView(), "releaseLayout"));
		app.top().finish();
		// The last argument marks the file as a draft, which makes the release option appear;
		// releasing passes the file path on to the recorder.
		VideoPlayPortraitActivity.startActivity(app.idle().top(), "", draft, true);
		app.idle().click("releaseLayout");
		assertEquals(RecorderBoradCastActivity.class, app.top().getClass());
		assertEquals(draft, app.top().getIntent().getStringExtra("filePath"));
	}
}
