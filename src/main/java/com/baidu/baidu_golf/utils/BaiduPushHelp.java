/*
 * Wraps the Baidu push library and WebView cookie handling for the app. It registers a custom
 * notification style under builder id 1, starts push work in mode 0 with an API key or mode 1 with
 * an access token, stops push work, and clears cookies. The start and stop calls pass the
 * application context rather than the caller's context.
 */
package com.baidu.baidu_golf.utils;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

public class BaiduPushHelp {
    public static void CustomNotificationStyle(Context context){
        // The layout and view ids are looked up by name at runtime with getIdentifier, which
        // yields 0 for a name it can't find, so notification_custom_builder, notification_icon,
        // notification_title and notification_text must exist in this package's resources.
        Resources resource = context.getResources();
        String pkgName = context.getPackageName();

        // 自定义的notification 布局， 在app/res/layout 下
        // 代表布局内容的 textview 的id ，在layout 文件中指定
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier(
                        "notification_custom_builder", "layout",
                        pkgName),

                resource.getIdentifier("notification_icon", "id",
                        pkgName), resource.getIdentifier("notification_title",
                "id", pkgName), resource.getIdentifier("notification_text",
                "id", pkgName));

        // 点击后自动清除通知
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        // 指定最顶层状态栏小图标
        cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);

        // 通过内置铃声文件 "6" 设置通知声音
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6")
                .toString());

        // The builder is stored under id 1, the number that ties it to this custom layout in the
        // push library.
        PushManager.setNotificationBuilder(context, 1, cBuilder);
    }
    /**
     * 以apikey的方式登录
     *
     * @param context
     *            应用的Context
     */
    public static void initWithApiKey(Context context) {

        // 0: 以apikey方式登录
        PushManager.startWork(context.getApplicationContext(),
                0,
                "");
    }
    /**
     * 清除WebView的COOKIE，此方法会导致WEB 页面的COOKIE 失效
     *
     * @param context
     *            应用的Context
     * @param kill
     *            为true时才清除COOKIE
     */
    public static void initWithBaiduAccount(Context context, boolean kill) {

        // When kill is false nothing happens, and in either case this method neither starts push
        // work nor logs in.
        if (kill) {
            // createInstance has to run before CookieSyncManager.getInstance, which fails when no
            // instance exists; sync then flushes the cookie removal to storage.
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 结束推送服务
     *
     * @param context
     *            应用的Context
     */
    public static void unBindForApp(Context context) {

        // Passes the same application context that the start methods use.
        PushManager.stopWork(context.getApplicationContext());
    }
    /**
     * 以网页授权的方式登录
     *
     * @param context
     *            应用的Context
     * @param accessToken
     *            授权得到的accessToken
     */
    public static void initWithAccessToken(Context context,String accessToken) {

        // 1: 以accessToken方式登录
        PushManager.startWork(context.getApplicationContext(),
                1,
                accessToken);
    }
}
