/*
 * Tells a PageAware host about page changes, skipping the first onPageShown so the initial display
 * does not count as a change. It also rebuilds the host's current player page URI from the screen
 * mode and a start and end value, moving the previous URI into fromPage.
 */
package com.zalnera.android.data.model.bip;

import com.zalnera.androidphone.base.activity.PageAware;

/**
 * 跟踪页面切换，第一次调用时不触发changePage
 */
public class PageTracker {

    private boolean skipNext = true;
    private PageAware host;

    public PageTracker(PageAware host) {
        this.host = host;
    }

    public void onPageShown() {
        // skip first call changePage
        if (skipNext) {
            skipNext = false;
        } else {
            host.changePage();
        }
    }

    /**
     * If mode eq 0 full screen else small screen
     */
    public void updatePageState(long start, long end, int mode) {
        // 播放器主页的零级页面
        host.setFromPage(host.getPageNow());
        // 本页面的零级页面
        StringBuilder sb = new StringBuilder();
        if (mode == 0) {
            sb.append("pptv://page/player/fullscreen");
        } else {
            sb.append("pptv://page/player/halfscreen");
        }
        sb.append("")
                .append("").append(start)
                .append("").append(end);
        host.setPageNow(sb.toString());
    }
}
