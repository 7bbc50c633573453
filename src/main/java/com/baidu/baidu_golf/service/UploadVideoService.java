/*
 * Uploads a video file as a multipart POST and records the upload's state in a row of a local
 * database. onStartCommand reads videoPath and, on a background thread, loads one VideoDbInfo row,
 * marks it "1" and starts the request. The HTTP callbacks then mark the row "2" on success or "-1"
 * on failure and stop the service. The background task and those callbacks share the fields
 * videoPath, mDbUtils and videoDbInfo, and mDbUtils comes from onCreate, which the service
 * lifecycle runs before any onStartCommand.
 */
package com.baidu.baidu_golf.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.baidu.baidu_golf.bean.VideoDbInfo;
import com.baidu.baidu_golf.dbutils.DBCreateUtil;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.lidroid.xutils.c;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.g;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.io.File;

public class UploadVideoService extends Service {
    String videoPath = null;
    c mDbUtils = null;
    /**
     * The row whose upVideoStatus the callbacks write; each start replaces it with a freshly
     * loaded row.
     */
    VideoDbInfo videoDbInfo = null;
    private String Url = Urls.VIDEO_UPLOAD;

    /**
     * Sends the file at path as the "video" part with type video/mp4, plus action=upload_video, to
     * Urls.VIDEO_UPLOAD with a JSON Accept header; the outcome arrives only through the callbacks
     * below.
     */
    public void UploadVideo(String path) {
        d params = new d();
        params.setHeader("Accept", "application/json");
        params.addBodyParameter("video", new File(path), "video/mp4");
        params.addBodyParameter("action", "upload_video");
        g http = new g();
        http.a(HttpRequest.HttpMethod.POST, Url, params, new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Sizes are logged in whole kilobytes by integer division, so 1536000 bytes logs
                // as 1500kb.
                Log.d("zwb", "uploading bigimages current:" + current / 1024 + "kb  total:" + total / 1024 + "kb");
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                Log.v("onSuccess:", responseInfo.a);
                PublicUtils.showText(UploadVideoService.this, "onSuccess:" + responseInfo.a);
                saveStatus("2");
                //上传成功就停掉这个服务
                UploadVideoService.this.stopSelf();
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                PublicUtils.showText(UploadVideoService.this, "视频发布失败");
                saveStatus("-1");
                //上传失败就停掉这个服务
                UploadVideoService.this.stopSelf();
            }
        });
    }

    /**
     * Sets the row's upload status and writes it to the upload database. With no row stored there
     * is nothing to mark, and the upload goes on all the same.
     */
    private void saveStatus(String status) {
        // Without this check a start that loaded no row would throw on the field assignment.
        if (videoDbInfo == null) {
            return;
        }
        videoDbInfo.upVideoStatus = status;
        try {
            mDbUtils.update(videoDbInfo, "upVideoStatus");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        //不需要绑定这个service
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDbUtils = DBCreateUtil.getInstance().getUploadFileDB(this);

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // The database read and the upload call run on the AsyncTask's worker thread instead of
        // the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                videoPath = intent.getStringExtra("videoPath");
                try {
                    // If this load throws DbException, neither the "1" status nor the upload
                    // happens, and the service is not stopped on that path.
                    videoDbInfo = mDbUtils.a(VideoDbInfo.class);
                    //状态改成正在上传
                    saveStatus("1");
                    UploadVideo(videoPath);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();


        return super.onStartCommand(intent, flags, startId);
    }


}
