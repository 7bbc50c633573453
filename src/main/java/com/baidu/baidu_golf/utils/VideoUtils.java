/*
 * Finds video files through the device media store and splits them into per-user drafts and other
 * local videos, with helpers for thumbnails, duration and deletion. listAlldir queries all
 * external videos of at least three seconds, sorted by title. getDraftDir and getLocalDir both
 * filter that list on .mp4 paths and on whether the path contains the current user's draft folder,
 * then reverse it. The user id comes from SharePreferencesUtils, which the constructor primes with
 * the application Context. One MediaMetadataRetriever held by the instance serves both getDuration
 * and getVideoTumbBitmap, and each sets its data source before reading.
 */
package com.baidu.baidu_golf.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;

import java.util.ArrayList;
import java.util.Collections;

public class VideoUtils {
	/**
	 * Passing the application Context stores it in SharePreferencesUtils as well, so later
	 * argument-free getInstance calls work.
	 */
	public VideoUtils(Context mContext) {
		this.mContext = mContext;
		mediaMetadataRetriever = new MediaMetadataRetriever();

		spUtils = SharePreferencesUtils.getInstance(mContext
				.getApplicationContext());
	}

	private final String drafTag = "/BaiduGolf/";
	private Context mContext;
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes, sent as the size-limit extra on the intent in listAlldir.
	 */
	private final long maxSize = 5 * 1024 * 1024L;
	private MediaMetadataRetriever mediaMetadataRetriever = null;
	private SharePreferencesUtils spUtils;

	/**
	 * Wraps ContentResolver.query with no sort order; the caller must close the returned cursor.
	 */
	private static Cursor query(Context context, Uri uri,
			String[] projections, String selection, String[] selectionArgs) {
		final ContentResolver resolver = context.getContentResolver();
		return resolver.query(uri, projections, selection, selectionArgs, null);
	}

	/**
	 * 通过图片路径加载图片缩略图
	 * 
	 * @param path
	 * @return
	 */
	public static String queryImageThumbnailByPath(Context aContext,
			String path) {
		String thumbnailPath = null;
		int _id = -1;

		// First finds the image row whose DATA equals path, then the thumbnail row whose IMAGE_ID
		// is that row's id; null is returned if either lookup finds nothing.
		Cursor cursor = query(aContext,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + " = ? ",
				new String[] { path });

		if (cursor.moveToFirst()) {
			_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
		}
		cursor.close();

		if (_id != -1) {
			MediaStore.Images.Thumbnails.getThumbnail(aContext.getContentResolver(), _id,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null );
			
			cursor = query(
					aContext,
					MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Thumbnails.DATA},
					MediaStore.Images.Thumbnails.IMAGE_ID + " = ? ", new String[] { String.valueOf(_id) });
			if (cursor.moveToFirst()) {
				thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
			}
			
			cursor.close();
		}

