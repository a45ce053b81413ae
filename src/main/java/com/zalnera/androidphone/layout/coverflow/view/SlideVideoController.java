/*
 * A video overlay control layer. It inflates a seek row, a progress view, a play button and a
 * watch button, and drives the ChannelTextureView handed in by setPlayerView. The play button
 * toggles playback and swaps its icon. The watch button forwards to the listener from
 * setOnWatchListener, but only while the player is in playback state. updateProgress maps the
 * player position onto a 0 to 1000 seek bar and two time labels, and user drags on the bar map
 * back to a seek. The player view must be set before the play button is tapped or the controls are
 * shown, because those paths use it without a null check.
 */
package com.zalnera.androidphone.layout.coverflow.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.guessyoulike.view.SimpleVideoController;
import com.zalnera.player.BaseMediaPlayer;

public class SlideVideoController extends SimpleVideoController implements View.OnClickListener,
		OrientationSensor.OnModeChangeListener {
	private ImageView playButton2;
	private View seekLayout2;
	private TextView timeLeftView;
	private TextView timeRightView;
	private SeekBar seekBar;
	private View progressView2;
	private Button watchButton;
	private ChannelTextureView playerView2;
	private Activity activity;

	public SlideVideoController(Context context, int width, int height) {
		super(context, false);
		// The context must be an Activity or this cast throws. It is kept for the dip conversion
		// in setControlsShown.
		this.activity = (Activity) context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.template_slide_controller, this,
				false);
		seekLayout2 = view.findViewById(R.id.slide_seek_layout);
		progressView2 = view.findViewById(R.id.player_progress);
		timeLeftView = (TextView) view.findViewById(R.id.player_time_left);
		timeRightView = (TextView) view.findViewById(R.id.player_time_right);
		seekBar = (SeekBar) view.findViewById(R.id.player_seekbar);
		// The bar works in thousandths of the duration, which matches the scaling in
		// updateProgress.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int procss,
					boolean fromUser) {
				// Only user drags seek, so the setProgress calls made by updateProgress never loop
				// back into a seek.
				if (fromUser && playerView2 != null && playerView2.isInPlaybackState()) {
					// Duration per thousandth, truncated by integer division. A duration of 120000
					// gives 120, so progress 500 seeks to 60000.
					final int duration = playerView2.getDuration() / 1000;
					int value = (procss) * duration;
					playerView2.seekTo(value, fromUser);
				}
			}
		});

		watchButton = (Button) view.findViewById(R.id.btn_slide_watch);
		playButton2 = (ImageView) view.findViewById(R.id.btn_slide_play);
		watchButton.setOnClickListener(this);
		playButton2.setOnClickListener(this);
		addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void togglePlayPause() {
		// Records whether this call paused the player so the icon matches the new state.
		boolean toPause = false;
		if (playerView2.isPlaying()) {
			playerView2.pause();
			toPause = true;
		} else {
			playerView2.start();
			toPause = false;
		}
		setButtonVisible(toPause);
	}

	private void performWatchClick() {
		if (playerView2 == null) {
			return;
		}
		// The tap does nothing unless the player is in playback state and a listener is
		// registered.
		if (playerView2.isInPlaybackState() && watchListener != null) {
			watchListener.onClick(watchButton);
		}
	}

	@Override
	public void onModeChanged(SensorEvent event, OrientationSensor.ShowMode mode) {
	}

	@Override
	public void setControlsShown(boolean shown) {
		// Refreshes first so the seek row shows current values as it appears.
		if (shown) {
			updateProgress();
		}
		seekLayout2.setVisibility(shown ? View.VISIBLE : View.GONE);
		// With the seek row gone, the watch button gets a 30 dp bottom margin; with the row shown,
		// the margin is zero. The params are edited in place.
		if (!shown) {
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watchButton
					.getLayoutParams();
			params.bottomMargin = DisplayUtil.dip2px(activity, 30.0);
		} else {
			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) watchButton
					.getLayoutParams();
			params.bottomMargin = 0;
		}

		// Showing the controls also forces the watch button visible, while hiding them leaves its
		// visibility as it was.
		if (watchButton.getVisibility() != View.VISIBLE && shown) {
			watchButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setButtonVisible(boolean visible) {
		// true (the player is paused) selects the pause drawable.
		playButton2.setImageResource(visible ? R.drawable.player_pausebtn
				: R.drawable.player_playerbtn);
	}

	@Override
	public void setProgressVisible(boolean visible) {
		// Visibility changes only when it differs from the request.
		if (progressView2.getVisibility() != View.VISIBLE && visible) {
			progressView2.setVisibility(View.VISIBLE);
		} else if (progressView2.getVisibility() == View.VISIBLE && !visible) {
			progressView2.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isSeekVisible() {
		return seekLayout2.getVisibility() == View.VISIBLE;
	}

	@Override
	public void updateProgress() {
		// Outside playback state, both labels and the bar reset to zero.
		if (!playerView2.isInPlaybackState()) {
			timeLeftView.setText("00:00");
			timeRightView.setText("00:00");
			seekBar.setProgress(0);
		} else {
			final int duration = playerView2.getDuration();
			final int currentPosition = playerView2.getCurrentPosition();
			final String left = TimeUtil.stringForHMS(duration);
			final String right = TimeUtil.stringForHMS(currentPosition);
			// Scales the position into the 0–1000 range. For example, 60000 ms of 120000 gives
			// 60000 * 1000 / 120000 = 500. A duration of exactly 0 gives 0.
			final int progress = duration == 0 ? 0 : (int) ((long) currentPosition * 1000 / duration);
			seekBar.setProgress(progress);
			// The left label gets the elapsed time and the right label the total, so the local
			// names are swapped relative to the views they fill.
			timeLeftView.setText(right);
			timeRightView.setText(left);
		}
	}
	
	/**
	 * Set by setOnWatchListener. It may stay null, which performWatchClick checks.
	 */
	private OnClickListener watchListener;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		// Routes clicks from the two buttons this view registered itself on in the constructor.
		switch (v.getId()) {
		case R.id.btn_slide_play:
			togglePlayPause();
			break;
		case R.id.btn_slide_watch:
			performWatchClick();
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setOnWatchListener(OnClickListener onClickListener) {
		watchListener = onClickListener;
	}

	@Override
	public void setPlayerView(ChannelTextureView view) {
		// Replaces the player every control here acts on. A null view throws on the very next
		// call.
		this.playerView2 = view;
		playerView2.setOnPreparedListener(new BaseMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(BaseMediaPlayer mp) {
			}
		});
	}
}
