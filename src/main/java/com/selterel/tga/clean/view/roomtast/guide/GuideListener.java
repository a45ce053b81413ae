/*
 * Callback interface through which a guide view reports being shown or dismissed, identified by
 * its guide type.
 */
package com.selterel.tga.clean.view.roomtast.guide;

public interface GuideListener {
    //引导视图显示的时候回调
    void onGuideShown(int guideType);

    //引导视图消失的时候回调
    void onGuideDismissed(int guideType);
}
