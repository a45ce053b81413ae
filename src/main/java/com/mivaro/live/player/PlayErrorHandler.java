package com.mivaro.live.player;

/**
 * The match page's side of a play that the player could not start.
 */
public interface PlayErrorHandler {

    /** True when the player shows its own pay view for a play that needs paying. */
    boolean isErrorShown();

    /** Shows the page's own pay view (when the player does not show one). */
    void showErrorDialog();

    /**
     * A play answered with an error code (0: none); liveStatus is 0 before the section, 1 while
     * it is live and 2 after it.
     */
    void reportPlayError(boolean isLive, String commentatorId, int errorCode, int liveStatus);
}
