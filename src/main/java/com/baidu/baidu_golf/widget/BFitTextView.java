/*
 * A TextView that lowers its font size one sp at a time until the current text fits the view's
 * width minus horizontal padding, and hides itself when even the minimum size cannot fit. Width
 * changes and text changes both lead to refitText, which measures text with a separate Paint
 * copied from the view's own paint in init. The minimum, 8 sp unless the setter replaces it, takes
 * effect on the next refit.
 */
package com.baidu.baidu_golf.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidu_golf.utils.DisplayUtil;

/**
 * 缩放textview textsize,使得在给定长度内的文字大小最大,缩放后没有占位,不影响其他控件
 *
 */
public class BFitTextView extends TextView {

    /**
     * 文字的最小size
     */
    protected float MIN_TEXTSIZE = 8;

    /**
     * 缩放文字的size,尽量不影响其他控件的放置
     */
    protected float mMinTextSize;

    protected Paint mPaint;

    public BFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BFitTextView(Context context) {
        super(context);
        init();
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    /**
     * 初始化画笔
     */
    protected void init() {
        mPaint = new Paint();
        // Copying the view's paint gives measurements the same typeface and flags, while changing
        // the size on mPaint leaves the drawn text alone.
        mPaint.set(this.getPaint());
        mMinTextSize = MIN_TEXTSIZE;
    }

    /*
     * re size the font so the specified text fits in the text box * assuming
     * the text box is the specified width.
     */
    /**
     * 调整文字的size
     *
     * @param text 需要resize size的字符串
     * @param textWidth 放置这个控件的宽度
     */
    protected void refitText(String text, int textWidth) {
        // Before layout getWidth() is 0, so calls from onTextChanged at that point return here
        // before mPaint is used.
        if (textWidth <= 0)
            return;
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();

        // 以最小字号也放不下时隐藏
        mPaint.setTextSize(DisplayUtil.sp2px(getContext(), mMinTextSize));
        // If even the minimum size overflows, the view keeps the minimum size but becomes
        // INVISIBLE, so it still holds its layout space.
        if (mPaint.measureText(text) > targetWidth) {
            this.setTextSize(mMinTextSize);
            this.setVisibility(View.INVISIBLE);
            return;
        }

        // Starts from the current size in sp. For example, at 16 sp with text too wide at 16 and
        // 15 but fitting at 14, the loop ends with size 14; the check above ensures the minimum
        // fits.
        int size = DisplayUtil.px2sp(getContext(), getTextSize());
        mPaint.setTextSize(getTextSize());
        while ((mPaint.measureText(text) > targetWidth) && (size > mMinTextSize)) {
            size--;
            mPaint.setTextSize(DisplayUtil.sp2px(getContext(), size));
        }

        // setTextSize(float) takes sp units, matching how size was counted.
        this.setTextSize(size);
        // 放得下了，把上面因放不下而隐藏的控件显示回来
        if (this.getVisibility() == View.INVISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change can alter fit, so height-only changes are ignored.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        refitText(text.toString(), this.getWidth());
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.mMinTextSize = mMinTextSize;
    }
}
