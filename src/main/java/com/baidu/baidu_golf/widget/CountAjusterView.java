/*
 * A horizontal stepper built in code: a minus image, a count text and a plus image, sized by
 * WindowParams.dencity. A click reads the count back from the text, steps it within minuslimit and
 * pluslimit, and setCount(int) then updates button state, reports unit_price times count to the
 * listener and shows the new count. unit_price comes from setOnPriceListener, so that call must
 * come before count changes for reported totals to be nonzero. Both limits start at 0, so the plus
 * button has no effect until setPlusLimit raises the upper bound.
 */
package com.baidu.baidu_golf.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidu_golf.R;
import com.baidu.baidu_golf.utils.WindowParams;

/**
 * 此控件提供数量调整的时候，能下减和上增操作
 * 同时监听价格变化，计算价格（price=单价 * count）
 */
@SuppressLint("ResourceAsColor") public class CountAjusterView extends LinearLayout implements View.OnClickListener {

    /**
     * Lower bound: a decrement is allowed only while the count is above this value.
     */
    private int minuslimit;

    /**
     * Upper bound: an increment is allowed only while the count is below this value.
     */
    private int pluslimit;
    /** 单价 */
    float unit_price;

    /** 监听价格变化，比如：用户修改数量 */
    private onPriceChangedListener priceChangedListener;

    /** 左边减少按钮 */
    private ImageView lefTxtView;

    /** 内容显示 */
    private TextView contentTxtView;

    /** 右边增加按钮 */
    private ImageView rightTxtView;

    /** 数量值 */
    public int count;

    /**
     * These are compile-time constants, so onClick can use them as case labels.
     */
    private final int leftId = 1;

    private final int rightId = 2;

    private final int contentId = 0;

    public CountAjusterView(Context context) {
        super(context);
        init(context);
    }

