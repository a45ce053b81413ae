/*
 * IResult holding player name, team, logo and a nested MvpDataEntity of int stats.
 */
package com.mivaro.live2.entity;

import com.android.volley.pojos.result.IResult;

public class MvpInfoEntity extends IResult {
    public String playerName;
    public String teamName;
    public String playerLogo;
    public MvpDataEntity mvpData;

}
