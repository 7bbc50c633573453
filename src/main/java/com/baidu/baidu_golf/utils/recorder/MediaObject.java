/*
 * One recording session: a directory named after the key under the given path, one numbered file
 * per recorded part inside it, and the merged file's path beside that directory. Parts are kept in
 * the order buildMediaPart creates them. The current part is the newest one still in the list, or
 * null once the list is empty. Total duration is summed over the parts, using elapsed time for a
 * part still recording.
 */
package com.baidu.baidu_golf.utils.recorder;

import java.io.File;
import java.util.LinkedList;

/**
 * 一次录制：输出目录和按顺序录下的各段视频(MediaPart)
 */
public class MediaObject {

	/** 分段视频所在的目录 **/
	private String mOutputDirectory;
	/** 录下的各段视频，按录制顺序 **/
	private LinkedList<MediaPart> mMediaList = new LinkedList<MediaPart>();
	/** 正在录制或最后录制的一段 **/
	private MediaPart mCurrentPart;

	/**
	 * @param key  本次录制的名称，也是分段目录名
	 * @param path 存放录制文件的目录
	 */
	public MediaObject(String key, String path) {
		// E.g. key "a" and path "/sdcard/rec" give "/sdcard/rec/a"; mkdirs also creates missing
		// parents and does nothing if the directory exists.
		mOutputDirectory = path + File.separator + key;
		new File(mOutputDirectory).mkdirs();
	}

	public String getOutputDirectory() {
		return mOutputDirectory;
	}

	/**
	 * 各段合成后的视频路径
	 */
	public String getOutputVideoPath() {
		// The merged file sits beside the parts directory, e.g. "/sdcard/rec/a.mp4".
		return mOutputDirectory + ".mp4";
	}

	/**
	 * 新建一段视频并设为当前段，文件名为段序号加扩展名
	 */
	public MediaPart buildMediaPart(int cameraId, String videoExt) {
		MediaPart part = new MediaPart();
		// The index is the number of parts already in the list, so with two parts and videoExt
		// ".mp4" the new file is ".../a/2.mp4".
		part.index = mMediaList.size();
		part.mediaPath = mOutputDirectory + File.separator + part.index + videoExt;
		part.cameraId = cameraId;
		// Marked as recording with its start time, so getDuration reports elapsed time until the
		// caller clears the flag.
		part.recording = true;
		part.startTime = System.currentTimeMillis();
		mMediaList.add(part);
		mCurrentPart = part;
		return part;
	}

	public MediaPart getCurrentPart() {
		return mCurrentPart;
	}

	public LinkedList<MediaPart> getMediaParts() {
		return mMediaList;
	}

	/**
	 * 各段剪切范围内的总时长（毫秒）
	 */
	public int getDuration() {
		int duration = 0;
		for (MediaPart part : mMediaList) {
			duration += part.getDuration();
		}
		return duration;
	}

	/**
	 * 删除一段；deleteFile为true时同时删除文件
	 */
	public void removePart(MediaPart part, boolean deleteFile) {
		mMediaList.remove(part);
		if (deleteFile) {
			part.delete();
		}
		// The current part moves to the last remaining one, whichever part was removed.
		mCurrentPart = mMediaList.isEmpty() ? null : mMediaList.getLast();
	}

	/**
	 * 删除所有分段文件及目录
	 */
	public void delete() {
		for (MediaPart part : mMediaList) {
			part.delete();
		}
		mMediaList.clear();
		mCurrentPart = null;
		// File.delete removes a directory only when it is empty, so this succeeds only once the
		// part files are gone and nothing else is inside.
		new File(mOutputDirectory).delete();
	}

	/**
	 * 一段视频
	 */
	public static class MediaPart {
		/** 段序号 **/
		public int index;
		/** 视频文件路径 **/
		public String mediaPath;
		/** 录制所用的摄像头 **/
		public int cameraId;
		/** 是否正在录制 **/
		public boolean recording;
		/** 开始与结束时间（毫秒） **/
		public long startTime;
		public long endTime;
		/** 时长（毫秒） **/
		public int duration;
		/** 剪切的起止位置（毫秒） **/
		public int cutStartTime;
		public int cutEndTime;

		/**
		 * 剪切范围的时长；正在录制时为已录的时长
		 */
		public int getDuration() {
			// E.g. cutStartTime 500 and cutEndTime 3500 give 3000; while recording, the cut values
			// are ignored.
			if (recording) {
				return (int) (System.currentTimeMillis() - startTime);
			}
			return cutEndTime - cutStartTime;
		}

		public void delete() {
			// A part without a path deletes nothing.
			if (mediaPath != null) {
				new File(mediaPath).delete();
			}
		}
	}
}
