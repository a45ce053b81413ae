package com.zalnera.videoplayer;

import android.os.Environment;

import java.io.File;

/**
 * The folders of the SDK on external storage.
 */
public class DirectoryManager {

    /**
     * Read once when the class loads. Each path ends with a separator, so a file name can be
     * appended directly.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "pptv" + File.separator;
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download" + File.separator;
    public static final String AD_DIR = ROOT_DIR + ".ad" + File.separator;
    public static final String VAST_AD_DIR = ROOT_DIR + ".vastad" + File.separator;
}
