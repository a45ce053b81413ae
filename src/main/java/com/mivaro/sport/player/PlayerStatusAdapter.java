package com.mivaro.sport.player;

import com.zalnera.player.PPTVPlayerStatusListener;

/**
 * PlayerStatusAdapter for pptv player listener, with the sports player view's own events (play
 * starting, resume, network and volume changes, carrier play) that the player listener has not.
 */

public class PlayerStatusAdapter extends PPTVPlayerStatusListener {
    public void onInitPlay() {

    }

    public void snVideoPlayerViewOnResume() {

    }

    public void onNetChanged(int mNowNetType) {

    }

    public void onSystemVolumeChanged(int volume) {

    }

    public void onCarrierPlayByAlreadyBuyUser(boolean isAlreadyBuyUserFlag, int code) {

    }
}
