/*
 * Wraps a LiveDetialEntity and declares Serializable, so a non-null data must be serializable too.
 */
package com.mivaro.live.entity.result;

import com.mivaro.live.entity.livedetial.LiveDetialEntity;

import java.io.Serializable;

/**
 * <p/>
 * 直播详情
 */

public class GetLiveDetialResult extends NewBaseResult implements Serializable {
    public LiveDetialEntity data;
}
