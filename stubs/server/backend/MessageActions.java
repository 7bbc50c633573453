/*
 * Backend stand-in, messages: get_message_list (type 4 comments on the user's shares, 3 likes on them,
 * 1 notices, none discounts) and get_fans_list (a user's fans, newest follow first). Both are made from the
 * state: comments, likes and follows by other users, and the notices and discounts of seed.json.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class MessageActions {

	private final Backend b;

	MessageActions(final Backend b) {
		this.b = b;
		// data.hasmore + data.list, newest first, each older than the time cursor ("0" = first page).
		b.on("get_message_list", req -> {
			String type = req.get("type", "");
			JSONObject me = b.user(req);
			List<JSONObject> items = new ArrayList<JSONObject>();
			if (type.equals("1") || type.isEmpty()) {
				for (Object o : b.table(type.equals("1") ? "notices" : "discounts")) {
					items.add((JSONObject) o);
				}
			} else if (type.equals("3") || type.equals("4")) {
				if (me == null) {
					return Backend.error(10001, "not logged in");
				}
				String uid = me.getString("uid");
				for (Object o : b.table(type.equals("4") ? "comments" : "likes")) {
					JSONObject row = (JSONObject) o;
					JSONObject share = b.find("shares", "share_id", row.getString("share_id"));
					if (share != null && uid.equals(share.getString("uid")) && !uid.equals(row.getString("uid"))) {
						items.add(message(type, row, share, me));
					}
				}
			} else {
				return Backend.error(1, "unknown message type " + type);
			}
			return Backend.page(items, "time", req.time("time"), req.num("num", 20));
		});
		// A user's fans (query uid) as UserCommonBean seen by the caller; time is when the fan followed.
		b.on("get_fans_list", req -> {
			JSONObject viewer = b.user(req);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (Object o : b.table("follows")) {
				JSONObject f = (JSONObject) o;
				if (f.getString("follow_uid").equals(req.get("uid")) && b.find("users", "uid", f.getString("uid")) != null) {
					items.add(b.listRow(f.getString("uid"), viewer, f.getString("time")));
				}
			}
			return Backend.page(items, "time", req.time("time"), req.num("num", 20));
		});
	}

	/** A comment or like on the user's share as the app's MessageCommontBean. */
	private JSONObject message(String type, JSONObject row, JSONObject share, JSONObject me) {
		JSONObject m = new JSONObject(true);
		m.put("type", type);
		m.put("user", b.userView(row.getString("uid"), me));
		if (type.equals("4")) {
			JSONObject comment = new JSONObject(true);
			comment.putAll(row);
			comment.put("user", b.userView(row.getString("uid"), me));
			m.put("comment", comment);
		}
		m.put("share_info", b.share(share, me, 0));
		m.put("time", row.getString("time"));
		m.put("tilte", share.getString("content"));
		m.put("content", type.equals("4") ? "评论了你" : "赞了你");
		m.put("share_id", share.getString("share_id"));
		m.put("action_uid", row.getString("uid"));
		return m;
	}
}
