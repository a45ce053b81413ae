/*
 * Holds the injected guide views keyed by guide type and shows at most one at a time. Each guide
 * gets the current listener just before it is shown. dismiss releases the guide shown last and
 * drops the listener, so guides shown later get a null listener until setListener is called again.
 * Configuration changes reach only a guide that is still visible.
 */
package com.selterel.tga.clean.view.roomtast.guide;

import android.content.res.Configuration;

import com.selterel.basedomain.dagger.scope.LayoutScope;

import java.util.Map;

import javax.inject.Inject;

@LayoutScope
public class GuideManager implements GuideController {

    private Map<Integer, GuideView> guides;
    private GuideView currentGuide;

    @Inject
    GuideManager(Map<Integer, GuideView> guides) {
        this.guides = guides;
    }


    public void dismiss(){
        if(currentGuide != null){
            currentGuide.release();
            currentGuide = null;
        }
        listener = null;
    }


    public void onConfigurationChanged(Configuration config) {
        if (currentGuide != null && !currentGuide.isHidden()) {
            currentGuide.onConfigurationChanged(config);
        }
    }

    private GuideListener listener;
    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false for an unknown type or while the current guide is still visible; otherwise it
     * returns the result of the guide's own show.
     */
    public boolean show(int type) {
        GuideView guide = guides.get(type);
        if (guide == null) {
            return false;
        }

        if(currentGuide != null && !currentGuide.isHidden()){
            return false;
        }

        guide.setListener(listener);
        currentGuide = guide;
        return guide.show();
    }


    /**
     * Checks the guide mapped to this type, not currentGuide; an unknown type gives false.
     */
    public boolean isGuideShowing(int guideType) {
        GuideView guide = guides.get(guideType);
        return guide == null ? false : guide.isShowing();
    }
}
