/*
 * Shows a full-window share panel that sends a link, title and description to WeChat chat, WeChat
 * Moments or Weibo, and can first report a course share to the server. startActivity packs the
 * values into intent extras; loadXml sizes the window, reads them back through getInentExtra and
 * switches to fullscreen landscape when orientation is 1. init prepares the WeChat and Weibo APIs
 * and registers this activity as listener for the five buttons, which onClick tells apart by view
 * id. Each WeChat or Weibo button posts courseGetScore when cid is not empty, hands one share
 * request to the platform and closes the panel. Weibo replies arrive through onNewIntent, or
 * onCreate on recreation, and end in onResponse.
 */
package com.baidu.baidu_golf.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.net.RequestParam;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.wxpay.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.a.d;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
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

/**
 * Implements f so that this activity can be passed to mWeiboShareAPI as the handler whose
 * onResponse shows the share outcome.
 */
public class ShareDialogActivity extends BaseActivity implements f{
	
	private View wechat_person_view;
	private View wechat_circle_view;
	private View view_share;
	private View qq_share;
	private View sina_share;
	/**
	 * Captured in loadXml and read only by reBoundAnim, as the off-screen end point of its slide.
	 */
	private Display display;
	
	/**
	 * Set from the intent extras by getInentExtra and copied into every platform message; each
	 * stays null if the starter passed null.
	 */
	private String shareLink;
	private String title;
	private String describe;
	private IWXAPI api;
	private g mWeiboShareAPI;
	/**
	 * A value of 1 turns the panel into fullscreen landscape; it is 0 when the extra is missing.
	 */
	private int orientation;
	/**
	 * Read from the "class_id" extra; courseGetScore runs before a share only when
	 * PublicUtils.isEmpty rejects it.
	 */
	private String cid;

