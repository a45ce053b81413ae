package com.zalnera.videoplayer.Vast;

/**
 * Gets the url a video ad plays from.
 */
public interface OnGetVideoAdUrlListener {

    /**
     * url is either a path on the sd card or the remote address.
     */
    void onGetVideoAdUrl(String url);
}
