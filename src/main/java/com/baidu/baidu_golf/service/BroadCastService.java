/*
 * Shares a web page link to WeChat's timeline, to Weibo, or to both, in response to a start
 * request, then stops itself. For every start that carries an intent, onStartCommand reads the
 * extras sync, shareUrl and text, creates fresh WeChat and Weibo API clients, and dispatches on
 * sync to the two doShare methods. Both of those build a message with the same fixed title, the
 * given description and a thumbnail decoded from the share_icon drawable. The weiboResponse field
 * turns a numeric result into a toast.
 */
package com.baidu.baidu_golf.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.widget.Toast;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.activity.MainActivity;
import com.baidu.baidu_golf.wxpay.Util;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.h;
import com.sina.weibo.sdk.api.share.c;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.o;
import com.sina.weibo.sdk.c.p;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BroadCastService extends Service{

    /**
     * Chooses a toast from field b of the response: 0 shows the share-success string, 1 the
     * canceled string, and 2 the failed string followed by the text in field c; any other value
     * shows nothing.
     */
    f weiboResponse = new f() {

        @Override
        public void onResponse(c baseResponse) {
            switch (baseResponse.b) {
                case 0: {
                    Toast.makeText(BroadCastService.this,
                            R.string.weibosdk_demo_toast_share_success,
                            Toast.LENGTH_LONG).show();
                }
                break;
                case 1: {
                    Toast.makeText(BroadCastService.this,
                            R.string.weibosdk_demo_toast_share_canceled,
                            Toast.LENGTH_LONG).show();

                }
                break;
                case 2: {

                    Toast.makeText(
                            BroadCastService.this,
                            getString(R.string.weibosdk_demo_toast_share_failed)
                                    + "Error Message: " + baseResponse.c, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        //不需要绑定这个service
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Appends the current millisecond time to the type, so "webpage" at time 12345 gives
     * "webpage12345"; a null type gives only the digits. Two calls in the same millisecond produce
     * equal tags.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * The message goes out with the timeline scene rather than to a single chat, with the URL
     * wrapped in a web page object and the thumbnail sent as a byte array.
     */
    private void doShareToWeCircle(IWXAPI api, String url, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "\u767e\u5ea6\u9ad8\u5c14\u592b";
        msg.description = description;
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * Only when a() returns true does this call b(), build the message from getWebpageObj, tag the
     * request with the current millisecond time and send it through MainActivity.instance;
     * otherwise it shows the weibo_not_installed toast and sends nothing.
     */
    private void doShareToWeiBo(g mWeiboShareAPI, String url, String description) {
        if (mWeiboShareAPI.a()) {
            mWeiboShareAPI.b();
            h message = new h();
            message.a = getWebpageObj(url, description);
            com.sina.weibo.sdk.api.share.h request = new com.sina.weibo.sdk.api.share.h();
            request.a = String.valueOf(System.currentTimeMillis());
            request.b = message;
            mWeiboShareAPI.a(MainActivity.instance, request);
        }else {
            Toast.makeText(this,getString(R.string.weibo_not_installed),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj(String url, String description) {
        // Puts p.a() in field c, the fixed title, the description, a share_icon thumbnail, the URL
        // in field a and an empty string in field g.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = p.a();
        mediaObject.d = "\u767e\u5ea6\u9ad8\u5c14\u592b";
        mediaObject.e = description;
        mediaObject.a(BitmapFactory.decodeResource(getResources(), R.drawable.share_icon));
        mediaObject.a = url;
        mediaObject.g = "";
        return mediaObject;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there are no extras to act on, so the call goes straight to the
        // superclass and stopSelf is not reached.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String sync = intent.getStringExtra("sync");
        String url = intent.getStringExtra("shareUrl");
        String description = intent.getStringExtra("text");

        // 通过WXAPIFactory工厂，获取IWXAPI的实例

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        //weibo
        g mWeiboShareAPI = o.a(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.c();

            // The sync extra must be present, because equals is called on it. "3" shares to the
            // timeline first and then to Weibo, "2" to the timeline only, "1" to Weibo only, and
            // any other value shares nothing.
            if (sync.equals("3")) {
                //到朋友圈
                doShareToWeCircle(api, url, description);
                //到微博
                doShareToWeiBo(mWeiboShareAPI, url, description);
            } else if (sync.equals("2")) {
                //到朋友圈
                doShareToWeCircle(api, url, description);
            } else if (sync.equals("1")) {
                //到微博
                doShareToWeiBo(mWeiboShareAPI, url, description);
            }
        // Stopping right after the requests are handed off means no state is kept between starts;
        // the next start builds its clients again.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
