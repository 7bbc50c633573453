/*
 * Lets the user describe a recorded swing video, pick club class, swing type, distance, location
 * and share targets, then publishes it through two chained POST requests. Tapping the broadcast
 * button gathers the form into a VideoDbInfo and uploads the video file. Only when that reply's
 * errno is "0" does the returned url go into a second request that posts the thumbnail and
 * metadata. A successful second reply starts BroadCastService with the share choice, sends a local
 * "RefreshComment" broadcast and moves to MainActivity. The loading dialog stays open across both
 * requests and is closed on each failure or final reply.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.LocationInfo;
import com.baidu.baidu_golf.bean.VideoDbInfo;
import com.baidu.baidu_golf.dbutils.DBCreateUtil;
import com.baidu.baidu_golf.net.HttpLog;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.service.BroadCastService;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.VideoUtils;
import com.baidu.baidu_golf.widget.CustomListDialog;
import com.baidu.baidu_golf.widget.CustomListDialog.ISelectedListener;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.c;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.io.File;
import java.util.Arrays;

public class RecorderBoradCastActivity extends BaseActivity {
	private EditText recorder_describe;
	TextView recorder_describe_count;
	private ImageView recorder_thumb;
	TextView recorder_location;
	TextView swing_kind;
	TextView swing_way;
	TextView swing_distance;
	private CheckBox recorder_share_weixin;
	private CheckBox recorder_share_weibo;
	
	/**
	 * Kind and way hold the chosen item's 1-based index as a string and are sent as form values;
	 * "0" remains when the user never picks from that dialog.
	 */
	String swing_kind_position = "0";
	String swing_way_position = "0";
	/**
	 * Unlike the two fields above, this holds the picked entry's text with its unit stripped, not
	 * an index.
	 */
	String swing_distance_position = "0";
	private Resources res = null;
	String[] swing_kindArray = null;
	String[] swing_wayArray = null;
	String[] swing_distanceArray = null;
	private LocationInfo locationInfo = null;
	
	private c mDbUtils;
	private VideoUtils mVideoUtils;
	CustomListDialog swingKindDialog;
	CustomListDialog swingWayDialog;
	CustomListDialog swingDistanceDialog;
	private String filePath;
	private String thumbPath;
	private String duration;

	/**
	 * Request code shared by the location click listener and onActivityResult, so the result can
	 * be matched to the picker.
	 */
	private final int LOCATION = 1;

	/**
	 * The "filePath" extra is the one getIntentExtras reads back; without it the upload and
	 * thumbnail lookup get a null path.
	 */
	public static void startActivity(Context context,String filepath){
		Intent intent = new Intent(context,RecorderBoradCastActivity.class);
		intent.putExtra("filePath", filepath);
		context.startActivity(intent);
	}


	/**
	 * Second publishing step, called only from the video upload's success callback, so
	 * dbInfo.videoUrl is already filled. It posts the thumbnail file and the form metadata in one
	 * multipart body.
	 */
	public void BroadCastService(VideoDbInfo dbInfo){
		d params = new d();
		params.setHeader("Accept", "application/json");
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("thumbnail", new File(dbInfo.thumbnail),"image/*");
		params.addBodyParameter("action", "pub_video");
		params.addBodyParameter("videoUrl",dbInfo.videoUrl);
		params.addBodyParameter("text", dbInfo.text);
		params.addBodyParameter("club_class", dbInfo.club_class);
		params.addBodyParameter("swing",dbInfo.swing);
		params.addBodyParameter("yards", dbInfo.yards);
		params.addBodyParameter("sync", dbInfo.sync);
		params.addBodyParameter("pub_loc_id", dbInfo.pub_loc_id);
		params.addBodyParameter("pub_loc_name", dbInfo.pub_loc_name);
		
		// httpHandler now refers to this request, replacing the upload request's handle.
		httpHandler = mHttpUtils.a(HttpMethod.POST,Urls.VIDEO_BROADCAST,params,new com.lidroid.xutils.http.a.d<String>() {
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				PublicUtils.showText(mContext, "视频发布失败");
				dbInfo.broadCastStatus = "-1";
				loadingDialog.close();
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d("zwb", "uploading bigimages current:" + current / 1024
						+ "kb  total:" + total / 1024 + "kb");
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onStart() {
				super.onStart();
				// Records the same event through both statistics paths, using one string as event
				// id and label.
				HttpLog.commonStatistics(getString(R.string.dealBroadCastService));
				StatSDKService.onEvent(mContext, getString(R.string.dealBroadCastService), getString(R.string.dealBroadCastService), "YOUR_STAT_APP_KEY");
			}
			
			@Override
			public void onSuccess(f<String> responseInfo) {
				Log.v("onSuccess:", responseInfo.a);
				loadingDialog.close();
				// A parsed errno of "0" is the only success case; any other value shows an error
				// and leaves the user on this screen, where tapping broadcast again restarts from
				// the video upload.
				JSONObject jsonObject = JSONObject.parseObject(responseInfo.a);
				if(jsonObject.getString("errno").equals("0")){
					dbInfo.broadCastStatus = "2";
					JSONObject data = jsonObject.getJSONObject("data");
					String shareUrl = data.getString("share_url");
					// The shared static tab index is reset to 0 before MainActivity is entered.
					IApplication.curTab = 0;
					// The service gets the share code (0 to 3, built in upLoadVideo), the server's
					// share url and the description text.
					Intent intent = new Intent(RecorderBoradCastActivity.this,BroadCastService.class);
					intent.putExtra("sync", dbInfo.sync);
					intent.putExtra("shareUrl", shareUrl);
					intent.putExtra("text",dbInfo.text);
					startService(intent);
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("RefreshComment"));
					goNext(MainActivity.class);
				} else {
					showText(R.drawable.ic_dialog_loading_error, "视频发布失败, 请重新上传");
				}
			}
		});
	}
	/**
	 * Must run before setData, which looks up the thumbnail from filePath.
	 */
	public void getIntentExtras() {
		filePath = getIntent().getStringExtra("filePath");
		PublicUtils.log("filePath:"+filePath);
	}
	
	/**
	 * Shows the characters left out of 60; a 12-character description displays "48/60".
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			recorder_describe_count.setText(String.valueOf(60-s.length())+"/60");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {	
			recorder_describe_count.setText(String.valueOf(60-s.length())+"/60");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	@Override
	public void init() {
		recorder_describe = (EditText) findViewById(R.id.recorder_describe);
		recorder_describe_count = (TextView) findViewById(R.id.recorder_describe_count);
		recorder_thumb = (ImageView) findViewById(R.id.recorder_thumb);
		recorder_location = (TextView) findViewById(R.id.recorder_location);
		swing_kind = (TextView) findViewById(R.id.swing_kind);
		swing_way = (TextView) findViewById(R.id.swing_way);
		swing_distance = (TextView) findViewById(R.id.swing_distance);
		recorder_share_weixin = (CheckBox) findViewById(R.id.recorder_share_weixin);
		recorder_share_weibo = (CheckBox) findViewById(R.id.recorder_share_weibo);
		
	}

	@Override
	public void loadXml() {
		setContentView(R.layout.recorder_broadcast_dialog);
		getIntentExtras();
		mDbUtils = DBCreateUtil.getInstance().getUploadFileDB(this);
		mVideoUtils = new VideoUtils(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picked location's name is shown; the name sent later is read back from
		// recorder_location, not from locationInfo.
		if(resultCode == RESULT_OK && requestCode == LOCATION) {
			Bundle bundle = data.getExtras();
			locationInfo = (LocationInfo) bundle.getSerializable("locationInfo");
			recorder_location.setText(locationInfo.name);
		}
	}
	
	OnClickListener mOnLocationClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext,RecorderLocationActivity.class);
			// The current location text is passed so the picker can start from it.
			intent.putExtra("location", recorder_location.getText().toString().trim());
			startActivityForResult(intent, LOCATION);
		}
	};
	
	OnClickListener mOnBroadCastClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			upLoadVideo();
		}
	};
	ISelectedListener swingKindDialogListener = new ISelectedListener() {

		@Override
		public void onSelectedListener(int pos) {
			// Adds 1 so the first item becomes "1" and "0" stays free for no choice; picking the
			// third item (pos 2) stores "3".
			swing_kind_position = (pos+1)+"";
			swing_kind.setText(swing_kindArray[pos]);
		}
	};
	
	ISelectedListener swingWayDialogListener = new ISelectedListener() {
		
		@Override
		public void onSelectedListener(int pos) {
			swing_way_position = (pos+1)+"";
			swing_way.setText(swing_wayArray[pos]);
		}
	};
	
	ISelectedListener swingDistanceDialogListener = new ISelectedListener() {

		@Override
		public void onSelectedListener(int pos) {
			// Strips the "码" unit so only the number is sent; an entry such as "150码" would store
			// "150".
			swing_distance_position = swing_distanceArray[pos].replace("码", "");
			swing_distance.setText(swing_distanceArray[pos]);
		}
	};
	
	/**
	 * No-op; every click on this screen goes through the listeners attached in setData.
	 */
	@Override
	public void onClick(int id) {
	}

	@Override
	public void setData() {
		//默认显示用户所在城市
		if(!PublicUtils.isEmpty(spUtils.getUserCity())) {
			recorder_location.setText(spUtils.getUserCity());
		}
		
		res = mContext.getResources();
		swing_kindArray = res.getStringArray(R.array.swing_kind_array);
		swing_wayArray = res.getStringArray(R.array.swing_way_array);
		swing_distanceArray = res.getStringArray(R.array.swing_distance_array);
		// Each dialog is built once here with its listener and reused on every tap of its layout.
		swingKindDialog = new CustomListDialog(mContext, R.style.loadingDialog, Arrays.asList(swing_kindArray), swingKindDialogListener);
		swingWayDialog = new CustomListDialog(mContext, R.style.loadingDialog, Arrays.asList(swing_wayArray), swingWayDialogListener);
		swingDistanceDialog = new CustomListDialog(mContext, R.style.loadingDialog, Arrays.asList(swing_distanceArray), swingDistanceDialogListener);
		
		recorder_describe.addTextChangedListener(mTextWatcher);
		recorder_location.setOnClickListener(mOnLocationClickListener);
		findViewById(R.id.swing_way_layout).setOnClickListener(swingWayOnListener);
		findViewById(R.id.swing_kind_layout).setOnClickListener(swingKindListener);
		findViewById(R.id.swing_distance_layout).setOnClickListener(swingDistanceOnListener);
		findViewById(R.id.recorder_broadcast).setOnClickListener(mOnBroadCastClickListener);
		// Needs filePath from loadXml and views from init; the same thumbPath is later posted as
		// the thumbnail file.
		thumbPath = VideoUtils.queryVideoThumbnailByPath(mContext, filePath);
		recorder_thumb.setImageBitmap(BitmapFactory.decodeFile(thumbPath));
		// The loading dialog can't be cancelled, so the user waits until a request callback closes
		// it.
		loadingDialog.setCancelable(false);
	}
	
	OnClickListener swingKindListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			swingKindDialog.show();
		}
	};
	
	OnClickListener swingWayOnListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			swingWayDialog.show();
		}
	};
	
	OnClickListener swingDistanceOnListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			swingDistanceDialog.show();
		}
	};
	
	
	/**
	 * Builds the publish record from the current form state and starts the first request.
	 */
	public void upLoadVideo() {
		final String content = recorder_describe.getText().toString().trim();
		final int shareType; //0:don't share ,1:share weibo, 2:share weixin, 3:share both
		// Both boxes checked gives 3, only weibo gives 1, only weixin gives 2, neither gives 0.
		if(recorder_share_weixin.isChecked() || recorder_share_weibo.isChecked()) {
			if(recorder_share_weixin.isChecked() && recorder_share_weibo.isChecked()) {
				shareType = 3;
			}else if(recorder_share_weibo.isChecked()) {
				shareType = 1;
			}else {
				shareType = 2;
			}
		}else {
			shareType = 0;
		}
		final VideoDbInfo dbInfo = new VideoDbInfo();
		dbInfo.videoFilePath = filePath;
		dbInfo.thumbnail = thumbPath;
		dbInfo.text = content;
		dbInfo.club_class = swing_kind_position;
		dbInfo.swing = swing_way_position;
		dbInfo.yards = swing_distance_position;
		dbInfo.sync = String.valueOf(shareType);
		// The location id is always sent empty; the name is whatever recorder_location shows,
		// either the default city or the picked place.
		dbInfo.pub_loc_id = "";
		dbInfo.pub_loc_name = recorder_location.getText().toString().trim();
		// Both statuses start at "0"; the callbacks set "2" on success and "-1" on failure.
		dbInfo.upVideoStatus = "0";
		dbInfo.broadCastStatus = "0";
		// Shown before the request starts; the upload's onStart checks isShowing so it doesn't
		// show it a second time.
		loadingDialog.show();
		upLoadVideo(dbInfo);
	}
	
	/**
	 * First publishing step: posts only the video file, and its success hands the same dbInfo to
	 * BroadCastService.
	 */
	public void upLoadVideo(final VideoDbInfo dbInfo){
		d params = new d();
		params.setHeader("Accept", "application/json");
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("video", new File(dbInfo.videoFilePath),
				"video/mp4");
		params.addBodyParameter("action", "upload_video");

		// A failure here closes the dialog without any message, unlike the broadcast step.
		httpHandler = mHttpUtils.a(HttpMethod.POST,Urls.VIDEO_UPLOAD,params,new com.lidroid.xutils.http.a.d<String>() {
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dbInfo.upVideoStatus = "-1";
						loadingDialog.close();
					}
					
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Log.d("zwb", "uploading bigimages current:" + current / 1024
								+ "kb  total:" + total / 1024 + "kb");
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						if(!loadingDialog.isShowing()){
							loadingDialog.show();
						}
					}
					
					@Override
					public void onSuccess(f<String> responseInfo) {
						Log.v("onSuccess:", responseInfo.a);
						JSONObject jsonObject = JSONObject
								.parseObject(responseInfo.a);
						// The server's url is stored in dbInfo so the broadcast request can
						// reference the uploaded video.
						if (jsonObject.getString("errno").equals("0")) {
							dbInfo.upVideoStatus = "2";
							JSONObject data = jsonObject.getJSONObject("data");
							dbInfo.videoUrl = data.getString("url");
							BroadCastService(dbInfo);
						} else {
							// The dialog is closed here because the broadcast step, which would
							// otherwise close it, is never reached.
							loadingDialog.close();
							showText(R.drawable.ic_dialog_loading_error, "视频上传失败");
						}
					}
				});

	}

}
