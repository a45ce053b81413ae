/*
 * Carries a live detail payload made of a live flag, a timestamp and the section with its lives.
 */
package com.mivaro.sport.player.bean;

import java.io.Serializable;

public class LiveDetialEntity implements Serializable {


    public String liveFlag;
    public long timestamp;

    public SectionInfo sectionInfo;

}
