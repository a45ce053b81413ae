package com.mivaro.mobile.faceid.connector;

/**
 * The hand-held ID card photo and the times its capture started and ended.
 */
public class HandIdCardPhotoDate {
    private final byte[] handIdCardPhoto;
    private final String startTime;
    private final String endTime;

    /**
     * The array is stored without copying, so later changes to it show through getHandIdCardPhoto.
     */
    public HandIdCardPhotoDate(byte[] handIdCardPhoto, String startTime, String endTime) {
        this.handIdCardPhoto = handIdCardPhoto;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public byte[] getHandIdCardPhoto() {
        return handIdCardPhoto;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