    public CountAjusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountAjusterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化视图
     * @param context
     */
    private void init(Context context) {
        
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        WindowParams.init((Activity) context);

        this.setBackgroundResource(R.drawable.shazi);
        // 设置控件垂直居中
        setGravity(Gravity.CENTER_VERTICAL);
        // 水平布局
        setOrientation(HORIZONTAL);
        // The cast binds to dencity before the multiplication, so a density of 1.5 becomes 1 and
        // the width is 117 px.
        setLayoutParams(new LayoutParams((int) WindowParams.dencity * 117, (int) WindowParams.dencity * 20));
        // 左侧减少按钮或箭头
        lefTxtView = new ImageView(context);
        lefTxtView.setId(leftId);
        lefTxtView.setImageResource(R.drawable.edit_icon_reduce);
        lefTxtView.setClickable(true);
        // add LayoutParams
        LinearLayout.LayoutParams lp = new LayoutParams((int) WindowParams.dencity * 0, LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        lp.setMargins(0, 0, 1, 0);
        lp.gravity = Gravity.CENTER;
        lefTxtView.setLayoutParams(lp);
        lefTxtView.setOnClickListener(this);

        // 中间内容
        contentTxtView = new TextView(context);
        contentTxtView.setText("1");
        contentTxtView.setId(contentId);
        contentTxtView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLp.weight = 1.0f;
        contentTxtView.setLayoutParams(lp);

        // 右侧增加按钮或箭头
        rightTxtView = new ImageView(context);
        rightTxtView.setId(rightId);
        rightTxtView.setImageResource(R.drawable.edit_icon_plus);
        rightTxtView.setClickable(true);
        // add LayoutParams
        LinearLayout.LayoutParams rightlp = new LayoutParams((int) WindowParams.dencity * 0, LayoutParams.MATCH_PARENT);
        rightlp.weight = 1.0f;
        rightlp.gravity = Gravity.CENTER;
        rightlp.setMargins(2, 0, 0, 0);
        rightTxtView.setLayoutParams(rightlp);
        rightTxtView.setOnClickListener(this);

        addView(lefTxtView);
        addView(contentTxtView);
        addView(rightTxtView);
    }

    public int getCount() {
        // The count is read from the displayed text, not from the count field: empty text gives 1
        // and unparsable text gives 0.
        int countvalue = 1;
        String countText = contentTxtView.getText().toString().trim();
        if (TextUtils.isEmpty(countText)) {
            return 1;
        }
        try {
            countvalue = Integer.valueOf(countText);
        } catch (Exception e) {
            e.printStackTrace();
            countvalue = 0;
        }
        return countvalue;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case leftId:
               int leftcount = this.getCount();
               // For example, with minuslimit 1 and text "2" the count becomes 1, and setCount
               // then disables the minus button.
               if (leftcount > minuslimit) {
                    leftcount--;
                    this.setCount(leftcount);
                }
                break;
            case rightId:
                int rightcount = this.getCount();
                // For example, with pluslimit 5 and text "5" nothing changes.
                if (rightcount < pluslimit) {
                    rightcount++;
                    this.setCount(rightcount);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This overload does not assign the count field; later calls read the count from the text
     * through getCount.
     */
    public void setCount(int count) {
        if (count > minuslimit) {
            lefTxtView.setEnabled(true);
            lefTxtView.setImageResource(R.drawable.edit_icon_reduce_hover);
        } else {
            lefTxtView.setEnabled(false);
            lefTxtView.setImageResource(R.drawable.edit_icon_reduce);
        }
        if (count < pluslimit) {
            rightTxtView.setEnabled(true);
            rightTxtView.setImageResource(R.drawable.edit_icon_plus);
        } else {
            rightTxtView.setEnabled(false);
            rightTxtView.setImageResource(R.drawable.edit_icon_plus_disable);
        }
        if (priceChangedListener != null) {
            // For example, unit_price 25.5 and count 3 report 76.5. The listener runs before the
            // text is updated, so getCount inside the callback still returns the old value.
            float totalprice = unit_price * count;
            priceChangedListener.priceChangedListener(totalprice);
        }
        contentTxtView.setText(count + "");

    }

    /**
     * 设置数量
     * @param countString
     */
    public void setCount(String countString) {
        // This sets the count field, which setMinusLimit and setPlusLimit compare against. It
        // updates only the minus button's enabled state and leaves both images unchanged.
        // Unparsable input throws before assignment, so nothing changes.
        try {
            count = Integer.parseInt(countString);
            if (count > minuslimit) {
                lefTxtView.setEnabled(true);
            } else {
                lefTxtView.setEnabled(false);
            }
            if (priceChangedListener != null) {
                float totalprice = unit_price * count;
                priceChangedListener.priceChangedListener(totalprice);
            }
            contentTxtView.setText(count + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置数量最小值
     * @param mincount
     */
    public void setMinusLimit(int mincount) {
        minuslimit = mincount;
        // Compares against the count field, which only setCount(String) assigns.
        if (count > minuslimit) {
            lefTxtView.setEnabled(true);
            lefTxtView.setImageResource(R.drawable.edit_icon_reduce_hover);
        } else {
            lefTxtView.setEnabled(false);
            lefTxtView.setImageResource(R.drawable.edit_icon_reduce);
        }
    }

    /**
     * 设置监听,参数分别是： 价格，件数，监听
     * @param totalprice
     * @param unit_num
     * @param listener
     */
    public void setOnPriceListener(String totalprice, String unit_num, onPriceChangedListener listener) {
        priceChangedListener = listener;
        try {
            // Unit price is total divided by quantity, for example "300" and "2" give 150. A
            // quantity of 0 or less, or unparsable input, leaves unit_price unchanged, while the
            // listener is still stored.
            float unit = Float.valueOf(unit_num);
            if (unit > 0) {
                unit_price = Float.valueOf(totalprice) / unit;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPlusLimit(int pluscount) {
        pluslimit = pluscount;
        // Mirrors setMinusLimit for the plus button, again using the count field.
        if (count < pluslimit) {
            rightTxtView.setEnabled(true);
            rightTxtView.setImageResource(R.drawable.edit_icon_plus);
        } else {
            rightTxtView.setEnabled(false);
            rightTxtView.setImageResource(R.drawable.edit_icon_plus_disable);
        }
    }

    /**
     * 价格变化监听器
     */
    public interface onPriceChangedListener {
        /** 价格变化 */
        void priceChangedListener(float priceChanged);
    }

}
