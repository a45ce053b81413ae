/*
 * One-time guide overlay for the room task. show inflates a layout and adds it to the host's room
 * group view; a tap on it removes it, stores a preference flag so it is not shown again, and
 * notifies the listener. Whether guideView is set is the whole visible state, so isHidden and
 * isShowing are its two sides. release detaches the overlay from its host and listener, after
 * which show returns false.
 */
package com.selterel.tga.clean.view.roomtast.guide;

import android.content.res.Configuration;
import android.view.View;

import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.view.roomtast.base.RoomGroupView;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

/**
 * 房间任务引导页视图
 */

public class RoomTaskGuideView implements GuideView {

    private View guideView;

    /**
     * 用于判断引导页是否还需要显示的存储键
     */
    private String prefKey = "RoomTaskGuideView";

    private PreferenceStore preferences;
    private RoomGroupView host;

    @Inject
    public RoomTaskGuideView( PreferenceStore preferences, RoomGroupView host) {

        this.preferences = preferences;
        this.host = host;
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        // A showing overlay is removed and inflated again so it picks up resources for the new
        // configuration; guideView must be null first or show would refuse.
        if (guideView != null) {
            if (host != null) {
                host.getRoomGroupView().removeView(guideView);
                guideView = null;
            }
           show();
        }
    }

    private GuideListener listener;
    @Override
    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean show() {
        if (host == null) {
            Logger2.debug("use roomtaskguide must init()");
            return false;
        }

        // A second show while the overlay exists is refused, so the view is never added twice.
        if (guideView != null) {
            return false;
        }

        // canShow reads the flag with a default of true, so the guide can show until it has been
        // tapped once.
        if (!canShow()) {
            Logger2.debug("already show....");
            return false;
        }

        //创建View对象
        guideView = View.inflate(host.getContext(),R.layout.view_guide_roomtask,null);
        // The listener hears onGuideShown after the view is attached but before the click handler
        // is set.
        host.getRoomGroupView().addView(guideView);

        if(listener != null){
            listener.onGuideShown(getGuideType());
        }

        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuideClicked();
            }
        });

        return true;
    }

    @Override
    public boolean isHidden() {
        return guideView == null;
    }

    @Override
    public boolean isShowing() {
        return guideView != null;
    }


    /**
     * After release the host is null, so show() returns false; a shown guideView is removed
     * here.
     */
    @Override
    public void release() {
        if (host != null && guideView != null) {
            host.getRoomGroupView().removeView(guideView);
            guideView = null;
        }
        host = null;
        listener = null;
    }



    public void onGuideClicked() {
        if (guideView != null) {
            // Storing false under prefKey makes canShow return false from now on.
            preferences.swapObject(prefKey, false);

            if(listener != null){
                listener.onGuideDismissed(getGuideType());
            }

            host.getRoomGroupView().removeView(guideView);
            guideView = null;
        }
    }

    /**
     * Type 1 is the value listeners receive for this guide.
     */
    public int getGuideType() {
        return 1;
    }


    public boolean canShow() {
        return preferences.checkFlag(host.getContext(), prefKey, true);
    }



}
