/*
 * Backend stand-in, the home feeds and what is done to a share: new_index, get_follow_shares,
 * popular_feed, share_detail, get_share_comments, get_share_support, share_support, follow,
 * comment, add_collection and delete_video.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class FeedActions {

	/** Comments a feed row carries; the rest are in get_share_comments. */
	private static final int FEED_COMMENTS = 3;

	private final Backend b;

	FeedActions(final Backend b) {
		this.b = b;
		// Feeds: top-level hasMore, data = ShareInfoBean[]; start = "0" or the last row's add_time.
		b.on("new_index", req -> feed(req, newest(b.table("shares")), false));
		b.on("get_follow_shares", req -> {
			JSONObject me = b.user(req);
			List<JSONObject> followed = new ArrayList<JSONObject>();
			for (JSONObject s : rows("shares")) {
				if (me != null && b.follows(me.getString("uid"), s.getString("uid"))) {
					followed.add(s);
				}
			}
			return feed(req, newest(followed), false);
		});
		// Most liked and commented first, then most viewed; the cursor is the last row's add_time.
		b.on("popular_feed", req -> {
			List<JSONObject> hot = newest(b.table("shares"));
			hot.sort(Comparator.comparingInt((JSONObject s) -> -(count("likes", s) + count("comments", s)))
					.thenComparingLong(s -> -views(s)));
			return feed(req, hot, true);
		});
		b.on("share_detail", req -> {
			JSONObject s = b.find("shares", "share_id", req.get("share_id"));
			if (s == null) {
				return Backend.error(10404, "no such share");
			}
			return Backend.ok(b.share(s, b.user(req), Integer.MAX_VALUE));
		});
		// data {hasmore, list}, newest first, paged by the last row's time.
		b.on("get_share_comments", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : of("comments", req.get("share_id"))) {
				list.add(b.comment(c, b.user(req)));
			}
			return Backend.page(list, "time", req.time("time"), req.num("num", 20));
		});
		// The likers, newest like first; each row's time is the like's, the app's paging cursor.
		b.on("get_share_support", req -> {
			JSONObject me = b.user(req);
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject like : of("likes", req.get("share_id"))) {
				list.add(b.listRow(like.getString("uid"), me, like.getString("time")));
			}
			return Backend.page(list, "time", req.time("time"), req.num("num", 20));
		});
		// type 1 like, 2 unlike.
		b.on("share_support", req -> {
			JSONObject me = b.user(req);
			JSONObject s = b.find("shares", "share_id", req.get("share_id"));
			if (me == null || s == null) {
				return me == null ? Backend.error(10001, "not logged in") : Backend.error(10404, "no such share");
			}
			JSONObject like = mine("likes", s.getString("share_id"), me);
			if ("1".equals(req.get("type")) && like == null) {
				like = new JSONObject(true);
				like.put("share_id", s.getString("share_id"));
				like.put("uid", me.getString("uid"));
				like.put("time", "" + System.currentTimeMillis());
				b.table("likes").add(like);
			} else if ("2".equals(req.get("type")) && like != null) {
				b.table("likes").remove(like);
			}
			return Backend.ok("" + count("likes", s));
		});
		// type 1 follow, 2 unfollow uid; data.follow_status is the relation afterwards as
		// userView gives it: "0" none, "1" followed, "2" each other.
		b.on("follow", req -> {
			JSONObject me = b.user(req);
			JSONObject target = b.find("users", "uid", req.get("uid"));
			if (me == null || target == null || target == me) {
				return me == null ? Backend.error(10001, "not logged in") : Backend.error(10404, target == null ? "no such user" : "oneself");
			}
			String uid = me.getString("uid"), other = target.getString("uid");
			if ("1".equals(req.get("type")) && !b.follows(uid, other)) {
				JSONObject f = new JSONObject(true);
				f.put("uid", uid);
				f.put("follow_uid", other);
				f.put("time", "" + System.currentTimeMillis());
				b.table("follows").add(f);
			} else if ("2".equals(req.get("type"))) {
				b.table("follows").removeIf(o -> uid.equals(((JSONObject) o).getString("uid"))
						&& other.equals(((JSONObject) o).getString("follow_uid")));
			}
			JSONObject data = new JSONObject(true);
			data.put("follow_status", b.userView(other, me).getString("follow_status"));
			return Backend.ok(data);
		});
		// type 1: a comment (comment_id "") or a reply to comment_id; data = the new comment_id.
		// type 2: deletes one's own comment comment_id.
		b.on("comment", req -> {
			JSONObject me = b.user(req);
			if (me == null) {
				return Backend.error(10001, "not logged in");
			}
			JSONObject parent = req.get("comment_id", "").trim().isEmpty() ? null : b.find("comments", "comment_id", req.get("comment_id"));
			if ("2".equals(req.get("type"))) {
				if (parent == null || !me.getString("uid").equals(parent.getString("uid"))) {
					return Backend.error(10403, "not your comment");
				}
				b.table("comments").remove(parent);
				return Backend.ok(null);
			}
			JSONObject s = b.find("shares", "share_id", req.get("share_id"));
			String content = req.get("content", "").trim();
			if (s == null || content.isEmpty() || (parent == null && !req.get("comment_id", "").trim().isEmpty())) {
				return Backend.error(10400, s == null ? "no such share" : content.isEmpty() ? "empty comment" : "no such comment");
			}
			JSONObject c = new JSONObject(true);
			c.put("comment_id", b.nextId("comments", "comment_id"));
			c.put("share_id", s.getString("share_id"));
			c.put("uid", me.getString("uid"));
			c.put("content", content);
			c.put("is_reply", parent == null ? "0" : "1");
			c.put("reply_uid", parent == null ? "" : parent.getString("uid"));
			c.put("reply_id", parent == null ? "" : parent.getString("comment_id"));
			c.put("time", "" + System.currentTimeMillis());
			b.table("comments").add(c);
			return Backend.ok(c.getString("comment_id"));
		});
		// 11100: already in the user's collection.
		b.on("add_collection", req -> {
			JSONObject me = b.user(req);
			JSONObject s = b.find("shares", "share_id", req.get("share_id"));
			if (me == null || s == null) {
				return me == null ? Backend.error(10001, "not logged in") : Backend.error(10404, "no such share");
			}
			if (mine("collections", s.getString("share_id"), me) != null) {
				return Backend.error(11100, "already collected");
			}
			JSONObject c = new JSONObject(true);
			c.put("uid", me.getString("uid"));
			c.put("share_id", s.getString("share_id"));
			c.put("time", "" + System.currentTimeMillis());
			b.table("collections").add(c);
			return Backend.ok(null);
		});
		// Only the author deletes a share; its likes, comments and collections go with it.
		b.on("delete_video", req -> {
			JSONObject me = b.user(req);
			JSONObject s = b.find("shares", "share_id", req.get("share_id"));
			if (me == null || s == null || !me.getString("uid").equals(s.getString("uid"))) {
				return Backend.error(10403, "not your share");
			}
			b.table("shares").remove(s);
			for (String t : new String[] { "likes", "comments", "collections" }) {
				b.table(t).removeAll(of(t, s.getString("share_id")));
			}
			return Backend.ok(null);
		});
	}

	private List<JSONObject> rows(String table) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : b.table(table)) {
			out.add((JSONObject) o);
		}
		return out;
	}

	/** The rows of a table that belong to a share. */
	private List<JSONObject> of(String table, String shareId) {
		return b.rows(table, "share_id", shareId);
	}

	private JSONObject mine(String table, String shareId, JSONObject me) {
		for (JSONObject r : of(table, shareId)) {
			if (me != null && me.getString("uid").equals(r.getString("uid"))) {
				return r;
			}
		}
		return null;
	}

	private int count(String table, JSONObject share) {
		return of(table, share.getString("share_id")).size();
	}

	/** The seed's views plus the plays the app logged (instant_log act user_display). */
	private long views(JSONObject share) {
		long n = share.getLongValue("views");
		for (JSONObject log : rows("logs")) {
			try {
				JSONObject l = JSON.parseObject(log.getString("log")).getJSONObject("log");
				if ("user_display".equals(l.getString("act")) && share.getString("share_id").equals(l.getJSONObject("data").getString("share_id"))) {
					n++;
				}
			} catch (RuntimeException e) {
				// not a play log
			}
		}
		return n;
	}

	private static List<JSONObject> newest(List<?> list) {
		return Backend.newest(list, "add_time");
	}

	/** A feed page: after the row whose add_time is the cursor (byPlace) or the rows older than it. */
	private JSONObject feed(Backend.Req req, List<JSONObject> ordered, boolean byPlace) {
		long start = req.time("start");
		int size = req.num("size", 20), from = 0;
		if (start != 0) {
			from = ordered.size();
			for (int i = 0; i < ordered.size(); i++) {
				long t = ordered.get(i).getLongValue("add_time");
				if (byPlace ? t == start : t < start) {
					from = byPlace ? i + 1 : i;
					break;
				}
			}
		}
		JSONObject me = b.user(req);
		JSONArray data = new JSONArray();
		for (int i = from; i < ordered.size() && data.size() < size; i++) {
			data.add(b.share(ordered.get(i), me, FEED_COMMENTS));
		}
		JSONObject o = Backend.ok(data);
		o.put("hasMore", from + data.size() < ordered.size());
		return o;
	}
}
