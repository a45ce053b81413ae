/*
 * Serializable holder of gif, img and ppId strings, all null until set.
 */
package com.mivaro.live.entity;

import java.io.Serializable;

public class SmartEye implements Serializable {

    public String gif;
    public String img;
    public String ppId;
}
