/*
 * Backend stand-in, the personal centre: get_other_shares, get_follow_list, myself, detail, get_pay_info,
 * cancelorder, refund, add_comment, get_coupon and share_coupon. Orders (statuses "1" to pay, "2" paid,
 * "3" done, "4" cancelled), coupons and points are the rows of seed.json as changed since.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CenterActions {

	private final Backend b;

	CenterActions(final Backend b) {
		this.b = b;
		// Seeded order times may be given from start-up ("+604800", "-86400" seconds).
		for (Object o : b.table("orders")) {
			for (String k : new String[] { "add_time", "begin_time", "end_time" }) {
				String t = ((JSONObject) o).getString(k);
				if (t.matches("[+-]\\d+")) {
					((JSONObject) o).put(k, "" + (System.currentTimeMillis() / 1000 + Long.parseLong(t)));
				}
			}
		}
		// A user's shares, newest first, older than the add_time cursor "start"; hasMore at the top level.
		b.on("get_other_shares", req -> {
			JSONObject viewer = b.user(req);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (Object o : b.table("shares")) {
				JSONObject s = (JSONObject) o;
				if (s.getString("uid").equals(req.get("uid"))) {
					items.add(b.share(s, viewer, Integer.MAX_VALUE));
				}
			}
			JSONArray list = new JSONArray();
			boolean more = Backend.page(items, "add_time", req.time("start"), req.num("size", 20), list);
			JSONObject data = new JSONObject(true);
			data.put("list", list);
			JSONObject answer = Backend.ok(data);
			answer.put("hasMore", more);
			return answer;
		});
		// Whom a user follows, newest follow first.
		b.on("get_follow_list", req -> {
			JSONObject viewer = b.user(req);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (Object o : b.table("follows")) {
				JSONObject f = (JSONObject) o;
				String target = f.getString("follow_uid");
				if (f.getString("uid").equals(req.get("uid")) && b.find("users", "uid", target) != null) {
					items.add(b.listRow(target, viewer, f.getString("time")));
				}
			}
			return Backend.page(items, "time", req.time("time"), req.num("num", 30));
		});
		// The signed-in user's orders of one status ("" = all), newest first, older than page_time.
		b.on("myself", req -> {
			JSONObject me = b.user(req);
			if (me == null) {
				return Backend.error(10001, "not logged in");
			}
			String status = req.get("status", "");
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (Object o : b.table("orders")) {
				JSONObject order = (JSONObject) o;
				if (order.getString("m_user_id").equals(me.getString("uid"))
						&& (status.isEmpty() || status.equals(order.getString("m_status")))) {
					items.add(view(order));
				}
			}
			JSONArray list = new JSONArray();
			Backend.page(items, "add_time", req.time("page_time"), req.num("page_size", 20), list);
			return Backend.ok(list);
		});
		b.on("detail", req -> {
			JSONObject order = order(req);
			return order == null ? Backend.error(10106, "no such order") : Backend.ok(view(order));
		});
		// What WeChat Pay needs for a pending order; the pay itself never completes (the WeChat stand-in).
		b.on("get_pay_info", req -> {
			JSONObject order = order(req);
			if (order == null) {
				return Backend.error(10106, "no such order");
			}
			if (!order.getString("m_status").equals("1")) {
				return Backend.error(10013, "order needs no payment");
			}
			JSONObject pay = new JSONObject(true);
			pay.put("appid", "wx_golf");
			pay.put("partnerid", "golf_partner");
			pay.put("noncestr", Long.toHexString(System.nanoTime()));
			pay.put("packageValue", "Sign=WXPay");
			pay.put("prepayid", "prepay_" + order.getString("m_order_id"));
			pay.put("timestamp", "" + System.currentTimeMillis() / 1000);
			pay.put("sign", Integer.toHexString((order.getString("m_order_id") + pay.getString("noncestr")).hashCode()));
			return Backend.ok(pay);
		});
		b.on("cancelorder", req -> {
			JSONObject order = order(req);
			if (order == null) {
				return Backend.error(10106, "no such order");
			}
			if (!order.getString("m_status").equals("1")) {
				return Backend.error(10107, "order cannot be cancelled");
			}
			order.put("m_status", "4");
			// The points that the order took come back as one more entry.
			for (JSONObject p : b.rows("points", "m_ext_id", order.getString("m_order_id"))) {
				if ("积分抵扣".equals(p.getString("m_desc"))) {
					JSONObject back = (JSONObject) p.clone();
					back.put("m_action_id", b.nextId("points", "m_action_id"));
					back.put("m_desc", "取消订单");
					back.put("m_score", "+" + p.getString("m_score").substring(1));
					back.put("time", "" + System.currentTimeMillis() / 1000);
					b.table("points").add(back);
				}
			}
			return Backend.ok(null);
		});
		// A refund of a paid order whose refund is open (refund_status "2" in view) puts it under review ("3").
		b.on("refund", req -> {
			JSONObject order = order(req);
			if (order == null) {
				return Backend.error(10106, "no such order");
			}
			if (!"2".equals(view(order).getString("refund_status"))) {
				return Backend.error(10107, "order cannot be refunded");
			}
			order.put("refund_status", "3");
			order.put("refund_reason", req.get("reason_id"));
			order.put("refund_instruction", req.get("instruction", ""));
			return Backend.ok(null);
		});
		// The rating of a paid order that waits for it (comment_status "2" in view); then "3", already rated (10108).
		b.on("add_comment", req -> {
			JSONObject order = order(req);
			if (order == null) {
				return Backend.error(10106, "no such order");
			}
			if (!"2".equals(view(order).getString("comment_status"))) {
				return Backend.error(10108, "order already rated");
			}
			JSONObject c = new JSONObject(true);
			c.put("order_id", order.getString("m_order_id"));
			c.put("uid", order.getString("m_user_id"));
			c.put("class_id", order.getString("class_id"));
			for (String k : new String[] { "course_star", "location_id", "location_star", "coach_id", "coach_star", "comment", "anon" }) {
				c.put(k, req.get(k));
			}
			c.put("time", "" + System.currentTimeMillis());
			b.table("course_comments").add(c);
			order.put("comment_status", "3");
			return Backend.ok(null);
		});
		b.on("get_coupon", req -> {
			JSONObject coupon = coupon(req);
			return coupon == null ? Backend.error(10001, "not logged in") : Backend.ok(coupon);
		});
		// Sharing the code to a friend earns points once a day.
		b.on("share_coupon", req -> {
			JSONObject coupon = coupon(req);
			if (coupon == null) {
				return Backend.error(10001, "not logged in");
			}
			String uid = coupon.getString("uid");
			String today = Backend.date("" + System.currentTimeMillis() / 1000).substring(0, 10);
			for (Object o : b.table("points")) {
				JSONObject p = (JSONObject) o;
				if (uid.equals(p.getString("uid")) && "分享优惠码".equals(p.getString("m_desc"))
						&& Backend.date(p.getString("time")).startsWith(today)) {
					return Backend.ok(null);
				}
			}
			JSONObject p = new JSONObject(true);
			p.put("uid", uid);
			p.put("m_action_id", b.nextId("points", "m_action_id"));
			p.put("m_desc", "分享优惠码");
			p.put("m_ext_id", coupon.getString("coupon"));
			p.put("m_score", "+10");
			p.put("time", "" + System.currentTimeMillis() / 1000);
			b.table("points").add(p);
			return Backend.ok(null);
		});
	}

	/** The signed-in user's order named by order_id, or null. */
	private JSONObject order(Backend.Req req) {
		JSONObject me = b.user(req);
		JSONObject order = b.find("orders", "m_order_id", req.get("order_id", ""));
		return me == null || order == null || !order.getString("m_user_id").equals(me.getString("uid")) ? null : order;
	}

	/**
	 * An order as the app reads it. A paid order neither rated nor refunded is open to a refund
	 * (refund_status "2") while more than a day is left before its class begins, and waits for its
	 * rating (comment_status "2") once the class has begun. m_add_time is add_time as the app shows it.
	 */
	private static JSONObject view(JSONObject order) {
		JSONObject v = new JSONObject(true);
		v.putAll(order);
		v.put("m_add_time", Backend.date(order.getString("add_time")));
		if ("2".equals(order.getString("m_status")) && "1".equals(order.getString("comment_status"))
				&& order.getString("refund_status").matches("[12]")) {
			long left = Long.parseLong(order.getString("begin_time")) - System.currentTimeMillis() / 1000;
			v.put("refund_status", left > 86400 ? "2" : "1");
			v.put("comment_status", left > 0 ? "1" : "2");
		}
		return v;
	}

	/** The signed-in user's promo code and invite count; a user without one gets one. */
	private JSONObject coupon(Backend.Req req) {
		JSONObject me = b.user(req);
		if (me == null) {
			return null;
		}
		JSONObject coupon = b.find("coupons", "uid", me.getString("uid"));
		if (coupon == null) {
			coupon = new JSONObject(true);
			coupon.put("uid", me.getString("uid"));
			coupon.put("coupon", "GOLF" + me.getString("uid"));
			coupon.put("invite", "0");
			b.table("coupons").add(coupon);
		}
		return coupon;
	}
}
