/*
 * Holds a single isPause flag, false until set.
 */
package com.mivaro.info.data.viewmodel;

public class AdBannderPlayStatusBean {

    public boolean isPause;
}
