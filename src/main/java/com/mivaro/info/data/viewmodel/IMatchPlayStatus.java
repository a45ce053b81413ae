/*
 * Exposes server time, start and end times, a show id and a best-video flag.
 */
package com.mivaro.info.data.viewmodel;

public interface IMatchPlayStatus {

    String getServerCurrentTime();

    String getStartTime();

    String getEndTime();

    String getMatchitemShowId();

    boolean isBestVedioFlag();
}
