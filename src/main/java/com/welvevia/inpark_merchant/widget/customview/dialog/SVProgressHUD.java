/*
 * Shows a status box over the whole Activity window by adding one inflated view to the DecorView,
 * and removes it either at once or after an exit animation. Every timer runs on a main-looper
 * handler. Success and error schedule dismissRunnable, and dismiss then schedules removeRunnable
 * for the length of the exit animation. show cancels both timers, so a new message is never
 * removed by an older one. The loading variant has no timer and stays until dismissImmediately is
 * called.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welvevia.inpark_merchant.R;

/**
 * 盖在页面上的提示框：加载中（带进度圈）、成功、失败（约1秒后自动消失）。
 * 视图直接加在 Activity 的 DecorView 上；黑色遮罩拦住下面的点击。
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        Black
    }

    private static final long DISMISS_DELAY = 1000;

    private ViewGroup decorView;
    private View rootView;
    private View boxView;
    private View progressView;
    private TextView statusTv;
    private Animation inAnim;
    private Animation outAnim;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posted DISMISS_DELAY after a success or error message, and starts the exit animation.
     */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Posted by dismiss for the length of the exit animation, so removal happens as the animation
     * ends.
     */
    private final Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    public SVProgressHUD(Context context) {
        // The context must be an Activity; any other Context fails at this cast.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_svprogresshud, null, false);
        boxView = rootView.findViewById(R.id.sv_box);
        progressView = rootView.findViewById(R.id.sv_progress);
        statusTv = (TextView) rootView.findViewById(R.id.sv_status);
        inAnim = AnimationUtils.loadAnimation(context, SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, true));
        outAnim = AnimationUtils.loadAnimation(context, SVProgressHUDAnimateUtil.getAnimationResource(Gravity.CENTER, false));
        rootView.setBackgroundColor(0x66000000);
        // Clickable, so touches on the dim overlay stop here instead of reaching the page beneath.
        rootView.setClickable(true);
    }

    public void showWithStatus(String status) {
        show(status, true);
    }

    public void showSuccessWithStatus(String status) {
        showSuccessWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showSuccessWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, false);
        // The message stays for 1000 ms plus the length of the exit animation before the view is
        // removed.
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    public void showErrorWithStatus(String status) {
        showErrorWithStatus(status, SVProgressHUDMaskType.Black);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        show(status, false);
        handler.postDelayed(dismissRunnable, DISMISS_DELAY);
    }

    private void show(String status, boolean progress) {
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(removeRunnable);
        statusTv.setText(status);
        progressView.setVisibility(progress ? View.VISIBLE : View.GONE);

        // If the view is already attached, one message is replacing another. The view is reused
        // and the enter animation is not played again.
        if (rootView.getParent() == null) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            boxView.startAnimation(inAnim);
        } else if (boxView.getAnimation() == outAnim) {
            // 正在退出时又要显示：停掉退出动画
            boxView.clearAnimation();
        }
    }

    /**
     * 播放退出动画后移除。
     */
    private void dismiss() {
        if (rootView.getParent() != null) {
            boxView.startAnimation(outAnim);
            // Removal is timed by the animation's duration rather than a listener, so the
            // removeCallbacks call in show can still cancel it.
            handler.postDelayed(removeRunnable, outAnim.getDuration());
        }
    }

    /**
     * 立即移除；没有显示时什么也不做。
     */
    public void dismissImmediately() {
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(removeRunnable);
        if (rootView.getParent() != null) {
            boxView.clearAnimation();
            decorView.removeView(rootView);
        }
    }
}
