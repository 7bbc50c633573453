/*
 * Drives the camera for recording. It opens the selected camera, picks the preview size nearest
 * 640x480, turns on continuous video focus when offered, and previews onto the SurfaceHolder;
 * subclasses supply the preview-frame hook and the recording methods. Preview starts once prepare
 * has been called and the surface exists, whichever comes last, through the mPrepared and
 * mSurfaceCreated flags. The camera is released in stopPreview, which release, a failed preview, a
 * camera switch and surface destruction all go through, stopping a running recording first where
 * they check for one. Preview failures reach the listener as
 * onVideoError(MEDIA_ERROR_CAMERA_PREVIEW, 0), and audio errors are forwarded to onAudioError.
 */
package com.baidu.baidu_golf.utils.recorder;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录制的基类：摄像头的打开与预览、预览尺寸、前后摄像头切换、闪光灯。
 * 用法：setOutputDirectory → setSurfaceHolder → prepare（surface就绪后开始预览）
 * → startRecord/stopRecord（每次录一段）→ release。
 */
@SuppressWarnings("deprecation")
public abstract class MediaRecorderBase implements SurfaceHolder.Callback, IMediaRecorder {

	/** 摄像头打开或预览失败 **/
	public static final int MEDIA_ERROR_CAMERA_PREVIEW = 101;

	/** 录制出错回调 **/
	public interface OnErrorListener {
		/** 视频录制出错 **/
		void onVideoError(int what, int extra);

		/** 音频录制出错 **/
		void onAudioError(int what, String message);
	}

	/**
	 * Non-null only from a successful Camera.open in startPreview until the next stopPreview.
	 */
	protected Camera camera;
	/**
	 * Parameters read when the preview last started; toggleFlashMode reads fresh ones from the
	 * camera instead.
	 */
	protected Camera.Parameters mParameters;
	/** 摄像头支持的预览尺寸 **/
	protected List<Camera.Size> mSupportedPreviewSizes = new ArrayList<Camera.Size>();
	protected SurfaceHolder mSurfaceHolder;
	protected MediaObject mMediaObject;
	protected OnErrorListener mOnErrorListener;
	/** 是否正在录制 **/
	protected volatile boolean mRecording;
	/** 是否正在预览 **/
	protected boolean mPrevewing;
	/** 是否已调用prepare **/
	protected boolean mPrepared;
	/** surface是否可用 **/
	protected boolean mSurfaceCreated;
	/** 当前摄像头，默认后置 **/
	protected int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;

	/**
	 * 设置预览的SurfaceHolder，surface创建后才能预览
	 */
	public void setSurfaceHolder(SurfaceHolder holder) {
		if (holder != null) {
			// The holder's callbacks then drive surfaceCreated and surfaceDestroyed below; a null
			// holder only clears the field.
			holder.addCallback(this);
		}
		mSurfaceHolder = holder;
	}

	/**
	 * 设置录制的输出目录，返回本次录制的MediaObject
	 */
	public MediaObject setOutputDirectory(String key, String path) {
		// Each call starts a new MediaObject and creates its directory; the previous object is
		// dropped without deleting its files.
		mMediaObject = new MediaObject(key, path);
		return mMediaObject;
	}

