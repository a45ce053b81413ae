/*
 * Holds an image, a gif and an id, all as strings, in a Serializable class.
 */
package com.mivaro.live2.entity;

import java.io.Serializable;

public class SmartEye implements Serializable {
    public String img;
    public String gif;
    public String ppId;
}
