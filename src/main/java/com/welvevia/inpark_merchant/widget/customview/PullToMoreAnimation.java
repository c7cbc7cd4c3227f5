/*
 * Replays a CustomAnimation on its center image every 500 ms. startAnimation schedules a Timer
 * whose background task sends an empty message, and the Handler restarts the animation on the
 * thread that created this view. stopAnimation cancels the timer so that a later startAnimation
 * can create a new one.
 */
package com.welvevia.inpark_merchant.widget.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvevia.inpark_merchant.R;

import java.util.Timer;
import java.util.TimerTask;

public class PullToMoreAnimation extends RelativeLayout {

	private ImageView center_image;
	private CustomAnimation spinAnimation;
	private Timer timer;

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			center_image.startAnimation(spinAnimation);
		}
	};

	public PullToMoreAnimation(Context context) {
		this(context, null);
	}

	public PullToMoreAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.gif_head_foot, this);
		initView();
	}

	private void initView() {
		center_image = (ImageView) findViewById(R.id.center_iv);
		spinAnimation = new CustomAnimation(true);
	}

	public void startAnimation(){
		// Calls made while a timer exists are ignored, so only one task sends messages at a time.
		if (timer == null) {
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					myHandler.sendEmptyMessage(1);
				}
			};
			timer.schedule(timerTask, 0, 500);
		}
	}

	public void stopAnimation(){
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
