package com.selterel.tga.player;

import cn.calvavel.player.PluPlayer;

/**
 * Mutable shared defaults; changes apply to every later reader.
 */
public class PlayerDefaults {

    public static int defaultPlayerType = PluPlayer.Player.SELF;
    public static int defaultValue = 0;
    public static int defaultIndex = 0;
    public static int defaultCount =  0;
    public static boolean defaultEnabled = true;


}
