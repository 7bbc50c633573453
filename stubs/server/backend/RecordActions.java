/*
 * Backend stand-in, recording and publishing: upload_video (keeps the clip, answers its URL) and
 * pub_video (keeps the thumbnail and adds the post to db.shares, newest add_time, so it leads the latest feed).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

class RecordActions {

	RecordActions(final Backend b) {
		// The clip comes as the multipart file "video"; the app then posts the URL answered here.
		b.on("upload_video", req -> {
			File video = req.files.get("video");
			if (video == null || video.length() == 0) {
				return Backend.error(10002, "video is required");
			}
			JSONObject data = new JSONObject(true);
			data.put("url", b.keep(video, ".mp4"));
			return Backend.ok(data);
		});
		b.on("pub_video", req -> {
			JSONObject u = b.user(req);
			if (u == null) {
				return Backend.error(10001, "not logged in");
			}
			if (req.get("videoUrl", null) == null) {
				return Backend.error(10002, "videoUrl is required");
			}
			File thumb = req.files.get("thumbnail");
			JSONObject share = new JSONObject(true);
			share.put("share_id", b.nextId("shares", "share_id"));
			share.put("uid", u.getString("uid"));
			share.put("content", req.get("text", ""));
			share.put("add_time", "" + System.currentTimeMillis());
			share.put("pic_url", thumb == null || thumb.length() == 0 ? "" : b.keep(thumb, ".jpg"));
			share.put("video_url", req.get("videoUrl"));
			share.put("pub_loc", req.get("pub_loc_name", ""));
			share.put("club_class", req.get("club_class", "0"));
			share.put("swing", req.get("swing", "0"));
			share.put("yards", req.get("yards", "0"));
			share.put("views", "0");
			b.table("shares").add(share);
			JSONObject data = new JSONObject(true);
			data.put("share_id", share.getString("share_id"));
			data.put("share_url", System.getProperty("golf.service", "https://service.example")
					+ "/wx/html?tpl=share&share_id=" + share.getString("share_id"));
			return Backend.ok(data);
		});
	}
}
