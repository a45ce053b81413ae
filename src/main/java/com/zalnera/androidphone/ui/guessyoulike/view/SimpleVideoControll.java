/*
 * Minimal video overlay with a seek row, a play button, a progress view and time texts. Only its
 * 1000-step seek bar is wired: user drags seek the player given through setPlayerView. It inflates
 * the same layout as SimpleVideoController but has no code that updates the times or the bar
 * position.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

public class SimpleVideoControll extends MediaControllerBase {
	private View seekLayout;
	private View playButton;
	private SeekBar seekBar;
	private TextView timeLeftText;
	private TextView timeRightText;
	private View progressView;
	private ChannelTextureView playerView;

	public SimpleVideoControll(Context context) {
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
				// Only user changes seek, and only once the player is in a playback state.
				if (fromUser && playerView != null && playerView.isInPlaybackState()) {
					int duration = playerView.getDuration();
					// Each of the 1000 steps covers duration/1000: if getDuration returns 90000,
					// the step is 90, so progress 500 seeks to 45000.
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
	
	public void setPlayerView(ChannelTextureView playerView) {
		this.playerView = playerView;
	}
	
}
