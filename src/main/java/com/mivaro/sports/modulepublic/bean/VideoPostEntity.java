/*
 * A plain Serializable holder for an uploaded video's id, image, size, duration and integer
 * status.
 */
package com.mivaro.sports.modulepublic.bean;

import java.io.Serializable;

/**
 * 上传成功视频实体
 */
public class VideoPostEntity implements Serializable {

    public String videoId;
    public String videoImg;
    public String videoWidth;
    public String videoHight;
    public String videoTime;
    public int videoStatus;
}
