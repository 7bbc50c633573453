/*
 * A list screen of videos in which only the row at currentIndex gets the shared VideoView and
 * plays inline; every other row shows its cover image and a play button. The activity is started
 * with a list, a position and a class id, then fetches the class's list from the server and moves
 * the tapped row to the top. The row click handlers change currentIndex, playPosition, isPaused
 * and isPlaying and then call notifyDataSetChanged, and getView reads those same fields to decide
 * which row binds the player. The lifecycle callbacks and the landscape screen's result save and
 * restore these fields, so their meaning must stay the same in every place that reads them.
 */
package com.baidu.baidu_golf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.VideoInfo;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.WindowParams;
import com.baidu.baidu_golf.widget.ExpandableTextView;
import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class VideoPLayListActivty extends BaseActivity
{
    /**
     * Replaced by the list from the starting intent, and replaced again by each successful fetch;
     * the adapter reads this field on every call, so it always sees the newest list.
     */
    ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
    /**
     * Adapter position of the row that owns the player, or -1 for none; the completion listener
     * sets it back to -1.
     */
    int currentIndex = -1;
    /**
     * Offset in milliseconds at which the owning row starts or resumes; -1 means not set, and the
     * play paths turn -1 into 0 before binding the player.
     */
    int playPosition = -1;
    boolean isPaused = false;
    boolean isPlaying = false;
    /**
     * Message code for the per-row handler that copies the player's position to the seek bar and
     * time labels.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    /**
     * The progress refresh of the latest binding of the active row; an older one stops at its next
     * run, and all stop once this is null (at destroy).
     */
    Runnable progressRun;
    /**
     * Sent as the "time" parameter; it stays "0" until a fetch succeeds and then holds the
     * server's returned time.
     */
    String timeRefresh = "0";
    /**
     * Row index from the starting intent, used to move that row to the top of the fetched list.
     */
    int pos = 0;
    VideoInfo mVideoInfo = null;


    private String class_id;

    /**
     * Reads the three extras that startActivty writes, so the keys here must match the keys used
     * there.
     */
    private void getExtrtaIntent()
    {
        Intent intent = getIntent();
        videos = (ArrayList<VideoInfo>) intent.getSerializableExtra("videos");
        pos = intent.getIntExtra("position", 0);
        class_id = intent.getStringExtra("class_id");
    }

    /**
     * The list goes into the intent as a Serializable extra, and getExtrtaIntent casts it back to
     * ArrayList<VideoInfo>.
     */
    public static void startActivty(Context context, ArrayList<VideoInfo> videos, String class_id, int position)
    {
        Intent intent = new Intent(context, VideoPLayListActivty.class);
        intent.putExtra("videos", videos);
        intent.putExtra("class_id", class_id);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * A time of "0" is a fresh load. On an errno of "0" the whole list is replaced by the parsed
     * one, and the row tapped on the previous screen is swapped to the top. For example, pos 3
     * exchanges items 0 and 3. A pos at or past the list size swaps nothing.
     */
    public void getVideoList(final String time)
    {
        // The request carries the session cookie and the action, class id and time as query
        // parameters.
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        params.addQueryStringParameter("action", "get_video_list");
        params.addQueryStringParameter("class_id", class_id);
        params.addQueryStringParameter("time", time);
        mHttpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_VIDEO_LIST, params, new com.lidroid.xutils.http.a.d<String>()
        {

            // A failed request leaves the current list and the adapter as they are.
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
            }

            @Override
            public void onSuccess(f<String> response)
            {
                com.alibaba.fastjson.JSONObject json = JSONObject.parseObject(response.a);
                if (json.getString("errno").equals("0"))
                {
                    com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
                    // The server's flag for further pages, stored on each successful fetch.
                    hasmore = data.getBoolean("hasmore");
                    // Stored so the next setData call sends the server's time instead of "0".
                    timeRefresh = data.getString("time");
                    if (time.equals("0"))
                    {
                        if (videos != null)
                        {
                            videos.clear();
                        }
                    }
                    // The field gets a new list object, so getCount and getView read the parsed
                    // rows on the next rebind.
                    videos = (ArrayList<VideoInfo>) JSONObject.parseArray(data.getString("list"), VideoInfo.class);

                    // Put the video that was tapped in the previous screen first, if this page has it
                    if (pos < videos.size())
                    {
                        Collections.swap(videos, 0, pos);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The last hasmore value the server sent.
     */
    boolean hasmore;

    ListView mListView;

    private View contentView;

    @Override
    public void setData()
    {
        // timeRefresh is "0" until a fetch succeeds, so the first call is a fresh load.
        getVideoList(timeRefresh);
    }

    /**
     * Pauses the player once its row scrolls out of view. For example, with currentIndex 2 and
     * first visible row 4, 2 < 4 holds and onVideoPause runs. With currentIndex -1 the first test
     * holds on every scroll, and onVideoPause then acts only when mVideoView is set.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
    {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (currentIndex < firstVisibleItem || currentIndex > mListView.getLastVisiblePosition())
            {
                onVideoPause();
            }
        }
    };

    VideoPlayListAdapter adapter;

    @Override
    public void init()
    {
        getExtrtaIntent();
        mListView = (ListView) findViewById(R.id.mlistview);
        adapter = new VideoPlayListAdapter();
        mListView.setAdapter(adapter);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setOnScrollListener(onScrollListener);
        // Deferred to a later turn of the message queue so that contentView is attached to a
        // window when showAtLocation anchors the popup to it.
        mListView.post(new Runnable()
        {
            @Override
            public void run()
            {
                initPopWindow();
            }
        });
    }

    private PopupWindow mPopupWindow;

    /**
     * Shows the toolbar popup across the top, one bar high. The cast binds before the multiply, so
     * a density of 2.75 gives (int)2.75 * 48 = 96 pixels of height, and a y offset of 96 / 2 = 48.
     */
    public void initPopWindow()
    {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_tool_bar, null, false);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, (int) WindowParams.dencity * 48, true);
        // Overrides the focusable flag passed to the constructor, so the popup does not take key
        // focus from the list.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.showAtLocation(contentView, Gravity.TOP, 0, (int) WindowParams.dencity * 48 / 2);
    }

    /**
     * Binds one row per video. mCollapsedStatus keeps each description's expanded or collapsed
     * state by position, so a recycled view shows the right state for its new row.
     */
    class VideoPlayListAdapter extends BaseAdapter
    {
        private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

        /**
         * Formats milliseconds as HH:MM:SS when at least one hour, otherwise as MM:SS. For
         * example, 3725000 ms gives 1 h, 2 min, 5 s and shows "01:02:05", while 65000 ms shows
         * "01:05".
         */
        final void updateVideoViewWithTimeFormat(TextView view, int mDuration)
        {
            int hours = mDuration / 1000 / 3600;
            int minutes = mDuration / 1000 % 3600 / 60;
            int seconds = mDuration / 1000 % 60;
            if (hours != 0)
            {
                view.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds));
            }
            else
            {
                view.setText(String.format(Locale.CHINA, "%02d:%02d", minutes, seconds));
            }
        }

        @Override
        public int getCount()
        {
            return videos.size();
        }

        @Override
        public Object getItem(int position)
        {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(VideoPLayListActivty.this).inflate(R.layout.layout_video_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // These three views are looked up on every bind rather than kept in the ViewHolder.
            final SeekBar bar = (SeekBar) convertView.findViewById(R.id.video_seekbar);
            final TextView timeCurrent = (TextView) convertView.findViewById(R.id.video_time_current);
            final TextView timeTotal = (TextView) convertView.findViewById(R.id.video_time_total);
            final VideoInfo video = videos.get(position);
            updateVideoView(holder, video, position);
            // The duration text from the server is shown until the player reports a real duration.
            timeTotal.setText(video.duration);

            // A new handler on each bind, tied to this position and this row's views. While this
            // row owns the player it copies position and duration to the labels and the bar; at
            // 65000 of 200000 ms it shows "01:05" and "03:20", with max 200000 and progress 65000.
            // Any other row only resets its bar to 0.
            final Handler handler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    if (mVideoView != null && currentIndex == position)
                    {
                        int dur = mVideoView.getCurrentPosition();
                        int total = mVideoView.getDuration();
                        updateVideoViewWithTimeFormat(timeCurrent, dur);
                        updateVideoViewWithTimeFormat(timeTotal, total);
                        bar.setMax(total);
                        bar.setProgress(dur);
                    }
                    else
                    {
                        bar.setProgress(0);
                    }
                }
            };

            bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
            {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    // Only the owning row seeks; the bar's max is the duration, so its progress is
                    // already an offset in milliseconds.
                    if (currentIndex == position)
                    {
                        showText("onStopTrackingTouch");
                        int newPos = seekBar.getProgress();
                        mVideoView.seekTo(newPos);
                        handler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                        // Restarts the refresh chain that onStartTrackingTouch removed, using the
                        // newest binding's runnable.
                        handler.post(progressRun);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                    showText("onStartTrackingTouch");
                    // Drops queued refreshes and stops the refresh chain while the thumb is
                    // dragged, so they do not pull it back to the playing position.
                    handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                    handler.removeCallbacks(progressRun);
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Also fires for programmatic setProgress calls, so the label follows both
                    // playback and dragging.
                    if (currentIndex == position)
                    {
                        updateVideoViewWithTimeFormat(timeCurrent, progress);
                    }
                }
            });

            // A row binds the player only when it owns currentIndex, the network is up and
            // playPosition is set; the click handlers set playPosition to 0 before rebinding, so
            // that this branch is taken.
            if (currentIndex == position && PublicUtils.isNetworkAvailable(mContext) && playPosition != -1)
            {
                holder.videoPrePlayBtn.setVisibility(View.INVISIBLE);
                holder.videoImage.setVisibility(View.INVISIBLE);
                holder.playBtn.setBackgroundResource(R.drawable.v_icon_stop);
                // Refreshes the progress display every 200 ms
                Runnable run = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (progressRun == this)
                        {
                            // Each run queues one update message and one further run, both 200 ms
                            // ahead.
                            handler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);
                            handler.postDelayed(this, 200);
                        }
                    }
                };
                progressRun = run;
                // The shared field now points at the VideoView inside this row's layout, which
                // makes this row the one that every other method controls.
                mVideoView = (VideoView) convertView.findViewById(R.id.mvideoview);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.requestFocus();

                // A row paused at a positive offset resumes on the loaded player at once.
                // Otherwise the path is set and seeked, and playback starts in onPrepared.
                if (playPosition > 0 && isPaused)
                {
                    handler.post(run);
                    mVideoView.seekTo(playPosition);
                    // Records an analytics event each time a paused video resumes inline.
                    StatSDKService.onEvent(mContext, getString(R.string.event_listactivity),
                            getString(R.string.event_listactivity), "YOUR_STAT_APP_KEY");
                    mVideoView.start();
                    holder.videoPrePlayBtn.setVisibility(View.GONE);
                }
                else if (mVideoView != null)
                {
                    if (playPosition == -1)
                    {
                        playPosition = 0;
                    }
                    handler.post(run);
                    holder.videoPrePlayBtn.setVisibility(View.GONE);
                    holder.playBtn.setBackgroundResource(R.drawable.v_icon_stop);
                    // Setting the path starts preparation; the seek applies the saved offset,
                    // which is 0 for a fresh start.
                    mVideoView.setVideoPath(videos.get(position).url);
                    mVideoView.seekTo(playPosition);
                }
                holder.playBtn.setBackgroundResource(R.drawable.v_icon_stop);

                isPaused = false;
                isPlaying = true;

                // When the video ends, the player is rewound and stopped, ownership is cleared and
                // every row is rebound to its cover. playPosition is left as it was.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {

                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        if (mVideoView != null)
                        {
                            if (playPosition == -1)
                            {
                                mVideoView.seekTo(0);
                            }
                            else
                            {
                                mVideoView.seekTo(playPosition);
                            }
                            mVideoView.stopPlayback();
                            currentIndex = -1;
                            isPaused = false;
                            isPlaying = false;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

                // Starts playback once the media is ready, but only if the network is still up,
                // and triggers a first refresh.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {

                    @Override
                    public void onPrepared(MediaPlayer mp)
                    {
                        if (PublicUtils.isNetworkAvailable(mContext))
                        {
                            handler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
                            mVideoView.start();
                        }
                    }
                });
            }
            else
            {
                // A non-owning row shows its cover and play icon; removing the seek listener makes
                // dragging its bar do nothing.
                holder.videoPrePlayBtn.setVisibility(View.VISIBLE);
                holder.videoImage.setVisibility(View.VISIBLE);
                holder.playBtn.setBackgroundResource(R.drawable.v_icon_play);
                bar.setOnSeekBarChangeListener(null);
            }

            // On another row, this takes ownership from offset 0, pauses and drops the old player,
            // and rebinds. On the owning row with a loaded player it resumes in place without a
            // rebind; without a player it rebinds to create one.
            holder.videoPrePlayBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!PublicUtils.isNetworkAvailable(mContext))
                    {
                        showText("亲，网络还没有连上！！！");
                    }
                    else
                    {
                        mVideoInfo = videos.get(position);
                        if (currentIndex != position)
                        {
                            currentIndex = position;
                            playPosition = 0;
                            if (mVideoView != null)
                            {
                                mVideoView.pause();
                                // Only this row's handler is cleared here; the old row's refresh
                                // chain ends once the rebind stores a new progressRun.
                                handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                                // The reference is cleared so that only the rebind below assigns
                                // the new row's view.
                                mVideoView = null;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            currentIndex = position;
                            if (mVideoView != null)
                            {
                                if (playPosition == -1)
                                {
                                    playPosition = 0;
                                }
                                mVideoView.start();
                                holder.videoPrePlayBtn.setVisibility(View.GONE);
                                holder.playBtn.setBackgroundResource(R.drawable.v_icon_stop);
                                isPaused = false;
                                isPlaying = true;
                                return;
                            }
                            else
                            {
                                if (playPosition == -1)
                                {
                                    playPosition = 0;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            // Toggles the owning row between playing and paused, or moves ownership here, in the
            // same way as the cover button, when another row owns the player.
            holder.playBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    if (!PublicUtils.isNetworkAvailable(mContext))
                    {
                        showText("亲，网络还没有连上！！！");
                    }
                    else
                    {
                        if (currentIndex != position)
                        {
                            currentIndex = position;
                            playPosition = 0;

                            if (mVideoView != null)
                            {
                                mVideoView.pause();
                                handler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
                                mVideoView = null;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else if (mVideoView != null && mVideoView.isPlaying())
                        {
                            // Saved so that a later rebind, onResume or the landscape screen can
                            // resume from this offset.
                            playPosition = mVideoView.getCurrentPosition();
                            mVideoView.pause();
                            mVideoView.setMediaController(null);
                            isPaused = true;
                            isPlaying = false;
                            holder.videoPrePlayBtn.setVisibility(View.VISIBLE);
                            holder.playBtn.setBackgroundResource(R.drawable.v_icon_play);
                            return;
                        }
                        else
                        {
                            currentIndex = position;
                            holder.videoPrePlayBtn.setVisibility(View.GONE);
                            holder.playBtn.setBackgroundResource(R.drawable.v_icon_stop);
                            if (mVideoView != null)
                            {
                                // Refreshes the total time and resets the bar before resuming on
                                // the loaded player.
                                int total = mVideoView.getDuration();
                                updateVideoViewWithTimeFormat(timeTotal, total);
                                bar.setMax(total);
                                bar.setProgress(0);
                                if (playPosition == -1)
                                {
                                    playPosition = 0;
                                }
                                mVideoView.start();
                                isPaused = false;
                                isPlaying = true;
                            }
                            else
                            {
                                if (playPosition == -1)
                                {
                                    playPosition = 0;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

            holder.zoom_btn.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Stays -1 unless this row is the one playing, so the landscape screen gets an
                    // offset only for the active video.
                    int playPositionZoom = -1;
                    if (mVideoView != null && currentIndex == position)
                    {
                        playPositionZoom = mVideoView.getCurrentPosition();
                    }
                    Intent intent = new Intent(VideoPLayListActivty.this, VideoLandScapeActivity.class);
                    intent.putExtra("videos", videos);
                    intent.putExtra("position", position);
                    intent.putExtra("playPosition", playPositionZoom);
                    intent.putExtra("isPlaying", isPlaying);
                    intent.putExtra("isPaused", isPaused);
                    // Request code 1 is the one onActivityResult checks for; the inline player is
                    // paused while the landscape screen runs.
                    startActivityForResult(intent, 1);
                    if (mVideoView != null)
                    {
                        mVideoView.pause();
                        holder.videoPrePlayBtn.setVisibility(View.GONE);
                        holder.playBtn.setBackgroundResource(R.drawable.v_icon_stop);
                    }
                }
            });

            return convertView;
        }

        /**
         * Fills a row's static content and resets it to the cover state; getView calls it before
         * its ownership branch, which then hides the cover again for the playing row.
         */
        public void updateVideoView(ViewHolder holder, final VideoInfo video, int position)
        {
            holder.video_title.setText(video.title);
            // Passing the shared status array and the position restores this description's
            // expanded state on recycled views.
            holder.video_content.setText(video.desc, mCollapsedStatus, position);
            // The play count followed by a fixed text suffix.
            holder.play_count.setText(video.count + "次播放");
            bitmapUtils.a(holder.videoImage, video.image);
            holder.videoPrePlayBtn.setVisibility(View.VISIBLE);
            holder.videoImage.setVisibility(View.VISIBLE);

            // Pauses any playing video before opening the share screen with the row's link, title
            // and description.
            holder.share_bt.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (mVideoView != null)
                    {
                        mVideoView.pause();
                    }
                    ShareDialogActivity.startActivity(mContext, video.body_url, getString(R.string.app_name) + "教学视频", video.title + video.desc, "",
                            0);
                }
            });
        }

        /**
         * Caches the row's view lookups in the view's tag so a recycled row skips findViewById for
         * these fields.
         */
        class ViewHolder
        {
            ImageView videoImage;
            ImageButton videoPrePlayBtn;
            Button playBtn;
            Button zoom_btn;
            RelativeLayout videoAction;
            RelativeLayout controller;
            TextView video_title;
            ExpandableTextView video_content;
            TextView play_count;
            LinearLayout share_bt;

            ViewHolder(View view)
            {
                videoImage = (ImageView) view.findViewById(R.id.video_image);
                videoPrePlayBtn = (ImageButton) view.findViewById(R.id.video_pre_play_btn);
                playBtn = (Button) view.findViewById(R.id.video_play_btn);
                zoom_btn = (Button) view.findViewById(R.id.zoom_btn);
                video_title = (TextView) view.findViewById(R.id.video_title);
                video_content = (ExpandableTextView) view.findViewById(R.id.video_content);
                play_count = (TextView) view.findViewById(R.id.video_play_count_bt);
                share_bt = (LinearLayout) view.findViewById(R.id.share_bt);
                controller = (RelativeLayout) view.findViewById(R.id.video_play_controller);
                videoAction = (RelativeLayout) view.findViewById(R.id.video_action);
            }
        }

    }

    @Override
    public void onClick(int v)
    {

    }

    /**
     * The VideoView of the row that last bound the player; null before any play, after a switch to
     * another row, or after the landscape screen returns a different row.
     */
    VideoView mVideoView;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PublicUtils.log("onDestroy");
        progressRun = null;
        if (mVideoView != null)
        {
            // Stops playback and releases the player when the screen is destroyed.
            mVideoView.stopPlayback();
        }
    }

    /**
     * Records the offset for a later resume. If the user had paused, playPosition becomes -1, so
     * onResume's positive-offset check fails and getView shows the cover. For example, a pause at
     * 42000 ms is stored and then replaced by -1.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (mVideoView != null)
        {
            mVideoView.pause();
            playPosition = mVideoView.getCurrentPosition();
        }
        if (isPaused)
        {
            playPosition = -1;
        }
    }

    /*
     *
     * onRestoreInstanceState 方法的参数和 onCreate 方法的参数是同一个对象，这也是为什么我们可以不在 onCreate 进行数据的恢复，而选择在
     * onRestoreInstanceState方法中数据的恢复!
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Restores the four playback fields; mVideoView is not restored, so onResume takes its
        // rebind path when the offset is positive.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null)
        {
            isPlaying = savedInstanceState.getBoolean("isPlaying");
            isPaused = savedInstanceState.getBoolean("isPaused");
            playPosition = savedInstanceState.getInt("playPosition");
            currentIndex = savedInstanceState.getInt("currentIndex");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // These four keys must match the ones read in onRestoreInstanceState.
            outState.putBoolean("isPlaying", isPlaying);
            outState.putBoolean("isPaused", isPaused);
            outState.putInt("playPosition", playPosition);
            outState.putInt("currentIndex", currentIndex);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PublicUtils.log("onResume");
        // With a player, playback resumes only from a positive offset and only if the user had not
        // paused. Without one, a rebind lets getView rebuild the player for currentIndex.
        if (mVideoView != null)
        {
            PublicUtils.log("mVideoView != null");
            if (playPosition > 0)
            {
                PublicUtils.log("playPosition>0");
                if (!isPaused && isPlaying)
                {
                    PublicUtils.log("!isPaused && isPlaying");
                    mVideoView.start();
                    mVideoView.seekTo(playPosition);
                }
            }
        }
        else
        {
            if (adapter != null)
            {
                PublicUtils.log("adapter");
                if (playPosition > 0)
                {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Pauses the inline player when its row leaves the screen. A reported offset of 0 keeps the
     * saved playPosition, so a position such as 30000 ms is not overwritten by a player that has
     * not started yet.
     */
    public void onVideoPause()
    {
        if (mVideoView != null)
        {
            mVideoView.pause();
            int pp = mVideoView.getCurrentPosition();
            if (pp != 0)
            {
                playPosition = pp;
            }
            mVideoView.setMediaController(null);
            isPaused = true;
            isPlaying = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the landscape screen's result, sent with request code 1.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            try
            {
                // A null data intent makes getExtras throw, and the catch below absorbs it; state
                // updated before a throw stays changed.
                Bundle bundle = data.getExtras();
                // The landscape screen showed another row: the old row's player is dropped, as a
                // tap on another row does, so only the new row plays.
                if (mVideoView != null && bundle.getInt("curIndex", 0) != currentIndex)
                {
                    mVideoView.pause();
                    mVideoView = null;
                }
                // Missing keys default to row 0, offset 0 and both flags false.
                currentIndex = bundle.getInt("curIndex", 0);
                playPosition = bundle.getInt("playPosition", 0);
                isPlaying = bundle.getBoolean("isPlaying", false);
                isPaused = bundle.getBoolean("isPaused", false);
                // If paused there, the loaded player seeks and holds. If playing, it seeks,
                // restarts and rebinds. Without a player, a rebind lets getView build one for the
                // returned row.
                if (isPaused)
                {
                    if (mVideoView != null)
                    {
                        mVideoView.seekTo(playPosition);
                        mVideoView.pause();
                    }
                }
                else if (mVideoView != null)
                {
                    if (playPosition > 0 && !isPaused && isPlaying)
                    {
                        mVideoView.seekTo(playPosition);
                        mVideoView.start();
                        adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    if (playPosition > 0 && !isPaused && isPlaying)
                    {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadXml()
    {
        // Keeps the inflated root view, because initPopWindow uses it as the popup's anchor.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_video_play_list, null);
        setContentView(contentView);
    }

}
