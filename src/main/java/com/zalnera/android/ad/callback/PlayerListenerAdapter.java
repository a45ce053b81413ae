/*
 * Groups BaseMediaPlayer's completion, error, info and prepared listener interfaces into the one
 * type that PlayerEventAdapter.onResult takes.
 */
package com.zalnera.android.ad.callback;

import com.zalnera.player.BaseMediaPlayer;

public abstract class PlayerListenerAdapter implements BaseMediaPlayer.OnCompletionListener,
        BaseMediaPlayer.OnErrorListener,
        BaseMediaPlayer.OnInfoListener,
        BaseMediaPlayer.OnPreparedListener {
}
