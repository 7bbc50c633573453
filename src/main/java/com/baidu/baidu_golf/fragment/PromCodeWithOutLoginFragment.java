/*
 * Logged-out version of the promo tab: there is no network call, only the styled invite text and
 * two buttons. setData highlights the amount "300" and the "了解更多" link. A tap on "more detail"
 * opens the dialog built in init, and a tap on login passes LoginActivity to goNext.
 */
package com.baidu.baidu_golf.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidu_golf.BaseFragment;
import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.passport.LoginActivity;
import com.lidroid.xutils.j;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @Description: 优惠码和邀请好友的tab_fragment
 */
public class PromCodeWithOutLoginFragment extends BaseFragment {
    @ViewInject(R.id.promo_code_txt) TextView promo_code_txt;
    @ViewInject(R.id.invitation_count_txt) TextView invitation_count_txt;
    @ViewInject(R.id.more_detail) TextView more_detail;
    private MyAlertDialogFragment newFragment;

    @Override
    public void onClick(int v) {

    }

    @Override
    public void init() {
        // The dialog is created once and shown again on every "more detail" click while it is closed.
        newFragment = MyAlertDialogFragment.newInstance("300");
    }

    @Override
    public void loadXml(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        disPlayView = inflater.inflate(R.layout.prom_code_with_out_login, container, false);
        j.a(this, disPlayView);
    }

    @Override
    public void setData() {
        // The amount must appear in the invite_message text, or the size span below is placed at
        // the wrong position.
        setTextStyle("300");
    }

    /**
     * 设置邀请信息的文字特殊效果
     *
     * @param money
     */
    public void setTextStyle(String money) {

        // The formatted text must contain both `money` and "了解更多", since both positions come from
        // indexOf.
        String strContent =
                String.format(mContext.getResources().getString(R.string.invite_message, money));
        int start = strContent.indexOf(money);

        String moreDetail = "了解更多";
        int start2 = strContent.indexOf(moreDetail);

        int[] indexsStart = new int[] {start, start2};

        SpannableStringBuilder style = new SpannableStringBuilder(strContent);
        // Only the amount characters are enlarged, from its found index up to that index plus its
        // length.
        style.setSpan(new AbsoluteSizeSpan(21, true), indexsStart[0], indexsStart[0] + money.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Orange runs from "了解更多" to the end of the text.
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)),
                indexsStart[1], strContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        more_detail.setText(style);
    }

    @OnClick({R.id.more_detail, R.id.login})
    public void moreDetail(View view) {
        switch (view.getId()) {
            case R.id.more_detail:
                // Shows the dialog only while it is not already added, so repeated taps do not
                // show it twice.
                if (!newFragment.isAdded()) newFragment.show(getFragmentManager(), "dialog");
                break;
            case R.id.login:
                // The login screen is passed to goNext; this tab does no other work after login.
                goNext(LoginActivity.class);
                break;
            default:
                break;
        }
    }
}
