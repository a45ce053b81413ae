/*
 * View actions a player triggers: hide an outer share control, open payment, share.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

public interface IVideoPlayerView {

    public void hideOutShare();

    public void jumpPayActivity(final VideoModel model);

    public void doShare(final VideoModel model);

}
