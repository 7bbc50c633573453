/*
 * Shows the signed-in user's account profile and lets each row be edited. Another screen opens it
 * through the static startActivity with a UserCommonBean extra. loadXml sets the layout and reads
 * that bean, init finds the views, and setData wires the row listeners and fills the labels from
 * the bean. Each onStart asks SapiAccountManager for fresh user info; a successful reply fills
 * uid, phone and email and enables the bind menus. Gender and birth changes are posted to the
 * server through updateAccountInfo, while name, signature and portrait edits come back through
 * onActivityResult.
 */
package com.baidu.baidu_golf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.baidu_golf.BaseActivity;
import com.baidu.baidu_golf.IApplication;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.bean.UserCommonBean;
import com.baidu.baidu_golf.net.Urls;
import com.baidu.baidu_golf.passport.BindWidgetActivity;
import com.baidu.baidu_golf.passport.ModifyPwdActivity;
import com.baidu.baidu_golf.passport.OperationRecordActivity;
import com.baidu.baidu_golf.passport.PortraitActivity;
import com.baidu.baidu_golf.utils.PublicUtils;
import com.baidu.baidu_golf.utils.StringUtils;
import com.baidu.baidu_golf.widget.CircleImageView;
import com.baidu.baidu_golf.widget.CustomGenderDialog;
import com.baidu.baidu_golf.widget.ListDialog;
import com.baidu.baidu_golf.widget.MyDateTimePickerDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.d;
import com.lidroid.xutils.http.f;

public class CenterUpdateAccountInfoActivity extends BaseActivity{

	@Override
	public void init() {
		// Every view lookup happens here, so the layout must already be set by loadXml;
		// genderDialogClickListener is a field initializer, so it is non-null by the time the
		// dialog is built.
		head_portrait =(CircleImageView) findViewById(R.id.center_user_update_portrait);
		account_uid = (TextView) findViewById(R.id.center_user_update_uid);
		account_displayname = (TextView)findViewById(R.id.center_user_update_displayname);
		account_sign = (TextView)findViewById(R.id.center_user_update_sign);
		account_sex =(TextView)findViewById(R.id.center_user_update_sex);
		account_birth = (TextView)findViewById(R.id.center_user_update_birth);
		account_phone = (TextView)findViewById(R.id.center_user_update_phone);
		account_email = (TextView)findViewById(R.id.center_user_update_email);
		genderDialog = new CustomGenderDialog(mContext, R.style.CustomGenderDialog,genderDialogClickListener);
		
	}

	@Override
	public void loadXml() {
		// getInentExtra fills userCommonBean here, and setData dereferences that bean, so the
		// "userInfo" extra must be present when the screen opens.
		setContentView(R.layout.activity_update_account_info);
		getInentExtra();
		
	}
	/**
	 * The "userInfo" key must match the one getInentExtra reads back.
	 */
	public static void startActivity(Context context,UserCommonBean userBean) {
		Intent intent = new Intent(context, CenterUpdateAccountInfoActivity.class);
		intent.putExtra("userInfo", userBean);
		context.startActivity(intent);
    }
	public void getInentExtra() {
		// Yields null when the extra is absent; the cast assumes the extra is a UserCommonBean.
		userCommonBean = (UserCommonBean)getIntent().getSerializableExtra("userInfo");
	}

	@Override
	public void onClick(int id) {
		
	}

