/*
 * Backend stand-in, start path and the user's own data: user_info, update_user_info,
 * get_user_data, get_startup_conf, version_check and the logs (instant_log).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class UserActions {

	UserActions(final Backend b) {
		// The signed-in user; an unknown BDUSS is a first sign-in: the user is made with no name.
		b.on("user_info", req -> {
			if (req.bduss == null) {
				return Backend.error(10001, "not logged in");
			}
			JSONObject u = b.user(req);
			if (u == null) {
				u = new JSONObject(true);
				u.put("uid", b.nextId("users", "uid"));
				u.put("bduss", req.bduss);
				u.put("name", "");
				u.put("real_name", "");
				u.put("gender", "0");
				u.put("sign", "");
				u.put("birth", "");
				u.put("type", "0");
				u.put("image", "");
				u.put("time", "" + System.currentTimeMillis());
				b.table("users").add(u);
			}
			return Backend.ok(b.userView(u.getString("uid"), u));
		});
		b.on("update_user_info", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			for (String k : new String[] { "name", "real_name", "gender", "sign", "birth", "image" }) {
				if (req.get(k) != null) {
					u.put(k, req.get(k));
				}
			}
			// The app sends the birthday as "Y-M-D" text and reads it back as epoch seconds.
			if (req.get("birth", "").matches("\\d+-\\d+-\\d+")) {
				u.put("birth", "" + new java.text.SimpleDateFormat("yyyy-M-d").parse(req.get("birth")).getTime() / 1000);
			}
			if (req.get("name") != null && req.get("real_name") == null) {
				u.put("real_name", req.get("name"));
			}
			return Backend.ok(b.userView(u.getString("uid"), u));
		});
		b.on("get_user_data", req -> {
			JSONObject target = b.find("users", "uid", req.get("uid"));
			if (target == null) {
				return Backend.ok(new JSONObject());
			}
			JSONObject data = new JSONObject();
			data.put(target.getString("uid"), b.userView(target.getString("uid"), b.user(req)));
			return Backend.ok(data);
		});
		// The current start-up cover and its version, which the app stores for the next splash.
		b.on("get_startup_conf", req -> Backend.ok(b.db.getJSONObject("startup")));
		b.on("version_check", req -> Backend.ok(b.db.getJSONObject("version")));
		b.on("instant_log", req -> {
			JSONObject log = new JSONObject(true);
			log.put("bduss", req.bduss);
			log.put("log", req.get("log"));
			b.table("logs").add(log);
			return Backend.ok(null);
		});
	}
}
