/*
 * Declares four constants with no fields or behavior; callers supply their meaning.
 */
package com.mivaro.sport.player;

public enum NoPrivilegeReason {
    BEFORE_LIVE,
    NO_VIDEOES,
    NEED_TO_BUY,
    XINYING_JUMP,
}
