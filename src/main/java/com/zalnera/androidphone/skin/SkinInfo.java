/*
 * Plain record of one skin archive: time window, hint, URI and local path.
 */
package com.zalnera.androidphone.skin;

public class SkinInfo {
    public long startTime;
    public long endTime;
    public String hint;
    public String uri;
    public String path;
}
