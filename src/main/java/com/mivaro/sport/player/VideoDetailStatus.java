/*
 * Declares three constants, PLAY, NO_PRIVILEGE and IDLE, with no behavior.
 */
package com.mivaro.sport.player;

public enum VideoDetailStatus {
    PLAY, NO_PRIVILEGE, IDLE
}
