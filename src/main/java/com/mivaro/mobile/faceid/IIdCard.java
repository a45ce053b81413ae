package com.mivaro.mobile.faceid;

/**
 * Told when the ID card capture is confirmed.
 */
public interface IIdCard {
    /**
     * Carries no data; the images are read from IDCardUtil afterwards.
     */
    void confirm();
}
