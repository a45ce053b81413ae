/*
 * One starting player with name, number and x/y position, all as strings defaulting to empty.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class FirstPlayer implements Serializable {
    public String playerName="";
    public String playerNum="";
    public String x="";//x坐标
    public String y="";//y坐标
}
