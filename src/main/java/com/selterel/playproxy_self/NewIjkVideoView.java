package com.selterel.playproxy_self;

import android.content.Context;
import android.util.AttributeSet;

import cn.calvavel.selfplayer.IjkVideoView;

import plu_tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * IjkVideoView that also reports when its player has stopped, so a caller can wait for the
 * native side to be idle before opening the next source.
 */
public class NewIjkVideoView extends IjkVideoView {
    public NewIjkVideoView(Context context) {
        super(context);
    }

    public NewIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStoppedListener(IMediaPlayer.OnStoppedListener l) {
        // Stored in the field even when there is no player yet; an existing player gets it at
        // once.
        onStoppedListener = l;
        if (mediaPlayer != null) {
            mediaPlayer.setOnStoppedListener(l);
        }
    }
}
