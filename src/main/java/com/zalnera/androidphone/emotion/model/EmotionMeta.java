/*
 * Holds download, path, package name, size, ordering and time values as public fields with no
 * logic.
 */
package com.zalnera.androidphone.emotion.model;

public class EmotionMeta {

    public String downloadUrl;
    public String localPath;
    public String packageName;
    public int width, height;
    public int sortIndex;
    public long createTime;
    public long updateTime;
}
