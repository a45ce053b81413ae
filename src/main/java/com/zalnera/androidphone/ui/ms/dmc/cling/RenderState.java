/*
 * Holds the last known state of a DLNA renderer and notifies observers with a string key naming
 * what changed: position, play state, mute or volume. The mute, volume and play-state setters
 * notify only when the value differs. Position and duration are copied into the attached
 * PlayingDevice when one is set. Transport info is mapped to numeric play states.
 */
package com.zalnera.androidphone.ui.ms.dmc.cling;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceHelper;
import com.zalnera.dlna.upnp.UpnpObservable;

import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

public class RenderState extends UpnpObservable {

    /**
     * setTransportInfo never produces -1, so the first mapped state always differs and notifies.
     */
    private int playState = -1;
    private int volume;
    private boolean muted;
    private PositionInfo positionInfo;
    private TransportInfo transportInfo;
    public PlayingDevice playingDevice;

    /**
     * @return the playState
     */
    public int getPlayState() {
        return playState;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        // Notifies even when the position is unchanged, unlike the setters below.
        if (playingDevice != null) {
            playingDevice.position = position;
        }
        notifyAllObservers("render_update_position");
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        if (positionInfo != null) {
            try {
                // Skips the update when both duration and relative time match the stored info. The
                // first call has no stored info: the comparison throws and is logged, and the new
                // info is still stored.
                if (this.positionInfo.getTrackDuration().compareTo(positionInfo.getTrackDuration()) == 0
                        && this.positionInfo.getRelTime().compareTo(positionInfo.getRelTime())
                        == 0) {
                    return;
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
            this.positionInfo = positionInfo;
            if (playingDevice != null) {
                // Live content gets 0 for both duration and position, whatever the renderer
                // reports.
                if (PlayingDeviceHelper.isLive(playingDevice)) {
                    playingDevice.duration = 0;
                    playingDevice.position = 0;
                } else {
                    playingDevice.duration = getDuration();
                    playingDevice.position = getPosition();
                }
                // Notifies only when a PlayingDevice is attached, unlike setPosition.
                notifyAllObservers("render_update_position");
            }
        }
    }

    public void setTransportInfo(TransportInfo transportInfo) {
        this.transportInfo = transportInfo;
        if (transportInfo != null) {
            // Paused playback or recording maps to 2, playing to 0, transitioning to 4 and any
            // other state to 1; for example, STOPPED yields 1. A null info is stored but leaves
            // the play state unchanged.
            if (transportInfo.getCurrentTransportState() == TransportState.PAUSED_PLAYBACK
                    || transportInfo.getCurrentTransportState() == TransportState.PAUSED_RECORDING) {
                setPlayState(2);
            } else if (transportInfo.getCurrentTransportState() == TransportState.PLAYING) {
                setPlayState(0);
            } else if (transportInfo.getCurrentTransportState() == TransportState.TRANSITIONING) {
                setPlayState(4);
            } else {
                setPlayState(1);
            }
        }
    }

    /**
     * @param mute the mute to set
     */
    public void setMute(boolean mute) {
        if (muted != mute) {
            if (playingDevice != null) {
                playingDevice.isMute = mute;
            }
            muted = mute;
            notifyAllObservers("render_update_mute");
        }
    }

    /**
     * @return the position
     */
    public int getPosition() {
        // Elapsed seconds truncated to int, or 0 before any position info arrives.
        return positionInfo != null ? (int) positionInfo.getTrackElapsedSeconds() : 0;
    }

    /**
     * @param playState the playState to set
     */
    public void setPlayState(int playState) {
        if (this.playState != playState) {
            this.playState = playState;
            notifyAllObservers("render_update_playstate");
        }
    }

    /**
     * @return the duration
     */
    public int getDuration() {
        return positionInfo != null ? (int) positionInfo.getTrackDurationSeconds() : 0;
    }

    /**
     * @param volume the volume to set
     */
    public void setVolume(int volume) {
        if (this.volume != volume) {
            if (playingDevice != null) {
                playingDevice.volume = volume;
            }
            this.volume = volume;
            notifyAllObservers("render_update_volume");
        }
    }

    /**
     * @return the mute
     */
    public boolean isMute() {
        return muted;
    }

    /**
     * @return the volume
     */
    public int getVolume() {
        return volume;
    }

    /**
     * reset
     */
    public void reset() {
        // Always notifies, even when nothing was playing.
        positionInfo = new PositionInfo(0, 0);
        if (playingDevice != null) {
            playingDevice.position = 0;
            playingDevice.duration = 0;
        }
        notifyAllObservers("render_update_position");
    }

    /** Marks the state changed and tells every observer which part of it changed. */
    private void notifyAllObservers(String what) {
        setChanged();
        notifyObservers(what);
    }
}
