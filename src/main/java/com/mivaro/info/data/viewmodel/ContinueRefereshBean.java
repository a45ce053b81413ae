/*
 * Holds one isReferesh flag, explicitly initialised to false.
 */
package com.mivaro.info.data.viewmodel;

public class ContinueRefereshBean {

    public boolean isReferesh = false;
}