	@Override
	public void setData() {
		// Each tappable row gets its own listener; the portrait row leads to PortraitActivity and
		// the bind rows lead to the list dialogs below.
		findViewById(R.id.center_update_layout_user_portrait).setOnClickListener(updateAvasterClickListener);
		findViewById(R.id.center_update_layout_user_displayname).setOnClickListener(displayNameClickListener);
		findViewById(R.id.center_update_layout_user_sign).setOnClickListener(signLinearClickListener);
		findViewById(R.id.center_update_layout_user_sex).setOnClickListener(sexLinearClickListener);
		findViewById(R.id.center_update_layout_user_birth).setOnClickListener(birthLinearClickListener);
		findViewById(R.id.center_update_layout_account_change_password).setOnClickListener(updatePasswordClickListener);
		findViewById(R.id.center_update_layout_user_secure_mobile).setOnClickListener(secureMobileClickListener);
		findViewById(R.id.center_update_layout_user_secure_email).setOnClickListener(secureEmailClickListener);
		findViewById(R.id.center_update_layout_account_secure_history).setOnClickListener(operationHistoryClickListener);
		head_portrait.setBorderColor(mContext.getResources().getColor(R.color.white_100));
		head_portrait.setBorderWidth(2);
		bitmapUtils.a(userCommonBean.image);
		bitmapUtils.b(userCommonBean.image);
		bitmapUtils.c(userCommonBean.image);
		bitmapUtils.a(head_portrait, userCommonBean.image);
		account_displayname.setText(userCommonBean.real_name);
		// A missing signature is normalised to "", so the signature editor never receives null.
		if(!PublicUtils.isEmpty(userCommonBean.sign)){
			sign = userCommonBean.sign;
		}else{
			sign="";
		}
		account_sign.setText(sign);
		// Gender is coded "1" for male and "2" for female; any other value leaves the label as the
		// layout set it.
		if(userCommonBean.gender.equals("1")){
			account_sex.setText(getString(R.string.gender_male));
		}else if(userCommonBean.gender.equals("2")){
			account_sex.setText(getString(R.string.girl));
		}
		if(!PublicUtils.isEmpty(userCommonBean.birth)){
			// The bean stores birth in seconds, so it is scaled to milliseconds before formatting,
			// e.g. "946684800" becomes 946684800000.
			long birthTime = Long.parseLong(userCommonBean.birth) * 1000;
			account_birth.setText(StringUtils.formatDate(birthTime));
		}
	}
	View.OnClickListener updateAvasterClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent editPortraitIntent = new Intent(mContext, PortraitActivity.class);
			// Uses request code Edit_Portrait (1); on RESULT_OK, onActivityResult asks for the
			// user info again to pick up the new portrait.
			startActivityForResult(editPortraitIntent, Edit_Portrait);
		}
	};
	View.OnClickListener displayNameClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes the name as currently shown, trimmed, rather than the bean's value, so
			// earlier edits carry over.
			CenterEditNickNameActivity.startActivity(mContext, account_displayname.getText().toString().trim());
		}
	};
	View.OnClickListener signLinearClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the current sign field, which onActivityResult updates after a signature edit.
			CenterEditSignActivity.startActivity(mContext, sign);
		}
	};
	View.OnClickListener sexLinearClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			genderDialog.show();
		}
	};
	View.OnClickListener birthLinearClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MyDateTimePickerDialog dialog = new MyDateTimePickerDialog(mContext, new MyDateTimePickerDialog.OnDateTimeSetListener() {
				@Override
				public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth) {
					// The date is joined without zero padding, e.g. 1990, 5, 3 gives "1990-5-3",
					// and that same text is posted as the "birth" value.
					account_birth.setText(new StringBuilder().append(year).append("-").append(monthOfYear).append("-").append(dayOfMonth));
					updateAccountInfo("birth", account_birth.getText().toString().trim(), "设置成功");
				}
			});
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	};
	View.OnClickListener updatePasswordClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent updatePwdIntent = new Intent(mContext,ModifyPwdActivity.class);
			// The password, history and bind screens all receive the session's "bduss" value under
			// the EXTRA_BDUSS key.
			updatePwdIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
			startActivity(updatePwdIntent);
		}
	};
	View.OnClickListener secureMobileClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loadBindPhone();
		}
	};
	View.OnClickListener secureEmailClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadBindEMail();
		}
	};
	View.OnClickListener operationHistoryClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent recordIntent = new Intent(mContext,OperationRecordActivity.class);
			recordIntent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
			startActivity(recordIntent);
		}
	};
	CustomGenderDialog.onDialogClickListener genderDialogClickListener = new CustomGenderDialog.onDialogClickListener() {
		
		@Override
		public void genderClickListener(String gender) {
			// The label changes right away, before the server replies, and the raw code "1" or "2"
			// is what gets posted as "gender".
			if(gender.equals("1")){
				account_sex.setText("帅哥");
			}else if(gender.equals("2")){
				account_sex.setText("美女");
			}
			updateAccountInfo("gender", gender, "性别设置成功");
		}

		@Override
		public void cancleClickListerner() {
			
		}
	};
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; any exception while reading the returned extras,
		// such as null data, is caught and printed, leaving the labels unchanged.
		if(resultCode == Activity.RESULT_OK){
			try{
				// The request codes are matched here: 2 for the nickname, 1 for the portrait and 3
				// for the signature.
				if(requestCode==EDITACCOUNTNAME){
					String editName = data.getExtras().getString("editname");
					account_displayname.setText(editName);
				}else if(requestCode == Edit_Portrait){
					if (SapiAccountManager.getInstance().isLogin()) {
						// The reply goes to userInfoCallback, whose onSuccess reloads the portrait
						// and broadcasts the change.
						SapiAccountManager.getInstance().getAccountService().getUserInfo(userInfoCallback, SapiAccountManager.getInstance().getSession().bduss);
					}
				}else if(requestCode==EDITSIGN){
					sign = data.getStringExtra("sign");
					account_sign.setText(sign);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
	}
	final void loadBindEMail() {
		// The dialog is final so the item listener can dismiss it before opening the bind screen.
		final ListDialog dialog = new ListDialog(this);
		ListDialog.ItemClickListener itemClickListener = new ListDialog.ItemClickListener() {
			@Override
			public void onClick(ListDialog.Item item) {
				dialog.dismiss();
				// Each item carries its BindWidgetAction as its extra, which is cast back and
				// forwarded.
				loadBindWidget((BindWidgetAction) item.getExtra());
			}
		};

		// Reads userInfoResult, which is assigned only by a successful user-info callback; until
		// then the tap does nothing. With no secure email only binding is offered; otherwise the
		// email can be rebound or unbound.
		if (userInfoResult == null) {
			return;
		}
		if (PublicUtils.isEmpty(userInfoResult.secureEmail)) {
			// 绑定邮箱
			dialog.addItem(new ListDialog.Item("绑定邮箱", itemClickListener, BindWidgetAction.BIND_EMAIL));
		} else {
			// 换绑邮箱
			dialog.addItem(new ListDialog.Item("换绑邮箱", itemClickListener, BindWidgetAction.REBIND_EMAIL));
			// 解绑邮箱
			dialog.addItem(new ListDialog.Item("解绑邮箱", itemClickListener, BindWidgetAction.UNBIND_EMAIL));
		}
		dialog.show();
	}
	final void loadBindPhone() {
		// Same structure as loadBindEMail: the item listener dismisses the dialog, then forwards
		// the item's action.
		final ListDialog dialog = new ListDialog(this);
		ListDialog.ItemClickListener itemClickListener = new ListDialog.ItemClickListener() {
			@Override
			public void onClick(ListDialog.Item item) {
				dialog.dismiss();
				loadBindWidget((BindWidgetAction) item.getExtra());
			}
		};
		// Same rules as for email: nothing before the user info has come, then binding only when
		// no secure mobile is set, otherwise rebind and unbind.
		if (userInfoResult == null) {
			return;
		}
		if (PublicUtils.isEmpty(userInfoResult.secureMobile)) {
			// 绑定手机
			dialog.addItem(new ListDialog.Item("绑定手机", itemClickListener, BindWidgetAction.BIND_MOBILE));
		} else {

			// 换绑手机
			dialog.addItem(new ListDialog.Item("换绑手机", itemClickListener, BindWidgetAction.REBIND_MOBILE));

			// 解绑手机
			dialog.addItem(new ListDialog.Item("解绑手机", itemClickListener, BindWidgetAction.UNBIND_MOBILE));
		}

		dialog.show();
	}
	final void loadBindWidget(BindWidgetAction action) {
		// One screen handles every bind action; which one it runs depends only on the
		// EXTRA_BIND_WIDGET_ACTION extra.
		Intent intent = new Intent(this, BindWidgetActivity.class);
		intent.putExtra("EXTRA_BIND_WIDGET_ACTION", action);
		intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
		startActivity(intent);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so phone and email are read again after a bind
		// screen closes.
		SapiAccountManager.getInstance().getAccountService().getUserInfo(userInfoCallback, SapiAccountManager.getInstance().getSession().bduss);
	}
	GetUserInfoCallback userInfoCallback = new GetUserInfoCallback() {

		@Override
		public void onBdussExpired(GetUserInfoResult result) {

		}

		@Override
		public void onFailure(GetUserInfoResult result) {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(GetUserInfoResult result) {
			if (result != null) {
				// Storing the result is what lets loadBindPhone and loadBindEMail show their
				// menus.
				userInfoResult = result;
				bitmapUtils.a(head_portrait, result.portrait);
				account_uid.setText(result.uid);
				account_phone.setText(result.secureMobile);
				account_email.setText(result.secureEmail);
				bitmapUtils.a(userCommonBean.image);
				bitmapUtils.b(userCommonBean.image);
				bitmapUtils.c(userCommonBean.image);
				// The local "UpdatePortrait" broadcast reaches only receivers in this app process
				// that are registered for that action.
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("UpdatePortrait"));
			}
		}
	};
	public void updateAccountInfo(String key,String values,final String toast){
		// Sends action=update_user_info plus one key=value pair, with the app cookie as a header
		// for the session.
		d params = new d();
		params.addHeader("Cookie", IApplication.getCookieInstance());
		params.addBodyParameter("action", "update_user_info");
		params.addBodyParameter(key, values);
		mHttpUtils.a(HttpRequest.HttpMethod.POST, Urls.UPDATE_USER_INFO, params,
				new com.lidroid.xutils.http.a.d<String>(){

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						
					}

					@Override
					public void onSuccess(f<String> responseInfo) {
						JSONObject jsonObject = JSONObject.parseObject(responseInfo.a);
						String errno = jsonObject.getString("errno");
						// The success toast appears only when errno is "0"; any other errno stays
						// silent.
						if(errno.equals("0")){
							showText(R.drawable.smile, toast);
						}
					}

				});
	}
	/**
	 * Comes from the launching intent; setData reads it, and onSuccess reads its image again.
	 */
	UserCommonBean userCommonBean = null;
	CircleImageView head_portrait;
	TextView account_uid;
	TextView account_displayname;
	TextView account_sex,account_birth;
	TextView account_phone,account_email;
	/**
	 * The signature as last shown; kept non-null by setData and replaced by the editor's result.
	 */
	String sign;
	/**
	 * Null until the first successful user-info reply.
	 */
	GetUserInfoResult userInfoResult = null;
	CustomGenderDialog genderDialog;
	private TextView account_sign;
	/**
	 * Request codes 3, 2 and 1 must stay distinct, since onActivityResult tells the edits apart
	 * only by them.
	 */
	private static int EDITSIGN = 3;//签名
	private static int EDITACCOUNTNAME = 2;//用户昵称
	private final int Edit_Portrait = 1;
}
