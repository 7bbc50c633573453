/*
 * Backend stand-in, the Discover tab: get_local_list, get_course_class, share_course, get_member,
 * add_member, edit_member, check_coupon, score_list, addorder, get_video_index, get_news_list and
 * get_video_list.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

class DiscoverActions {

	/** What an invite code is worth on an order ("输入我的优惠码, 享受100元现金大礼"). */
	static final int COUPON_VALUE = 100;
	/** The app's WeChat pay account, as the pay request names it. */
	static final String PAY_APP_ID = "wx_golf_app";
	static final String PAY_PARTNER_ID = "1900000109";
	/** Points for the first share of a course (ShareDialogActivity.courseGetScore). */
	static final int SHARE_POINTS = 10;
	static final String SHARE_DESC = "分享课程";

	private final Backend b;

	DiscoverActions(final Backend b) {
		this.b = b;
		b.on("get_local_list", req -> {
			JSONArray list = new JSONArray();
			for (Object o : b.table("cities")) {
				JSONObject c = (JSONObject) o;
				list.add(pick(c, "id", "name"));
			}
			return Backend.ok(list);
		});
		// The banner and the courses of one city (local_id; the URL's own local_id=1 when the app sends none).
		b.on("get_course_class", req -> {
			String local = req.get("local_id", "1");
			JSONArray courses = new JSONArray();
			for (Object o : b.table("courses")) {
				JSONObject c = (JSONObject) o;
				if (local.equals(c.getString("local_id"))) {
					courses.add(pick(c, "class_id", "title", "desc", "icon", "english_name", "price", "original_price", "issue_num", "quota"));
				}
			}
			JSONArray banners = new JSONArray();
			for (Object o : b.table("banners")) {
				banners.add(pick((JSONObject) o, "title", "image", "desc", "url"));
			}
			JSONObject data = new JSONObject(true);
			data.put("top_pic", banners);
			data.put("list", courses);
			return Backend.ok(data);
		});
		// Sharing a course earns points, once per course.
		b.on("share_course", req -> {
			JSONObject u = b.user(req);
			JSONObject c = b.find("courses", "class_id", req.get("cid"));
			if (u == null || c == null) {
				return u == null ? Backend.error(10001, "not logged in") : Backend.error(10106, "no such course");
			}
			for (Object o : b.table("points")) {
				JSONObject p = (JSONObject) o;
				if (u.getString("uid").equals(p.getString("uid")) && SHARE_DESC.equals(p.getString("m_desc"))
						&& c.getString("class_id").equals(p.getString("m_ext_id"))) {
					return Backend.ok(null);
				}
			}
			addPoints(u.getString("uid"), SHARE_DESC, c.getString("class_id"), "+" + SHARE_POINTS);
			return Backend.ok(null);
		});
		b.on("get_member", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			JSONArray list = new JSONArray();
			for (JSONObject m : members(u.getString("uid"))) {
				list.add(pick(m, "id", "name", "mobile", "is_default"));
			}
			JSONObject data = new JSONObject(true);
			data.put("list", list);
			data.put("is_first", orders(u.getString("uid")).isEmpty() ? "1" : "0");
			return Backend.ok(data);
		});
		b.on("add_member", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			if (req.get("name", null) == null || req.get("mobile", null) == null) {
				return Backend.error(10002, "name and mobile are required");
			}
			return Backend.ok(pick(addMember(u.getString("uid"), req.get("name"), req.get("mobile")), "id", "name", "mobile", "is_default"));
		});
		b.on("edit_member", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			JSONObject m = member(u.getString("uid"), req.get("id"));
			if (m == null) {
				return Backend.error(10003, "no such member");
			}
			if (req.get("name", null) == null || req.get("mobile", null) == null) {
				return Backend.error(10002, "name and mobile are required");
			}
			m.put("name", req.get("name"));
			m.put("mobile", req.get("mobile"));
			return Backend.ok(pick(m, "id", "name", "mobile", "is_default"));
		});
		// An invite code of another user; each user takes one invite code, on one order.
		b.on("check_coupon", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			JSONObject c = b.find("coupons", "coupon", req.get("coupon", "").toUpperCase());
			JSONObject refused = refuse(u, c);
			if (refused != null) {
				return refused;
			}
			JSONObject data = new JSONObject(true);
			data.put("uid", c == null ? "" : c.getString("uid"));
			data.put("coupon", c == null ? "" : c.getString("coupon"));
			return Backend.ok(data);
		});
		// The user's points: the total (score) and the entries, newest first, paged by page_time.
		b.on("score_list", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : b.rows("points", "uid", u.getString("uid"))) {
				JSONObject g = pick(p, "m_action_id", "m_desc", "m_ext_id", "m_score", "time");
				g.put("m_user_id", p.getString("uid"));
				g.put("m_time", Backend.date(p.getString("time")));
				rows.add(g);
			}
			JSONArray list = new JSONArray();
			boolean more = Backend.page(rows, "time", req.time("page_time"), req.num("page_size", 20), list);
			JSONObject answer = Backend.ok(null);
			answer.put("score", score(u.getString("uid")));
			answer.put("list", list);
			answer.put("hasMore", more);
			return answer;
		});
		b.on("addorder", this::addOrder);
		// Three news categories and the video categories, each with its videos.
		b.on("get_video_index", req -> {
			JSONArray top = new JSONArray();
			for (Object o : b.table("news_classes")) {
				if (top.size() < 3) {
					top.add(pick((JSONObject) o, "name", "class_id", "image"));
				}
			}
			JSONArray types = new JSONArray();
			for (Object o : b.table("video_classes")) {
				JSONObject c = pick((JSONObject) o, "class_id", "name");
				c.put("list", Backend.newest(b.rows("videos", "class_id", c.getString("class_id")), "time"));
				types.add(c);
			}
			JSONObject data = new JSONObject(true);
			data.put("top", top);
			data.put("class_type", types);
			return Backend.ok(data);
		});
		b.on("get_news_list", req -> page("news", req));
		b.on("get_video_list", req -> page("videos", req));
	}

	/** Newest first, paged by time (items older than the time given; "0" is the first page); data.time is the last one's. */
	private JSONObject page(String table, Backend.Req req) {
		JSONObject answer = Backend.page(b.rows(table, "class_id", req.get("class_id", "")), "time", req.time("time"), req.num("num", 20));
		JSONArray list = answer.getJSONObject("data").getJSONArray("list");
		answer.getJSONObject("data").put("time", list.isEmpty() ? "0" : list.getJSONObject(list.size() - 1).getString("time"));
		return answer;
	}

	/**
	 * A new order of the signed-in user: count × price, less an invite code and the points when asked
	 * (useScore "1"). Something left to pay → status "1" (to pay) and the WeChat pay request; nothing
	 * left → status "2" (paid) and errno 10013 (covered by points) or 10014 (covered by the code).
	 */
	private Object addOrder(Backend.Req req) throws Exception {
		JSONObject u = b.user(req);
		if (u == null) {
			return Backend.error(10001, "not logged in");
		}
		String uid = u.getString("uid");
		JSONObject course = b.find("courses", "class_id", req.get("cid"));
		if (course == null) {
			return Backend.error(10106, "no such course");
		}
		int num = req.num("buy_num", 0);
		if (num < course.getIntValue("minuslimit") || num > course.getIntValue("pluslimit")) {
			return Backend.error(10002, "buy_num out of limits");
		}
		JSONObject place = null;
		for (Object o : course.getJSONArray("times")) {
			if (((JSONObject) o).getString("locationId").equals(req.get("locationId"))) {
				place = (JSONObject) o;
			}
		}
		if (place == null) {
			return Backend.error(10002, "no such place");
		}
		String name = req.get("name", null), mobile = req.get("mobile", null);
		if (name == null || mobile == null) {
			return Backend.error(10002, "name and mobile are required");
		}
		String code = req.get("coupon", "").toUpperCase();
		JSONObject coupon = code.isEmpty() ? null : b.find("coupons", "coupon", code);
		if (!code.isEmpty()) {
			JSONObject refused = refuse(u, coupon);
			if (refused != null) {
				return refused;
			}
			if (coupon == null) {
				return Backend.error(10002, "no such code");
			}
		}
		JSONObject member = member(uid, req.get("id"));
		if (member == null) {
			member = addMember(uid, name, mobile);
		}

		int total = course.getIntValue("price") * num;
		int off = coupon == null ? 0 : Math.min(COUPON_VALUE, total);
		int points = "1".equals(req.get("useScore")) ? Math.max(0, Math.min(score(uid), total - off)) : 0;
		int pay = total - off - points;
		String now = "" + System.currentTimeMillis() / 1000;
		String id = b.nextId("orders", "m_order_id");

		JSONObject order = new JSONObject(true);
		order.put("m_order_id", id);
		order.put("m_user_id", uid);
		order.put("class_id", course.getString("class_id"));
		order.put("m_cid", course.getString("class_id"));
		order.put("name", course.getString("title"));
		order.put("level_str", course.getString("level_str"));
		order.put("location_name", place.getString("location"));
		order.put("m_location_id", place.getString("locationId"));
		order.put("member_name", name);
		order.put("member_mobile", mobile);
		order.put("m_member_id", member.getString("id"));
		order.put("m_buy_num", "" + num);
		order.put("original_price", "" + course.getIntValue("original_price") * num);
		order.put("m_pay_amount", "" + pay);
		order.put("m_total_amuont", "" + total);
		order.put("m_status", pay > 0 ? "1" : "2");
		order.put("comment_status", "1");
		order.put("refund_status", "1");
		order.put("add_time", now);
		// The course starts a week after the order and meets once a week, issue_num times.
		long begin = Long.parseLong(now) + 7 * 86400;
		order.put("begin_time", "" + begin);
		order.put("end_time", "" + (begin + Math.max(1, course.getIntValue("issue_num")) * 7 * 86400L));
		order.put("m_score", "0");
		order.put("m_coupon", coupon == null ? "" : coupon.getString("coupon"));
		b.table("orders").add(order);

		if (points > 0) {
			addPoints(uid, "积分抵扣", id, "-" + points);
		}
		if (coupon != null) {
			coupon.put("invite", "" + (coupon.getIntValue("invite") + 1));
		}
		if (pay == 0) {
			return Backend.error(off > 0 && points == 0 ? 10014 : 10013, "nothing to pay");
		}
		String stamp = now;
		String nonce = md5(id + ":" + System.nanoTime()).substring(0, 16);
		String prepay = "wx" + stamp + id;
		order.put("m_prepay_id", prepay);
		JSONObject data = new JSONObject(true);
		data.put("appid", PAY_APP_ID);
		data.put("partnerid", PAY_PARTNER_ID);
		data.put("noncestr", nonce);
		data.put("packageValue", "Sign=WXPay");
		data.put("prepayid", prepay);
		data.put("timestamp", stamp);
		data.put("sign", md5("appid=" + PAY_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
				+ PAY_PARTNER_ID + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase());
		data.put("order_id", id);
		return Backend.ok(data);
	}

	/** Why an invite code cannot be taken by this user, or null: 6 own code, 10109 a code already taken. */
	private JSONObject refuse(JSONObject u, JSONObject coupon) {
		if (coupon == null) {
			return null;
		}
		if (coupon.getString("uid").equals(u.getString("uid"))) {
			return Backend.error(6, "own code");
		}
		for (JSONObject o : orders(u.getString("uid"))) {
			if (o.getString("m_coupon") != null && !o.getString("m_coupon").isEmpty()) {
				return Backend.error(10109, "an invite code was taken already");
			}
		}
		return null;
	}

	private List<JSONObject> orders(String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : b.table("orders")) {
			if (uid.equals(((JSONObject) o).getString("m_user_id"))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	private List<JSONObject> members(String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : b.table("members")) {
			if (uid.equals(((JSONObject) o).getString("uid"))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	private JSONObject member(String uid, String id) {
		for (JSONObject m : members(uid)) {
			if (m.getString("id").equals(id)) {
				return m;
			}
		}
		return null;
	}

	/** A new student of the user; the first one is the default. */
	private JSONObject addMember(String uid, String name, String mobile) {
		JSONObject m = new JSONObject(true);
		m.put("id", b.nextId("members", "id"));
		m.put("uid", uid);
		m.put("name", name);
		m.put("mobile", mobile);
		m.put("is_default", members(uid).isEmpty() ? "1" : "0");
		b.table("members").add(m);
		return m;
	}

	private void addPoints(String uid, String desc, String ext, String score) {
		JSONObject p = new JSONObject(true);
		p.put("uid", uid);
		p.put("m_action_id", b.nextId("points", "m_action_id"));
		p.put("m_desc", desc);
		p.put("m_ext_id", ext);
		p.put("m_score", score);
		p.put("time", "" + System.currentTimeMillis() / 1000);
		b.table("points").add(p);
	}

	/** The user's points: the sum of the entries ("+100", "-40"). */
	private int score(String uid) {
		int sum = 0;
		for (Object o : b.table("points")) {
			JSONObject p = (JSONObject) o;
			if (uid.equals(p.getString("uid"))) {
				sum += Integer.parseInt(p.getString("m_score").replace("+", ""));
			}
		}
		return sum;
	}

	private static JSONObject pick(JSONObject row, String... keys) {
		JSONObject out = new JSONObject(true);
		for (String k : keys) {
			out.put(k, row.getString(k) == null ? "" : row.getString(k));
		}
		return out;
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}
}
