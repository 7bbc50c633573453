/*
 * Records camera video segments to MP4 files with the platform MediaRecorder, using the camera,
 * surface holder, media object and recording flag inherited from MediaRecorderBase. startRecord
 * builds a new part from the media object, unlocks the camera, configures the recorder and starts
 * it, retrying at 640x480 if prepare or start throws. stopRecord stops the recorder, relocks the
 * camera and fills in the part's timing. release frees the recorder, and recorder errors reset it
 * and are forwarded to the base's error listener.
 */
package com.baidu.baidu_golf.utils.recorder;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.utils.PublicUtils;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class MediaRecorderSystem extends MediaRecorderBase implements MediaRecorder.OnErrorListener {

	/**
	 * Created lazily by the first startRecord and reused for later parts; release sets it back to
	 * null so the next start builds a fresh one.
	 */
	private MediaRecorder mMediaRecorder;

	/**
	 * Returns the base's preview size list itself, not a copy.
	 */
	public List<Camera.Size> getSupportVideoSize() {
		return mSupportedPreviewSizes;
	}

	/**
	 * Left empty, so no preview callback is installed; frames reach the file through the
	 * recorder's camera video source.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void setPreviewCallback() {

	}

	/**
	 * Returns the new part once recording has started, or null when a precondition fails or the
	 * recorder could not be started.
	 */
	@Override
	public MediaObject.MediaPart startRecord() {
		// No media object, no surface, or already recording returns null before any part is built.
		if (mMediaObject == null || mSurfaceHolder == null || mRecording) {
			return null;
		}
		MediaObject.MediaPart part = mMediaObject.buildMediaPart(mCameraId, ".mp4");
		try {
			if (mMediaRecorder == null) {
				mMediaRecorder = new MediaRecorder();
				mMediaRecorder.setOnErrorListener(this);
			} else {
				// Reset returns a reused recorder to its initial state so it can be configured
				// from scratch.
				mMediaRecorder.reset();
			}

			// The camera must be unlocked before setCamera hands it to the recorder; stopRecord or
			// the failure path below locks it again.
			camera.unlock();

			mMediaRecorder.setCamera(camera);
			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			// 设置输出视频旋转角度，播放的时候可以进行旋转
			try {
				// Back camera gets 90 degrees, front camera 270; if setting the hint throws, it is
				// only logged and setup continues.
				if (!isFrontCamera()) {
					mMediaRecorder.setOrientationHint(90);
				} else {
					mMediaRecorder.setOrientationHint(270);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// MediaRecorder requires this order: sources, then output format, then encoders and
			// encoding parameters.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

			CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			// Caps the video bit rate at 2097152 bits per second: a 3000000 profile rate becomes
			// 2097152, while 1500000 is kept.
			if (mProfile.videoBitRate > 2097152) {
				mMediaRecorder.setVideoEncodingBitRate(2097152);
			} else {
				mMediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
			}

			mMediaRecorder.setAudioEncodingBitRate(44100);

			for (Camera.Size size : mSupportedPreviewSizes) {
				PublicUtils.log("Height:" + size.height + "Width:" + size.width);
			}
			Camera.Size size = getSupportedPreViewSizes();
			PublicUtils.log("VideoSize_width:" + size.width + "VideoSize_height:" + size.height + "Screen_width:" + IApplication.getScreenWidth()
					+ "Screen_height:" + IApplication.getScreenHeight());
			// The video size is set only when one was chosen; otherwise the recorder keeps its
			// default.
			if (size != null) {
				mMediaRecorder.setVideoSize(size.width, size.height);
			}
			mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);

			mMediaRecorder.setOutputFile(part.mediaPath);
			Log.e("BaiduGolf", "OutputFile:" + part.mediaPath);
			// If the 640x480 retry throws too, that exception reaches the outer catches and the
			// method returns null.
			try {
				mMediaRecorder.prepare();
				mMediaRecorder.start();
			} catch (Exception e) {
				// 失败时改用 640x480 的视频尺寸重试；失败后的recorder只能reset，再从头设置一遍
				mMediaRecorder.reset();
				mMediaRecorder.setCamera(camera);
				mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
				mMediaRecorder.setOrientationHint(isFrontCamera() ? 270 : 90);
				mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
				mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				mMediaRecorder.setVideoEncodingBitRate(Math.min(mProfile.videoBitRate, 2097152));
				mMediaRecorder.setAudioEncodingBitRate(44100);
				mMediaRecorder.setVideoSize(640, 480);
				mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
				mMediaRecorder.setOutputFile(part.mediaPath);
				mMediaRecorder.prepare();
				mMediaRecorder.start();
			}

			// The recording flag is set only after start has succeeded.
			mRecording = true;
			return part;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("BaiduGolf", "startRecord", e);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("BaiduGolf", "startRecord", e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BaiduGolf", "startRecord", e);
		}
		// 没能开始录制：recorder放开摄像头，再把unlock的摄像头锁回来
		if (camera != null && mMediaRecorder != null) {
			try {
				mMediaRecorder.reset();
				camera.lock();
			} catch (RuntimeException ex) {
				Log.e("BaiduGolf", "startRecord", ex);
			}
		}
		return null;
	}

	/**
	 * The stop time is taken first so the time spent stopping is not counted in the part's
	 * duration.
	 */
	@Override
	public void stopRecord() {
		long stopTime = System.currentTimeMillis();
		if (mMediaRecorder != null) {
			// The error listener is detached before stopping so errors raised while stopping do
			// not reach onError.
			mMediaRecorder.setOnErrorListener(null);
			mMediaRecorder.setPreviewDisplay(null);

			try {
				// stop throws a RuntimeException when no valid data was recorded, for example
				// right after start; it is logged and the rest of the cleanup still runs.
				mMediaRecorder.stop();
			} catch (IllegalStateException e) {
				Log.w("BaiduGolf", "stopRecord", e);
			} catch (RuntimeException e) {
				Log.w("BaiduGolf", "stopRecord", e);
			} catch (Exception e) {
				Log.w("BaiduGolf", "stopRecord", e);
			}
		}
		if (camera != null) {
			try {
				// Relocks the camera that startRecord unlocked, so the app owns it again.
				camera.lock();
			} catch (RuntimeException ex) {
				Log.e("BaiduGolf", "stopRecord", ex);
			}
		}
		if (mMediaObject != null) {
			MediaObject.MediaPart part = mMediaObject.getCurrentPart();
			if (part != null) {
				// Only a part still marked recording is closed: started at 1000 ms and stopped at
				// 4500 ms gives duration 3500 and a cut range of 0 to 3500.
				if (part.recording) {
					part.recording = false;
					part.endTime = stopTime;
					part.duration = (int) (part.endTime - part.startTime);
					part.cutStartTime = 0;
					part.cutEndTime = part.duration;
				}
			}
		}
		mRecording = false;
	}

	/**
	 * Base resources are released first, then the recorder; the field is nulled even if release
	 * throws.
	 */
	@Override
	public void release() {
		super.release();
		if (mMediaRecorder != null) {
			mMediaRecorder.setOnErrorListener(null);
			try {
				mMediaRecorder.release();
			} catch (IllegalStateException e) {
				Log.w("BaiduGolf", "stopRecord", e);
			} catch (Exception e) {
				Log.w("BaiduGolf", "stopRecord", e);
			}
		}
		mMediaRecorder = null;
	}

	/**
	 * Resets the failing recorder and passes the what and extra codes on to the base's listener,
	 * if one is set.
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {

		if (mr != null) {
			try {
				mr.reset();
			} catch (IllegalStateException e) {
				Log.w("BaiduGolf", "stopRecord", e);
			} catch (Exception e) {
				Log.w("BaiduGolf", "stopRecord", e);
			}
		}
		if (mOnErrorListener != null) {
			mOnErrorListener.onVideoError(what, extra);
		}
	}
}