	@Override
	public void loadXml() {
		// Kept for reBoundAnim, whose final keyframe uses this display's height.
		display = getWindowManager().getDefaultDisplay();
		
		// MATCH_PARENT on both axes with centre gravity makes the dialog-styled activity cover the
		// whole screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.dialog_share_anim);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.activity_share_dialog);
		
		// Must come before the orientation check below, because that check reads the field this
		// call sets.
		getInentExtra();
		// Any other value, including the default 0, leaves the window's orientation and flags as
		// they were.
		if (orientation == 1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * The extra keys must match those read in getInentExtra; note that cid travels under
	 * "class_id".
	 */
	public static void startActivity(Context context, String shareLink, String titile, String discribe, String cid, int orientation) {
		Intent shareDialogIntent = new Intent(context, ShareDialogActivity.class);
		shareDialogIntent.putExtra("shareLink", shareLink);
		shareDialogIntent.putExtra("title", titile);
		shareDialogIntent.putExtra("describe", discribe);
		shareDialogIntent.putExtra("class_id", cid);
		shareDialogIntent.putExtra("orientation", orientation);
		
		context.startActivity(shareDialogIntent);
	}
	
	public void getInentExtra() {
		Intent intent = getIntent();
		
		shareLink = intent.getStringExtra("shareLink");
		title = intent.getStringExtra("title");
		describe = intent.getStringExtra("describe");
		cid = intent.getStringExtra("class_id");
		orientation = intent.getIntExtra("orientation", 0);
	}

	@Override
	public void setData() {
	}
	
	@Override
	public void init() {
		// The same app id is used to create and to register the WeChat API; both share methods
		// send through this instance.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// mWeiboShareAPI is assigned only here, so onNewIntent and the restore branch of onCreate
		// need init to have run first.
		mWeiboShareAPI = o.a(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.a();
		mWeiboShareAPI.b();
		mWeiboShareAPI.c();
		
		// These lookups depend on the layout set in loadXml; each button gets this activity as its
		// click listener.
		view_share = findViewById(R.id.view_share);
		view_share.setOnClickListener(this);
		wechat_person_view = findViewById(R.id.wechat_person_view);
		wechat_person_view.setOnClickListener(this);
		wechat_circle_view = findViewById(R.id.wechat_circle_view);
		wechat_circle_view.setOnClickListener(this);
		sina_share = findViewById(R.id.sina_share);
		sina_share.setOnClickListener(this);
		qq_share = findViewById(R.id.qq_share);
		qq_share.setOnClickListener(this);
	}

	@Override
	public void onClick(int id) {
		// For the three share buttons the score report goes out before the share request, and
		// finish() follows at once, so the panel closes without waiting for either reply. The QQ
		// button only shows a toast and closes.
		switch (id) {
		case R.id.view_share:
			finish();
			break;
		case R.id.wechat_person_view:
			if (!PublicUtils.isEmpty(cid)) {
				courseGetScore();
			}
			doShareToWePerson();
			finish();
			break;
		case R.id.wechat_circle_view:
			if (!PublicUtils.isEmpty(cid)) {
				courseGetScore();
			}
			doShareToWeCircle();
			finish();
			break;
		case R.id.sina_share:
			if (!PublicUtils.isEmpty(cid)) {
				courseGetScore();
			}
			doShareToWeibo();
			finish();
			break;
		case R.id.qq_share:
			showText("还未开通");
			finish();
			break;
		}
	}
	
	/**
	 * Makes a per-request id: "webpage" at millisecond 12345 gives "webpage12345"; a null type
	 * yields just "12345".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	/**
	 * Same message as doShareToWePerson; only the scene field differs, sending to Moments instead
	 * of a chat.
	 */
	private void doShareToWeCircle() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareLink;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = describe;
		// The thumbnail is decoded from the drawable on every share, not cached.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_content_icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	
	private void doShareToWePerson() {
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
	 * Wraps the page object from getWebpageObj in a message, sets the current millisecond count as
	 * the request's a field, and hands the request to mWeiboShareAPI together with this activity.
	 */
	private void doShareToWeibo() {
		h weiboMessage=new h();
        weiboMessage.a=getWebpageObj();

        com.sina.weibo.sdk.api.share.h request = new com.sina.weibo.sdk.api.share.h();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b =weiboMessage;
        
        mWeiboShareAPI.a(this, request);
	}
	
	/**
	 * Fills a WebpageObject with the same title, description, link and thumbnail the WeChat
	 * messages use.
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
	
	/**
	 * Posts action=share_course and the cid to IApplication.host, carrying the stored session
	 * cookie. Both callbacks are empty, so the reply is ignored and the share goes ahead whatever
	 * the outcome.
	 */
	public void courseGetScore() {
		RequestParam params = new RequestParam();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		
		params.addBodyParameter("action", "share_course");
		params.addBodyParameter("cid", cid);
		mHttpUtils.a(HttpMethod.POST, IApplication.host, params,
			new d<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
				}

				@Override
				public void onSuccess(com.lidroid.xutils.http.f<String> arg0) {
				}
		});
	}
	
	@Override
	public void onResponse(c baseResp) {
		// Only codes 0, 1 and 2 show a toast; any other value shows nothing. The failure toast
		// appends the text held in field c.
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
		// The intent is passed on only when the activity is rebuilt from saved state; on a first
		// launch it is skipped.
		if(savedInstanceState !=null){
			/*唤起客户端后，将当前程序调起到前台*/
            mWeiboShareAPI.a(getIntent(), this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a request code of -1 shows the toast; resultCode and data are not read.
		if (requestCode == -1) {
			showText("分享成功");
		}
	}
	
	/**
	 * Animates both WeChat buttons with one shared property holder, then closes the activity when
	 * the chat button's animation ends.
	 */
	public void reBoundAnim() {
		float y = wechat_person_view.getY();
		
		PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder
				.ofFloat("translationY", y, y - 50, display.getHeight());
		ObjectAnimator circle_obAnim = ObjectAnimator.ofPropertyValuesHolder(
				wechat_circle_view, propertyValuesHolder);
		ObjectAnimator person_obAnim = ObjectAnimator.ofPropertyValuesHolder(
				wechat_person_view, propertyValuesHolder);

		circle_obAnim.setInterpolator(new AccelerateInterpolator());
		circle_obAnim.setDuration(500);

		circle_obAnim.start();
		
		
		person_obAnim.setInterpolator(new AccelerateInterpolator());
		person_obAnim.setDuration(500);

		person_obAnim.start();
		// Only person_obAnim carries this listener, so finish() follows that animation; both run
		// 500 ms, so they end together.
		person_obAnim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				finish();
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		
	}
	
}
