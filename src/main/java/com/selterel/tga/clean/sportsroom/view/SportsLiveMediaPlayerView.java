/*
 * Player view for sports rooms that builds a sports large controller and a small controller
 * through the parent's factory hooks and keeps both so it can drive them directly. The small
 * controller's gift panel is hidden once the player is prepared, and the large one follows window
 * mode. Both controllers receive the same room controller.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selterel.tga.clean.component.MediaPlayerComponent;
import com.selterel.tga.clean.liveroom.base.AbstractLiveMediaPlayerView;
import com.selterel.tga.clean.liveroom.view.BaseMediaControllerView;

public class SportsLiveMediaPlayerView extends AbstractLiveMediaPlayerView {
    public SportsLiveMediaPlayerView(Context context) {
        super(context);
    }

    public SportsLiveMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsLiveMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private SportsLiveMediaLargControllerView largeController;
    private SportLiveMediaSmallControllerView smallController;

    @Override
    protected BaseMediaControllerView createNormalController(Context context) {
        largeController = new SportsLiveMediaLargControllerView(context);
        return largeController;
    }

    @Override
    protected void setComponent(MediaPlayerComponent mediaPlayerComponent) {
        mediaPlayerComponent.inject(this);
    }

    public void setControlsVisible(boolean visible)
    {
        // smallController is null until createSecondaryController has run.
        smallController.setGiftVisible(visible);
    }

    @Override
    protected BaseMediaControllerView createSecondaryController(Context context) {
        smallController = new SportLiveMediaSmallControllerView(context);
        return smallController;
    }

    public void trackWindowMode(boolean isWindowMode) {
        if (largeController != null) {
            // In window mode the large controller's gift panel is shown; otherwise it is hidden.
            largeController.setLargePanelVisible(isWindowMode);
        }
    }

    @Override
    protected void onPlayerPrepared()
    {
        super.onPlayerPrepared();
        setControlsVisible(false);
    }

    public void setSportRoomController(com.selterel.tga.clean.sportsroom.SportsRoomView sportRoomController)
    {
        // Both factory hooks must already have run, or one of these fields is still null.
        largeController.setSportRoomController(sportRoomController);
        smallController.setSportRoomController(sportRoomController);
    }
}
