/*
 * Holds the second player's name and number, both starting as empty strings.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

/**
 * @desc比赛事件 替换和换人时的第二队员数据
 */

public class SecondPlayer implements Serializable {

    public String playerName = "";
    public String playerNum = "";
}
