/*
 * Records one video clip. When the user finishes, the clip is moved into the user's draft folder,
 * added to the media store, and the publish screen opens. setData builds the recorder with a part
 * directory named from the current time. onResume prepares the camera; onPause discards any
 * running recording, clears the flash icon and releases the camera. stopRecording is the one place
 * where a clip is kept or deleted, and isRecording decides whether the record button starts or
 * finishes.
 */
package com.baidu.baidu_golf.activity;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.recorder.MediaObject;
import com.baidu.baidu_golf.utils.recorder.MediaRecorderBase;
import com.baidu.baidu_golf.utils.recorder.MediaRecorderSystem;

import java.io.File;

/**
 * 拍摄视频
 * 录好的视频存入用户的草稿目录（/BaiduGolf/用户id/），然后进入发布页
 */
public class RecorderVideoRecorderActivity extends BaseActivity {

	private SurfaceView surfaceView;
	private TextView recorder_video_begin;
	private View recorder_camera_switch;
	private View recorder_camera_flashlight;
	private MediaRecorderSystem mMediaRecorder;
	private MediaObject mMediaObject;
	/**
	 * Stays true from a started record until stopRecording runs; the record button and every stop
	 * path read it.
	 */
	private boolean isRecording = false;

	MediaRecorderBase.OnErrorListener mOnErrorListener = new MediaRecorderBase.OnErrorListener() {

		@Override
		public void onVideoError(int what, int extra) {
			// A preview failure only shows a message, because no clip is being recorded; other
			// video errors discard the running clip.
			if (what == MediaRecorderBase.MEDIA_ERROR_CAMERA_PREVIEW) {
				showText("摄像头打开失败");
			} else {
				stopRecording(false);
				showText("视频录制失败");
			}
		}

		@Override
		public void onAudioError(int what, String message) {
			stopRecording(false);
			showText("录音失败");
		}
	};

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_recorder_video);
	}

	@Override
	public void init() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		recorder_video_begin = (TextView) findViewById(R.id.recorder_video_begin);
		recorder_camera_switch = findViewById(R.id.recorder_camera_switch);
		recorder_camera_flashlight = findViewById(R.id.recorder_camera_flashlight);
		recorder_video_begin.setOnClickListener(this);
		recorder_camera_switch.setOnClickListener(this);
		recorder_camera_flashlight.setOnClickListener(this);
		findViewById(R.id.recorder_video_close).setOnClickListener(this);
		findViewById(R.id.recorder_video_import).setOnClickListener(this);
		findViewById(R.id.recorder_video_draft).setOnClickListener(this);
	}

	@Override
	public void setData() {
		// 草稿目录，与 VideoUtils 读取草稿的路径一致
		String draftDir = Environment.getExternalStorageDirectory() + "/BaiduGolf/"
				+ spUtils.getUserId() + "/";
		new File(draftDir).mkdirs();
		mMediaRecorder = new MediaRecorderSystem();
		// The time in milliseconds names this session's part directory, so each opening writes to
		// a new one. The returned MediaObject gives the part and output paths used by
		// stopRecording and onDestroy.
		mMediaObject = mMediaRecorder.setOutputDirectory(String.valueOf(System.currentTimeMillis()), new File(draftDir).getPath());
		mMediaRecorder.setSurfaceHolder(surfaceView.getHolder());
		mMediaRecorder.setOnErrorListener(mOnErrorListener);
		// Without a front camera the switch button is hidden, so switchCamera is only reachable
		// when one exists.
		if (!MediaRecorderBase.isSupportFrontCamera()) {
			recorder_camera_switch.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(int id) {
		switch (id) {
		case R.id.recorder_video_begin:
			if (isRecording) {
				stopRecording(true);
			} else if (mMediaRecorder.startRecord() != null) {
				isRecording = true;
				recorder_video_begin.setSelected(true);
				recorder_video_begin.setText("完成");
			} else {
				showText("视频录制失败");
			}
			break;
		case R.id.recorder_video_close:
			// Closing discards any clip in progress instead of saving it.
			stopRecording(false);
			finish();
			break;
		case R.id.recorder_video_import:
			goNext(RecorderVideoImportFragmentActivity.class);
			break;
		case R.id.recorder_video_draft:
			goNext(CenterDraftActivity.class);
			break;
		case R.id.recorder_camera_switch:
			mMediaRecorder.switchCamera();
			recorder_camera_flashlight.setSelected(false);
			break;
		case R.id.recorder_camera_flashlight:
			// The icon takes its selected state from the flash mode that toggleFlashMode reports,
			// not from the previous icon state.
			recorder_camera_flashlight.setSelected(mMediaRecorder.toggleFlashMode());
			break;
		default:
			break;
		}
	}

	/**
	 * 停止录制；save为true时把这段视频存为草稿并进入发布页，否则删掉
	 */
	private void stopRecording(boolean save) {
		// The guard makes repeated calls from error callbacks, close and onPause do nothing after
		// the first.
		if (!isRecording) {
			return;
		}
		isRecording = false;
		mMediaRecorder.stopRecord();
		recorder_video_begin.setSelected(false);
		recorder_video_begin.setText("录制");
		MediaObject.MediaPart part = mMediaObject.getCurrentPart();
		// With no current part there is nothing to keep or delete.
		if (part == null) {
			return;
		}
		if (!save) {
			mMediaObject.removePart(part, true);
			return;
		}
		// 只录一段，直接作为成片放到草稿目录下
		File video = new File(mMediaObject.getOutputVideoPath());
		// If the rename fails, the clip stays at its part path and that path is published instead.
		String filePath = new File(part.mediaPath).renameTo(video) ? video.getPath() : part.mediaPath;
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DATA, filePath);
		values.put(MediaStore.Video.Media.TITLE, new File(filePath).getName());
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		// The duration comes from the recorded part, so it is right even when the file stays at
		// its part path.
		values.put(MediaStore.Video.Media.DURATION, part.getDuration());
		values.put(MediaStore.Video.Media.SIZE, new File(filePath).length());
		// DATE_ADDED is in seconds, so milliseconds are divided by 1000; for example 1500000000123
		// ms becomes 1500000000.
		values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
		// 登记到媒体库，草稿箱和发布页的缩略图都从媒体库读取
		getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		// The publish screen gets the final file path, and this screen closes so the camera is
		// released.
		RecorderBoradCastActivity.startActivity(mContext, filePath);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMediaRecorder.prepare();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen discards an unfinished clip, because the camera is released right
		// after.
		stopRecording(false);
		recorder_camera_flashlight.setSelected(false);
		mMediaRecorder.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 分段目录此时已空（已移到草稿目录或已删掉），一并删除
		new File(mMediaObject.getOutputDirectory()).delete();
	}
}
