/*
 * Holds one isHide flag, false until set.
 */
package com.mivaro.info.data.viewmodel;

public class HideSearchBean {
    public boolean isHide;
}
