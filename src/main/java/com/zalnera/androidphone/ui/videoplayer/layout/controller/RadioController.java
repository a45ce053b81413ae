/*
 * Drives a small radio-style control bar with a play button, a status line and a title, inflated
 * from the radio_control layout and reported as the RADIO mode. Each override calls its base
 * method first and then restyles these three views, and the button's action depends on the
 * player's Wi-Fi state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;

public class RadioController extends PlayerControllerBase {

    private ImageView playButton;
    private TextView statusText;
    private TextView titleText;

    public RadioController(PlaybackListener playbackListener, PlayerController playerController, Context context) {
        super(playbackListener, playerController, context);
        // Looked up after super returns; if findView gave null here, the setOnClickListener call
        // below would throw.
        playButton = (ImageView) findView(R.id.radio_player_btn);
        statusText = (TextView) findView(R.id.radio_status_text);
        titleText = (TextView) findView(R.id.radio_title_text);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Wi-Fi the tap hides the controls, otherwise it starts playback; in both cases
                // dismiss then resets the status line and icon using the same Wi-Fi check.
                if (player.isWifi()) {
                    player.hideControls();
                } else {
                    player.startPlayback();
                }
                RadioController.this.dismiss();
            }
        });
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the returned view is not yet added to viewGroup.
        return layoutInflater.inflate(R.layout.radio_control, viewGroup, false);
    }

    @Override
    public void showTitle(String title) {

        super.showTitle(title);

        titleText.setText(title);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // true shows the loading text with the pause icon, and false shows the playing text with
        // the play icon.
        if (checked) {
            statusText.setText(R.string.radio_loading);
            playButton.setImageResource(R.drawable.player_pausebtn);
        } else {
            statusText.setText(R.string.radio_playing);
            playButton.setImageResource(R.drawable.player_playerbtn);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After the base dismiss, the status follows Wi-Fi: the playing text and play icon on
        // Wi-Fi, the pause text and pause icon otherwise.
        if (player.isWifi()) {
            statusText.setText(R.string.radio_playing);
            playButton.setImageResource(R.drawable.player_playerbtn);
        } else {
            statusText.setText(R.string.radio_pause);
            playButton.setImageResource(R.drawable.player_pausebtn);
        }
    }

    @Override
    public MediaControllerBase.ControllerMode getMode() {
        // Always RADIO.
        return MediaControllerBase.ControllerMode.RADIO;
    }
}
