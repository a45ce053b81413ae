/*
 * Public-field holder; GroupAnimSource requires it as its model data.
 */
package com.selterel.livecore.animload.entity;

import java.util.List;

public class BirthCakeBean {
    public String title;
    public String subtitle;
    public int count;
    public List<String> giftNames;
}
