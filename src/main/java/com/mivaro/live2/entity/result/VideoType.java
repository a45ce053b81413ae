/*
 * Serializable holder of three text fields and an int flag starting at 0.
 */
package com.mivaro.live2.entity.result;

import java.io.Serializable;

public class VideoType implements Serializable {
    public String type;
    public String typeName;
    public String videoFlag;
    public int flag = 0;
}
