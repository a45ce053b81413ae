/*
 * Receives the share link built by ShareHelper, which may be null.
 */
package com.selterel.liveroom.share;

public interface ShareCallback {
    public void onGetShareUrl(String shareUrl);
}
