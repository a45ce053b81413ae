/*
 * Adapts the large player controller for sports rooms. The gift panel stays hidden except through
 * this class's own calls to the parent, and a team picker is shown with the overlay only while the
 * room has PK info. hasPk and teamPicker are filled by the listener that setSportRoomController
 * registers on the room controller and by EventBus events. They are cleared by resetState and by
 * the refresh callback, and the picker is released in unregister.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selterel.basedomain.entity.clean.RoomGiftInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportRoomInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerLargeControllerView;

import org.greenrobot.eventbus.Subscribe;

public class SportsLiveMediaLargControllerView extends LiveMediaPlayerLargeControllerView {

    private com.selterel.tga.clean.sportsroom.SportsRoomView sportRoomController;
    private SportsTeamPickerView teamPicker;
    /**
     * Set from the latest room info or against model; it decides picker visibility only at the
     * next onShowOverlay, not at once.
     */
    private boolean hasPk;
    private RelativeLayout mediaContent;

    public SportsLiveMediaLargControllerView(Context context) {
        this(context, null);
    }

    public SportsLiveMediaLargControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsLiveMediaLargControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the view back to its no-PK state, with the gift panel and picker hidden; the room
     * controller's onRefresh callback calls it.
     */
    private void initClickListeners()
    {
        super.setGiftVisible(false);
        hasPk = false;
        if (teamPicker != null) {teamPicker.setVisibility(GONE);}
    }

    @Override
    public void unregister() {
        super.unregister();
        if (teamPicker != null) {
            teamPicker.onRelease();
        }
    }

    /**
     * Callers can never show the gift panel through this method; only onGetSportGiftInfo and
     * setLargePanelVisible reach the parent with true.
     */
    @Override
    public void setGiftVisible(boolean visible) {
        super.setGiftVisible(false);
    }

    @Override
    protected void initTouchListeners() {
        super.initTouchListeners();
        // mediaContent is the container that the setAgainstModel callback later hands to
        // attachTeamPicker.
        mediaContent = (RelativeLayout) findViewById(R.id.rlMediaContent);
        setCountDownHidden(true);
        setBottomPanelVisible(true);
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        if (teamPicker != null) {teamPicker.setVisibility(GONE);}
    }

    @Override
    protected void onShowOverlay() {
        super.onShowOverlay();
        if (hasPk && teamPicker != null) {teamPicker.setVisibility(VISIBLE);}
    }

    /**
     * Passes the value straight to the parent, so it bypasses the override above that forces
     * false.
     */
    public void setLargePanelVisible(boolean visible)
    {
        super.setGiftVisible(visible);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.sports_large_panel;
    }

    @Override
    protected String getReportTag() {
        return "sport_full_room";
    }

    @Override
    protected void resetState() {
        super.resetState();
        super.setGiftVisible(false);
        hasPk = false;
        if (teamPicker != null) {teamPicker.setVisibility(GONE);}
    }

    @Override
    protected void initCustomViews() {
        sViewCount = 3;
    }


    /**
     * Delivered through EventBus; any gift info shows the gift panel, whatever it contains.
     */
    @Subscribe
    public void onGetSportGiftInfo(RoomGiftInfo giftInfo) {
        super.setGiftVisible(true);
    }

    /**
     * A null roomInfo clears hasPk, the same as info without PK data.
     */
    @Subscribe
    public void setData(SportRoomInfo roomInfo) {
        if (roomInfo != null && roomInfo.hasPkInfo()) {
            hasPk = true;
        } else {
            hasPk = false;
        }
    }

    public void setSportRoomController(com.selterel.tga.clean.sportsroom.SportsRoomView sportRoomController)
    {
        this.sportRoomController = sportRoomController;
        // On each setAgainstModel the listener asks the controller's panel for a picker inside
        // mediaContent, replaces teamPicker with it, and then updates hasPk.
        sportRoomController.addListener(new EmptySportsRoomView()
        {
            @Override
            public void setAgainstModel(SportAgainstModel sportAgainstModel)
            {
                super.setAgainstModel(sportAgainstModel);
                teamPicker = sportRoomController.getPanel().attachTeamPicker(mediaContent);
                hasPk = sportAgainstModel.hasPkInfo();
            }

            @Override
            public void onRefresh()
            {
                super.onRefresh();
                initClickListeners();
            }

        });
    }

}
