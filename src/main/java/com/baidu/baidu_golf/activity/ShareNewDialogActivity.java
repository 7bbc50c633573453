/*
 * Shows a bottom-anchored share sheet that sends a link, title and description to WeChat chat,
 * WeChat Moments or Weibo, or copies the link to the clipboard. startActivity packs the three
 * values into extras, loadXml sizes the window to wrap its content along the bottom edge and reads
 * them back, init prepares the WeChat and Weibo APIs and records isInstalledWeibo, and setData
 * attaches one listener per button. Every listener ends by finishing the activity with a slide-out
 * transition, so the sheet closes whatever was chosen. Weibo replies reach onResponse through
 * onNewIntent or a recreated onCreate.
 */
package com.baidu.baidu_golf.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.R;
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

public class ShareNewDialogActivity extends BaseActivity implements f{
	
	/**
	 * Read by the copy listener and all three share methods; null when the extra was not supplied.
	 */
	String shareLink;
	private String title;
	private String describe;
	private IWXAPI api;
	private g mWeiboShareAPI;
	/**
	 * Stays false until init stores the result of mWeiboShareAPI.a() here; SinaClickListener
	 * checks it before building any Weibo request.
	 */
	boolean isInstalledWeibo;
	
	View.OnClickListener WeChatPersonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doShareToWePerson();
			finish();
            // Called right after finish() so the closing uses the slide-out-from-bottom animation
            // instead of the window's default exit.
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out_from_bottom);
		}
	};
	
	View.OnClickListener WeChatCircleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doShareToWeCircle();
			finish();
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out_from_bottom);
		}
	};
	
	View.OnClickListener SinaClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// When the flag is false a message string is shown instead, and the sheet still
			// closes.
			if (isInstalledWeibo) {
				doShareToWeibo();
			} else {
				showText(getString(R.string.shareup_uninstall_weibo));
			}
			
			finish();
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out_from_bottom);
		}
	};
	
	View.OnClickListener QZoneClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// No share happens; the toast is shown and the sheet closes.
			showText("还未开通");
			finish();
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out_from_bottom);
		}
	};
	
	View.OnClickListener CopyClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The link is copied as plain text under the label "videoUrl:", replacing whatever
			// clip was there.
			ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

			@SuppressWarnings("deprecation")
			ClipData clipData = ClipData.newPlainText("videoUrl:", shareLink);
			clipboardManager.setPrimaryClip(clipData);
			
			showText("复制成功");
			finish();
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out_from_bottom);
		}
	};
	
	View.OnClickListener cancleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
            overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_out_from_bottom);
		}
	};

	@Override
	public void loadXml() {
		
		// WRAP_CONTENT height with bottom gravity keeps the sheet to its own height at the
		// screen's lower edge, unlike the full-screen panel of ShareDialogActivity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.dialog_anim);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.activity_new_share_dialog);
		
		// Only fills the fields; nothing reads them until a listener fires.
		getInentExtra();
	}

	public static void startActivity(Context context, String shareLink, String titile, String discribe) {
		Intent shareDialogIntent = new Intent(context, ShareNewDialogActivity.class);
		shareDialogIntent.putExtra("shareLink", shareLink);
		shareDialogIntent.putExtra("title", titile);
		shareDialogIntent.putExtra("describe", discribe);
		
		context.startActivity(shareDialogIntent);
	}
	
	public void getInentExtra() {
		Intent intent = getIntent();
		
		shareLink = intent.getStringExtra("shareLink");
		title = intent.getStringExtra("title");
		describe = intent.getStringExtra("describe");
	}

	@Override
	public void setData() {
		
		// The listeners are bound here, not in init; each id must exist in
		// activity_new_share_dialog or findViewById returns null.
		findViewById(R.id.ll_wechat_circle).setOnClickListener(WeChatCircleClickListener);
		findViewById(R.id.ll_wechat_person).setOnClickListener(WeChatPersonClickListener);
		findViewById(R.id.ll_sina).setOnClickListener(SinaClickListener);
		findViewById(R.id.ll_qzone).setOnClickListener(QZoneClickListener);
		findViewById(R.id.ll_copy).setOnClickListener(CopyClickListener);
		findViewById(R.id.ll_cancel).setOnClickListener(cancleClickListener);
	}
	
	@Override
	public void init() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		mWeiboShareAPI = o.a(this, "YOUR_WEIBO_APP_KEY");
		
		// The boolean returned by a() is the only thing that decides isInstalledWeibo.
		mWeiboShareAPI.c();
		
		if (mWeiboShareAPI.a()) {
			isInstalledWeibo = true;
		} else {
			isInstalledWeibo = false;
		}
	}

	@Override
	public void onClick(int arg0) {
	}
	
	/**
	 * Per-request id: "webpage" at millisecond 12345 becomes "webpage12345"; a null type gives
	 * "12345".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	/**
	 * Package-private and final so the anonymous listeners above can call it; it differs from
	 * doShareToWePerson only in the Moments scene.
	 */
	final void doShareToWeCircle() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareLink;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = describe;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_content_icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	
	/**
	 * Sends to a WeChat chat through the api registered in init; the thumbnail is decoded anew on
	 * each call.
	 */
	final void doShareToWePerson() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describe;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_content_icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
	}
	
	/**
	 * Builds the Weibo message from getWebpageObj and a millisecond request id, then passes it
	 * with the outer activity, not the listener, to mWeiboShareAPI.
	 */
	final void doShareToWeibo() {
		h weiboMessage=new h();
        weiboMessage.a=getWebpageObj();

        com.sina.weibo.sdk.api.share.h request = new com.sina.weibo.sdk.api.share.h();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b =weiboMessage;
        
        mWeiboShareAPI.a(ShareNewDialogActivity.this, request);
	}
	
	/**
	 * Uses the same title, description, link and thumbnail as the WeChat messages.
	 */
	private WebpageObject getWebpageObj() {
        WebpageObject mediaObject =new WebpageObject();
        mediaObject.c= p.a();  // 设置 Weiboid
        mediaObject.d=title;
        mediaObject.e=describe;
        mediaObject.a(BitmapFactory.decodeResource(this.getResources(),R.drawable.share_content_icon)); 
        mediaObject.a=shareLink;
        mediaObject.g="";//默认分享操作的默认文案，用户可修改
        
        return mediaObject;
    }

	
	@Override
	public void onResponse(c baseResp) {
		// Codes outside 0, 1 and 2 show nothing; the failure toast appends the text held in field
		// c.
		switch (baseResp.b) {
        case 0://分享成功
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
            break;
        case 1://分享取消
            Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
            break;
        case 2://分享失败
            Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.c, Toast.LENGTH_LONG).show();
            break;
    }
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mWeiboShareAPI.a(intent, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated activity passes its intent on, and this needs mWeiboShareAPI assigned
		// by init beforehand.
		if(savedInstanceState !=null){
			/*唤起客户端后，将当前程序调起到前台*/
            mWeiboShareAPI.a(getIntent(), this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode -1 shows the toast; the result code and data are ignored.
		if (requestCode == -1) {
			showText("分享成功");
		}
	}
	
}
