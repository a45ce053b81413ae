/*
 * Holds one ranking row: gold as a String, username and head image.
 */
package com.mivaro.live.entity.result;

import java.io.Serializable;

public class RankBean implements Serializable {

    public String gold; //金币


    public String username;

    public String headImg;
}
