/*
 * Interface for the commands a player controller accepts. These cover player state, stream URL and
 * room, mute, volume, brightness and progress, loading and error overlays, fullscreen, lock, panel
 * and pure mode, recording and definition visibility. The small controller view drives it through
 * its mediaController field, always after a null check.
 */
package com.selterel.tga.clean.liveroom.view;

import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.tga.state.ObservableCounter;

public interface LiveMediaController {

    ObservableCounter getMediaPlayer();

    /**
     * The small controller passes 0 here when its zoom button is tapped.
     */
    void setPlayerState(int state);

    void setUrlConfig(PlayerUrlConfigUseCase.PlayUrlDataInfo urlConfig);

    void setRoomId(RoomIdEntity roomId);

    void setStreamUrl(String playUrl);

    void setMuted(boolean muted);

    void setVolume(float tempVolume);

    void setBrightness(float tempBrightness);

    void setProgress(int progressChange);

    void hideLoading();

    void showLoading();

    void showError(String error);

    void hideError();

    void setRoomTitle(String title);

    void setControlsEnabled(boolean enabled);

    void setFullscreen(boolean isFullscreen);

    void setLocked(boolean isLocked);

    void showPanel();

    void setPureMode(boolean isPure);

    void hidePanel();

    void setRecording(boolean change);

    void reportShare();

    void setDefinitionVisible(boolean visible);

    void resetPlayer();
}
