package com.mivaro.live2.entity.result;

public class VideoType{
    public String type;
    public String typeName;
    public String videoFlag;
    /**
     * Starts at 0 unless assigned.
     */
    public int flag = 0;
}
