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

    /** The player the rooms open first and the one they fall back to. */
    public static int playerType = PluPlayer.Player.SELF;
    public static int defaultPlayer = PluPlayer.Player.SELF;
    /** Whether the mobile-data alert still shows before playing. */
    public static boolean showFlowAlert = true;
    /** The room's screen mode, room type and guard switch, as the user card reads them. */
    public static int screenMode;
    public static int currentRoomType;
    public static int guardSwitch;
    public static int playState;
    /** The day sign-in's status and kind, as the last sign-in request answered. */
    public static int signStatus;
    public static int signType;


}
