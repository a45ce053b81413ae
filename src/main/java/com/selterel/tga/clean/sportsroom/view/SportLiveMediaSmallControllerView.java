package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerSmallControllerView;
import com.selterel.tga.clean.sportsroom.SportsRoomView;

/**
 * The sports room's small-window controller; its right-hand controls hide while the room shows a
 * dialog over the player.
 */
public class SportLiveMediaSmallControllerView extends LiveMediaPlayerSmallControllerView {

    private SportsRoomView sportRoomController;

    public SportLiveMediaSmallControllerView(Context context) {
        super(context);
    }

    /**
     * This string names this controller in reports; changing it splits report data.
     */
    @Override
    protected String getReportTag() {
        return "sport_window_room";
    }

    /**
     * Shows or hides the right-hand panel of the small-window layout.
     */
    public void setGiftVisible(boolean visible) {
        View rightPanel = findViewById(R.id.right_pannel_small);
        // The panel may be missing from the inflated layout; then this does nothing.
        if (rightPanel != null) {
            // GONE, so the panel gives up its space while hidden.
            rightPanel.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setSportRoomController(SportsRoomView sportRoomController) {
        this.sportRoomController = sportRoomController;
    }
}
