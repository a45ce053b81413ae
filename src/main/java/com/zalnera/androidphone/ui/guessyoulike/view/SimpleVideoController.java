/*
 * A PlayerControlView that shows a seek row, a play button, a progress view and current and total
 * time texts over a ChannelTextureView. User drags on the 1000-step seek bar seek the player, and
 * updateProgress maps the player's position back onto the bar. setControlsShown sets the seek
 * row's visibility and refreshes progress when showing it. The quality label and panel calls do
 * nothing here.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

public class SimpleVideoController extends MediaControllerBase implements PlayerControlView {
	private View seekLayout;
	private View playButton;
	private SeekBar seekBar;
	private TextView timeLeftText;
	private TextView timeRightText;
	private View progressView;
	private ChannelTextureView playerView;

	public SimpleVideoController(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.simple_controll, this, false);
		addView(view);
		
		seekLayout = findViewById(R.id.simple_seek_layout);
		
		playButton = findViewById(R.id.btn);
		progressView = findViewById(R.id.player_progress);
		timeLeftText = (TextView)findViewById(R.id.player_time_left);
		timeRightText = (TextView)findViewById(R.id.player_time_right);
		seekBar = (SeekBar) findViewById(R.id.player_seekbar);
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user changes seek, so the setProgress calls in updateProgress, which pass
				// fromUser false, don't seek.
				if (fromUser && playerView != null && playerView.isInPlaybackState()) {
					int duration = playerView.getDuration();
					// For example, if getDuration returns 60000, the step is 60, so progress 250
					// seeks to 15000.
					int pos = (duration / 1000) * progress;
					playerView.seekTo(pos, fromUser);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	}
	
	@Override
	public void setQualityLabel(String quality) {
	}

	@Override
	public void setControlsShown(boolean show) {
		// Progress is refreshed before the row is shown, so it never appears with stale times;
		// this requires setPlayerView to have run.
		if (show) {
			updateProgress();
		}
		seekLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setButtonVisible(boolean show) {
		playButton.setVisibility(show ? VISIBLE : GONE);
	}
	
	@Override
	public void setProgressVisible(boolean show) {
		// Visibility changes only when it differs from show.
		if (progressView.getVisibility() != View.VISIBLE && show)
			progressView.setVisibility(View.VISIBLE);
		else if (progressView.getVisibility() == View.VISIBLE && !show)
			progressView.setVisibility(View.GONE);
	}
	
	@Override
	public void setPanelVisible(boolean show) {
	}
	
	@Override
	public boolean isSeekVisible() {
		return seekLayout.getVisibility() == View.VISIBLE;
	}
	
	@Override
	public void updateProgress() {
		// playerView is read without a null check, so setPlayerView must come first. Outside a
		// playback state, both times read 00:00 and the bar is reset.
		if (!playerView.isInPlaybackState()) {
			timeLeftText.setText("00:00");
			timeRightText.setText("00:00");
			seekBar.setProgress(0);
		} else {
			int duration = playerView.getDuration();
			int position = playerView.getCurrentPosition();
			String length=TimeUtil.stringForHMS(duration);
			String cur=TimeUtil.stringForHMS(position);
			// This is the inverse of the seek mapping with a zero guard: duration 60000 and
			// position 15000 give 15000 / 60 = 250. Durations below 1000 leave the bar at 0.
			seekBar.setProgress((duration / 1000 != 0) ? position / (duration / 1000) : 0);
			timeLeftText.setText(cur);
			timeRightText.setText(length);
		}
	}
	
	@Override
	public void setPlayerView(ChannelTextureView playerView) {
		this.playerView = playerView;
	}

	public SimpleVideoController(Context context, boolean shortVideo) {
		super(context);
	}
	
}