		return thumbnailPath;
	}

	/**
	 * 通过视频路径加载视频缩略图
	 * 
	 * @param aContext
	 * @param path
	 * @return
	 */
	public static String queryVideoThumbnailByPath(Context aContext, String path) {
		int _id = -1;
		String thumbnailPath = null;

		Cursor cursor = query(aContext,
				Media.EXTERNAL_CONTENT_URI,
				new String[] { Media._ID }, Media.DATA + " = ? ",
				new String[] { path });
		if (cursor.moveToFirst()) {
			_id = cursor.getInt(cursor
					.getColumnIndex(Media._ID));
		}

		MediaStore.Video.Thumbnails.getThumbnail(
			   	aContext.getContentResolver(), _id, 
					MediaStore.Video.Thumbnails.MICRO_KIND,
					null); 
		if (cursor!=null) {
			cursor.close();
		}

		// With no matching video row, no thumbnail query is made and null is returned.
		if (_id == -1) {
			return null;
		}

		cursor = query(
				aContext,
				MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Thumbnails.DATA },
				MediaStore.Video.Thumbnails.VIDEO_ID + " =  ? ",
				new String[] { String.valueOf(_id) });
		if (cursor.moveToFirst()) {
			thumbnailPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
		}
		
		if (cursor!=null) {
			cursor.close();
		}
		
		return thumbnailPath;
	}

	/**
	 * 删除视频文件
	 * 
	 * @param aContext
	 * @param alist
	 * @return
	 */
	public boolean deleteLocalVideoFile(Context aContext,
			ArrayList<String> alist) {
		// Returns true once every path has gone to delete without an exception, even if no rows
		// matched; an empty list also returns true. An exception stops the loop, keeps the
		// deletions already made and yields false.
		boolean result = false;
		try {
			for (String path : alist) {
				aContext.getContentResolver().delete(
						Media.EXTERNAL_CONTENT_URI, 
						Media.DATA + "=?", new String[] { path });
			}
			result = true;
		} catch (Exception e) {

		}
		return result;
	}


	/**
	 * 获取草稿文件
	 * 
	 * @return
	 */
	public ArrayList<String> getDraftDir() {
		// Drafts are .mp4 paths containing "/BaiduGolf/" plus the user id, e.g. id 42 matches
		// ".../BaiduGolf/42/a.mp4".
		String currentHandlePath = drafTag
				+ spUtils.getUserId() + "/";

		ArrayList<String> alldir = listAlldir();
		ArrayList<String> filtrateArr = new ArrayList<String>();// 过滤后的文件

		// 在某个目录
		for (String dir : alldir) {
			// With a null user id the concatenation gives "/BaiduGolf/null/", so only such folders
			// match.
			if (dir.contains(currentHandlePath) && dir.contains(".mp4")) {
				filtrateArr.add(dir);
			}
		}

		// 文件逆序
		Collections.reverse(filtrateArr);
		return filtrateArr;
	}

	/**
	 * 获取视频的播放时长
	 * 
	 * @param apath
	 * @return
	 */
	public String getDuration(String apath) {
		// Stays "00:00" if the source cannot be read, or if the duration metadata is missing or
		// not a number.
		String duration = "00:00";
		try {
			mediaMetadataRetriever.setDataSource(apath);
			duration = StringUtils.generateTime(Long
					.parseLong(mediaMetadataRetriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
		} catch (Exception e) {

		}
		return duration;
	}


	/**
	 * 获取本地视频
	 * 
	 * @return
	 */
	public ArrayList<String> getLocalDir() {

		ArrayList<String> allDir = listAlldir();// 所有视频

		// 草稿目录以外的视频
		ArrayList<String> localDir = new ArrayList<String>();
		String userId = spUtils.getUserId();
		String drafPath = drafTag + userId + "/";
		for (String dir : allDir) {
			// The exact complement of getDraftDir among .mp4 paths: each such path lands in one
			// list or the other, never both.
			if (!dir.contains(drafPath) && dir.contains(".mp4")) {
				localDir.add(dir);
			}
		}

		Collections.reverse(localDir);

		return localDir;
	}

	public Bitmap getVideoTumbBitmap(String apath) {
		Bitmap bitmap = null;
		try {
			mediaMetadataRetriever.setDataSource(apath);
			// Without a time argument the retriever chooses a representative frame; on any failure
			// the method returns null.
			bitmap = mediaMetadataRetriever.getFrameAtTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * 查询所有视频文件
	 * 
	 * @return
	 */
	public ArrayList<String> listAlldir() {
		Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxSize);
		// getData returns the Media.EXTERNAL_CONTENT_URI given to the intent, and that URI is what
		// the query below reads.
		Uri video = intent.getData();

		ArrayList<String> inList = new ArrayList<String>();

		String[] STAR = { Media.DATA, 
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media._ID};
		Cursor cursor = mContext.getContentResolver().query(video, STAR, null, null,
				MediaStore.Video.Media.TITLE);
		while (cursor.moveToNext()) {
			String filename = cursor.getString(0);
			long duration = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

			// 只保留时长不少于3秒的视频
			if (duration >= 3 * 1000) {
				// Durations are in milliseconds, so 3000 is kept and 2999 is dropped.
				inList.add(filename);
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return inList;
	}
}
