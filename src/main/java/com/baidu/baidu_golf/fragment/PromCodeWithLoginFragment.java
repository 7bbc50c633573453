/*
 * Shows the logged-in user's promo code and invite count, and shares the code through WeChat.
 * setData highlights the invite text with the amount "100" and fetches the coupon data, showing a
 * loading dialog until the reply arrives. A successful reply fills promo_code_txt. inviteFriend
 * reads that field back, so sharing only works after the fetch has succeeded. A tap on invite
 * first posts the "share_coupon" action and then sends a WeChat webpage message that carries the
 * code. The "more detail" text opens a dialog that is built once in init.
 */
package com.baidu.baidu_golf.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.wxpay.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;
import com.lidroid.xutils.j;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @Description: 优惠码和邀请好友的tab_fragment
 */
public class PromCodeWithLoginFragment extends BaseFragment {
    @ViewInject(R.id.promo_code_txt) TextView promo_code_txt;
    @ViewInject(R.id.invitation_count_txt) TextView invitation_count_txt;
    @ViewInject(R.id.more_detail) TextView more_detail;
    private MyAlertDialogFragment newFragment;
    private IWXAPI api;

    @Override
    public void onClick(int v) {

    }

    @Override
    public void init() {
        newFragment = MyAlertDialogFragment.newInstance("300");
    }

    @Override
    public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disPlayView = inflater.inflate(R.layout.prom_code_with_login, container, false);
        j.a(this, disPlayView);
    }

    @Override
    public void setData() {
        // Same styling routine as the logged-out tab, but with the amount "100" instead of "300".
        setTextStyle("100");
        getCouponInfo();
    }

    /**
     * 设置邀请信息的文字特殊效果
     *
     * @param money
     */
    public void setTextStyle(String money) {

        // The formatted string must contain both `money` and "了解更多"; the spans below are placed by
        // searching for them.
        String strContent =
                String.format(mContext.getResources().getString(R.string.invite_message, money));
        int start = strContent.indexOf(money);

        String moreDetail = "了解更多";
        int start2 = strContent.indexOf(moreDetail);

        int[] indexsStart = new int[] {start, start2};

        SpannableStringBuilder style = new SpannableStringBuilder(strContent);
        // Enlarges only the amount to 21 dip. For example, if "100" is found at index 6, the span
        // covers indexes 6 to 9.
        style.setSpan(new AbsoluteSizeSpan(21, true), indexsStart[0], indexsStart[0] + money.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors everything from "了解更多" to the end of the string. The inclusive end flag stretches
        // the color over text later added at that end.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)),
                indexsStart[1], strContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        more_detail.setText(style);
    }

    /**
     * 生成微信请求的唯一标识
     */
    private String buildTransaction(final String type) {
        // Gives a tag followed by the current milliseconds, such as "webpage" plus digits. A null
        // type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Sends the "share_coupon" action with the session cookie; both the reply and any failure are
     * ignored.
     */
    public void  couponGetScore() {
        RequestParam param = new RequestParam();
        param.addHeader("Cookie", IApplication.getCookieInstance());
        param.addBodyParameter("action", "share_coupon");//用户领取积分
        httpUtils.a(HttpRequest.HttpMethod.POST, IApplication.host, param, new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onSuccess(f<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    public void getCouponInfo() {
        d params = new d();
        params.addHeader("Cookie", IApplication.getCookieInstance());
        httpUtils.a(HttpRequest.HttpMethod.GET, Urls.GET_COUPON_INFO, params,  new com.lidroid.xutils.http.a.d<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is closed in both onSuccess and onFailure.
                loadingDialog.show();
            }

            @Override
            public void onSuccess(f<String> responseInfo) {
                loadingDialog.close();
                JSONObject jsonObjectResult = JSONObject.parseObject(responseInfo.a);
                // Only errno "0" fills the fields; otherwise they keep their previous text.
                if (jsonObjectResult.getString("errno").equals("0")) {
                    // "data" is read as a string and parsed a second time into an object holding
                    // "coupon" and "invite".
                    JSONObject jsonObject = JSONObject.parseObject(jsonObjectResult.getString("data"));
                    String coupon = jsonObject.getString("coupon");
                    promo_code_txt.setText(coupon);
                    String invite_count = jsonObject.getString("invite");
                    invitation_count_txt.setText(invite_count);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.close();
                showText(getString(R.string.no_internet));
            }
        });



    }

    public void inviteFriend() {
        String coupon = promo_code_txt.getText().toString().trim();
        // A blank code field means neither the score request nor the share is sent.
        if(!TextUtils.isEmpty(coupon)) {
            // Fired before the share and not awaited, so it runs even if WeChat never sends the
            // message.
            couponGetScore();
            // A new API instance is created and registered on each tap.
            api = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
            api.registerApp("WX_APP_ID_PLACEHOLDER");

            WXWebpageObject webpage = new WXWebpageObject();
            // The trimmed promo code is appended to the shared page's query string.
            webpage.webpageUrl = "http://golf.example/wx/html?tpl=promotionshare&coupon=" + coupon;

            //创建一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            //从这里可以设置分享的标题和内容
            msg.title = "超值体验高尔夫球";
            msg.description = "输入我的优惠码, 享受100元现金大礼";

            Bitmap thumb =
                    BitmapFactory.decodeResource(getResources(), R.drawable.share_img);
            msg.thumbData = Util.bmpToByteArray(thumb, true);

            //构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            String type = "webpage";
            // Gives each request its own transaction tag.
            req.transaction = buildTransaction(type);
            req.message = msg;
            // Targets a WeChat chat conversation rather than Moments.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            //调用api接口发送分享
            api.sendReq(req);
        }


    }

    @OnClick({R.id.more_detail, R.id.invite_friend})
    public void moreDetail(View view) {
        switch (view.getId()) {
            case R.id.more_detail:
                // The isAdded check stops a second tap from showing the same dialog fragment while
                // it is already open.
                if (!newFragment.isAdded()) newFragment.show(getFragmentManager(), "dialog");
                break;
            case R.id.invite_friend:
                inviteFriend();
                break;
            default:
                break;
        }
    }
}
