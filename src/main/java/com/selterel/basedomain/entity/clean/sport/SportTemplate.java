/*
 * Integer template type constants; SportRoomInfo.hasPkInfo compares its template type against 3,
 * the PK value.
 */
package com.selterel.basedomain.entity.clean.sport;

public class SportTemplate {
    public static final int ENTERTAIN = 1;
    public static final int PRO = 2;
    public static final int PK = 3;
}
