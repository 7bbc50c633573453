package com.baidu.baidu_golf.passport;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.baidu_golf.AppForegroundStateManager;
import com.baidu.baidu_golf.R;

/**
 * desc: 带标题栏的帐号页面基类
 * 
 * Subclasses set a layout holding the title bar (layout_sapi_title_bar) and then call
 * setupViews(). The left button and the back key both go to onLeftBtnClick, the right button to
 * onRightBtnClick; each subclass decides there whether to leave.
 */
public abstract class TitleActivity extends Activity {
    protected Button mLeftBtn;
    protected Button mRightBtn;
    protected TextView mTitle;

    protected void setupViews() {
        mLeftBtn = (Button) findViewById(R.id.title_btn_left);
        mRightBtn = (Button) findViewById(R.id.title_btn_right);
        mTitle = (TextView) findViewById(R.id.title);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftBtnClick();
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick();
            }
        });
    }

    /**
     * Hook for the left (back) button. It does not finish here: subclasses step back through
     * their page or ask first (ImageRecommendActivity), then finish themselves.
     */
    protected void onLeftBtnClick() {
    }

    /**
     * Hook for the right button, shown only by subclasses that use it.
     */
    protected void onRightBtnClick() {
    }

    protected void setBtnVisibility(int leftVisibility, int rightVisibility) {
        mLeftBtn.setVisibility(leftVisibility);
        mRightBtn.setVisibility(rightVisibility);
    }

    protected void setTitleText(int resId) {
        mTitle.setText(resId);
    }

    @Override
    public void onBackPressed() {
        onLeftBtnClick();
    }

    @Override
    protected void onStart() {
        AppForegroundStateManager.getInstance().onActivityVisible(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppForegroundStateManager.getInstance().onActivityNotVisible(this);
        super.onStop();
    }
}
