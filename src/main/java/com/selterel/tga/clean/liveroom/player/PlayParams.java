/*
 * Carries the playback settings that LivePlayerImpl.sendPlayParams builds for the view's
 * onPlayParams: the room, the chosen definition and its alternatives, and decode, latency, reload
 * and cache flags.
 */
package com.selterel.tga.clean.liveroom.player;

import com.selterel.basedomain.entity.clean.definitions.DefinitionList.Definition;

import java.util.List;

public class PlayParams {
    /**
     * Holds whatever sendPlayParams passes in, which is the data info's mode string rather than a
     * URL.
     */
    String playUrl;
    int roomId;
    /**
     * The full definition list sent alongside the chosen one; getDefinitions returns the stored
     * reference itself.
     */
    List<Definition> definitions;
    Definition definition;
    boolean reload;
    boolean lowLatency;
    boolean hardDecode;
    /**
     * Set from the data info's isHideLowModeBlue.
     */
    boolean fromCache;

    public List<Definition> getDefinitions() {
        return definitions;
    }

    public void setDefinition(Definition definition) {
        this.definition = definition;
    }

    public void setDefinitions(List<Definition> definitions) {
        this.definitions = definitions;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public boolean isReload() {
        return reload;
    }

    public void setHardDecode(boolean hardSpeed) {
        this.hardDecode = hardSpeed;
    }

    public Definition getDefinition() {
        return definition;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean isLowLatency() {
        return lowLatency;
    }

    public boolean isHardDecode() {
        return hardDecode;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
