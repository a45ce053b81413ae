package com.mivaro.sport.player;

import com.zalnera.player.PPTVPlayerStatusListener;

/**
 * PlayerStatusAdapter for pptv player listener
 */

public class PlayerStatusAdapter extends PPTVPlayerStatusListener {
    @Override
    public void onInitPlay() {

    }

    @Override
    public void snVideoPlayerViewOnResume() {

    }

    @Override
    public void onNetChanged(int mNowNetType) {

    }

    @Override
    public void onSystemVolumeChanged(int volume) {

    }

    @Override
    public void onCarrierPlayByAlreadyBuyUser(boolean isAlreadyBuyUserFlag, int code) {

    }
}
