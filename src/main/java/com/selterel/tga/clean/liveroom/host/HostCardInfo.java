/*
 * Holds certification, sex and VIP type that HostPresenter passes to showHostCard.
 */
package com.selterel.tga.clean.liveroom.host;

public class HostCardInfo {
    public boolean certified;

    public int sex = 0;

    public int vipType = 0;
}
