/*
 * Plain holder for a host's certification flag and a sex code that starts at zero.
 */
package com.selterel.livecore.domain.model;

public class HostInfoModel {
    public boolean isCertificated;
    public int sex = 0;
}
