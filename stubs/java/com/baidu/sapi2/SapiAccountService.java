// Stand-in for the Baidu passport (SAPI) SDK's account service: user info, recommended portraits and
// setting one, answered from the session and what SapiAccountManager keeps. onStart is called at once; the
// result (onSuccess / onFailure / onBdussExpired) and onFinish follow on the calling thread's looper.
package com.baidu.sapi2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;

import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Nothing reaches Baidu's passport servers, unlike the real SDK. A bduss counts only when it
 * equals the token of the account that SapiAccountManager holds as the session, so any other token
 * reads as expired.
 */
public class SapiAccountService {

	static final int CODE_PARAM = 1, CODE_EXPIRED = 2, CODE_NO_PORTRAIT = 3, CODE_IO = 4;

	/** The recommended portraits: one series of numbered images, drawn on first use. */
	static final String SERIES = "golf";

	static final int PORTRAITS = 9;

	private final SapiAccountManager manager;

	SapiAccountService(SapiAccountManager manager) {
		this.manager = manager;
	}

	public void getUserInfo(GetUserInfoCallback callback, String bduss) {
		GetUserInfoResult result = new GetUserInfoResult();
		String name = manager.sessionAccountOf(bduss);
		if (bduss == null || bduss.length() == 0) {
			result.setResult(CODE_PARAM, "参数错误");
		} else if (name == null) {
			result.setResult(CODE_EXPIRED, "登录已失效，请重新登录");
		} else {
			SapiAccount account = manager.account(name);
			result.uid = account.uid;
			result.username = name;
			result.displayname = account.displayname;
			result.portrait = manager.get(name, "portrait");
			result.secureMobile = manager.get(name, "mobile");
			result.secureEmail = manager.get(name, "email");
		}
		deliver(callback, result);
	}

	public void getPopularPortraitsInfo(GetPopularPortraitsCallback callback, String bduss) {
		GetPopularPortraitsInfoResult result = new GetPopularPortraitsInfoResult();
		String name = manager.sessionAccountOf(bduss);
		if (name == null) {
			result.setResult(CODE_EXPIRED, "登录已失效，请重新登录");
		} else {
			String current = manager.get(name, "portrait");
			try {
				for (int num = 1; num <= PORTRAITS; num++) {
					GetPopularPortraitsInfoResult.PopularPortraitsInfo info = new GetPopularPortraitsInfoResult.PopularPortraitsInfo();
					info.series = SERIES;
					info.num = num;
					info.url = portraitUrl(num);
					info.myItem = info.url.equals(current) ? 1 : 0;
					result.popularPortraitsInfoList.add(info);
				}
			} catch (IOException e) {
				result.popularPortraitsInfoList.clear();
				result.setResult(CODE_IO, "头像读取失败");
			}
		}
		deliver(callback, result);
	}

	public void setPopularPortrait(SetPopularPortraitCallback callback, SetPopularPortraitDTO dto) {
		SetPopularPortraitResult result = new SetPopularPortraitResult();
		String name = manager.sessionAccountOf(dto.bduss);
		if (name == null) {
			result.setResult(CODE_EXPIRED, "登录已失效，请重新登录");
		} else if (!SERIES.equals(dto.series) || dto.num < 1 || dto.num > PORTRAITS) {
			result.setResult(CODE_NO_PORTRAIT, "头像不存在");
		} else {
			try {
				manager.put(name, "portrait", portraitUrl(dto.num));
			} catch (IOException e) {
				result.setResult(CODE_IO, "头像保存失败");
			}
		}
		deliver(callback, result);
	}

	/** file:// URL of portrait num, drawn into the app's files dir the first time. */
	private String portraitUrl(int num) throws IOException {
		File file = new File(manager.context.getFilesDir(), "sapi_portraits/" + SERIES + "_" + num + ".png");
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.HSVToColor(new float[] { num * 40f, 0.5f, 0.9f }));
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(60, 48, 24, paint);
			canvas.drawCircle(60, 120, 42, paint);
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		}
		return Uri.fromFile(file).toString();
	}

	private static <R extends SapiResult> void deliver(final SapiCallback<R> callback, final R result) {
		callback.onStart();
		new Handler().post(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				if (result.getResultCode() == 0) {
					callback.onSuccess(result);
				} else if (result.getResultCode() == CODE_EXPIRED && callback instanceof GetUserInfoCallback) {
					((GetUserInfoCallback) callback).onBdussExpired((GetUserInfoResult) result);
				} else {
					callback.onFailure(result);
				}
				callback.onFinish();
			}
		});
	}
}
