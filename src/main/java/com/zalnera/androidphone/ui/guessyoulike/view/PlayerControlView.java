/*
 * Contract for a player overlay: set its quality label and the visibility of its parts, refresh
 * its progress display, and bind the ChannelTextureView it reads and drives.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

public interface PlayerControlView {

    void setQualityLabel(String quality);

    void setControlsShown(boolean show);

    void setButtonVisible(boolean show);

    void setProgressVisible(boolean show);

    void setPanelVisible(boolean show);

    boolean isSeekVisible();

    void updateProgress();

    void setPlayerView(ChannelTextureView playerView);
}
