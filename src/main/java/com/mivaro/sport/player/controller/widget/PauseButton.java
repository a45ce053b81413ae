/*
 * A centred play/pause icon laid over a RelativeLayout player. setPaused records the state and
 * swaps the icon; when playback resumes, it also posts a delayed message that hides the button
 * after 3 seconds. showOrHide shows the button only in portrait, adding it to the parent the first
 * time and cancelling any pending hide. Hiding sets visibility to GONE and leaves the view
 * attached, so later shows just make it visible again.
 */
package com.mivaro.sport.player.controller.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.widget.RelativeLayout;

import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.mivaro.sports.hw.player.R;

public class PauseButton extends AppCompatImageView {
	
	private final static String TAG = "PauseButton";
	private static final int MSG_HIDE_PAUSE = 10012;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_PAUSE:
                    Log.d(TAG, "handleMessage: MSG_HIDE_PAUSE");
                    // Passes the current parent; if the parent is not a RelativeLayout, the cast
                    // throws.
                    showOrHide((RelativeLayout) getParent(), false);
                    break;
            }
        };

    };

	public Boolean paused = false;//点击停止后

	public PauseButton(Context context) {
		super(context);
		Log.d(TAG, "PauseButton: ");
		setPauseImage();
	}
	
	/**
	 * The view is never detached here; only visibility changes, so a later addToLayout takes its
	 * else branch.
	 */
	private void hideFromLayout(RelativeLayout parent) {
		if (parent != null && getParent() != null) {
			Log.d(TAG, "showOrHide:  parent.removeView");
		}
		setVisibility(GONE);
	}

	private void setPauseImage() {
		setImageResource(R.drawable.ic_controller_big_paused);
	}

	private void addToLayout(RelativeLayout parent) {
		// Adds the view only when it is not yet attached, as a 50dp square centred in the parent,
		// e.g. 150 px per side at density 3.0.
		if (parent != null && getParent() == null) {
			int size = DensityUtil.dpToPx(parent.getContext(), 50.0F);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			parent.addView(PauseButton.this, lp);
			Log.d(TAG, "showOrHide:  parent.addView");

		} else {
			setVisibility(VISIBLE);
		}
	}

	private void updateImage(boolean playing) {
		// Callers pass the paused flag, so a paused player shows the play icon and a playing one
		// shows the pause icon.
		if (playing) {
			setPlayImage();
		} else {
			setPauseImage();
		}
	}

	private void setPlayImage() {
		setImageResource(R.drawable.ic_controller_big_play);
	}
	private void removeHideMessage() {
		handler.removeMessages(MSG_HIDE_PAUSE);
	}

	private boolean isPortrait() {
		return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Deprecated
	public void showOrHide(RelativeLayout parent, boolean shouldShow_In) {
		// In landscape a request to show becomes a hide.
		shouldShow_In = shouldShow_In && isPortrait();
		if (shouldShow_In) {
			updateImage(isPaused());
			addToLayout(parent);
			// Cancelling after showing stops an earlier delayed message from hiding the button
			// that was just shown.
			removeHideMessage();
		} else {
			hideFromLayout(parent);
		}
	}


	public void setPaused (boolean paused){
		this.paused = paused;
		updateImage(paused);
		if (!paused) {
			// Removing first leaves a single pending hide, so the 3000 ms countdown restarts from
			// the latest resume.
			removeHideMessage();
			handler.sendEmptyMessageDelayed(MSG_HIDE_PAUSE, 3000);
		}
	};
	
	public boolean isPaused () {
		return paused;
	}
}
