/*
 * Serializable contract exposing timing, catalog id, CP value, live flags, id, title and out link,
 * together with a set of NoPrivilegeReason values.
 */
package com.mivaro.live.entity;

import com.mivaro.sport.player.NoPrivilegeReason;

import java.io.Serializable;
import java.util.HashSet;

public interface NoPrivilegable extends Serializable {

    boolean isFromLive();

    String getStartTime();

    String getEndTime();

    String getEpgcata_id();

    String getCP();

    boolean isLive();
    String getId();

    String getTitle();

    String getOutLink();

    HashSet<NoPrivilegeReason> getReason();
}