	public MediaObject getMediaObject() {
		return mMediaObject;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	/**
	 * 准备录制：surface已可用时立即开始预览，否则在surface创建后开始
	 */
	public void prepare() {
		// Set first, so a surface created later starts the preview in surfaceCreated.
		mPrepared = true;
		if (mSurfaceCreated) {
			startPreview();
		}
	}

	/**
	 * 打开当前摄像头并开始预览
	 */
	public void startPreview() {
		// Does nothing while a preview runs or before a holder is set, so a second call does not
		// open the camera again.
		if (mPrevewing || mSurfaceHolder == null) {
			return;
		}
		try {
			// A busy or missing camera throws a RuntimeException here, handled by the catch below.
			camera = Camera.open(mCameraId);
			mParameters = camera.getParameters();
			List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
			// A null list is replaced by an empty one, so the size search returns null instead of
			// failing.
			mSupportedPreviewSizes = sizes != null ? sizes : new ArrayList<Camera.Size>();
			Camera.Size size = getSupportedPreViewSizes();
			// Without a size, the camera keeps its default preview size.
			if (size != null) {
				mParameters.setPreviewSize(size.width, size.height);
			}
			List<String> focusModes = mParameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			camera.setParameters(mParameters);
			// Rotates the preview 90 degrees for a portrait screen.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(mSurfaceHolder);
			// The subclass hook runs before startPreview, so its callback gets frames from the
			// first one.
			setPreviewCallback();
			camera.startPreview();
			// Set only after every step has succeeded; on failure it stays false.
			mPrevewing = true;
		} catch (IOException e) {
			// setPreviewDisplay is what throws IOException.
			onPreviewError(e);
		} catch (RuntimeException e) {
			onPreviewError(e);
		}
	}

	private void onPreviewError(Exception e) {
		Log.e("BaiduGolf", "startPreview", e);
		// stopPreview releases a camera that opened before the failure, so a later attempt can
		// open it again.
		stopPreview();
		if (mOnErrorListener != null) {
			mOnErrorListener.onVideoError(MEDIA_ERROR_CAMERA_PREVIEW, 0);
		}
	}

	/**
	 * 停止预览并释放摄像头
	 */
	public void stopPreview() {
		if (camera != null) {
			try {
				camera.stopPreview();
				// The frame callback is cleared before release, so no frame is delivered for a
				// released camera.
				camera.setPreviewCallback(null);
				camera.release();
			} catch (RuntimeException e) {
				Log.w("BaiduGolf", "stopPreview", e);
			}
			// Cleared even when stopping threw, so the next startPreview opens the camera anew.
			camera = null;
		}
		mPrevewing = false;
	}

	/**
	 * 释放摄像头，录制中则先停止录制
	 */
	public void release() {
		if (mRecording) {
			// Recording stops before stopPreview releases the camera.
			stopRecord();
		}
		stopPreview();
		// After release, a newly created surface does not start the preview until prepare is
		// called again.
		mPrepared = false;
	}

	/**
	 * 预览时设置预览帧回调，由子类决定
	 */
	protected abstract void setPreviewCallback();

	public boolean isFrontCamera() {
		return mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	/**
	 * 是否有前置摄像头
	 */
	public static boolean isSupportFrontCamera() {
		// True whenever the device reports two or more cameras, without checking which way they
		// face.
		return Camera.getNumberOfCameras() >= 2;
	}

	/**
	 * 前后摄像头切换，录制中不切换
	 */
	public void switchCamera() {
		// While recording, mCameraId stays unchanged.
		if (mRecording) {
			return;
		}
		mCameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK
				: Camera.CameraInfo.CAMERA_FACING_FRONT;
		// When not previewing only the id changes, and the next startPreview uses it.
		if (mPrevewing) {
			stopPreview();
			startPreview();
		}
	}

	/**
	 * 打开或关闭闪光灯（后置摄像头），返回闪光灯是否打开
	 */
	public boolean toggleFlashMode() {
		// Not tried on the front camera or before a camera is open.
		if (camera == null || isFrontCamera()) {
			return false;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			List<String> flashModes = parameters.getSupportedFlashModes();
			// Only torch mode is used, since it stays lit during video; without it the flash
			// counts as off.
			if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				return false;
			}
			// Torch turns off and anything else turns on, e.g. "off" becomes torch and the method
			// returns true.
			boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			return on;
		} catch (RuntimeException e) {
			// A failing camera call reports the flash as off.
			Log.w("BaiduGolf", "toggleFlashMode", e);
			return false;
		}
	}

	/**
	 * 录制用的尺寸：支持的预览尺寸中面积最接近 640x480 的一个，没有时为null
	 */
	public Camera.Size getSupportedPreViewSizes() {
		Camera.Size best = null;
		// Distance is by area: against 307200, 352x288 (101376) is 205824 away and 800x480
		// (384000) only 76800, so 800x480 wins; on equal distance the earlier size stays because
		// of the strict less-than.
		int target = 640 * 480;
		for (Camera.Size size : mSupportedPreviewSizes) {
			if (best == null || Math.abs(size.width * size.height - target) < Math.abs(best.width * best.height - target)) {
				best = size;
			}
		}
		return best;
	}

	/**
	 * 系统MediaRecorder直接从麦克风录音，不经过这里送来的音频数据
	 */
	@Override
	public void receiveAudioData(byte[] data, int length) {
		// Audio arriving through this interface is only logged by its length and dropped.
		Log.v("BaiduGolf", "receiveAudioData ignored: " + length);
	}

	@Override
	public void onAudioError(int id, String reason) {
		// Without a listener, the error is dropped.
		if (mOnErrorListener != null) {
			mOnErrorListener.onAudioError(id, reason);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		mSurfaceCreated = true;
		// Together with prepare, this starts the preview whichever of the two comes last.
		if (mPrepared) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only the holder reference is refreshed; the running preview is not restarted for the new
		// size.
		mSurfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared first, so a later prepare waits for a new surface.
		mSurfaceCreated = false;
		if (mRecording) {
			stopRecord();
		}
		stopPreview();
		// With the holder cleared, startPreview returns early until a new surface arrives.
		mSurfaceHolder = null;
	}
}
