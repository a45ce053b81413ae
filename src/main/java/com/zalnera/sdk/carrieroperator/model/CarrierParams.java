/*
 * Bundles a required Context with a source type, a virtual-channel flag, a status callback,
 * bit-stream choices, a confirm type, a stream-switch flag and a play type. It also carries the
 * auto-play and download flags inherited from PlaySettings.
 */
package com.zalnera.sdk.carrieroperator.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalnera.sdk.carrieroperator.ConfirmType;
import com.zalnera.sdk.carrieroperator.PlayType;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.StatusCallback;

public class CarrierParams extends PlaySettings {
    //1、Context,必选,不能为空
    private Context context;

    //2、来源类型
    private SourceType sourceType;

    //3、是否是虚拟频道
    private boolean virtualChannel;

    //4、状态回调
    private StatusCallback statusCallback;

    //6、播放码流种类
    private int bitStreamType;

    //7、播放码流列表
    private int bitStreamArray[];

    //8、订购方式
    private ConfirmType confirmType;

    //9、是否支持自动切码流功能。
    private boolean switchStream;

    //10、播放类型
    private PlayType playType;

    /**
     * Only the Context is set here; the enums and the callback stay null, the flags false,
     * bitStreamType 0 and the array null until the setters are called.
     */
    public CarrierParams(@NonNull Context context) {
        this.context = context;
    }

    public CarrierParams(@NonNull Context context, SourceType sourceType, boolean virtualChannel, StatusCallback statusCallback,
                         int bitstreamType, int[] bitstreamArray, ConfirmType confirmType, boolean switchStream, PlayType playType) {
        this.context = context;
        this.sourceType = sourceType;
        this.virtualChannel = virtualChannel;
        this.statusCallback = statusCallback;
        this.bitStreamType = bitstreamType;
        // The caller's array is stored by reference, so later changes to it show through here and
        // in what getBitStreamArray returns.
        this.bitStreamArray = bitstreamArray;
        this.confirmType = confirmType;
        this.switchStream = switchStream;
        this.playType = playType;
    }

    /**
     * getCtx and setCtx are the Context accessors; the inherited PlaySettings flags are not part
     * of either constructor and must be set separately.
     */
    public Context getCtx() {
        return context;
    }

    public void setCtx(Context context) {
        this.context = context;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isVirtualChannel() {
        return virtualChannel;
    }

    public void setVirtualChannel(boolean virtualChannel) {
        this.virtualChannel = virtualChannel;
    }

    public StatusCallback getStatusCallback() {
        return statusCallback;
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public int getBitStreamType() {
        return bitStreamType;
    }

    public void setBitStreamType(int bitStreamType) {
        this.bitStreamType = bitStreamType;
    }

    public int[] getBitStreamArray() {
        return bitStreamArray;
    }

    public void setBitStreamArray(int[] bitStreamArray) {
        this.bitStreamArray = bitStreamArray;
    }

    public ConfirmType getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(ConfirmType confirmType) {
        this.confirmType = confirmType;
    }

    public boolean isSwitchStream() {
        return switchStream;
    }

    public void setSwitchStream(boolean switchStream) {
        this.switchStream = switchStream;
    }

    public PlayType getPlayType() {
        return playType;
    }

    public void setPlayType(PlayType playType) {
        this.playType = playType;
    }

}
