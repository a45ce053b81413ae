/*
 * Keeps one process-wide reference to the latest PluPlayer, made by PluPlayerManager, plus the
 * config LivePlayerImpl installs.
 */
package com.selterel.tga.clean.liveroom.player;

import android.content.Context;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.common.PluPlayerManager;

public class PlayerFactory {

    private static PluPlayer currentPlayer = null;
    private static PluPlayer.Config config = new PluPlayer.Config();

    public static PluPlayer createPlayer(Context context, int playerType) {
        currentPlayer = PluPlayerManager.createPlayer(context);

        return currentPlayer;
    }

    public static void releasePlayer() {
        // Only drops the reference; LivePlayerImpl.release releases the player itself first.
        if (currentPlayer != null) {
            currentPlayer = null;
        }
    }

    public static void setConfig(PluPlayer.Config config) {
        PlayerFactory.config = config;
    }
}
