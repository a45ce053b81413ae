/*
 * Supplies new backend players that PluPlayerManager wraps for playback.
 */
package cn.calvavel.player.common;

public interface PluPlayerFactory {
    PluMediaPlayer createPlayer();
}
