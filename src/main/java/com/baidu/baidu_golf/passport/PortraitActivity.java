/*
 * Shows the signed-in account's portrait and lets the user choose a recommended one. setupViews
 * wires the title bar and the recommend button, then calls getCurrentPortrait. getCurrentPortrait
 * fetches the user info with the session bduss and loads its portrait URL into the round image
 * view. When ImageRecommendActivity answers RESULT_OK, the portrait is fetched again and RESULT_OK
 * is set for this screen's caller. Any other result leaves everything as it is.
 */
package com.baidu.baidu_golf.passport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.widget.CircleImageView;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * desc: 修改头像
 * 
 * Shows the current portrait of the signed-in account and offers the recommended portraits
 * (ImageRecommendActivity). Once one is saved the new portrait is shown and RESULT_OK goes back.
 */
public class PortraitActivity extends TitleActivity {
    /**
     * Request code that onActivityResult matches against the recommend screen.
     */
    private static final int REQUEST_RECOMMEND = 1;

    /**
     * Set in setupViews; getCurrentPortrait's image callback writes into it, so setupViews must
     * run before any fetch.
     */
    CircleImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_activity_portrait);
        setupViews();
    }

    @Override
    protected void onLeftBtnClick() {
        // TitleActivity's hook does not finish, so this screen finishes itself; the back key also
        // arrives here.
        super.onLeftBtnClick();
        finish();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The back button is shown and the right button hidden; INVISIBLE still keeps its space in
        // the bar.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.passport_activity_portrait_title);
        imageView = (CircleImageView) findViewById(R.id.image_portrait);
        findViewById(R.id.sapi_main_action_recommend_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PortraitActivity.this, ImageRecommendActivity.class), REQUEST_RECOMMEND);
            }
        });
        getCurrentPortrait();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECOMMEND && resultCode == RESULT_OK) {
            // The result is set now, so the caller learns of the change whenever this screen later
            // closes.
            setResult(RESULT_OK);
            getCurrentPortrait();
        }
    }

    /**
     * 获取并显示当前头像
     */
    final void getCurrentPortrait() {
        // The session is read on each fetch, and its bduss is passed as the last argument of
        // getUserInfo.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetUserInfoResult result) {
                // An empty portrait URL loads nothing and leaves the current image in place.
                if (!TextUtils.isEmpty(result.portrait)) {
                    ImageManager.getInstance().loadImage(PortraitActivity.this, Uri.parse(result.portrait), new IAsyncImageLoaderListener() {
                        @Override
                        public void onComplete(Bitmap bitmap) {
                            // A null bitmap is treated as a failed load and only shown as a toast.
                            if (bitmap == null) {
                                Toast.makeText(PortraitActivity.this, R.string.passport_load_portrait_fail, Toast.LENGTH_SHORT).show();
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(GetUserInfoResult result) {
                // Shows the message with its code, for example "msg(5)" for code 5.
                Toast.makeText(PortraitActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBdussExpired(GetUserInfoResult result) {
                // An expired session only shows the message; the user stays on this screen.
                Toast.makeText(PortraitActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
            }
        }, sapiAccount.bduss);
    }
}
