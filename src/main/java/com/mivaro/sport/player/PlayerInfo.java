/*
 * Read-only description of a playable item: title, play id, live flag and play URL.
 */
package com.mivaro.sport.player;

/**
 * played info interface
 */

public interface PlayerInfo {

    String getTitle();
    String getPlayId();
    boolean isLive();
    String getPlayUrl();

}
