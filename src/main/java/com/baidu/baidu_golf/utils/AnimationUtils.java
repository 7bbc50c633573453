/*
 * Builds, without starting them, ValueAnimators that grow a view's height from 0 to its measured
 * height or shrink it back to 0, for panels that slide in at the bottom. Each animator steps an
 * integer value in dip units, converting the measured pixel height with DisplayUtil.px2dip and
 * every frame's value back with dip2px, then replaces the view's layout params with a full-width
 * params object of that height. The variants differ only in interpolator and in the LayoutParams
 * type they create: RelativeLayout with or without ALIGN_PARENT_BOTTOM, LinearLayout, or one
 * picked from the parent's type. The view must already be measured, since a measured height of 0
 * gives an animation from 0 to 0.
 */
package com.baidu.baidu_golf.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 底部弹出动画
 */
public class AnimationUtils {

    /**
     * Shrinks with an accelerating curve while keeping the view aligned to the parent's bottom, so
     * the top edge moves down; the params created here suit a RelativeLayout parent.
     */
    public static ValueAnimator hideOutBottom(final Context context, final View view, long time) {
        ValueAnimator ani = ValueAnimator.ofInt(DisplayUtil.px2dip(context,view.getMeasuredHeight()), 0);//计算高度
        ani.setInterpolator(new AccelerateInterpolator());
        ani.setDuration(time);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                int peer = DisplayUtil.dip2px(context, currentValue);
                // A new params object each frame drops any rules and margins the view had, which
                // is why ALIGN_PARENT_BOTTOM is added again on every frame.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,peer);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(params);
            }
        });
        return ani;
    }

    /**
     * Same shrink with a caller-supplied interpolator, but the params carry no bottom rule, so in
     * a RelativeLayout the view stays at the top and its bottom edge rises.
     */
    public static ValueAnimator hideOutBottom(final Context context,final View view, TimeInterpolator value, long time) {
        ValueAnimator ani = ValueAnimator.ofInt(DisplayUtil.px2dip(context,view.getMeasuredHeight()),0);//计算高度
        ani.setInterpolator(value);
        ani.setDuration(time);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                int peer = DisplayUtil.dip2px(context, currentValue);
                view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,peer));
            }
        });
        return ani;
    }

    /**
     * Shrink variant for a LinearLayout parent; each frame replaces any weight, gravity or margins
     * the view had with plain width and height params.
     */
    public static ValueAnimator hideLinearOutBottom(final Context context, final View view, long time) {
        ValueAnimator ani = ValueAnimator.ofInt(DisplayUtil.px2dip(context,view.getMeasuredHeight()), 0);//计算高度
        ani.setInterpolator(new AccelerateInterpolator());
        ani.setDuration(time);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                int currentValue = value;
                int peer = DisplayUtil.dip2px(context, currentValue);
                view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, peer));
            }
        });
        return ani;
    }

    /**
     * The target height is read once when the animator is built, so the view must be measured at
     * full size before it is collapsed to 0 and shown again.
     */
    public static ValueAnimator showFromBottom(final Context context, final View view, long duration) {
        ValueAnimator ani = ValueAnimator.ofInt(0, DisplayUtil.px2dip(context,view.getMeasuredHeight()));//计算高度
        ani.setInterpolator(new AccelerateInterpolator());
        ani.setDuration(duration);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                int peer = DisplayUtil.dip2px(context, currentValue);
                // RelativeLayout params for a RelativeLayout parent, LinearLayout params otherwise.
                if (!(view.getParent() instanceof RelativeLayout)) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, peer));
                } else {
                    view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, peer));
                }
            }
        });
        return ani;
    }

    /**
     * 使用指定插值器从底部弹出
     */
    public static ValueAnimator showFromBottom(final Context context, final View view, TimeInterpolator value, long time) {
        ValueAnimator ani = ValueAnimator.ofInt(0, DisplayUtil.px2dip(context,view.getMeasuredHeight()));//计算高度
        ani.setInterpolator(value);
        ani.setDuration(time);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                int peer = DisplayUtil.dip2px(context, currentValue);
                // The parent is checked on every frame, so the params type follows whatever parent
                // the view has at that moment.
                if (!(view.getParent() instanceof RelativeLayout)) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, peer));
                } else {
                    view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, peer));
                }
            }
        });
        return ani;
    }

    /**
     * Grows the view while it stays aligned to the bottom of a RelativeLayout parent, so it
     * appears to slide up from the bottom edge.
     */
    public static ValueAnimator showRelaFromBottom(final Context context, final View view, long duration) {
        ValueAnimator ani = ValueAnimator.ofInt(0, DisplayUtil.px2dip(context,view.getMeasuredHeight()));//计算高度
        ani.setInterpolator(new AccelerateInterpolator());
        ani.setDuration(duration);
        ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                int peer = DisplayUtil.dip2px(context, currentValue);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, peer);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                view.setLayoutParams(params);
            }
        });
        return ani;
    }

}
