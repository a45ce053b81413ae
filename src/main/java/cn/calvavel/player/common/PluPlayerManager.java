/*
 * Builds wrapped players from one shared factory kept in a lazily created singleton;
 * setPlayerFactory must run before createPlayer, or creation returns null.
 */
package cn.calvavel.player.common;

import android.content.Context;

import cn.calvavel.player.PluPlayer;

public class PluPlayerManager {
    private static PluPlayerManager instance;

    private PluPlayerFactory pluPlayerFactory;

    /**
     * Double-checked creation builds the single instance on first use by either static method.
     */
    private static PluPlayerManager instance() {
        if (instance == null) {
            synchronized (PluPlayerManager.class) {
                if (instance == null) {
                    instance = new PluPlayerManager();
                }
            }
        }
        return instance;
    }

    public static PluPlayer createPlayer(Context context) {
        return instance().createPluPlayer(context);
    }

      public static void setPlayerFactory(PluPlayerFactory pluPlayerFactory) {
        PluPlayerManager.instance().pluPlayerFactory = pluPlayerFactory;
    }

    public PluPlayer createPluPlayer(Context context) {
        PluMediaPlayer player = null;
        // With no factory set there is no backend player, and no player is returned.
        if (pluPlayerFactory != null) {
            player = pluPlayerFactory.createPlayer();
        }
        // A factory that returns null also yields null instead of a wrapper.
        return player != null ? new PluPlayerWrapper(context, player) : null;
    }
}
